/*
 * Runs a two-player pass-and-play Yahtzee game on one screen. The roll button rolls five dice up
 * to three times a turn, tapping a die moves it between a rolling view and a held view, and
 * tapping a score row locks that row's value for the player whose turn it is. After each roll,
 * calculate_score writes candidate values for every unscored row into the string arrays the list
 * adapter was built from. scoreRow then adds the chosen value to that player's total and calls
 * resetRoll and changePlayerTurn to hand the dice over; the roll counter, the per-row used flags
 * and the two turn flags are shared by all these listeners. After 26 scoring actions resetRoll
 * opens the stats screen, and a stored extra-roll count or a watched interstitial ad can grant a
 * fourth roll.
 */
package edu.garlevex.yahtzee;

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
import android.widget.LinearLayout;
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

/**
 * Overrides the base class's sign-in callbacks and uses its getApiClient to reach Play Games,
 * which is used only to unlock the extra-roll achievement.
 */
public class YahtzeeTwoPlayer extends BaseGameActivity {
    private CustomListTwoPlayer adapter;
    private ListView list;
    Button b_roll;
    /**
     * Player 1's running total: it receives each scored row, the 35-point bonus and 100 per extra
     * Yahtzee, and calculateTotals copies it into row 15.
     */
    public int scoreTotal = 0;
    /**
     * Player 2's running total, fed the same way and copied into the right column's row 15.
     */
    public int p2_scoreTotal = 0;
    //initialized scoring array to 0's value set to 1 when score is used
    public int[] score_left_set = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Player 2's counterpart of score_left_set with the same indexes; index 7 is set once the
     * upper bonus is awarded, and index 14 keeps counting up with each extra Yahtzee.
     */
    public int[] score_right_set = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Player 1's upper-section sum: scoreRow adds each scored row 1 to 6, and resetRoll adds 35
     * once it reaches 63, so this is also the number shown in row 7.
     */
    public int bonus = 0;
    /**
     * Player 2's upper sum and bonus value, kept the same way.
     */
    public int p2_bonus = 0;
    /**
     * Counts scoring actions for both players; resetRoll increments it and calls endGame at 26,
     * which is 13 scorable rows (1 to 6 and 8 to 14) times two players. The extra-Yahtzee path
     * decrements it before calling resetRoll, so that bonus does not use up a row.
     */
    public int add_score_num = 0;
    int yahtzee = 0;
    /**
     * Player 1's current Yahtzee row value: 50 for the first, then raised by 100 for each later
     * one.
     */
    int yahtzee_score = 0;
    /**
     * Player 2's Yahtzee row value, kept the same way.
     */
    int yahtzee_score2 = 0;
    /**
     * In-memory copy of the "extra rolls" preference; promptFreeRoll rereads it before each
     * prompt.
     */
    private int has_extra_roll = 0;
    /**
     * Rolls taken this turn, 0 to 3. At 0 the dice have not been rolled, which blocks holding dice
     * and scoring. The extra-roll dialog sets it back to 2 to allow one more roll.
     */
    int roll_count;

    /**
     * Row text, parallel to imgid. Index 0 is the header and 15 the total. Entries that get parsed
     * must stay plain decimal numbers, because scoreRow and endGame read them back with
     * Integer.parseInt.
     */
    String[] score_left = new String[]{"", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Player 2's row text, with the same layout and the same plain-number rule as score_left.
     */
    String[] score_right = new String[]{"", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};


    /**
     * Row icons for player 1's column before a row is scored; changeScoreImage overwrites an entry
     * with the setImgId icon at the same index once the row is used.
     */
    Integer[] imgid = {
            R.drawable.player_one,
            R.drawable.blue_1,
            R.drawable.blue_2,
            R.drawable.blue_3,
            R.drawable.blue_4,
            R.drawable.blue_5,
            R.drawable.blue_6,
            R.drawable.bonus_orange,
            R.drawable.threex_orange,
            R.drawable.fourx_orange,
            R.drawable.full_house_orange,
            R.drawable.small_straight_orange,
            R.drawable.large_straight_orange,
            R.drawable.chance_orange,
            R.drawable.yahtzee_orange,
            R.drawable.total,
    };

    //scored images
    Integer[] setImgId = {
            R.drawable.player_one,
            R.drawable.red_1,
            R.drawable.red_2,
            R.drawable.red_3,
            R.drawable.red_4,
            R.drawable.red_5,
            R.drawable.red_6,
            R.drawable.bonus,
            R.drawable.threex,
            R.drawable.fourx,
            R.drawable.full_house,
            R.drawable.small_straight,
            R.drawable.large_straight,
            R.drawable.chance,
            R.drawable.yahtzee,
            R.drawable.total,
    };

    /**
     * Player 2's row icons, switched to setImgId entries the same way.
     */
    Integer[] imgid2 = {
            R.drawable.player_two,
            R.drawable.blue_1,
            R.drawable.blue_2,
            R.drawable.blue_3,
            R.drawable.blue_4,
            R.drawable.blue_5,
            R.drawable.blue_6,
            R.drawable.bonus_orange,
            R.drawable.threex_orange,
            R.drawable.fourx_orange,
            R.drawable.full_house_orange,
            R.drawable.small_straight_orange,
            R.drawable.large_straight_orange,
            R.drawable.chance_orange,
            R.drawable.yahtzee_orange,
            R.drawable.total,
    };
    /**
     * The five rolling dice, each holding its view, its face value and whether it is held; index i
     * pairs with clicked_dice_slots[i].
     */
    Dice[] dice_slots;
    /**
     * Held-dice views in the same order. A die is visible in only one of the two arrays at a time,
     * and its red face is set whenever the blue die is rolled, so holding it shows the same value.
     */
    Dice[] clicked_dice_slots;
    /**
     * Log tag used by onActivityResult.
     */
    private static final String TAG = "edu.sjohns70.calpoly";
    /**
     * Turn flags. In this class only changePlayerTurn changes them, and it flips both, so exactly
     * one of them is true.
     */
    public boolean player1Turn = true;
    public boolean player2Turn = false;

    /**
     * Roll sound, started on each roll and released in onDestroy.
     */
    private MediaPlayer mp;
    //instantiate animation object
    private Animation shake;

    /* Integrate with Google Play API */
    private GoogleApiClient mGoogleApiClient;

    //load ads
    private InterstitialAd mInterstitialAd;

    /**
     * Static, so it survives new instances of this activity within the same process; the welcome
     * dialog shows only on the first onCreate of that process.
     */
    private static int firstRun = 0;

    //SharedPreferences object
    private SharedPreferences prefs;

    /**
     * Editor used to save the extra-roll count after one is spent.
     */
    private SharedPreferences.Editor editor;

    //Purchase token for in-app purchases
    public String purchaseToken;

    private int last_score_clicked;

    /**
     * Order matters here. The preferences and the ad must exist before any dialog can use them,
     * and the dice arrays and b_roll must be filled before roll_dice and the two listener setups
     * attach listeners to their views. roll_dice only installs the button listener, so the adapter
     * built later in setupLists is not touched until the first tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yahtzee_two_player);

        //initialize SharedPreferences file holding the stored extra rolls
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor = prefs.edit();
        has_extra_roll = prefs.getInt("extra rolls", 0);

        //initialize interstitial ads
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();


        dice_slots = new Dice[5];
        clicked_dice_slots = new Dice[5];

        b_roll = (Button) findViewById(R.id.roll_button);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");

        b_roll.setTypeface(font);

        /*For each dice slot get ImageView */
        dice_slots[0] = new Dice((ImageView) findViewById(R.id.dice_slot1), 0, false);
        dice_slots[1] = new Dice((ImageView) findViewById(R.id.dice_slot2), 0, false);
        dice_slots[2] = new Dice((ImageView) findViewById(R.id.dice_slot3), 0, false);
        dice_slots[3] = new Dice((ImageView) findViewById(R.id.dice_slot4), 0, false);
        dice_slots[4] = new Dice((ImageView) findViewById(R.id.dice_slot5), 0, false);
        /*For each clicked dice slot get ImageView */
        clicked_dice_slots[0] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot1), 0, false);
        clicked_dice_slots[1] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot2), 0, false);
        clicked_dice_slots[2] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot3), 0, false);
        clicked_dice_slots[3] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot4), 0, false);
        clicked_dice_slots[4] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot5), 0, false);


        //Initialize MediaPlayer object
        mp = MediaPlayer.create(this, R.raw.roll);

        //initialize shake animation object
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);


        // Sets roll_count to 0 and installs the roll button's listener; no dice are rolled yet.
        roll_dice();
        setImageViewWhenClicked();
        setClickedImageViewWhenClicked();

        /* Create the Google Api Client with access to the Play Games services */
        mGoogleApiClient = getApiClient();

        setupLists();

        if (firstRun == 0) {
            runFirstRun();
            firstRun++;
        }


    }

    /* Sets the system background */
    public void setBackground() {
        // A background_flag other than 0 or 1 leaves the layout's background unchanged.
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.two_player_layout);
        if (StartScreen.background_flag == 1) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.brown_background));
        } else if (StartScreen.background_flag == 0) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.blue));

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs the request and result codes, then passes the result on to the base class.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    //acquire a free roll if one is available
    public void promptFreeRoll() throws RemoteException, JSONException {
        // Reread from preferences so that a count saved earlier is picked up. A count of 0 offers
        // an ad in exchange for a roll (flag 1); any other count offers to spend a stored roll
        // (flag 2).
        has_extra_roll = prefs.getInt("extra rolls", 0);
        //no stored extra roll: offer one in exchange for watching an ad
        if (has_extra_roll == 0) {
            LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.extra_roll, getResources().getString(R.string.extra_roll_msg), null, 1);
            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
        //prompt user to use a free roll
        else {
            LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.has_extra_roll, "Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!", null, 2);
            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();

        }
    }

    //change score image to reflect scoring actions
    public void changeScoreImage(int num) {
        //scoring for player 1
        if (score_left_set[num] == 1) {
            // Row 0 is never scored, because scoreRow ignores num 0, so the player header icons
            // stay. Both columns are checked on each call, so a row the other player has already
            // used just gets the same icon again.
            imgid[num] = setImgId[num];
            adapter.notifyDataSetChanged();
        }
        //scoring for player 2
        if (score_right_set[num] == 1) {
            imgid2[num] = setImgId[num];
            adapter.notifyDataSetChanged();
        }
    }

    //handles scoring generally for all instances
    public void scoreRow(View view, int num) {
        // Row 0 is the header, and rows 7 and 15 never get here because the list listener has no
        // case for them. A tap before the first roll, or on a used row, does nothing and keeps the
        // turn.
        if (num > 0) {
            if (player1Turn) {
                if ((roll_count >= 1) && (score_left_set[num] == 0)) {
                    score_left_set[num]++;
                    // Adds whatever calculate_score left in the row. A row whose pattern was not
                    // met reads 0, so scoring it works as a scratch.
                    scoreTotal += Integer.parseInt(score_left[num]);

                    // Only rows 1 to 6 count toward the upper bonus; for example, scoring 12 in
                    // row 4 and then 15 in row 5 adds 27 to bonus.
                    if (num < 7) {
                        bonus += Integer.parseInt(score_left[num]);
                    }
                    // Must follow the flag increment, since changeScoreImage swaps icons only for
                    // rows whose flag is 1.
                    changeScoreImage(num);
                    // resetRoll runs before the turn flips. It applies any bonus just earned,
                    // clears the dice and the unscored candidates, writes the totals and may end
                    // the game.
                    resetRoll();
                    changePlayerTurn();
                }
            } else if (player2Turn) {
                if ((roll_count >= 1) && (score_right_set[num] == 0)) {
                    score_right_set[num]++;
                    // Same steps for player 2, using the right-hand arrays and totals.
                    p2_scoreTotal += Integer.parseInt(score_right[num]);

                    if (num < 7) {
                        p2_bonus += Integer.parseInt(score_right[num]);
                    }
                    changeScoreImage(num);
                    resetRoll();
                    changePlayerTurn();
                }
            }
        }
    }

    //initialize all list elements
    public void setupLists() {
        // The adapter is built from the four row arrays, and every later change to the game writes
        // into these same arrays and then calls notifyDataSetChanged.
        adapter = new CustomListTwoPlayer(YahtzeeTwoPlayer.this, score_left, imgid, imgid2, score_right);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);


        //touch listeners for all positions in the list
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // Each position maps to the score row with the same index. Header 0, bonus 7 and
                // total 15 have no case, so taps on them are ignored.
                switch (position) {
                    case 1:
                        scoreRow(view, 1);
                        break;
                    case 2:
                        scoreRow(view, 2);
                        break;
                    case 3:
                        scoreRow(view, 3);
                        break;
                    case 4:
                        scoreRow(view, 4);
                        break;
                    case 5:
                        scoreRow(view, 5);
                        break;
                    case 6:
                        scoreRow(view, 6);
                        break;
                    case 8:
                        scoreRow(view, 8);
                        break;
                    case 9:
                        scoreRow(view, 9);
                        break;
                    case 10:
                        scoreRow(view, 10);
                        break;
                    case 11:
                        scoreRow(view, 11);
                        break;
                    case 12:
                        scoreRow(view, 12);
                        break;
                    case 13:
                        scoreRow(view, 13);
                        break;
                    case 14:
                        scoreRow(view, 14);
                        break;
                }
            }
        });


        adapter.notifyDataSetChanged();
    }

    /* Animates roll and assigns each die value */
    public void roll_dice() {
        roll_count = 0;
        b_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three rolls per turn; a fourth tap opens the extra-roll prompt instead.
                if (roll_count < 3) {
                    if (last_score_clicked > 0) {
                        resetRoll();
                        last_score_clicked = 0;
                    }

                    int rand_num;

                    for (int i = 0; i < 5; i++) {
                        // A new Random is made for each die; nextInt(6)+1 gives a face from 1 to
                        // 6.
                        Random r = new Random();
                        rand_num = r.nextInt(6) + 1;

                        /* Held dice keep their value after the first roll */
                        switch (rand_num) {
                            case 1:
                                // Because of the roll_count check, held flags are ignored on the
                                // first roll of a turn, although resetRoll has already cleared
                                // them.
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_1);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(1);

                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_1);
                                }
                                break;
                            case 2:
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_2);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(2);

                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_2);
                                }
                                break;
                            case 3:
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_3);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(3);

                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_3);
                                }
                                break;
                            case 4:
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_4);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_4);
                                    dice_slots[i].setD_score(4);
                                }
                                break;
                            case 5:
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_5);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_5);
                                    dice_slots[i].setD_score(5);

                                }
                                break;
                            case 6:
                                if ((dice_slots[i].isD_clicked()) && (roll_count > 0)) {

                                } else {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_6);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_6);
                                    dice_slots[i].setD_score(6);
                                }
                                break;
                        }

                        // On the third roll the shake that was just started is cleared, so no die
                        // keeps shaking after the last roll.
                        if (roll_count == 2) {
                            dice_slots[i].getD_slot().clearAnimation();
                        }
                    }
                    mp.start();
                    roll_count++;
                    b_roll.setText("Roll (" + roll_count + ")");
                    // resetScores must come before calculate_score. It zeroes every unscored row,
                    // so a pattern met on the previous roll but not on this one shows 0 instead of
                    // a stale value.
                    resetScores();
                    calculate_score();
                } else {
                    try {
                        // Reached on the fourth tap; the dialog's Yes button may set roll_count
                        // back to 2.
                        promptFreeRoll();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

        });
    }

    //starts listening for dice image when view is clicked
    public void setImageViewWhenClicked() {
        // temp captures the loop index for each listener. After the first roll, tapping a rolling
        // die hides it, shows its red twin and marks it held, so later rolls this turn skip it.
        for (int i = 0; i < dice_slots.length; i++) {
            final int temp = i;
            dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roll_count > 0) {
                        v.setVisibility(View.INVISIBLE);

                        dice_slots[temp].getD_slot().clearAnimation();

                        clicked_dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);


                        clicked_dice_slots[temp].setD_clicked(false);
                        dice_slots[temp].setD_clicked(true);
                    }
                }
            });
        }
    }

    //starts listening for clicked dice image to push back to playing dice
    public void setClickedImageViewWhenClicked() {

        // Every held view starts hidden. Tapping one after the first roll hides it, shows and
        // shakes the rolling die again and clears its held flag, so that die rolls on the next
        // tap.
        for (int i = 0; i < dice_slots.length; i++) {
            final int temp = i;
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roll_count > 0) {
                        v.setVisibility(View.INVISIBLE);

                        dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
                        dice_slots[temp].getD_slot().startAnimation(shake);


                        dice_slots[temp].setD_clicked(false);
                        clicked_dice_slots[temp].setD_clicked(true);
                    }
                }

            });
        }
    }

    /* Iterate through each dice slot and calculate score */
    public void calculate_score() {
        // Counts each face and sums all five dice into chance, then fills in candidate values for
        // the current player's unscored rows only; used rows keep their text.
        int ones = 0;
        int twos = 0;
        int threes = 0;
        int fours = 0;
        int fives = 0;
        int sixs = 0;

        int chance = 0;

        // The row checks sit inside this loop, so they run after every die with partial counts.
        // Counts only grow, so a pattern met early stays met, and later passes overwrite its
        // value, leaving full sums after the fifth die. A face of 0, as set by resetRoll, matches
        // no case and adds nothing.
        for (int i = 0; i < 5; i++) {
            switch (dice_slots[i].getD_score()) {
                case 1:
                    ones++;
                    chance += 1;
                    break;
                case 2:
                    twos++;
                    chance += 2;
                    break;
                case 3:
                    threes++;
                    chance += 3;
                    break;
                case 4:
                    fours++;
                    chance += 4;
                    break;
                case 5:
                    fives++;
                    chance += 5;
                    break;
                case 6:
                    sixs++;
                    chance += 6;
                    break;

            }
            // Upper rows score the face value times its count; with 4,4,4,2,6, row 4 becomes 12,
            // row 2 becomes 2 and row 6 becomes 6.
            if (player1Turn) {
                if (score_left_set[1] == 0) {
                    score_left[1] = Integer.toString(ones);
                }
                if (score_left_set[2] == 0) {
                    score_left[2] = Integer.toString(twos * 2);
                }
                if (score_left_set[3] == 0) {
                    score_left[3] = Integer.toString(threes * 3);
                }
                if (score_left_set[4] == 0) {
                    score_left[4] = Integer.toString(fours * 4);
                }
                if (score_left_set[5] == 0) {
                    score_left[5] = Integer.toString(fives * 5);
                }
                if (score_left_set[6] == 0) {
                    score_left[6] = Integer.toString(sixs * 6);
                }
            } else if (player2Turn) {
                if (score_right_set[1] == 0) {
                    score_right[1] = Integer.toString(ones);
                }
                if (score_right_set[2] == 0) {
                    score_right[2] = Integer.toString(twos * 2);
                }
                if (score_right_set[3] == 0) {
                    score_right[3] = Integer.toString(threes * 3);
                }
                if (score_right_set[4] == 0) {
                    score_right[4] = Integer.toString(fours * 4);
                }
                if (score_right_set[5] == 0) {
                    score_right[5] = Integer.toString(fives * 5);
                }
                if (score_right_set[6] == 0) {
                    score_right[6] = Integer.toString(sixs * 6);
                }
            }


            // Three and four of a kind score the sum of all five dice, not just the matching ones;
            // 5,5,5,2,1 puts 18 in row 8.
            if (ones >= 3 || twos >= 3 || threes >= 3 || fours >= 3 || fives >= 3 || sixs >= 3) {

                if ((score_right_set[8] == 0) && player2Turn) {
                    score_right[8] = Integer.toString(chance);
                }

                if ((score_left_set[8] == 0) && player1Turn) {
                    score_left[8] = Integer.toString(chance);
                }
            }

            if (ones >= 4 || twos >= 4 || threes >= 4 || fours >= 4 || fives >= 4 || sixs >= 4) {

                if ((score_right_set[9] == 0) && player2Turn) {
                    score_right[9] = Integer.toString(chance);
                }

                if ((score_left_set[9] == 0) && player1Turn) {
                    score_left[9] = Integer.toString(chance);
                }

            }


            // Full house needs exactly three of one face and exactly two of another, so five of a
            // kind does not match; 2,2,2,5,5 gives 25.
            if ((ones == 3 || twos == 3 || threes == 3 || fours == 3 || fives == 3 || sixs == 3)
                    && (ones == 2 || twos == 2 || threes == 2 || fours == 2 || fives == 2 || sixs == 2)) {
                if ((score_right_set[10] == 0) && player2Turn) {
                    score_right[10] = Integer.toString(25);
                }
                if ((score_left_set[10] == 0) && player1Turn) {
                    score_left[10] = Integer.toString(25);

                }

            }

            // Small straight is any run of four faces, with duplicates allowed; 1,2,3,4,4 or
            // 3,4,5,6,1 both give 30.
            if ((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1)
                    || (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1)
                    || (threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1)) {
                if ((score_right_set[11] == 0) && player2Turn) {
                    score_right[11] = Integer.toString(30);
                }
                if ((score_left_set[11] == 0) && player1Turn) {
                    score_left[11] = Integer.toString(30);
                }

            }

            // Large straight needs 1 to 5 or 2 to 6, each face once, and scores 40.
            if ((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1)
                    || (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1)) {
                if ((score_right_set[12] == 0) && player2Turn) {
                    score_right[12] = Integer.toString(40);
                }
                if ((score_left_set[12] == 0) && player1Turn) {
                    score_left[12] = Integer.toString(40);

                }

            }
            // Chance is offered on every roll while unused and holds the sum of all dice.
            if (score_right_set[13] == 0 && player2Turn) {

                score_right[13] = Integer.toString(chance);

            }
            if (score_left_set[13] == 0 && player1Turn) {
                score_left[13] = Integer.toString(chance);

            }
            // Five of a kind first offers 50 in row 14. Once row 14 is scored, each further
            // Yahtzee bumps its set counter, adds 100 straight to the total and ends the turn,
            // passing it to the other player (so the other player's branch is skipped).
            // Example: a second Yahtzee after a 50 makes the counter 2, the row 150 and the toast
            // "Yahtzee #2". A count of 5 is only reached on the fifth die, so this runs at most
            // once per roll.
            if (ones == 5 || twos == 5 || threes == 5 || fours == 5 || fives == 5 || sixs == 5) {
                if (score_right_set[14] == 0 && player2Turn) {
                    yahtzee_score2 = 50;
                    score_right[14] = Integer.toString(yahtzee_score2);
                } else if ((score_right_set[14] >= 1) && player2Turn) {

                    score_right_set[14]++;
                    yahtzee_score2 += 100;
                    score_right[14] = Integer.toString(yahtzee_score2);
                    Toast.makeText(getApplicationContext(), "Yahtzee #" + score_right_set[14] + " + 100 points!", Toast.LENGTH_LONG).show();
                    p2_scoreTotal += 100;
                    add_score_num--;
                    resetRoll();
                    changePlayerTurn();

                } else if (score_left_set[14] == 0 && player1Turn) {

                    yahtzee_score = 50;
                    score_left[14] = Integer.toString(50);

                } else if ((score_left_set[14] >= 1) && player1Turn) {

                    score_left_set[14]++;
                    yahtzee_score += 100;
                    score_left[14] = Integer.toString(yahtzee_score);

                    Toast.makeText(getApplicationContext(), "Yahtzee #" + score_left_set[14] + " + 100 points!", Toast.LENGTH_LONG).show();

                    scoreTotal += 100;
                    add_score_num--;
                    resetRoll();
                    changePlayerTurn();

                }

            }
        }

        adapter.notifyDataSetChanged();
    }

    //copies the running totals into the total row
    public void calculateTotals() {
        // Written as text so that endGame can parse the totals back; the values are the running
        // sums kept by scoreRow, the bonus step and the extra-Yahtzee path.
        score_left[15] = Integer.toString(scoreTotal);
        score_right[15] = Integer.toString(p2_scoreTotal);

    }

    //initiates all values for new round
    public void resetRoll() {
        // Called after every scoring action and after each extra Yahtzee, so it both closes the
        // old turn and prepares the next one.
        roll_count = 0;

        // The 35-point bonus is checked for both players on every call and awarded at most once,
        // guarded by row 7's flag. For example, upper rows summing to 63 make bonus 98 and add 35
        // to the total.
        if (score_left_set[7] == 0) {
            if (bonus >= 63) {
                Toast.makeText(getApplicationContext(), "Player 1 Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
                bonus += 35;
                scoreTotal += 35;
                score_left_set[7]++;
            }
        }

        if (score_right_set[7] == 0) {
            if (p2_bonus >= 63) {
                Toast.makeText(getApplicationContext(), "Player 2 Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
                p2_bonus += 35;
                p2_scoreTotal += 35;
                score_right_set[7]++;
            }
        }
        // Every die goes back to the rolling view, unheld and at face 0, so the next roll rerolls
        // all five.
        for (int i = 0; i < 5; i++) {
            dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
            dice_slots[i].getD_slot().clearAnimation();
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_score(0);
        }

        // Clears all unscored candidate rows for both players, then writes the bonus rows, which
        // resetScores skips.
        resetScores();
        score_left[7] = Integer.toString(bonus);
        score_right[7] = Integer.toString(p2_bonus);

        b_roll.setText("Roll (" + roll_count + ")");
        // Totals must be written before endGame, which reads them from row 15.
        calculateTotals();
        adapter.notifyDataSetChanged();
        // Counted last, so the 26th scoring action reaches endGame with the totals already
        // current.
        add_score_num++;

        if (add_score_num == 26) {
            endGame();
        }
    }

    //ends two player activity and sends scoring information to intent
    public void endGame() {
        // Sends player 1's total as myScore and player 2's as theirScore, parsed from the row-15
        // text that calculateTotals wrote. This activity is not finished here.
        Intent myIntent = new Intent(this, PassAndPlayStats.class);
        myIntent.putExtra("myScore", Integer.parseInt(score_left[15]));
        myIntent.putExtra("theirScore", Integer.parseInt(score_right[15]));
        startActivity(myIntent);

    }

    //Clears scores for next round
    public void resetScores() {
        // Loops over rows 1 to 14 and skips bonus row 7; header 0 and total 15 fall outside the
        // loop. Only rows whose flag is 0 are cleared, so scored values stay visible.
        for (int i = 1; i < (score_left.length - 1); i++) {
            if (i != 7) {

                if (score_left_set[i] == 0) {
                    score_left[i] = Integer.toString(0);
                }
                if (score_right_set[i] == 0) {
                    score_right[i] = Integer.toString(0);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    //Sets up a custom dialog; flag selects what the "Yes" button does
    private void setupCustomDialog(AlertDialog.Builder builder, View customView, int imgResource, int titleResource, String message, AlertDialog next, final int flag) {
        //set custom font for title
        Typeface font = Typeface.createFromAsset(getAssets(), "AlumFreePromotional.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "CaviarDreams.ttf");
        builder.setView(customView);
        // Flag 0, used by the welcome dialog, makes Yes only close the dialog; flag 1 trades a
        // loaded ad for a roll, and flag 2 spends a stored roll.
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (flag == 1) {
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        has_extra_roll--;
                        // Setting roll_count to 2 leaves exactly one roll under the limit of 3;
                        // the button shows 4 because the next roll is the fourth.
                        roll_count = 2;
                        b_roll.setText("Roll (4)");
                    } else {
                        // When no ad is ready, a new load is started and no roll is granted.
                        loadInterstitial();
                        Toast.makeText(YahtzeeTwoPlayer.this, "Ad is still loading please wait a few seconds and try again.", Toast.LENGTH_SHORT).show();
                    }
                }
                if (flag == 2) {
                    if (mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4_rolls));
                    }
                    // The lower count is committed at once, so it carries over to later games.
                    has_extra_roll--;
                    roll_count = 2;
                    b_roll.setText("Roll (4)");
                    editor.putInt("extra rolls", has_extra_roll);
                    editor.commit();
                }
            }

        });
        // No only closes the dialog.
        builder.setNegativeButton("No", null);

        // The inflated layout must contain these three views; the title and the message get
        // different fonts.
        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
        iv.setImageResource(imgResource);

        title.setText(titleResource);
        title.setTypeface(font);
        msg.setText(message);
        msg.setTypeface(font2);


    }

    //runs first tutorial / welcome dialog
    public void runFirstRun() {
        // Uses flag 0, so its Yes button only dismisses the welcome dialog.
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
        // Releases the roll sound player created in onCreate.
        mp.release();
    }

    public void changePlayerTurn() {
        // Both flags are flipped together; the new current player's rows are filled on the next
        // roll.
        player1Turn = !player1Turn;
        player2Turn = !player2Turn;
    }

    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        // Only the close callback acts: it requests a fresh ad, so one can be ready for the next
        // extra-roll offer.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    private void loadInterstitial() {
        // loadAd runs in the background; the dialog's isLoaded check tells whether it has
        // finished.
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    //ask for confirmation before closing the activity
    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; No leaves the game running.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YahtzeeTwoPlayer.this.finish();

                    }

                })
                .setNegativeButton("No", null)
                .show();
    }

}
