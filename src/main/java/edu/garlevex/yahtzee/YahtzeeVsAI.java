package edu.garlevex.yahtzee;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Random;

import org.json.JSONException;

public class YahtzeeVsAI extends BaseGameActivity {

	public String purchaseToken;	
	private static final String TAG = "edu.sjohns70.calpoly";
	private static int firstRun = 0;
	Button b_roll;

	Dice[] dice_slots;
	Dice[] clicked_dice_slots;
	public int scoreTotal = 0;
	public int p2_scoreTotal = 0;
	public int[] score_left_set = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	public int[] score_right_set = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
	public int bonus = 0;
	public int p2_bonus = 0;
	public int add_score_num = 0;
	int roll_count, yahtzee = 0;
	int yahtzee_score = 0;
	int yahtzee_score2 = 0;
	private MediaPlayer mp;
	private Animation shake;
	private InterstitialAd mInterstitialAd; 
	private ListView list;
	private CustomListTwoPlayer adapter;
	private GoogleApiClient mGoogleApiClient;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	private int has_extra_roll = 0;
	String[] score_left = { "", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0",
			"0","0","0"};
	String[] score_right = { "", "0", "0", "0", "0", "0", "0", "0",
			"0", "0", "0", "0", "0",
			"0","0","0"};
	Integer[] imgid = { R.drawable.player_one, R.drawable.blue_1, R.drawable.blue_2, R.drawable.blue_3,
			R.drawable.blue_4, R.drawable.blue_5, R.drawable.blue_6,
			R.drawable.bonus_orange,R.drawable.threex_orange, R.drawable.fourx_orange, R.drawable.full_house_orange,
			R.drawable.small_straight_orange, R.drawable.large_straight_orange, R.drawable.chance_orange,
			R.drawable.yahtzee_orange, R.drawable.total };   
	
	Integer[] setImgId = { R.drawable.player_one, R.drawable.red_1, R.drawable.red_2, R.drawable.red_3,
			R.drawable.red_4, R.drawable.red_5, R.drawable.red_6,
			R.drawable.bonus,R.drawable.threex, R.drawable.fourx, R.drawable.full_house,
			R.drawable.small_straight, R.drawable.large_straight, R.drawable.chance,
			R.drawable.yahtzee, R.drawable.total };
	
	Integer[] imgid2 = { R.drawable.player_two, R.drawable.blue_1, R.drawable.blue_2, R.drawable.blue_3,
			R.drawable.blue_4, R.drawable.blue_5, R.drawable.blue_6,
			R.drawable.bonus_orange,R.drawable.threex_orange, R.drawable.fourx_orange, R.drawable.full_house_orange,
			R.drawable.small_straight_orange, R.drawable.large_straight_orange, R.drawable.chance_orange,
			R.drawable.yahtzee_orange, R.drawable.total };
	
	public boolean player1Turn = true;
	public boolean player2Turn = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yahtzee_two_player);
		prefs = getSharedPreferences("myPrefsKey",Context.MODE_PRIVATE);
		editor = prefs.edit();
		has_extra_roll = prefs.getInt("extra rolls", 0);
		// setupViews has to come first. roll_dice and the dice listeners use b_roll and the dice
		// slots it creates.
		setupViews();
		roll_dice();
		setImageViewWhenClicked();
		setClickedImageViewWhenClicked();
		mGoogleApiClient = getApiClient();
		setupLists();
		
		
		// Show the pass and play welcome dialog once per process
		if(firstRun == 0) {
			runFirstRun();
			
			firstRun++;
		}
		
		
	}//end onCreate
	
	
	public void setupViews() {
		// The ad must exist before loadInterstitial, which calls loadAd on this field.
		mInterstitialAd = newInterstitialAd();
		loadInterstitial();
		dice_slots = new Dice[5];
		clicked_dice_slots = new Dice[5];
		b_roll = (Button) findViewById(R.id.roll_button);
		Typeface font = Typeface.createFromAsset(getAssets(),"Caviar_Dreams_Bold.ttf");
		b_roll.setTypeface(font);
		dice_slots[0] = new Dice((ImageView) findViewById(R.id.dice_slot1), 0, false);
		dice_slots[1] = new Dice((ImageView) findViewById(R.id.dice_slot2), 0, false);
		dice_slots[2] = new Dice((ImageView) findViewById(R.id.dice_slot3), 0, false);
		dice_slots[3] = new Dice((ImageView) findViewById(R.id.dice_slot4), 0, false);
		dice_slots[4] = new Dice((ImageView) findViewById(R.id.dice_slot5), 0, false);
		clicked_dice_slots[0] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot1), 0, false);
		clicked_dice_slots[1] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot2), 0, false);
		clicked_dice_slots[2] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot3), 0, false);
		clicked_dice_slots[3] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot4), 0, false);
		clicked_dice_slots[4] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot5), 0, false);
		mp = MediaPlayer.create(this, R.raw.roll);
		shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
	}//end setupViews
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ","
				+ data);	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void promptFreeRoll() throws RemoteException, JSONException {
		// The count is read fresh from preferences, since the flag 2 button rewrites it. With none
		// stored, the ad offer (flag 1) is shown; otherwise the player may spend a stored roll
		// (flag 2).
		has_extra_roll = prefs.getInt("extra rolls", 0);
		if(has_extra_roll == 0) {
			// Display the extra roll dialog
			LayoutInflater inflater = getLayoutInflater();
			View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
			AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
			setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.extra_roll, getResources().getString(R.string.extra_roll_msg), null, 1);
			AlertDialog welcomeDialog = extraRoll.create();
			welcomeDialog.show();
		} else {
			// Display the extra roll dialog
			LayoutInflater inflater = getLayoutInflater();
			View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
			AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
			setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.has_extra_roll, "Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!", null, 2);
			AlertDialog welcomeDialog = extraRoll.create();
			welcomeDialog.show();
		}
	}//end promptFreeRoll
	
	/**
	 * This method changes which image is in the list view depending on the users turn 
	 * in the games list.
	 * @param num the id of which image we want to change
	 */
	public void changeScoreImage(int num) {
		// Both players are checked, so the call only updates rows that the respective player has
		// locked. Calling it again is harmless.
		if(score_left_set[num] == 1){
			imgid[num] = setImgId[num];
			adapter.notifyDataSetChanged();
		}
		if(score_right_set[num] == 1){
			imgid2[num] = setImgId[num];
			adapter.notifyDataSetChanged();
		}	
	}//end changeScoreImage

	/**
	 * This method scores a row of the list view for the player whose turn it is.
	 * @param view the row of the list item
	 * @param num the id of the item in the list
	 */
	public void scoreRow(View view, int num) {
		// Row 0 is the player header and never scores. A row can only be taken after at least one
		// roll this turn, and only while it is unlocked.
		if(num > 0) {
			if(player1Turn) {
				if(roll_count >= 1 && score_left_set[num] == 0) {
					score_left_set[num]++;
					scoreTotal += Integer.parseInt(score_left[num]);
					// Only rows 1-6 count toward the upper bonus.
					if(num < 7) {
						bonus += Integer.parseInt(score_left[num]);
					}
					changeScoreImage(num);
					// resetRoll runs before the turn flips. It checks the bonus, bumps the turn
					// counter and may start endGame, all while the scoring player is still
					// current.
					resetRoll();
					changePlayerTurn();
					// The turn has passed to player 2, who is the AI.
					AITurn();
				}
			} else if (player2Turn) {
				if(roll_count >= 1 && score_right_set[num] == 0) {
					score_right_set[num]++;
					p2_scoreTotal += Integer.parseInt(score_right[num]);	
					if(num < 7) {
						p2_bonus += Integer.parseInt(score_right[num]);
					}
					changeScoreImage(num);
					resetRoll();
					changePlayerTurn();
				}
			}
		}
	}//end scoreRow

	/**
	 * Loads the content of your list view.
	 * This method is where we plug in the arrays needed to populate
	 * our custom list view.
	 */
	public void setupLists() {
		adapter = new CustomListTwoPlayer(this, score_left, imgid, imgid2, score_right);
		list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Positions 0, 7 (bonus) and 15 (total) fall to default, so they cannot be picked
				// as a score.
				switch (position) {
				case 1:
					scoreRow(view,1);
					break;
				case 2:
					scoreRow(view,2);
					break;
				case 3:
					scoreRow(view,3);
					break;
				case 4:
					scoreRow(view,4);
					break;
				case 5:
					scoreRow(view,5);
					break;
				case 6:
					scoreRow(view,6);
					break;
				case 8:
					scoreRow(view,8);
					break;
				case 9:
					scoreRow(view,9);
					break;
				case 10:
					scoreRow(view,10);
					break;
				case 11:
					scoreRow(view,11);
					break;
				case 12:
					scoreRow(view,12);
					break;
				case 13:
					scoreRow(view,13);
					break;
				case 14:
					scoreRow(view,14);
					break;
				default:
					break;	
				}
			}
		});
		adapter.notifyDataSetChanged();
	}//end setupLists

	/**
	 * This method allows the user to roll using his or her roll button.
	 * Dice that are held are not rerolled after the first roll; once three
	 * rolls are used the user is offered an extra roll.
	 */
	public void roll_dice() {
		roll_count = 0;	
		b_roll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Three rolls per turn. Once they are used, the button offers an extra roll
				// instead.
				if (roll_count < 3) {	
					if(last_score_clicked > 0) {
						resetRoll();
						last_score_clicked = 0;
					}
					for (int i = 0; i < 5; i++) {
						Random r = new Random();
						int rand_num = r.nextInt(6) + 1;
						switch (rand_num) {
						case 1:
							// Held dice keep their value, but only after the first roll. Roll 0
							// always rerolls all five, even if a die was marked held.
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_1);
								dice_slots[i].getD_slot().startAnimation(shake);
								dice_slots[i].setD_score(1);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_1);
							}
							break;
						case 2:
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_2);
								dice_slots[i].getD_slot().startAnimation(shake);
								dice_slots[i].setD_score(2);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_2);
							}
							break;
						case 3:
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_3);
								dice_slots[i].getD_slot().startAnimation(shake);
								dice_slots[i].setD_score(3);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_3);
							}
							break;
						case 4:
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_4);
								dice_slots[i].getD_slot().startAnimation(shake);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_4);
								dice_slots[i].setD_score(4);
							}
							break;
						case 5:
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_5);
								dice_slots[i].getD_slot().startAnimation(shake);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_5);
								dice_slots[i].setD_score(5);
							}
							break;
						case 6:
							if (dice_slots[i].isD_clicked() && roll_count > 0) {
								break;
							} else {
								dice_slots[i].getD_slot()
										.setImageResource(R.drawable.blue_6);
								dice_slots[i].getD_slot().startAnimation(shake);
								clicked_dice_slots[i].getD_slot()
										.setImageResource(R.drawable.red_6);
								dice_slots[i].setD_score(6);
							}
							break;	
						}// end switch	
						// On the third roll the shake is stopped so the final dice sit still.
						if (roll_count == 2) {
							dice_slots[i].getD_slot().clearAnimation();
						}
					}// end for loop
					mp.start();
					roll_count++;
					b_roll.setText("Roll (" + roll_count + ")");
					resetScores();
					calculate_score();
				} else {
					try {
						promptFreeRoll();   
					} catch (RemoteException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}//end if	
			}
		});//end setOnClickListener
	}//end roll_dice
	
	/**
	 * Each die has a blue slot and a red held slot at the same index. Tapping the blue one hides
	 * it, shows the red one and marks the die held, which is the flag roll_dice reads. Taps are
	 * ignored before the first roll.
	 */
	public void setImageViewWhenClicked() {
		for(int i = 0; i < dice_slots.length; i++) {
			final int temp = i;
			dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(roll_count > 0) {
						view.setVisibility(View.INVISIBLE);
						dice_slots[temp].getD_slot().clearAnimation();
						clicked_dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
						clicked_dice_slots[temp].setD_clicked(false);
						dice_slots[temp].setD_clicked(true);
					}
				}
			});	
		}	
	}//end setImageViewWhenClicked
	
	/**
	 * The reverse of setImageViewWhenClicked: tapping a held die releases it back to the blue slot
	 * and restarts its shake. Held slots start hidden.
	 */
	public void setClickedImageViewWhenClicked() {
		for(int i = 0; i < dice_slots.length; i++) {
			final int temp = i;
			clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
			clicked_dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(roll_count > 0) {
						view.setVisibility(View.INVISIBLE);
						dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
						dice_slots[temp].getD_slot().startAnimation(shake);
						dice_slots[temp].setD_clicked(false);
						clicked_dice_slots[temp].setD_clicked(true);
					}
				}
			});	
		}	
	}//end setClickedImageViewWhenClicked

	/**
	 * This is our primary method for calculating our users yahtzee score.
	 * The logic we have implemented for yahtzee is rather simple.
	 * For each turn the user has we have our number of matches.  For example,
	 * a user might roll three dice and get 1's, but his score for that turn is not
	 * added to his running total unless he chooses to place the score in his list
	 * view.  For one special circumstance, say the user gets a particular roll 
	 * more then 2 times and chooses a variation of 3x or 4x then we still store
	 * his points for his chance.  That is because he might not have gotten points
	 * for his variation but he still might have points for his chance.
	 */
	public void calculate_score() {
		int ones = 0, twos = 0, threes = 0, fours = 0, fives = 0, sixs = 0, chance = 0;
		// The face counts only grow as the loop advances, and every row is rewritten on each pass.
		// Values set from a partial count are therefore overwritten by the final ones when the
		// fifth die is read.
		for (int i = 0; i < 5; i++) {
				switch (dice_slots[i].getD_score()) { // counts the value of each die
				case 1:
					ones += 1;
					chance += 1;
					break;
				case 2:
					twos += 1;
					chance += 2;
					break;
				case 3:
					threes += 1;
					chance += 3;
					break;
				case 4:
					fours += 1;
					chance += 4;
					break;
				case 5:
					fives += 1;
					chance += 5;
					break;
				case 6:
					sixs += 1;
					chance += 6;
					break;
				}
				if(player1Turn) {
					// Ones score their count, since each one is worth 1. The other faces multiply
					// their count by the face value, for example three fours give 12.
					if(score_left_set[1] == 0) score_left[1] = Integer.toString(ones);
					if(score_left_set[2] == 0) score_left[2] = Integer.toString(twos*2);
					if(score_left_set[3] == 0) score_left[3] = Integer.toString(threes*3);
					if(score_left_set[4] == 0) score_left[4] = Integer.toString(fours*4);
					if(score_left_set[5] == 0) score_left[5] = Integer.toString(fives*5);
					if(score_left_set[6] == 0) score_left[6] = Integer.toString(sixs*6);
				} else if (player2Turn) {
					if(score_right_set[1] == 0) score_right[1] = Integer.toString(ones);
					if(score_right_set[2] == 0) score_right[2] = Integer.toString(twos*2);
					if(score_right_set[3] == 0) score_right[3] = Integer.toString(threes*3);
					if(score_right_set[4] == 0) score_right[4] = Integer.toString(fours*4);
					if(score_right_set[5] == 0) score_right[5] = Integer.toString(fives*5);
					if(score_right_set[6] == 0) score_right[6] = Integer.toString(sixs*6);
				}
				// Three and four of a kind score the sum of all five dice, the same figure as
				// chance.
				if ((ones >= 3) || (twos >= 3) || (threes >= 3) || (fours >= 3) || (fives >= 3) || (sixs >= 3)){
					if(score_right_set[8] == 0 && player2Turn)  score_right[8] = Integer.toString(chance);
					if(score_left_set[8] == 0 && player1Turn) score_left[8] = Integer.toString(chance);
				}				
				if ((ones >= 4) || (twos >= 4) || (threes >= 4) || (fours >= 4) || (fives >= 4) || (sixs >= 4)){
					if(score_right_set[9] == 0 && player2Turn)score_right[9] =  Integer.toString(chance);
					if(score_left_set[9] == 0 && player1Turn) score_left[9]  = Integer.toString(chance);	
				}				
				// A full house needs an exact 3 and an exact 2. Five of a kind has no count equal
				// to 2, so it does not match here.
				if((ones == 3) || (twos == 3) || (threes == 3) || (fours == 3) || (fives == 3) || (sixs == 3)) {
					if((ones == 2) || (twos == 2) || (threes == 2) || (fours == 2) || (fives == 2) || (sixs == 2)) {
						if(score_right_set[10] == 0 && player2Turn) score_right[10] = Integer.toString(25);
						if(score_left_set[10] == 0 && player1Turn) score_left[10] = Integer.toString(25);	
					}					
				}
				// Each alternative checks four consecutive faces, so a fifth die may be anything.
				// For example, 1-2-3-4-6 scores 30.
				if((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1) 
						|| (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1) 
						|| (threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1)) {
					if(score_right_set[11] == 0 && player2Turn)score_right[11] = Integer.toString(30);
					if(score_left_set[11] == 0 && player1Turn)score_left[11] = Integer.toString(30);
				}				
				if((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1)
						|| (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1)){
					if(score_right_set[12] == 0 && player2Turn)score_right[12] = Integer.toString(40);
					if(score_left_set[12] == 0 && player1Turn) score_left[12] = Integer.toString(40);
				}				
				if(score_right_set[13] == 0 && player2Turn) score_right[13] = Integer.toString(chance);	
				if(score_left_set[13] == 0 && player1Turn) score_left[13] = Integer.toString(chance);	
				// A count of 5 can only be reached on the last pass, so the Yahtzee branch runs at
				// most once per call.
				if ((ones == 5) || (twos == 5) || (threes == 5) || (fours == 5) || (fives == 5) || (sixs == 5)) {
					if(score_right_set[14] == 0 && player2Turn) {
						yahtzee_score2 = 50;
						score_right[14] = Integer.toString(yahtzee_score2);
					} else if (score_right_set[14] >= 1 && player2Turn){
						score_right_set[14] += 1;
						yahtzee_score2 += 100;
						score_right[14] = Integer.toString(yahtzee_score2);
						Toast.makeText(getApplicationContext(), "Yahtzee #" + score_right_set[14] + " + 100 points!", Toast.LENGTH_LONG).show();
						p2_scoreTotal += 100;
						add_score_num--;
						resetRoll();
						// The turn ends, and player 1's branch below is skipped.
						changePlayerTurn();
					} else if(score_left_set[14] == 0 && player1Turn) {
						yahtzee_score = 50;
						score_left[14] = Integer.toString(50);
					} else if (score_left_set[14] >= 1 && player1Turn){
						score_left_set[14] += 1;
						yahtzee_score += 100;
						score_left[14] = Integer.toString(yahtzee_score);
						Toast.makeText(getApplicationContext(), "Yahtzee #" + score_left_set[14] + " + 100 points!", Toast.LENGTH_LONG).show();
						scoreTotal += 100;
						add_score_num--;
						resetRoll();
						// The turn ends and passes to the AI.
						changePlayerTurn();
						AITurn();
					}
				}
		}
		adapter.notifyDataSetChanged();
	}//end calculate_score
	
	/**
	 * Mirrors the running totals into row 15 for display and for endGame.
	 */
	public void calculateTotals() {
		score_left[15] = Integer.toString(scoreTotal);	
		score_right[15] = Integer.toString(p2_scoreTotal);
	}
	
	private int last_score_clicked;

	/**
	 * This method resets the images of the dice, sets the total score accordingly, resets bonus, 
	 * and the  cleans up the listview
	 * We must make changes to the images of the dice now that a new roll is to occur, 
	 * reset each array list and go back into the resetScores state to reset 
	 * all the data.  This also shows messages for different bonuses you might receive.  
	 * This method is called in multiple places.  There is a place in calculate_score 
	 * where if the user declares a yahtzee.
	 */
	
	public void resetRoll() {
		roll_count = 0;

		// The upper bonus is granted once per player, when rows 1-6 total at least 63, for example
		// three of each face: 3+6+9+12+15+18 = 63. The 35 is also added to bonus so that row 7
		// shows the sum including the award.
		if(score_left_set[7] == 0 && bonus >= 63) {
			Toast.makeText(getApplicationContext(), "Player 1 Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
			bonus += 35;
			scoreTotal += 35;
			score_left_set[7] += 1;
		}
		
		if(score_right_set[7] == 0 && p2_bonus >= 63) {
			Toast.makeText(getApplicationContext(), "Player 2 Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
			p2_bonus += 35;
			p2_scoreTotal += 35;
			score_right_set[7] += 1;
		}
		
		for (int i = 0; i < 5; i++) {
			dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
			dice_slots[i].getD_slot().clearAnimation();
			clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
			clicked_dice_slots[i].setD_clicked(false);
			dice_slots[i].setD_clicked(false);
			dice_slots[i].setD_score(0);
		}
		// Unlocked previews are cleared for both players so the next player starts from zeros.
		resetScores();
		score_left[7] = Integer.toString(bonus);			
		score_right[7] = Integer.toString(p2_bonus);
		b_roll.setText("Roll (" + roll_count + ")");
		// Row 15 must be refreshed here, because endGame reads the totals from it.
		calculateTotals();
		adapter.notifyDataSetChanged();
		add_score_num++;
		// Each player scores 13 rows (1-6 and 8-14), so 2 × 13 = 26 completed turns end the game.
		// An extra Yahtzee decrements the counter before calling resetRoll, so that bonus does not
		// count as a turn.
		if(add_score_num == 26) {
			endGame();
		}
	}//end resetRoll
	
	/**
	 * The scores come from row 15, so calculateTotals must have run first.
	 */
	public void endGame() {
		Intent myIntent = new Intent(this, PassAndPlayStats.class);
		myIntent.putExtra("myScore", Integer.parseInt(score_left[15]));
		myIntent.putExtra("theirScore", Integer.parseInt(score_right[15]));
		startActivity(myIntent);
	}

	/**
	 * This helper function simply restarts the list and total score.
	 */
	public void resetScores() {
		// Starts at 1 and stops before 15 to leave the header and total rows alone. Row 7 holds
		// the bonus, which resetRoll writes itself, so it is skipped. Locked rows keep their
		// recorded value.
		for (int i = 1; i < score_left.length - 1; i++) {
			if (i != 7) {
				if(score_left_set[i] == 0) score_left[i] = Integer.toString(0);	
				if(score_right_set[i] == 0) score_right[i] = Integer.toString(0);	
			}
		}
		adapter.notifyDataSetChanged();
	}//end resetScores	
	
	/**
	 *  Fills the given builder with the custom dialog view (image, title, message)
	 *  and a "Yes" button whose action depends on flag: 1 shows an ad for an extra roll,
	 *  2 uses one of the stored extra rolls.
	 */	
	private void setupCustomDialog(AlertDialog.Builder builder, View customView, int imgResource, int titleResource, String message, final AlertDialog next, final int flag) {
		  Typeface font = Typeface.createFromAsset(getAssets(),"AlumFreePromotional.ttf");
		  Typeface font2 = Typeface.createFromAsset(getAssets(),"CaviarDreams.ttf");  
		  builder.setView(customView);
		  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			   @Override
			   public void onClick(DialogInterface dialogInterface, int i) {
			    // Flag 0, used by the welcome dialog, matches neither branch, so its Yes button
			    // only dismisses the dialog.
			    if(flag == 1) {
			    	if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			            mInterstitialAd.show();
			            has_extra_roll -= 1;
						// Setting roll_count to 2 leaves exactly one more roll before the limit of
						// 3 is reached again.
						roll_count = 2;
						b_roll.setText("Roll (4)");
			        } else {
			            loadInterstitial();
			            Toast.makeText(YahtzeeVsAI.this, "Ad is still loading please wait a few seconds and try again.", Toast.LENGTH_SHORT).show();
			        }
			    }
			    if(flag == 2) {
			    	if(mGoogleApiClient.isConnected()) {
			    		Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4_rolls));
				    }
			    	// A stored extra roll is spent and the new count is written back to
			    	// preferences. commit() writes synchronously, so the value is saved before the
			    	// dialog closes.
			    	has_extra_roll -= 1;
			    	roll_count = 2;
					b_roll.setText("Roll (4)");
					editor.putInt("extra rolls", has_extra_roll);
					editor.commit();
			    }
			   }
			  });
			  builder.setNegativeButton("No", null);
			  ImageView iv;
			  TextView title,msg;
			  iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
			  title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
			  msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
			 
			  iv.setImageResource(imgResource);
			  title.setText(titleResource);
			  title.setTypeface(font);  
			  msg.setText(message);
			  msg.setTypeface(font2);
			 }//end setupCustomDialog
	
	public void runFirstRun() {			
		// Display the GamePlay Dialog
		View welcomeView = getLayoutInflater().inflate(R.layout.tutorial_dialog, null);
		AlertDialog.Builder welcomeBuilder = new AlertDialog.Builder(this);
		setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon, R.string.pass_and_play, getResources().getString(R.string.pass_and_play_body), null, 0);
		AlertDialog welcomeDialog = welcomeBuilder.create();
		welcomeDialog.show();
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
	
	@Override
	public void onDestroy() {	
		super.onDestroy(); 	
		mp.release();
	}
	
	/**
	 * The two flags are toggled together, so exactly one of them stays true as long as they start
	 * opposite.
	 */
	public void changePlayerTurn() {
		player1Turn = !player1Turn;
		player2Turn = !player2Turn;
	}
	
	private InterstitialAd newInterstitialAd() {
		InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // A shown interstitial cannot be shown again, so closing one starts loading the
                // next.
                loadInterstitial();
            }
        });
        return interstitialAd;
	}
	
	private void loadInterstitial() {    
	       // Load the ad.    
	       AdRequest adRequest = new AdRequest.Builder()      
	                               .setRequestAgent("android_studio:ad_template")   
	                               .build();   
	    mInterstitialAd.loadAd(adRequest);
	}
	
	@Override
	  public void onBackPressed() {
	      new AlertDialog.Builder(this)
	          .setIcon(android.R.drawable.ic_dialog_alert)
	          .setTitle("Closing Activity")
	          .setMessage("Are you sure you want to close this activity?")
	          .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
	          {
	              @Override
	              public void onClick(DialogInterface dialog, int which) {
	                  finish();    
	              }

	          })
	          .setNegativeButton("No", null)
	          .show();
	  }
	
	/**
	 * This method hosts the logic of how the AI should play the game.
	 * When we first create this class one of the quick things to do is copy
	 * the code from a users roll button click.  That will essentially duplicate the 
	 * functionality of the human.  From there it is a matter of deciding how 
	 * much better or smarter you would like the AI to be.  A relatively easy 
	 * implementation could be to check the scorecard and determine which list
	 * item is the highest that has not yet been places on that players 
	 * scoresheet.  From there start keeping all of the dice images that match
	 * whatever your highest score is.  Eventually you are going to need to decide 
	 * what you do with dice slots that you think might have the Yahtzee or larger 
	 * or straights.  How will the AI perform when it realizes it doesn't have
	 * anything in the highest section of its list, this is a question 
	 * that must be solved and tackled by you a group of developers.
	 */
	public void AITurn() {
		if(player2Turn) {
			// performClick runs the roll listener exactly as a user tap would. roll_count is 0 at
			// the start of the turn, so the three-roll limit and the extra-roll prompt are never
			// reached. A bonus Yahtzee ends the AI's turn, and then no row is scored.
			b_roll.performClick();
			if(player2Turn) {
				findBestScore();
			}
		}
	}
	
	public void findBestScore() {
		// Chance (13) is the row taken when no other row is open. Any open row beats -1, so one
		// is always scored, even when every open row is worth 0.
		int high_score = -1;
		int high_row = 13;
		for (int i = 1; i < score_right.length - 1; i++) {
			// Bonus (7) and chance (13) are skipped, and the loop stops before the total row.
			if(i != 7 && i != 13) {
				if (score_right_set[i] == 0 && (Integer.parseInt(score_right[i]) > high_score) ) {
					high_score = Integer.parseInt(score_right[i]);
					high_row = i;
				}
				if(high_row < 7) {
					for(int j = 0; j < dice_slots.length; j++) {
						if(dice_slots[j].getD_score() == high_row) {
							// Clicking a die slot goes through the same hold listener a user tap
							// uses.
							dice_slots[j].getD_slot().performClick();
						}
					}
				} 
			}
			
		}//end Max
		scoreRow(null, high_row);
	}
}//end YahtzeeVsAI
