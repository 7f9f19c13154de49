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

public class Campaign extends BaseGameActivity{

    //GAME VARIABLES
    public int scoreTotal = 0;

    /**
     * Each *_set flag goes from 0 to 1 when its box is scored and is never reset in this class.
     * While it is 0, the box is rewritten on every roll; after that its value is frozen.
     */
    public int ones_set = 0;
    public int twos_set = 0;
    public int threes_set = 0;
    public int fours_set = 0;
    public int fives_set = 0;
    public int sixs_set = 0;

    public int threex_set = 0;
    public int fourx_set = 0;
    public int full_house_set = 0;

    public int small_straight_set = 0;
    public int large_straight_set = 0;
    public int chance_set = 0;
    public int yahtzee_set = 0;
    public int bonus_set = 0;

    /**
     * This is the sum of the upper-section scores as they are taken. It is compared with 63 for
     * the 35-point bonus, which is added to it once earned.
     */
    public int bonus = 0;
    /**
     * This is the number of scored turns. resetRoll ends the game when it reaches 13.
     */
    public int add_score_num = 0;
    /**
     * This counts Yahtzees scored for a nonzero value plus bonus Yahtzees. It is passed to endGame
     * and submitted to a leaderboard.
     */
    int yahtzee = 0;
    int yahtzee_score = 0;
    /**
     * This is an in-memory copy of the "extra rolls" preference. promptFreeRoll reloads it before
     * every prompt.
     */
    private int has_extra_roll = 0; //number of extra rolls remaining
    private ListView list;
    private ListView list2;
    private CustomListAdapter adapter;
    private CustomListAdapter adapter2;
    private MediaPlayer mp;
    /**
     * This is static, so it survives the activity being recreated. The tutorial therefore shows
     * once per process, not once per install.
     */
    private static int firstRun = 0;
    int roll_count; //number of rolls per holding
    private int last_score_clicked; //testing prompt
    Button b_roll; //button to roll dice
    private SharedPreferences prefs; //stores the extra roll count
    private SharedPreferences.Editor editor;
    private Animation out; //fading in and out animation
    private Animation in;
    private Animation shake; //shake animation
    private InterstitialAd mInterstitialAd;
    private static final String TAG = "edu.sjohns70.calpoly";
    public IabHelper mHelper; //Used for inapp purchases
    static final String ITEM_SKU = "10_rolls"; //item sku for inapp purchase
    public String purchaseToken; //used to consume the purchase
    private GoogleApiClient mGoogleApiClient; //used for google play services

    //Used to hold scores and championships
    String[] score_left = {"0","0","0","0","0","0", "0"};
    /**
     * score_left has one slot per row of imgid: the six upper boxes, plus the bonus in slot 6.
     * score_right matches imgid2, with slot 7 holding the running total. The array sizes must stay
     * equal to the image arrays.
     */
    String[] score_right = {"0","0","0","0","0","0","0", "0"};

    //Standard dice arrays
    Dice[] dice_slots;
    Dice[] clicked_dice_slots;

    //Used for score board lists
    Integer[] imgid = {
            R.drawable.blue_1,
            R.drawable.blue_2,
            R.drawable.blue_3,
            R.drawable.blue_4,
            R.drawable.blue_5,
            R.drawable.blue_6,
            R.drawable.bonus_orange
    };

    //Used for the champion list
    Integer[] imgid2 = {
            R.drawable.threex_orange,
            R.drawable.fourx_orange,
            R.drawable.full_house_orange,
            R.drawable.small_straight_orange,
            R.drawable.large_straight_orange,
            R.drawable.chance_orange,
            R.drawable.yahtzee_orange,
            R.drawable.total
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_view);
        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE); //holds the extra roll count
        editor = prefs.edit();
        // The extra roll count persists across games and launches under the key "extra rolls".
        has_extra_roll = prefs.getInt("extra rolls", 0);
        SharedPreferences progressPrefs = getSharedPreferences("CampaignPref", MODE_PRIVATE);
        SharedPreferences.Editor progressEditor = progressPrefs.edit();

        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = newInterstitialAd();
        // Starts loading the InterstitialAd
        loadInterstitial();


        // All dice start at score 0 and unheld. Index i of dice_slots and clicked_dice_slots is
        // the same die: blue when free, red when held.
        dice_slots = new Dice[5]; // all dice slots
        clicked_dice_slots = new Dice[5];//dice slots used to hold clicked dice
        b_roll = (Button) findViewById(R.id.roll_button);//accesses button
        Typeface font = Typeface.createFromAsset(getAssets(),"Caviar_Dreams_Bold.ttf" );
        b_roll.setTypeface(font);//changes font of control
        dice_slots[0] = new Dice((ImageView) findViewById(R.id.dice_slot1),0,false);
        dice_slots[1] = new Dice((ImageView) findViewById(R.id.dice_slot2),0,false);
        dice_slots[2] = new Dice((ImageView) findViewById(R.id.dice_slot3),0,false);
        dice_slots[3] = new Dice((ImageView) findViewById(R.id.dice_slot4),0,false);
        dice_slots[4] = new Dice((ImageView) findViewById(R.id.dice_slot5),0,false);
        clicked_dice_slots[0] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot1),0,false);
        clicked_dice_slots[1] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot2),0,false);
        clicked_dice_slots[2] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot3),0,false);
        clicked_dice_slots[3] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot4),0,false);
        clicked_dice_slots[4] = new Dice((ImageView) findViewById(R.id.clicked_dice_slot5),0,false);
        mp = MediaPlayer.create(this, R.raw.roll);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        in = AnimationUtils.loadAnimation(this,R.anim.in);
        out = AnimationUtils.loadAnimation(this, R.anim.out);
        roll_dice();//functions for rolling dice
        setImageViewWhenClicked();//makes the dice listen to clicks for holding
        setClickedImageViewWhenClicked();//makes new dice listen for clicks for holding
        mGoogleApiClient = getApiClient();//function from base gameplay activity to create api client
        // The format is "inapp:" + package name + ":" + ITEM_SKU, for example
        // "inapp:<package>:10_rolls".
        purchaseToken = "inapp:" + getPackageName() + ":" + Campaign.ITEM_SKU; //used to consume the item
        setupLists();//used to setup the dual scoring boards
        // The tutorial dialog is shown after the lists exist, so it covers a ready board.
        if (firstRun == 0){
            runFirstRun(); //used for tutorial on first run
            firstRun++;//prevents it from being ran multiple times
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing helper gets the result first. Only results it does not handle reach super.
        // While mHelper is null, every result goes to super.
        if (mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the custom dialog prompting user if they want an extra roll.
     * @throws RemoteException
     * @throws JSONException
     */
    public void promptFreeRoll() throws RemoteException, JSONException {
        // The count is reread from prefs because the in-memory value can differ from what is
        // stored. This applies especially after a flag 1 grant, which is never saved.
        has_extra_roll = prefs.getInt("extra rolls", 0);
        // With no stored rolls, the offer is flag 1, an extra roll for watching an ad. Otherwise
        // it is flag 2, which spends a stored roll.
        if (has_extra_roll == 0) {
            LayoutInflater inflater = getLayoutInflater(); //gets the inflater
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog,null);
            AlertDialog welcomeDialog;
            final AlertDialog.Builder extraRoll = new AlertDialog.Builder(this); //gets builder
            //trades parameters to formater along with icon, title and message
            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.extra_roll, getResources().getString(R.string.extra_roll_msg), null, 1);
            welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
        else{
            LayoutInflater inflater = getLayoutInflater(); //gets the inflater
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog,null);
            AlertDialog welcomeDialog;
            final AlertDialog.Builder extraRoll = new AlertDialog.Builder(this); //gets builder
            //trades parameters to formater along with icon, title and message
            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.has_extra_roll, "Do you want to use an extra roll?  You have " + has_extra_roll +" remaining!", null, 2);
            welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
    }

    /**
     * Creates the higher and lower scoring boards for user and sets up list adapters.
     */
    public void setupLists(){

        adapter = new CustomListAdapter(this, score_left, imgid);//inserts array of images and array of values for list
        adapter2 = new CustomListAdapter(this, score_right, imgid2);//same as previous

        //access the list views
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setAdapter(adapter2);

        //listeners for the scoring boxes
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position){
                    case 0:
                        // A box can only be scored after at least one roll this turn, and only
                        // once per game. resetRoll then ends the turn.
                        if(roll_count >= 1 &&  ones_set == 0){
                            ones_set++;//allows setting of score
                            scoreTotal += Integer.parseInt(score_left[0]);//adds score to total
                            // Only the six upper boxes feed bonus. This is the total that is
                            // checked against 63 in resetRoll.
                            bonus += Integer.parseInt(score_left[0]); // adds ones to 63 point bonus
                            resetRoll();//resets roll
                            imgid[0] = R.drawable.red_1; //changes color of box
                            //this next bit is to prevent animation problems
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            view.startAnimation(in); //starts animation for adding score
                        }
                        break;
                    case 1:
                        if(roll_count >= 1 &&  twos_set == 0){
                            twos_set++;
                            scoreTotal += Integer.parseInt(score_left[1]);
                            bonus += Integer.parseInt(score_left[1]);
                            resetRoll();
                            imgid[1] = R.drawable.red_2;
                        }
                        break;
                    case 2:
                        if(roll_count >= 1 &&  threes_set == 0){
                            threes_set++;
                            scoreTotal += Integer.parseInt(score_left[2]);
                            bonus += Integer.parseInt(score_left[2]);
                            resetRoll();
                            imgid[2] = R.drawable.red_3;
                        }
                        break;
                    case 3:
                        if(roll_count >= 1 &&  fours_set == 0){
                            fours_set++;
                            scoreTotal += Integer.parseInt(score_left[3]);
                            bonus += Integer.parseInt(score_left[3]);
                            resetRoll();
                            imgid[3] = R.drawable.red_4;
                        }
                        break;
                    case 4:
                        if(roll_count >= 1 &&  fives_set == 0){
                            fives_set++;
                            scoreTotal += Integer.parseInt(score_left[4]);
                            bonus += Integer.parseInt(score_left[4]);
                            resetRoll();
                            imgid[4] = R.drawable.red_5;
                        }
                        break;
                    case 5:
                        if(roll_count >= 1 &&  sixs_set == 0){
                            sixs_set++;
                            scoreTotal += Integer.parseInt(score_left[5]);
                            bonus += Integer.parseInt(score_left[5]);
                            resetRoll();
                            imgid[5] = R.drawable.red_6;
                        }
                        break;
                }
                view.startAnimation(in);
            }
        });
        //sets listener for the lower box
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position){
                    case 0:
                        if(roll_count >= 1 &&  threex_set == 0){
                            threex_set++;
                            scoreTotal += Integer.parseInt(score_right[0]);
                            resetRoll();
                            imgid2[0] = R.drawable.threex;
                        }
                        break;
                    case 1:
                        if(roll_count >= 1 &&  fourx_set == 0){
                            fourx_set++;
                            scoreTotal += Integer.parseInt(score_right[1]);
                            resetRoll();
                            imgid2[1] = R.drawable.fourx;
                        }
                        break;
                    case 2:
                        if(roll_count >= 1 &&  full_house_set == 0){
                            full_house_set++;
                            scoreTotal += Integer.parseInt(score_right[2]);
                            resetRoll();
                            imgid2[2] = R.drawable.full_house;
                        }
                        break;
                    case 3:
                        if(roll_count >= 1 &&  small_straight_set == 0){
                            small_straight_set++;
                            scoreTotal += Integer.parseInt(score_right[3]);
                            resetRoll();
                            imgid2[3] = R.drawable.small_straight;
                        }
                        break;
                    case 4:
                        if(roll_count >= 1 &&  large_straight_set == 0){
                            large_straight_set++;
                            scoreTotal += Integer.parseInt(score_right[4]);
                            resetRoll();
                            imgid2[4] = R.drawable.large_straight;
                        }
                        break;
                    case 5:
                        if(roll_count >= 1 &&  chance_set == 0){
                            chance_set++;
                            scoreTotal += Integer.parseInt(score_right[5]);
                            resetRoll();
                            imgid2[5] = R.drawable.chance;
                        }
                        break;
                    case 6:
                        if(roll_count >= 1 &&  yahtzee_set == 0){
                            yahtzee_set++;
                            scoreTotal += Integer.parseInt(score_right[6]);
                            // Only a nonzero Yahtzee (50) counts toward yahtzee. That count is
                            // what enables the 100-point bonus branch in calculate_score.
                            if(Integer.parseInt(score_right[6]) > 1){
                                yahtzee++;
                            }
                            resetRoll();
                            imgid2[6] = R.drawable.yahtzee;
                        }
                        break;
                }
            }
        });

        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Rolls the dice as well as randomizes the numbers.
     */
    public void roll_dice(){
        // This only installs the roll button listener and zeroes the count. No dice are rolled
        // until the first tap.
        roll_count = 0;
        b_roll.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Three rolls per turn. Once roll_count reaches 3, a tap offers an extra roll
                // instead. Granting it sets roll_count back to 2, which allows exactly one more
                // roll.
                if(roll_count < 3){ //if player has rolls left
                    if(last_score_clicked > 0){//checks if player clicked on score (this is a test)
                        resetRoll();
                        last_score_clicked = 0;
                    }
                    for (int i = 0; i < 5; i++) {
                        // nextInt(6) + 1 gives a face from 1 to 6 inclusive.
                        Random r = new Random();
                        int rand_num = r.nextInt(6) + 1;
                        switch (rand_num) {
                            case 1:
                                // Held dice keep their value only after the first roll of a turn.
                                // At roll_count 0 every die is rerolled even if it was left marked
                                // as held.
                                if(dice_slots[i].isD_clicked() && roll_count >0){//holds di by not changing
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_1);//sets dice image
                                    dice_slots[i].getD_slot().startAnimation(shake); //starts shake animation
                                    dice_slots[i].setD_score(1);//holds score of dice
                                    // The red held image is updated together with the blue one, so
                                    // a die held after this roll shows the same face.
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_1);//changes the dice held array

                                }
                                break;
                            case 2:
                                if(dice_slots[i].isD_clicked()  && roll_count >0){
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_2);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(2);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_2);
                                }
                                break;
                            case 3:
                                if(dice_slots[i].isD_clicked() && roll_count >0) {
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_3);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    dice_slots[i].setD_score(3);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_3);
                                }
                                break;
                            case 4:
                                if(dice_slots[i].isD_clicked() && roll_count >0) {
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_4);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_4);
                                    dice_slots[i].setD_score(4);
                                }
                                break;
                            case 5:
                                if(dice_slots[i].isD_clicked() && roll_count >0) {
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_5);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_5);
                                    dice_slots[i].setD_score(5);
                                }
                                break;
                            case 6:
                                if(dice_slots[i].isD_clicked() && roll_count >0) {
                                    break;
                                }
                                else{
                                    dice_slots[i].getD_slot().setImageResource(R.drawable.blue_6);
                                    dice_slots[i].getD_slot().startAnimation(shake);
                                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.red_6);
                                    dice_slots[i].setD_score(6);
                                }
                                break;
                        }
                        // roll_count is tested before the increment below, so 2 here means the
                        // third roll.
                        if (roll_count == 2) { //clears the shake animation if 3rd roll so any dice clicked on are held
                            dice_slots[i].getD_slot().clearAnimation();
                        }
                    }
                    mp.start();
                    roll_count++;
                    b_roll.setText("Roll (" + roll_count + ")");//changes roll number button
                    // resetScores must run before calculate_score. calculate_score only writes
                    // pattern boxes (full house, straights, three or four of a kind) when the
                    // pattern is present, so without the reset a 25, 30 or 40 from an earlier roll
                    // would still be shown.
                    resetScores();//resets scores
                    calculate_score();//recalculates scores upon every roll
                }
                else{
                    try {
                        promptFreeRoll();//prompts for 4th roll
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }//onClick
        });
    }

    /**
     * Holds dice based on which button was clicked.
     */
    public void setImageViewWhenClicked(){
        for(int i = 0; i < dice_slots.length; i++) {
            // The index is copied into a final local so each listener keeps its own die.
            final int temp = i;
            dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dice cannot be held before the first roll of a turn. Holding swaps the blue
                    // view for the red one at the same index.
                    if (roll_count > 0) {
                        view.setVisibility(View.INVISIBLE); //hides dice under button on click
                        dice_slots[temp].getD_slot().clearAnimation();//clears animation of clicked dice
                        clicked_dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);//shows other dice slots
                        clicked_dice_slots[temp].setD_clicked(false);//sets held states to false for placement under
                        dice_slots[temp].setD_clicked(true); //sets hold to true for clicked particular clicked dice
                    }
                }
            });
        }
    }

    /**
     * Second list of standard dice which is shown when one of the dice on the top row was clicked.
     * This reverts the dice back to regular.
     */
    public void setClickedImageViewWhenClicked(){
        for(int i = 0; i < dice_slots.length; i++) {
            final int temp = i;
            // Red (held) dice start hidden. They only appear when a blue die is tapped.
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE); //sets red dice to invisible on layers first laod
            clicked_dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Releasing a held die reverses the hold. The blue view returns and shakes to
                    // show it will be rerolled.
                    if (roll_count > 0){
                        view.setVisibility(View.INVISIBLE);//makes red dice invisible
                        dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);//reveals the dice under corresponding the same position in the array
                        dice_slots[temp].getD_slot().startAnimation(shake);//starts shake animation
                        dice_slots[temp].setD_clicked(false);//sets button state too false
                        clicked_dice_slots[temp].setD_clicked(true);//sets button state to true for red dice
                    }
                }
            });
        }
    }

    /**
     * Calculates the scores for all upper and lower boxes based on the dice
     * score values
     */
    public void calculate_score(){
        int ones = 0;
        int twos = 0;
        int threes = 0;
        int fours = 0;
        int fives = 0;
        int sixs = 0;
        int chance = 0;

        //checks what is on dice
        for(int i = 0; i < 5; i++){
            // This switch and every box update below it sit inside the per-die loop, so the boxes
            // are rewritten after each die is counted and only the pass for the fifth die leaves
            // final values. Counts of 5, a 3+2 full house and a five-long straight can only appear
            // on that last pass. A die whose score is 0 (not rolled yet, or cleared by resetRoll)
            // matches no case and adds nothing.
            switch (dice_slots[i].getD_score()){
                case 1:
                    ones++;
                    chance++;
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
            }

            //sets points based on score and if space is free
            if(ones_set == 0){
                // Upper boxes score face value times count, so three 5s give 15.
                score_left[0] = Integer.toString(ones);
            }
            if(twos_set == 0){
                score_left[1] = Integer.toString(twos * 2);
            }
            if(threes_set == 0){
                score_left[2] = Integer.toString(threes * 3);
            }
            if(fours_set == 0){
                score_left[3] = Integer.toString(fours * 4);
            }
            if(fives_set == 0){
                score_left[4] = Integer.toString(fives * 5);
            }
            if(sixs_set == 0){
                score_left[5] = Integer.toString(sixs * 6);
            }

            // Exactly three of one face and two of another. Five of a kind has no face with a
            // count of 3 or 2, so it does not count as a full house here.
            if((ones == 3 || twos == 3 ||threes == 3 ||fours == 3 || fives == 3 ||sixs == 3)
                    && (ones == 2 || twos == 2 ||threes == 2 ||fours == 2 || fives == 2 ||sixs == 2)
                    && full_house_set == 0){

                score_right[2] = Integer.toString(25);
            }

            // Three and four of a kind score the sum of all five dice. For example, 4,4,4,1,6
            // gives 19.
            if((ones >= 3 || twos >= 3 ||threes >= 3 ||fours >= 3 || fives >= 3 ||sixs >= 3) && threex_set == 0){
                score_right[0] = Integer.toString(chance);
            }

            if((ones >= 4 || twos >= 4 ||threes >= 4 ||fours >= 4 || fives >= 4 ||sixs >= 4) && fourx_set == 0){
                score_right[1] = Integer.toString(chance);
            }

            if(ones == 5 || twos == 5 ||threes == 5 ||fours == 5 || fives == 5 ||sixs == 5){
                // When not connected, this only starts a connection. The achievement is not
                // unlocked for this roll.
                if(sixs == 5){//All 6 yahtzee achievement
                    if(mGoogleApiClient.isConnected()){
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_all_6_yahtzee));
                    }
                    else{//in case not connected
                        mGoogleApiClient.connect();
                    }
                }

                // A first Yahtzee offers 50 in the box. Once the box has been scored with 50,
                // yahtzee is at least 1 and each later five of a kind takes the bonus branch
                // instead. If the box was scored with 0, neither branch runs.
                if(yahtzee == 0 && yahtzee_set == 0){
                    yahtzee_score = 50;
                    score_right[6] = Integer.toString(yahtzee_score);

                }
                else if(yahtzee >= 1){
                    // Each bonus Yahtzee adds 100 to the shown box value and to scoreTotal
                    // directly, for example 50 then 150 then 250. The box itself stays scored.
                    yahtzee_score += 100;
                    score_right[6] = Integer.toString(yahtzee_score);
                    if(mGoogleApiClient.isConnected()){
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_twice));
                    }
                    yahtzee++;
                    Toast.makeText(getApplicationContext(), "Yahtzee #" + yahtzee + " + 100 points!", Toast.LENGTH_LONG).show();
                    scoreTotal += 100;
                    // This decrement cancels the increment at the end of resetRoll, so a bonus
                    // Yahtzee ends the turn without using up one of the 13 scoring turns.
                    add_score_num--;
                    resetRoll();

                }
            }
            // Any four consecutive faces score 30, with duplicates allowed. For example, 2,3,4,5,5
            // gives a small straight, no large straight, and a chance of 19.
            if(((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1)
                    || (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1)
                    || (threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1))
                    && small_straight_set == 0){

                score_right[3] = Integer.toString(30);
            }

            if(((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1)
                    || (twos >= 1 && threes >= 1 && fours >= 1 && fives >= 1 && sixs >= 1))
                    && large_straight_set == 0){

                score_right[4] = Integer.toString(40);
            }

            if(chance_set == 0){
                score_right[5] = Integer.toString(chance);
            }
        }

        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Resets the roll to 0
     */
    public void resetRoll(){
        roll_count = 0; //resets roll count

        // 63 is, for example, three of each face: 3+6+9+12+15+18. The bonus_set flag makes the 35
        // points apply at most once per game.
        if(bonus_set == 0 && bonus >= 63){//prompts bonus achievemnt
            Toast.makeText(getApplicationContext(), "Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
            if(getApiClient().isConnected()){
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_bonus));
                Games.Achievements.increment(getApiClient(), getString(R.string.achievement_bonus_x100), 1);
            }
            bonus += 35;
            scoreTotal += 35;
            bonus_set++;
            imgid[6] = R.drawable.bonus;
        }
        // Slot 6 of the upper list shows the running bonus total rather than a scorable box. It
        // has no click case.
        score_left[6] = Integer.toString(bonus);

        //resets all dice to unheld
        for(int i = 0; i < 5; i++){
            dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
            dice_slots[i].getD_slot().clearAnimation();
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_clicked(false);
            // Dice are zeroed so calculate_score counts nothing until the next roll. resetScores
            // then clears every open box.
            dice_slots[i].setD_score(0);
        }

        resetScores();
        b_roll.setText("Roll (" + roll_count + ")");//resets the text

        // Slot 7 of the lower list is the total row; it is refreshed on every scored turn.
        score_right[7] = Integer.toString(scoreTotal);

        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        if(getApiClient().isConnected()) {//unlocks score achievements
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
        // One increment per scored box. The 6 upper and 7 lower boxes make 13, so the 13th score
        // ends the game.
        add_score_num++;

        // This runs inside the click that scored the last box. The game state is not cleared here.
        if(add_score_num == 13){//after 13 turns end the game
            endGame();
        }
    }//end of resetRoll()

    public void endGame(){//ends game and sends some data to achievement activity class to be displayed
        if(getApiClient().isConnected()){//submits score if connected and unlocks some achievements
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_five_dice_yahtzee_leaderboard), scoreTotal);
            Games.Achievements.increment(getApiClient(), getString(R.string.achievement_newbie), 1);
            Games.Achievements.increment(getApiClient(), getString(R.string.achievement_yahtzee_fanatic), 1);
            Games.Achievements.increment(getApiClient(), getString(R.string.achievement_yahtzee_fiend), 1) ;
            Games.Achievements.increment(getApiClient(), getString(R.string.achievement_yahtzee_super_lover), 1);
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_five_dice_yahtzee_yahtzees), yahtzee);
            if(scoreTotal == 5){//probably not gunna happen, but just in case user loses in a dirty way
                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_biggest_loser));
            }
        }
        else{
            Log.d("yahtzee", "resetRoll: not connected");
        }
        // The extra keys "yahtzees" and "score" must match what AchievementActivity reads. This
        // activity is not finished here.
        Intent myIntent = new Intent(this, AchievementActivity.class);//new intent to start new activity
        myIntent.putExtra("yahtzees", yahtzee);//passes some parameters to the activity
        myIntent.putExtra("score", scoreTotal);//same
        startActivity(myIntent);//starts activity
    }

    /**
     * Resets all score boxes
     */
    public void resetScores(){
        if(ones_set == 0){
            score_left[0] = Integer.toString(0);
        }
        if(twos_set == 0){
            score_left[1] = Integer.toString(0);
        }
        if(threes_set == 0){
            score_left[2] = Integer.toString(0);
        }
        if(fours_set == 0){
            score_left[3] = Integer.toString(0);
        }
        if(fives_set == 0){
            score_left[4] = Integer.toString(0);
        }
        if(sixs_set == 0){
            score_left[5] = Integer.toString(0);
        }

        if(threex_set == 0){
            score_right[0] = Integer.toString(0);
        }

        if(fourx_set == 0){
            score_right[1] = Integer.toString(0);
        }

        if(full_house_set == 0){
            score_right[2] = Integer.toString(0);
        }

        if(small_straight_set == 0){
            score_right[3] = Integer.toString(0);
        }

        if(large_straight_set == 0){
            score_right[4] = Integer.toString(0);
        }

        if(chance_set == 0){
            score_right[5] = Integer.toString(0);
        }

        // An open Yahtzee box is zeroed like the others. Its value only reappears when five of a
        // kind is rolled.
        if(yahtzee_set == 0){
            score_right[6] = Integer.toString(0);
        }
        if(yahtzee_set > 1){
            score_right[6] = Integer.toString(100);
        }
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Builds the custom alert dialog layout and inflates it.
     * flag 1 offers an extra roll for watching an ad, flag 2 uses a stored extra roll.
     */
    private void setupCustomDialog(AlertDialog.Builder builder, View customView,
                                   int imgResource, int titleResource, String message,
                                   AlertDialog next, final int flag) {

        Typeface font = Typeface.createFromAsset(getAssets(),"AlumFreePromotional.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(),"CaviarDreams.ttf");
        builder.setView(customView);

        builder
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Flag 0, used by the tutorial, matches neither branch, so Yes simply
                        // closes the dialog.
                        if(flag == 1) {
                            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                mInterstitialAd.show();
                                // This decrement is not saved to prefs. Stored rolls stay at zero,
                                // and the next prompt reloads them.
                                has_extra_roll--;
                                // A roll is granted only if the ad could be shown. Otherwise no
                                // roll is given and another load is requested.
                                roll_count = 2;
                                b_roll.setText("Roll (4)");
                            } else {
                                loadInterstitial();
                                Toast.makeText(Campaign.this, "Ad is still loading please wait a few seconds and try again.", Toast.LENGTH_SHORT).show(); //just in case user clicks wrong
                            }
                        }
                        if(flag == 2){
                            if(mGoogleApiClient.isConnected()){
                                Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4_rolls));
                            }
                            has_extra_roll--;
                            roll_count = 2;
                            b_roll.setText("Roll (4)");
                            // commit writes synchronously, so the spent roll is stored before the
                            // next prompt reads it.
                            editor.putInt("extra rolls", has_extra_roll);//saves the remaining extra rolls to shared prefs
                            editor.commit();
                        }
                    }
                });

        // A null listener means No only dismisses the dialog.
        builder.setNegativeButton("No", null);

        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);

        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font);
        msg.setText(message);
        msg.setTypeface(font2);

    }

    /**
     * Runs the tutorial prompt for the user on the first run (first time the layout is loaded).
     */
    public void runFirstRun(){
        AlertDialog welcomeDialog = null;
        final AlertDialog.Builder welcome = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);

        setupCustomDialog(welcome, welcomeView, R.drawable.icon, R.string.five_dice_alert_title, getResources().getString(R.string.five_dice_alert_message), null, 0);

        welcomeDialog = welcome.create();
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
        // very important:
        Log.d(TAG, "Destroying helper.");
        // The helper is disposed once and then nulled, so a later call sees no helper.
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @Override
    public void onBackPressed(){
        // Back asks for confirmation before finishing, because leaving loses the game in progress.
        new AlertDialog.Builder(this).
                setIcon(android.R.drawable.ic_dialog_alert).
                setTitle("Closing Activity").
                setMessage("Are you sure you want to close this activity?").
                setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Campaign.this.finish();}})
                .setNegativeButton("No", null).show();
    }

    /**
     * Inialitalizes a new intersital ad
     * @return the new interstitial ad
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

            // An interstitial is used up once it is shown, so closing it requests the next ad for
            // the following extra roll offer.
            @Override
            public void onAdClosed() {
                // Load the next ad.
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Loads the intersital ad in the background
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        // Loading is asynchronous. isLoaded in the dialog reports whether this request has
        // finished.
        mInterstitialAd.loadAd(adRequest);
    }
}
