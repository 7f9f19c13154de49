/*
 * Runs one single-player Yahtzee game on a single Android screen. The roll button rerolls every
 * die that is not held, up to three times a turn. Tapping a die swaps it with its paired held view
 * so that it keeps its face. After each roll calculate_score fills preview values into two score
 * lists; tapping an open row commits that value, and resetRoll ends the turn, awards the upper
 * bonus, updates the total and calls endGame once turns() turns are scored. The shared state is
 * roll_count, the *_set flags and the score arrays, and it is all mutated from UI listeners.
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
 * Game Services sign-in and the API client come from the BaseGameActivity superclass; each
 * achievement and leaderboard call below first checks that client for a connection. The
 * package-private methods layout, diceCount, findMoreDice, turns and endScreen supply the sizes
 * and targets that the rest of the class reads, and they can be overridden.
 */
public class GameScreen extends BaseGameActivity {

    /**
     * Game total: the committed row values plus the 35 upper bonus and each 100 point extra
     * Yahtzee; resetRoll shows it in score_right[7].
     */
    public int scoreTotal = 0;
    /**
     * Each *_set flag is 0 while its row is open and becomes 1 when the row is scored. The click
     * handlers only score a row whose flag is 0, and calculate_score and resetScores only
     * overwrite open rows.
     */
    public int ones_set = 0, twos_set = 0, threes_set = 0, fours_set = 0;
    public int fives_set = 0, sixs_set = 0, threex_set = 0, fourx_set = 0;
    public int full_house_set = 0, small_straight_set = 0;
    public int large_straight_set = 0, chance_set = 0, yahtzee_set = 0;
    public int bonus_set = 0;
    /**
     * Running sum of the six upper categories, checked against 63 for the 35 point bonus and shown
     * in score_left[6]. Once earned, the 35 is added to it too.
     */
    public int bonus = 0;
    /**
     * Count of completed turns, raised by resetRoll. calculate_score lowers it before the
     * resetRoll of an extra Yahtzee, so that turn leaves the count unchanged; endGame runs when it
     * equals turns().
     */
    public int add_score_num = 0;
    /**
     * Rolls made in the current turn. It starts at 0 and goes up to 3, or one more after an extra
     * roll sets it back to 2. Scoring a row needs at least 1, and resetRoll sets it back to 0.
     */
    int roll_count;
    /**
     * Number of Yahtzees counted: one when the Yahtzee row is scored with 50, plus one for each
     * later Yahtzee. At least 1 is needed for the 100 point path in calculate_score, and endGame
     * submits this count to a leaderboard.
     */
    int yahtzee = 0;
    /**
     * Value shown in the Yahtzee row: 50 when first offered, then 100 more for each later Yahtzee,
     * e.g. 50, then 150, then 250.
     */
    int yahtzee_score = 0;
    private ListView list;
    private ListView list2;
    private MediaPlayer mp, dice_lock, score_lock, win, bonus_sound, yahtzee_sound;
    Animation shake;
    Animation in;
    Animation out;
    CustomListAdapter adapter, adapter2;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Cached copy of the "extra rolls" count held in prefs. promptFreeRoll rereads it before each
     * prompt.
     */
    private int has_extra_roll = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Values for the left list: indexes 0 to 5 hold ones through sixes, and index 6 holds the
     * running upper sum with the bonus. These are strings because the adapter displays them, so
     * each commit parses them back with Integer.parseInt.
     */
    String[] score_left = {"0", "0", "0", "0", "0", "0", "0"};
    /**
     * Values for the right list: indexes 0 to 6 hold three of a kind, four of a kind, full house,
     * small straight, large straight, chance and Yahtzee, and index 7 holds the game total.
     */
    String[] score_right = {"0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Row icons matching score_left index for index. A scored row's entry is swapped for its red
     * variant, and entry 6 is swapped when the bonus is earned.
     */
    Integer[] imgid = {
            R.drawable.blue_1,
            R.drawable.blue_2,
            R.drawable.blue_3,
            R.drawable.blue_4,
            R.drawable.blue_5,
            R.drawable.blue_6,
            R.drawable.bonus_orange
    };
    /**
     * Row icons matching score_right index for index. Scoring a row replaces its orange icon with
     * the plain one.
     */
    Integer[] imgid2 = {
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
     * Each die has two views at the same index: dice_slots holds the rollable view, and the same
     * index in clicked_dice_slots holds the held view. Only dice_slots carries the face values
     * read by calculate_score.
     */
    Dice[] dice_slots;
    Dice[] clicked_dice_slots;
    Button b_roll;
    private int last_score_clicked;
    private static final String TAG = "edu.sjohns70.calpoly";
    private GoogleApiClient mGoogleApiClient;
    static final String ITEM_SKU = "10_rolls";
    /**
     * Built in onCreate as "inapp:" plus the package name plus ":" plus ITEM_SKU.
     */
    public String purchaseToken;
    /**
     * A static field, so it survives recreation of the activity within the same process; the
     * welcome dialog therefore appears only for the first GameScreen in that process.
     */
    private static int firstRun = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        // Private preferences that hold the purchased or earned "extra rolls" count; editor writes
        // that count back when one is used.
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor =prefs.edit();
        has_extra_roll = prefs.getInt("extra rolls",0);
        // The ad starts loading now so that it can be ready when the player runs out of rolls; the
        // flag 1 dialog shows it only once isLoaded() is true.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        // Both arrays are sized by diceCount(), but only five slots are filled here. findMoreDice
        // must fill any further slots before the listener setup below walks the whole array.
        dice_slots = new Dice[diceCount()];
        clicked_dice_slots = new Dice[diceCount()];
        b_roll = (Button) findViewById(R.id.roll_button);
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        b_roll.setTypeface(font);
        // Every die starts with face 0 and is not held. calculate_score ignores face 0, so no row
        // gets a value before the first roll.
        dice_slots[0] = new Dice((ImageView) findViewById(R.id.dice_slot1), 0, false);
        dice_slots[1] = new Dice((ImageView) findViewById(R.id.dice_slot2),0,false);
        dice_slots[2] = new Dice((ImageView) findViewById(R.id.dice_slot3),0,false);
        dice_slots[3] = new Dice((ImageView) findViewById(R.id.dice_slot4),0,false);
        dice_slots[4] = new Dice((ImageView) findViewById(R.id.dice_slot5),0,false);
        clicked_dice_slots[0] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot1),0,false);
        clicked_dice_slots[1] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot2),0,false);
        clicked_dice_slots[2] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot3),0,false);
        clicked_dice_slots[3] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot4),0,false);
        clicked_dice_slots[4] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot5),0,false);
        findMoreDice();
        mp = MediaPlayer.create(this, R.raw.roll);
        bonus_sound = MediaPlayer.create(this,R.raw.bonus_sound);
        yahtzee_sound = MediaPlayer.create(this,R.raw.yahtzee_sound);
        dice_lock = MediaPlayer.create(this, R.raw.dice_lock);
        score_lock = MediaPlayer.create(this, R.raw.score_lock);
        win = MediaPlayer.create(this,R.raw.winning_sound);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        in = AnimationUtils.loadAnimation(this,R.anim.from_middle);
        out = AnimationUtils.loadAnimation(this,R.anim.out);
        // The listener setup needs the dice arrays, the sounds and the animations, so it runs
        // after them. roll_dice also sets roll_count to 0.
        roll_dice();
        setImageViewWhenClicked();
        setClickedImageViewWhenClicked();
        // Stored so that calculate_score and endGame can check the connection and reconnect. Some
        // calls below instead ask getApiClient() again.
        mGoogleApiClient = getApiClient();
        purchaseToken = "inapp:" + getPackageName() + ":" + ITEM_SKU;
        setupLists();
        // The welcome dialog is built with flag 0, and its Yes button has no action.
        if(firstRun == 0)
        {
            runFirstRun();
            firstRun++;
        }
    }

    /**
     * The screen's layout. It has a dice_slot and clicked_dice_slot view for each die.
     */
    int layout() {
        return R.layout.score_view;
    }

    /**
     * Number of dice rolled. Those past the fifth are found by findMoreDice.
     */
    int diceCount() {
        return 5;
    }

    /**
     * Finds the views of the dice past the fifth. Five Dice has none.
     */
    void findMoreDice() {
    }

    /**
     * Picks the background from StartScreen.background_flag: 1 gives brown and 0 gives blue. Any
     * other value leaves the background unchanged.
     */
    public void setBackground(){
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.score_view);
        if(StartScreen.background_flag == 1) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.brown_background));
        } else if (StartScreen.background_flag == 0) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.blue));
        }
    }

    /**
     * The billing helper gets the result first, and only results it does not handle reach the
     * superclass. Without a helper every result goes to the superclass.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper != null) {
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled by the helper, so pass it to the superclass
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public IabHelper mHelper;

    /**
     * Called when the player presses roll after three rolls. With no stored extra rolls, the
     * dialog offers a roll in return for an ad (flag 1). Otherwise it offers to spend one stored
     * roll (flag 2) and shows how many remain. Both dialogs use the tutorial_dialog layout and the
     * same setupCustomDialog handler.
     */
    public void promptFreeRoll() throws RemoteException, JSONException
    {
        has_extra_roll = prefs.getInt("extra rolls",0);
        if(has_extra_roll == 0)
        {
            LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
            setupCustomDialog(extraRoll, welcomeView,
                    R.drawable.icon, R.string.extra_roll, getResources().getString(R.string.extra_roll_msg), null,1);
            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
        else {
            LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
            setupCustomDialog(extraRoll, welcomeView,
                    R.drawable.icon, R.string.has_extra_roll, "Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!", null, 2);
            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
    }

    /**
     * Binds each score array to its list. Each adapter gets the array itself, which the code later
     * changes in place before it calls notifyDataSetChanged.
     */
    public void setupLists(){
        adapter = new CustomListAdapter(this, score_left, imgid);
        adapter2 = new CustomListAdapter(this, score_right, imgid2);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setAdapter(adapter2);
        // Upper-section commit. A tap scores the row only after at least one roll this turn and
        // only if the row is still open. The row's preview value goes into both scoreTotal and the
        // bonus sum, and then resetRoll ends the turn.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                switch(position)
                {
                    case 0:
                        if(roll_count >= 1 && ones_set == 0)
                        {
                            ones_set +=1;
                            // The preview value was written by calculate_score for this roll. For
                            // example, three fours give score_left[3] = "12", so 12 is added to
                            // both totals.
                            scoreTotal += Integer.parseInt(score_left[0]);
                            bonus += Integer.parseInt(score_left[0]);
                            // resetRoll runs after bonus has been updated, so a row that brings
                            // the upper sum to 63 or more earns the 35 point bonus on this same
                            // tap.
                            resetRoll();
                            imgid[0] = R.drawable.red_1;
                        }
                        break;
                    case 1:
                        if(roll_count >= 1 && twos_set == 0)
                        {
                            twos_set +=1;
                            scoreTotal += Integer.parseInt(score_left[1]);
                            bonus += Integer.parseInt(score_left[1]);
                            resetRoll();
                            imgid[1] = R.drawable.red_2;
                        }
                        break;
                    case 2:
                        if(roll_count >= 1 && threes_set == 0)
                        {
                            threes_set +=1;
                            scoreTotal += Integer.parseInt(score_left[2]);
                            bonus += Integer.parseInt(score_left[2]);
                            resetRoll();
                            imgid[2] = R.drawable.red_3;
                        }
                        break;
                    case 3:
                        if(roll_count >= 1 && fours_set == 0)
                        {
                            fours_set +=1;
                            scoreTotal += Integer.parseInt(score_left[3]);
                            bonus += Integer.parseInt(score_left[3]);
                            resetRoll();
                            imgid[3] = R.drawable.red_4;
                        }
                        break;
                    case 4:
                        if(roll_count >= 1 && fives_set == 0)
                        {
                            fives_set +=1;
                            scoreTotal += Integer.parseInt(score_left[4]);
                            bonus += Integer.parseInt(score_left[4]);
                            resetRoll();
                            imgid[4] = R.drawable.red_5;
                        }
                        break;
                    case 5:
                        if(roll_count >= 1 && sixs_set == 0)
                        {
                            sixs_set +=1;
                            scoreTotal += Integer.parseInt(score_left[5]);
                            bonus += Integer.parseInt(score_left[5]);
                            resetRoll();
                            imgid[5] = R.drawable.red_6;
                        }
                        break;
                    // Position 6 is the bonus row and cannot be tapped to score.
                    default:
                        break;
                }
                // The animation plays on every tap, including taps that score nothing.
                view.startAnimation(in);
            }

        });

        // Lower-section commit. It works like the upper list, but nothing is added to the upper
        // bonus sum. Position 7, the total row, has no case.
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                switch(position)
                {
                    case 0:
                        if(roll_count >= 1 && threex_set == 0)
                        {
                            threex_set +=1;
                            scoreTotal += Integer.parseInt(score_right[0]);
                            resetRoll();
                            imgid2[0] = R.drawable.threex;
                        }
                        break;
                    case 1:
                        if(roll_count >= 1 && fourx_set == 0)
                        {
                            fourx_set +=1;
                            scoreTotal += Integer.parseInt(score_right[1]);
                            resetRoll();
                            imgid2[1] = R.drawable.fourx;
                        }
                        break;
                    case 2:
                        if(roll_count >= 1 && full_house_set == 0)
                        {
                            full_house_set +=1;
                            scoreTotal += Integer.parseInt(score_right[2]);
                            resetRoll();
                            imgid2[2] = R.drawable.full_house;
                        }
                        break;
                    case 3:
                        if(roll_count >= 1 && small_straight_set == 0)
                        {
                            small_straight_set +=1;
                            scoreTotal += Integer.parseInt(score_right[3]);
                            resetRoll();
                            imgid2[3] = R.drawable.small_straight;
                        }
                        break;
                    case 4:
                        if(roll_count >= 1 && large_straight_set == 0)
                        {
                            large_straight_set +=1;
                            scoreTotal += Integer.parseInt(score_right[4]);
                            resetRoll();
                            imgid2[4] = R.drawable.large_straight;
                        }
                        break;
                    case 5:
                        if(roll_count >= 1 && chance_set == 0)
                        {
                            chance_set +=1;
                            scoreTotal += Integer.parseInt(score_right[5]);
                            resetRoll();
                            imgid2[5] = R.drawable.chance;
                        }
                        break;
                    case 6:
                        // Committing the Yahtzee row with 0 marks it used and does not raise
                        // yahtzee. Later Yahtzees then get no 100 point bonus, because
                        // calculate_score needs yahtzee >= 1.
                        if(roll_count >= 1 && yahtzee_set == 0)
                        {
                            yahtzee_set +=1;
                            scoreTotal += Integer.parseInt(score_right[6]);
                            // A value above 1 means the 50 point offer was taken, so yahtzee
                            // becomes 1 and later Yahtzees take the 100 point path in
                            // calculate_score.
                            if(Integer.parseInt(score_right[6])>1)
                            {
                                yahtzee++;
                            }
                            resetRoll();
                            imgid2[6] = R.drawable.yahtzee;
                        }
                        break;
                    default:
                        break;
                }
                view.startAnimation(in);
            }

        });
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Installs the roll button listener. Each press within the roll limit rerolls the unheld dice,
     * recomputes the previews and counts the roll; at the limit, a press opens the extra roll
     * prompt.
     */
    public void roll_dice()
    {
        roll_count = 0;
        b_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rolls 0, 1 and 2 of a turn are allowed. An extra roll sets roll_count back to 2,
                // which allows exactly one more.
                if(roll_count < 3) {
                    if(last_score_clicked > 0)
                    {
                        resetRoll();
                        last_score_clicked = 0;
                    }
                    for (int i = 0; i < dice_slots.length; i++) {
                        Random r = new Random();
                        // nextInt(6) returns 0 to 5, so adding 1 gives a face from 1 to 6.
                        int rand_num = r.nextInt(6) + 1;
                        switch (rand_num) {
                            case 1:
                                // A held die keeps its face. On the first roll of a turn every die
                                // is rolled whatever its held flag says; resetRoll has already
                                // cleared those flags anyway.
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_1);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(1);
                                    // The held twin gets the red image of the new face now, so it
                                    // already matches if the player taps to hold this die.
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_1);
                                }
                                break;
                            case 2:
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_2);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(2);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_2);
                                }
                                break;
                            case 3:
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_3);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(3);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_3);
                                }
                                break;
                            case 4:
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_4);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_4);
                                    dice_slots[i].setD_score(4);
                                }
                                break;
                            case 5:
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_5);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_5);
                                    dice_slots[i].setD_score(5);
                                }
                                break;
                            case 6:
                                if(!dice_slots[i].isD_clicked() || roll_count == 0)
                                {
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_6);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_6);
                                    dice_slots[i].setD_score(6);
                                }
                                break;
                            default:
                                break;
                        }
                        // On the third roll (roll_count is still 2 here), the shake animation that
                        // was just started is cleared.
                        if(roll_count == 2) {
                            dice_slots[i].getD_slot().clearAnimation();
                        }
                    }
                    mp.start();
                    roll_count++;
                    b_roll.setText("Roll (" + roll_count + ")");
                    // resetScores first sets every open row to 0, so a pattern this roll lacks
                    // does not keep its value from the previous roll; calculate_score then fills
                    // in only the patterns that are present.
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
                }
            }
        });
    }

    /**
     * Hold: tapping a rollable die hides it and shows its red twin. The die's held flag makes the
     * roll loop skip it. Taps before the first roll of a turn do nothing.
     */
    public void setImageViewWhenClicked(){
        for(int i = 0; i < dice_slots.length; ++i){
            final int temp = i;
            dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(roll_count > 0) {
                        v.setVisibility(View.INVISIBLE);
                        // Clearing the animation stops the shake on the die that is now hidden.
                        dice_slots[temp].getD_slot().clearAnimation();
                        clicked_dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
                        clicked_dice_slots[temp].setD_clicked(false);
                        dice_slots[temp].setD_clicked(true);
                        dice_lock.start();
                    }
                }
            });
        }
    }

    /**
     * Release: tapping a held die hides it, shows the rollable view again and clears its held flag
     * so that the next roll changes it.
     */
    public void setClickedImageViewWhenClicked(){
        for(int i = 0; i < dice_slots.length; ++i){
            final int temp = i;
            // All held views start hidden, so each die first shows only its rollable view.
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(roll_count > 0) {
                        v.setVisibility(View.INVISIBLE);
                        dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
                        dice_slots[temp].getD_slot().startAnimation(shake);
                        dice_slots[temp].setD_clicked(false);
                        clicked_dice_slots[temp].setD_clicked(true);
                        dice_lock.start();
                    }
                }
            });
        }
    }

    /**
     * Recomputes the preview values from the current faces of all dice. Faces of 0, as after a
     * reset, count toward nothing.
     */
    public void calculate_score()
    {
        // Counts of each face among the dice, with chance as the sum of all faces. For example,
        // faces 2,2,3,3,3 give twos=2, threes=3 and chance=13.
        int ones = 0, twos = 0, threes = 0, fours = 0, fives = 0, sixs = 0;
        int chance = 0;
        for(int i = 0; i < dice_slots.length; i++)
        {
            switch (dice_slots[i].getD_score()) {
                case 1:
                    ones++;
                    chance+=1;
                    break;
                case 2:
                    twos++;
                    chance+=2;
                    break;
                case 3:
                    threes++;
                    chance+=3;
                    break;
                case 4:
                    fours++;
                    chance+=4;
                    break;
                case 5:
                    fives++;
                    chance+=5;
                    break;
                case 6:
                    sixs++;
                    chance+=6;
                    break;
                default:
                    break;
            }

            // The checks below need the final counts, so they run on the last pass only: with six
            // dice an earlier pass could match an exact count (the full house's three and two)
            // that a later die breaks.
            if(i < dice_slots.length - 1) {
                continue;
            }
            if(ones_set == 0) {
                score_left[0] = Integer.toString(ones);
            }
            if(twos_set == 0) {
                score_left[1] = Integer.toString(twos * 2);
            }
            if(threes_set == 0) {
                score_left[2] = Integer.toString(threes * 3);
            }
            if(fours_set == 0) {
                score_left[3] = Integer.toString(fours * 4);
            }
            if(fives_set == 0) {
                score_left[4] = Integer.toString(fives * 5);
            }
            if(sixs_set == 0) {
                score_left[5] = Integer.toString(sixs * 6);
            }

            // Needs exactly three of one face and exactly two of another. With 2,2,3,3,3 this
            // offers 25. Five of a kind has no count equal to 3 or 2, so it gets no full house
            // offer.
            if((ones == 3 || twos == 3 || threes == 3 || fours == 3 || fives == 3 || sixs == 3)
                        && (ones == 2 || twos == 2 || threes == 2 || fours == 2 || fives == 2 || sixs == 2)
                        && full_house_set == 0) {
                score_right[2] = Integer.toString(25);
            }

            // Three of a kind offers the sum of all dice. For example, 5,5,5,2,1 offers 18. Four
            // or five of a kind also pass this check.
            if(((ones >= 3 || twos >= 3 || threes >= 3 || fours >= 3 || fives >= 3 || sixs >= 3) && threex_set == 0)) {
                score_right[0] = Integer.toString(chance);
            }

            if(((ones >= 4 || twos >= 4 || threes >= 4 || fours >= 4 || fives >= 4 || sixs >= 4) && fourx_set == 0)) {
                score_right[1] = Integer.toString(chance);
            }

            // A Yahtzee is five of a kind; with six dice, five or six of a kind.
            if(ones >= 5 || twos >= 5 || threes >= 5 || fours >= 5 || fives >= 5 || sixs >= 5) {
                yahtzee_sound.start();
                // Five or more sixes unlock an achievement when connected. If not connected, the
                // code starts a connection and does not unlock the achievement this time.
                if(sixs >= 5) {
                    if(mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_all_6_yahtzee));
                    } else{
                        mGoogleApiClient.connect();
                    }
                }
                // While the Yahtzee row is open, a Yahtzee offers 50 in it.
                if(yahtzee_set == 0) {
                    // If the row is then committed, the 50 is added to scoreTotal and yahtzee
                    // becomes 1.
                    yahtzee_score = 50;
                    score_right[6] = Integer.toString(yahtzee_score);
                }
                else if(yahtzee >= 1)
                {
                    // Extra Yahtzee after a 50 point one. The displayed row value goes up by 100
                    // (50 to 150) and 100 is added to the total at once, without tapping a row.
                    // Then the turn ends here.
                    yahtzee_score += 100;
                    score_right[6] = Integer.toString(yahtzee_score);
                    if(mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_twice));
                    }
                    yahtzee +=1;
                    Toast.makeText(getApplicationContext(),"Yahtzee #" +yahtzee+ " + 100 points!",Toast.LENGTH_LONG).show();
                    scoreTotal += 100;
                    // resetRoll adds 1 to add_score_num, so lowering it first means an extra
                    // Yahtzee does not use up one of the turns() turns.
                    add_score_num--;
                    resetRoll();
                }
            }
            // Small straight: any run of four, 1-4, 2-5 or 3-6, offers 30. For example, 1,2,3,4,6
            // matches the first run.
            if(ones >=1 && twos >=1 && threes >=1 && fours >= 1 && small_straight_set == 0
                    || (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1 && small_straight_set == 0)
                    ||(threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1 && small_straight_set == 0)){
                score_right[3] = Integer.toString(30);
            }

            // Large straight: 1-5 or 2-6 offers 40. Every large straight also passes the small
            // straight check above.
            if((ones >=1 && twos >=1 && threes >=1 && fours >= 1 && fives >=1 && large_straight_set == 0)
                ||(twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1 && large_straight_set == 0)){
                score_right[4] = Integer.toString(40);
            }

            if(chance_set == 0) {
                score_right[5] = Integer.toString(chance);
            }
        }
        // Repaints both lists so the player sees the new previews.
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Ends a turn. It awards the upper bonus when due, clears all dice back to face 0 and unheld,
     * refreshes the previews and the total, unlocks score achievements and counts the turn,
     * calling endGame on the last one.
     */
    public void resetRoll()
    {
        score_lock.start();
        roll_count = 0;
        if(bonus_set == 0){
            // The bonus is awarded at most once, because bonus_set stops it after the first time.
            // For example, three of each face gives 3+6+9+12+15+18 = 63 and earns 35. After the
            // award, bonus includes the 35, so score_left[6] shows 98.
            if(bonus >= 63) {
                bonus_sound.start();
                Toast.makeText(getApplicationContext(), "Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
                if (getApiClient().isConnected()) { //unlock and increment achievements if connected
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_bonus));
                    Games.Achievements.increment(getApiClient(), getString(R.string.achievement_bonus_x100), 1);
                }
                bonus += 35;
                scoreTotal += 35;
                bonus_set++;
                imgid[6] = R.drawable.bonus;
            }
        }
        score_left[6] = Integer.toString(bonus);
        // Makes every rollable view visible and every held view hidden, with no held flags and
        // face 0, ready for the first roll of the next turn.
        for(int i = 0; i < dice_slots.length; i++) {
            dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
            dice_slots[i].getD_slot().clearAnimation();
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_score(0);
        }
        // With every face now 0, the open rows return to 0; committed rows keep their values.
        resetScores();
        b_roll.setText("Roll (" + roll_count + ")");
        score_right[7] = Integer.toString(scoreTotal);
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        // Each threshold is checked separately, so a total of 230 unlocks the 50, 100 and 200
        // achievements together.
        if(getApiClient().isConnected()) {
            if (scoreTotal >= 50) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_x));
            }
            if (scoreTotal >= 100) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_century));
            }
            if (scoreTotal >= 200) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_200));
            }
            if (scoreTotal >= 300) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_300));
            }
            if (scoreTotal >= 400) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_400));
            }
            if (scoreTotal >= 500) {
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_500));
            }
        }

        add_score_num++;
        // The game ends when the count reaches turns() exactly. With 13 turns that is one per row,
        // so every row has been scored by then.
        if(add_score_num == turns()) {
            endGame();
        }
    }

    /**
     * Scored turns in a game. 13 matches the 13 categories: six upper and seven lower.
     */
    int turns() {
        return 13;
    }
    /**
     * Submits both the game score and the stored running total kept under "ScorePref", then opens
     * endScreen, the achievement screen here, with "yahtzees" and "score" extras.
     */
    public void endGame(){
        win.start();
        if(getApiClient().isConnected()) {
            SharedPreferences settings = getSharedPreferences("ScorePref", MODE_PRIVATE);
            // The running total stored under "ScorePref" defaults to 0 if it was never stored.
            int total_score = settings.getInt("score", 0);
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_five_dice_yahtzee_leaderboard), scoreTotal);
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_total_score), total_score);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_newbie),1);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_yahtzee_fanatic),1);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_yahtzee_fiend),1);
            Games.Achievements.increment(getApiClient(),getString(R.string.achievement_yahtzee_super_lover),1);
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_five_dice_yahtzee_yahtzees), yahtzee);
            // The unlock here needs a game total of exactly 5.
            if(scoreTotal == 5){
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_biggest_loser));
            }
        } else {
            Log.d("yahtzee", "resetRoll: not connected");
        }
        // endGame does not finish this activity; it starts endScreen() on top of it.
        Intent myIntent = new Intent(this,
                endScreen());
        myIntent.putExtra("yahtzees",yahtzee);
        myIntent.putExtra("score", scoreTotal);
        GameScreen.this.startActivity(myIntent);
    }

    /**
     * The screen endGame opens with the finished game.
     */
    Class<?> endScreen() {
        return AchievementActivity.class;
    }

    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Sets every open row back to 0 and leaves committed rows, the bonus row and the total as they
     * are. The roll listener calls it before calculate_score so that stale previews do not stay on
     * the screen.
     */
    public void resetScores()
    {
        if(ones_set == 0) {
            score_left[0] = Integer.toString(0);
        }
        if(twos_set == 0) {
            score_left[1] = Integer.toString(0);
        }
        if(threes_set == 0) {
            score_left[2] = Integer.toString(0);
        }
        if(fours_set == 0) {
            score_left[3] = Integer.toString(0);
        }
        if(fives_set == 0) {
            score_left[4] = Integer.toString(0);
        }
        if(sixs_set == 0) {
            score_left[5] = Integer.toString(0);
        }
        if(threex_set == 0) {
            score_right[0] = Integer.toString(0);
        }
        if(fourx_set == 0) {
            score_right[1] = Integer.toString(0);
        }
        if(full_house_set == 0) {
            score_right[2] = Integer.toString(0);
        }
        if(small_straight_set == 0) {
            score_right[3] = Integer.toString(0);
        }
        if(large_straight_set == 0) {
            score_right[4] = Integer.toString(0);
        }
        if(chance_set == 0) {
            score_right[5] = Integer.toString(0);
        }
        if(yahtzee_set == 0) {
            score_right[6] = Integer.toString(0);
        }
        if(yahtzee_set > 1) {
            score_right[6] = Integer.toString(100);
        }
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The six players were created in onCreate and are released here.
        mp.release();
        bonus_sound.release();
        yahtzee_sound.release();
        dice_lock.release();
        score_lock.release();
        win.release();
        Log.d(TAG, "Destroying helper.");
        // Releases the billing helper if one was set and clears the reference, so later calls see
        // null.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    /**
     * Fills the tutorial_dialog view with an icon, title and message, and installs the Yes handler
     * chosen by flag. Flag 0 is the welcome dialog, with no action. Flag 1 grants a roll after
     * showing an ad, and flag 2 spends a stored roll. No only dismisses the dialog.
     */
    private void setupCustomDialog(AlertDialog.Builder builder, View customView,
                                   int imgResource, int titleResource, String message, AlertDialog next, final int flag){
        Typeface font = Typeface.createFromAsset(getAssets(), "AlumFreePromotional.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "CaviarDreams.ttf");
        builder.setView(customView);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (flag == 1) {
                    // The roll is granted only if the ad has loaded and is shown. Otherwise a new
                    // load starts and the player is asked to try again later.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // This change to the count is not written to prefs; promptFreeRoll reads
                        // the count from prefs again at the next prompt.
                        has_extra_roll--;
                        // Setting roll_count to 2 makes the roll button's roll_count < 3 check
                        // pass once more. The next roll then brings it back to 3.
                        roll_count = 2;
                        b_roll.setText("Roll (4)");
                    } else {
                        loadInterstitial();
                        Toast.makeText(GameScreen.this, "Ad is still loading please wait a few seconds and try again."
                                , Toast.LENGTH_SHORT).show();
                    }
                }
                // Spending a stored roll unlocks the four-rolls achievement when connected, and
                // the lowered count is saved with commit() so that it lasts between sessions.
                if (flag == 2) {
                    if (mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(),getString(R.string.achievement_4_rolls));
                    }
                    has_extra_roll--;
                    roll_count = 2;
                    b_roll.setText("Roll (4)");
                    editor.putInt("extra rolls", has_extra_roll);
                    editor.commit();
                }
            }
        });

        builder.setNegativeButton("No", null);

        // These ids must exist in the tutorial_dialog layout.
        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font);
        msg.setText(message);
        msg.setTypeface(font2);
    }
    public void runFirstRun(){
        View welcomeView = getLayoutInflater().inflate(R.layout.tutorial_dialog, null);
        AlertDialog.Builder welcomeBuilder = new AlertDialog.Builder(this);
        setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon,
                R.string.five_dice_alert_title, getResources().getString(R.string.five_dice_alert_message), null,0);
        AlertDialog welcomeDialog = welcomeBuilder.create();
        welcomeDialog.show();
    }

    @Override

    public void onBackPressed()
    {
        // Pressing back asks for confirmation. Yes finishes the activity, and No dismisses the
        // dialog and keeps the game.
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
     * Creates an ad with this app's unit id. Its listener starts the next load when an ad is
     * closed, so an ad can be ready for the next time the rolls run out.
     */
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
                loadInterstitial();
            }
        });
        return interstitialAd;
    }
    /**
     * Starts loading an ad into mInterstitialAd. The result is reported to the listener set in
     * newInterstitialAd, and isLoaded() becomes true once it succeeds.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }
}
