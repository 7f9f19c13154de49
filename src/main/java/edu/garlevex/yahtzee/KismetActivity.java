/*
 * Runs one solo game of Kismet on an Android screen: five dice, up to three rolls a turn, and
 * fifteen scoring rows split between two lists. Each roll gives random faces to the free dice in
 * dice_slots, and calculate_score writes a candidate score into score_left and score_right for
 * every row not yet taken. Tapping a row adds its value to scoreTotal and calls resetRoll, which
 * applies the upper-section bonus, frees the dice and counts the turn; after the fifteenth turn
 * endGame opens the stats screen. The *_set flags, the score string arrays and the image id arrays
 * are shared by every method, and changes to them reach the lists through notifyDataSetChanged.
 * Rolls beyond three come from a count stored in shared preferences, an interstitial ad or an
 * in-app purchase, and Google Play Games receives achievements and the final leaderboard score.
 */
package edu.garlevex.yahtzee;

import android.app.Activity;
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

public class KismetActivity extends BaseGameActivity {
    /**
     * Running game total, shown in score_left[7]. It holds taken row scores, bonus tiers added by
     * calculateBonus, and 100 points for each bonus kismet.
     */
    public int scoreTotal = 0;
    /**
     * Each *_set flag is 0 while its row is open and 1 once taken. The click handlers raise a flag
     * only from 0. calculate_score and resetScores skip any row whose flag is nonzero, so a taken
     * score stays fixed for the rest of the game.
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
    public int full_house_sc_set = 0;
    public int flush_set = 0;
    public int two_pair_set = 0;
    public int large_straight_set = 0;
    public int chance_set = 0;
    public int yahtzee_set = 0;
    public int bonus_set = 0;
    /**
     * Sum of the upper rows (ones to sixes) taken so far. Only the left list's click handler adds
     * to it, and calculateBonus reads it to pick a tier.
     */
    public int bonus = 0;
    /**
     * Bonus points already credited to scoreTotal: 0, 35, 55 or 75. calculateBonus compares it
     * with the tier just reached so that only the difference is added.
     */
    public int bonus_score_added = 0;
    /**
     * Turns completed. resetRoll adds one and ends the game when the count reaches 15, which is
     * the 6 left rows plus the 9 right rows. A bonus kismet subtracts one before calling
     * resetRoll, so that turn leaves the count unchanged.
     */
    public int add_score_num = 0;
    /**
     * Kismets counted. It becomes 1 when the kismet row is taken with a score above 1, and each
     * later five-of-a-kind adds one. While it is zero, calculate_score never enters the 100-point
     * bonus branch.
     */
    int yahtzee = 0;
    /**
     * Value of the kismet row: the dice sum plus 50 on the first kismet, raised by 100 for each
     * bonus kismet after that.
     */
    int yahtzee_score = 0;
    public IabHelper mHelper;
    public String purchaseToken;
    /**
     * Rolls used in the current turn, from 0 right after scoring up to 3. Holding a die and taking
     * a row both need at least 1, so nothing can be held or scored before the turn's first roll.
     */
    int roll_count;
    /**
     * Static, so it survives the activity being rebuilt, for example on rotation. The welcome
     * dialog therefore shows at most once per process.
     */
    private static int firstRun = 0;
    private Animation shake;
    private MediaPlayer mp, bonus_sound, yahtzee_sound, dice_lock, score_lock, win;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private Activity mActivity = this;

    /**
     * Number of stored extra rolls. The value that counts is the one committed under the
     * preferences key "extra rolls"; this field mirrors it.
     */
    private int has_extra_roll = 0;
    private InterstitialAd mInterstitialAd;
    /**
     * Left list text by index: 0 to 5 are ones to sixes, 6 is the bonus row as text such as
     * "65(35)", and 7 is the total.
     */
    String[] score_left = {"0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Right list text by index, in the same order as imgid2 and the list2 click cases: two pair,
     * three of a kind, four of a kind, full house, full_house_sc, flush, large straight,
     * yarborough (the dice sum) and kismet.
     */
    String[] score_right = {"0", "0", "0", "0", "0", "0", "0", "0", "0"};
    /**
     * Icons for the left list, by the same index as score_left. Taking a row swaps its entry for
     * the white variant.
     */
    Integer[] imgid = {
            R.drawable.dice1,
            R.drawable.kismet_two,
            R.drawable.kismet_three,
            R.drawable.kismet_four,
            R.drawable.kismet_five,
            R.drawable.dice6,
            R.drawable.bonus_orange,
            R.drawable.total,
    };
    /**
     * Icons for the right list, by the same index as score_right. Taking a row swaps its entry for
     * the blue or plain variant.
     */
    Integer[] imgid2 = {
            R.drawable.two_pair,
            R.drawable.threex_orange,
            R.drawable.fourx_orange,
            R.drawable.full_house_orange,
            R.drawable.full_house_sc,
            R.drawable.flush,
            R.drawable.large_straight_orange,
            R.drawable.yarborough,
            R.drawable.kismet,
    };
    /**
     * Shows and triggers the roll. Its label is rewritten after each roll and after each scored
     * row.
     */
    Button b_roll;
    private CustomListAdapter adapter, adapter2;
    private ListView list, list2;
    /**
     * Each die has two ImageViews at the same index. The dice_slots view is visible while the die
     * is free, and the clicked_dice_slots view is visible while it is held. Faces are stored in
     * dice_slots only, and the roll decides whether to keep a die from dice_slots[i].isD_clicked
     * alone.
     */
    Dice[] dice_slots, clicked_dice_slots;
    /**
     * When it is positive, the next roll first closes the turn with resetRoll and then sets this
     * back to 0.
     */
    private int last_score_clicked;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Product id of the extra-roll purchase. It is matched against inventory and purchases, and it
     * is built into purchaseToken.
     */
    static final String ITEM_SKU = "10_rolls";

    private static final String TAG =
            "edu.sjohns70.calpoly";

    /**
     * Runs after billing setup succeeds. If the inventory holds an owned ITEM_SKU purchase, it is
     * consumed, and mConsumeFinishedListener then grants the rolls.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Check for in-app billing errors
            if (mHelper != null && !result.isFailure() ) {
                Purchase RollPurchase = inv.getPurchase(ITEM_SKU);
                if (RollPurchase != null) {
                    try {
                        // An exception raised because another billing operation is in progress is
                        // swallowed, so the purchase stays unconsumed until a later inventory
                        // query.
                        mHelper.consumeAsync(inv.getPurchase(ITEM_SKU), mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {}
                }
            }
        }
    };

    /**
     * Called when a purchase flow ends. It checks mHelper for null because onDestroy sets it to
     * null, and it stops on any failed result.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: "
                    + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null)
                return;

            if (result.isFailure())
                return;

            Log.d(TAG, "Purchase successful.");

            // Only the roll product is consumed; a purchase with any other SKU is left alone.
            if (purchase.getSku().equals(ITEM_SKU)) {
                Log.d(TAG, "Using roll");
                try {
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                }
            }
        }
    };

    //consume listener
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener =
            new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: "
                            + result);
                    // A null mHelper means the activity has been destroyed, so the grant is
                    // skipped.
                    if (mHelper == null)
                        return;
                    // A successful consume grants the rolls. Setting roll_count to 2 lets exactly
                    // one more press pass the roll_count < 3 check in the roll listener.
                    if (result.isSuccess()) {
                        Log.d(TAG, "Consumption successful. Provisioning.");
                        // Runs free rolls
                        roll_count = 2;
                        b_roll.setText("Roll (4)");

                        // The balance is assigned, not added: a stored balance of 3 becomes 10,
                        // not 13. It is committed so that promptFreeRoll and the next onCreate
                        // read it.
                        has_extra_roll = 10;
                        editor.putInt("extra rolls", has_extra_roll);
                        editor.commit();
                    }
                    Log.d(TAG, "End consumption flow.");
                }
            };

    /**
     * Set-up order matters. Preferences must exist before has_extra_roll is read. The dice arrays
     * must be filled before the listeners are attached. The adapters must exist before any roll or
     * restore calls notifyDataSetChanged. onRestoreInstanceState runs after this method and relies
     * on all of it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_view);

        // The first ad starts loading now so that one may be ready when the player runs out of
        // rolls.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor = prefs.edit();

        // The stored extra-roll count is read from preferences, defaulting to 0.
        has_extra_roll = prefs.getInt("extra rolls", 0);

        //RSA public key provided by google
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        // intialize IABHelper
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // when finished setup the inventory listener
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Setup finishes asynchronously. The inventory is queried only after a successful
            // setup and only while the helper is still alive.
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");
                if (result.isSuccess()) {
                    if (mHelper != null) {
                        try {
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {}
                    }
                }
            }
        });

        // Five dice, each with a free view in dice_slots and a held view in clicked_dice_slots.
        dice_slots = new Dice[5]; //5 cube containers
        clicked_dice_slots = new Dice[5]; //5 cube containers
        //roll button and its font
        b_roll = (Button) findViewById(R.id.roll_button);
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        b_roll.setTypeface(font);

        // Every die starts with face 0 and not held. calculate_score matches no case for face 0,
        // so no row gets a score before the first roll.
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
        // load Sounds
        mp = MediaPlayer.create(this, R.raw.roll);
        bonus_sound = MediaPlayer.create(this, R.raw.bonus_sound);
        yahtzee_sound = MediaPlayer.create(this, R.raw.yahtzee_sound);
        dice_lock = MediaPlayer.create(this, R.raw.dice_lock);
        score_lock = MediaPlayer.create(this, R.raw.score_lock);
        win = MediaPlayer.create(this, R.raw.winning_sound);
        // load animation
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);

        // Only installs the roll button listener and zeroes roll_count; no dice are rolled here.
        roll_dice(); //roll_dice
        setImageViewWhenClicked(); //method to switch between control of both images
        // Also hides every held view, so each die starts out showing its free view.
        setClickedImageViewWhenClicked(); //sets back the regular dice images
        mGoogleApiClient = getApiClient();
        purchaseToken = "inapp:" + getPackageName() + ":" + ITEM_SKU;
        setupLists();
        // The counter is static, so this runs on the first creation in a process and not on later
        // recreations.
        if (firstRun == 0) {
            runFirstRun();
            firstRun++;
        }

    }

    /**
     * Picks the score screen background from StartScreen.background_flag: 1 gives brown and 0
     * gives blue. Any other value leaves the layout's own background.
     */
    public void setBackground() {

        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.score_view);

        if (StartScreen.background_flag == 1) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.brown_background));
        } else if (StartScreen.background_flag == 0) {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.blue));
        }
    }

    //activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // The billing helper gets the result first and returns true when the result belongs to its
        // purchase flow. Other results go to the superclass, but only while mHelper exists.
        if (mHelper != null) {
            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    /**
     * Saves the full game state so a rebuilt activity can continue the same game. The score rows
     * are stored as ints parsed from their strings. The bonus and total rows are stored as
     * strings, because the bonus row holds text like "65(35)" that Integer.parseInt would reject.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        //Save all values before onStop so another activity takes over activity
        savedInstanceState.putInt("total", scoreTotal);
        savedInstanceState.putInt("bonus", bonus);
        savedInstanceState.putInt("ones_set", ones_set);
        savedInstanceState.putInt("twos_set", twos_set);
        savedInstanceState.putInt("threes_set", threes_set);
        savedInstanceState.putInt("fours_set", fours_set);
        savedInstanceState.putInt("fives_set", fives_set);
        savedInstanceState.putInt("sixs_set", sixs_set);
        savedInstanceState.putInt("full house_set", full_house_set);
        savedInstanceState.putInt("3x_set", threex_set);
        savedInstanceState.putInt("4x_set", fourx_set);
        savedInstanceState.putInt("large straight_set", large_straight_set);
        savedInstanceState.putInt("chance_set", chance_set);
        savedInstanceState.putInt("yahtzee_set", yahtzee_set);
        // The total is written twice, under "total" and "total_set"; onRestoreInstanceState reads
        // only "total".
        savedInstanceState.putInt("total_set", scoreTotal);

        savedInstanceState.putInt("dice1", dice_slots[0].getD_score());
        savedInstanceState.putInt("dice2", dice_slots[1].getD_score());
        savedInstanceState.putInt("dice3", dice_slots[2].getD_score());
        savedInstanceState.putInt("dice4", dice_slots[3].getD_score());
        savedInstanceState.putInt("dice5", dice_slots[4].getD_score());
        // Rows 0 to 5 are only ever written by Integer.toString, so parsing them back to int
        // cannot fail.
        savedInstanceState.putInt("ones", Integer.parseInt(score_left[0]));
        savedInstanceState.putInt("twos", Integer.parseInt(score_left[1]));
        savedInstanceState.putInt("threes", Integer.parseInt(score_left[2]));
        savedInstanceState.putInt("fours", Integer.parseInt(score_left[3]));
        savedInstanceState.putInt("fives", Integer.parseInt(score_left[4]));
        savedInstanceState.putInt("sixs", Integer.parseInt(score_left[5]));
        // Keys are matched to score_right indices by position, and onRestoreInstanceState reads
        // each key back into the same index. Renaming or reordering one key means changing both
        // methods together.
        savedInstanceState.putInt("3x", Integer.parseInt(score_right[0]));
        savedInstanceState.putInt("4x", Integer.parseInt(score_right[1]));
        savedInstanceState.putInt("full_house", Integer.parseInt(score_right[2]));
        savedInstanceState.putInt("small_straight", Integer.parseInt(score_right[3]));
        savedInstanceState.putInt("large_straight", Integer.parseInt(score_right[4]));
        savedInstanceState.putInt("chance", Integer.parseInt(score_right[5]));
        savedInstanceState.putInt("yahtzee", Integer.parseInt(score_right[6]));
        savedInstanceState.putInt("yarborough", Integer.parseInt(score_right[7]));
        savedInstanceState.putInt("kismet", Integer.parseInt(score_right[8]));
        savedInstanceState.putInt("two_pair_set", two_pair_set);
        savedInstanceState.putInt("full_house_sc_set", full_house_sc_set);
        savedInstanceState.putInt("flush_set", flush_set);
        savedInstanceState.putInt("bonus_score_added", bonus_score_added);
        savedInstanceState.putString("bonus row", score_left[6]);
        savedInstanceState.putString("total row", score_left[7]);

        savedInstanceState.putInt("num_yahtzees", yahtzee);

        // Both held flags are saved for each die, although the roll only ever reads the dice_slots
        // flag.
        savedInstanceState.putBoolean("dice1_isclicked", dice_slots[0].isD_clicked());
        savedInstanceState.putBoolean("dice2_isclicked", dice_slots[1].isD_clicked());
        savedInstanceState.putBoolean("dice3_isclicked", dice_slots[2].isD_clicked());
        savedInstanceState.putBoolean("dice4_isclicked", dice_slots[3].isD_clicked());
        savedInstanceState.putBoolean("dice5_isclicked", dice_slots[4].isD_clicked());

        savedInstanceState.putBoolean("clicked_dice1_isclicked", clicked_dice_slots[0].isD_clicked());
        savedInstanceState.putBoolean("clicked_dice2_isclicked", clicked_dice_slots[1].isD_clicked());
        savedInstanceState.putBoolean("clicked_dice3_isclicked", clicked_dice_slots[2].isD_clicked());
        savedInstanceState.putBoolean("clicked_dice4_isclicked", clicked_dice_slots[3].isD_clicked());
        savedInstanceState.putBoolean("clicked_dice5_isclicked", clicked_dice_slots[4].isD_clicked());

        // The turn counter and roll count must survive too. Without them a restored game would
        // miscount toward the 15-turn end or allow extra rolls.
        savedInstanceState.putInt("add score num", add_score_num);
        savedInstanceState.putInt("roll count", roll_count);
        savedInstanceState.putInt("extra roll",has_extra_roll);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Runs after onCreate, so the dice, lists and adapters already exist. It copies every saved
     * value back, then redraws the dice and row icons from the restored state.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        //put all values back from bundle
        super.onRestoreInstanceState(savedInstanceState);

        scoreTotal = savedInstanceState.getInt("total");
        bonus = savedInstanceState.getInt("bonus");
        ones_set = savedInstanceState.getInt("ones_set");
        twos_set = savedInstanceState.getInt("twos_set");
        threes_set = savedInstanceState.getInt("threes_set");
        fours_set = savedInstanceState.getInt("fours_set");
        fives_set = savedInstanceState.getInt("fives_set");
        sixs_set = savedInstanceState.getInt("sixs_set");
        full_house_set = savedInstanceState.getInt("full house_set");
        threex_set = savedInstanceState.getInt("3x_set");
        fourx_set = savedInstanceState.getInt("4x_set");
        large_straight_set = savedInstanceState.getInt("large straight_set");
        chance_set = savedInstanceState.getInt("chance_set");
        yahtzee_set = savedInstanceState.getInt("yahtzee_set");

        score_left[0] = Integer.toString(savedInstanceState.getInt("ones"));
        score_left[1] = Integer.toString(savedInstanceState.getInt("twos"));
        score_left[2] = Integer.toString(savedInstanceState.getInt("threes"));
        score_left[3] = Integer.toString(savedInstanceState.getInt("fours"));
        score_left[4] = Integer.toString(savedInstanceState.getInt("fives"));
        score_left[5] = Integer.toString(savedInstanceState.getInt("sixs"));

        score_right[0] = Integer.toString(savedInstanceState.getInt("3x"));
        score_right[1] = Integer.toString(savedInstanceState.getInt("4x"));
        score_right[2] = Integer.toString(savedInstanceState.getInt("full_house"));
        score_right[3] = Integer.toString(savedInstanceState.getInt("small_straight"));
        score_right[4] = Integer.toString(savedInstanceState.getInt("large_straight"));
        score_right[5] = Integer.toString(savedInstanceState.getInt("chance"));
        score_right[6] = Integer.toString(savedInstanceState.getInt("yahtzee"));
        score_right[7] = Integer.toString(savedInstanceState.getInt("yarborough"));
        // The kismet row is also loaded into yahtzee_score, so a later bonus kismet adds 100 to
        // the restored value rather than to 0.
        yahtzee_score = savedInstanceState.getInt("kismet");
        score_right[8] = Integer.toString(yahtzee_score);
        two_pair_set = savedInstanceState.getInt("two_pair_set");
        full_house_sc_set = savedInstanceState.getInt("full_house_sc_set");
        flush_set = savedInstanceState.getInt("flush_set");
        bonus_score_added = savedInstanceState.getInt("bonus_score_added");
        // The bonus and total rows come back as the exact saved text, parentheses included.
        score_left[6] = savedInstanceState.getString("bonus row");
        score_left[7] = savedInstanceState.getString("total row");

        yahtzee = savedInstanceState.getInt("num_yahtzees");
        add_score_num = savedInstanceState.getInt("add score num");
        roll_count = savedInstanceState.getInt("roll count");

        dice_slots[0].setD_score(savedInstanceState.getInt("dice1"));
        dice_slots[1].setD_score(savedInstanceState.getInt("dice2"));
        dice_slots[2].setD_score(savedInstanceState.getInt("dice3"));
        dice_slots[3].setD_score(savedInstanceState.getInt("dice4"));
        dice_slots[4].setD_score(savedInstanceState.getInt("dice5"));

        // Held views get the same faces as the free views, so whichever view is visible shows the
        // right face.
        clicked_dice_slots[0].setD_score(savedInstanceState.getInt("dice1"));
        clicked_dice_slots[1].setD_score(savedInstanceState.getInt("dice2"));
        clicked_dice_slots[2].setD_score(savedInstanceState.getInt("dice3"));
        clicked_dice_slots[3].setD_score(savedInstanceState.getInt("dice4"));
        clicked_dice_slots[4].setD_score(savedInstanceState.getInt("dice5"));

        dice_slots[0].setD_clicked(savedInstanceState.getBoolean("dice1_isclicked"));
        dice_slots[1].setD_clicked(savedInstanceState.getBoolean("dice2_isclicked"));
        dice_slots[2].setD_clicked(savedInstanceState.getBoolean("dice3_isclicked"));
        dice_slots[3].setD_clicked(savedInstanceState.getBoolean("dice4_isclicked"));
        dice_slots[4].setD_clicked(savedInstanceState.getBoolean("dice5_isclicked"));

        clicked_dice_slots[0].setD_clicked(savedInstanceState.getBoolean("clicked_dice1_isclicked"));
        clicked_dice_slots[1].setD_clicked(savedInstanceState.getBoolean("clicked_dice2_isclicked"));
        clicked_dice_slots[2].setD_clicked(savedInstanceState.getBoolean("clicked_dice3_isclicked"));
        clicked_dice_slots[3].setD_clicked(savedInstanceState.getBoolean("clicked_dice4_isclicked"));
        clicked_dice_slots[4].setD_clicked(savedInstanceState.getBoolean("clicked_dice5_isclicked"));

        has_extra_roll = savedInstanceState.getInt("extra roll");
        // Must run after scores and held flags are restored, because it chooses images and
        // visibility from them.
        setDice(); // all items put back to the correct place
        setScoreImages();
        // The label shows rolls used: a restored count of 2 reads "Roll (2)".
        b_roll.setText("Roll (" + roll_count + ")");
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

    }

    // method for free rolls
    public void promptFreeRoll() throws RemoteException, JSONException {
        // The count is read from preferences, not from the field, so the dialog choice follows the
        // last committed value.
        has_extra_roll = prefs.getInt("extra rolls", 0);
        // With no stored rolls, the ad offer dialog is shown (flag 1). Otherwise the player is
        // asked to spend a stored roll (flag 2), for example "You have 3 remaining!".
        if (has_extra_roll == 0) {
            final LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);
            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.extra_roll,getResources().getString(R.string.extra_roll_msg), null,1);
            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        } else {
            final LayoutInflater inflater = getLayoutInflater();
            View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
            final AlertDialog.Builder extraRoll = new AlertDialog.Builder(this);

            setupCustomDialog(extraRoll, welcomeView, R.drawable.icon, R.string.has_extra_roll, "Do you want to use an extra roll?  You have " + has_extra_roll + " remaining!", null, 2);

            AlertDialog welcomeDialog = extraRoll.create();
            welcomeDialog.show();
        }
    }

    /**
     * Redraws all five dice from their stored faces after a restore. Both views of a die get the
     * same image. A held die gets its free view hidden and its held view shown; free dice keep the
     * visibility set in onCreate. A die with face 0, as left by resetRoll, matches no case and is
     * left as it is.
     */
    public void setDice() {
        for (int i = 0; i < 5; i++) {
            switch (dice_slots[i].getD_score()) {
                case 1:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    dice_slots[i].getD_slot().setImageResource(R.drawable.dice1);
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.dice1);
                    break;
                case 2:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_two);
                    dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_two);
                    break;
                case 3:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_three);
                    dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_three);
                    break;
                case 4:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_four);
                    dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_four);
                    break;
                case 5:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_five);
                    dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_five);
                    break;
                case 6:
                    if (dice_slots[i].isD_clicked()) {
                        dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
                        clicked_dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
                    }
                    clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.dice6);
                    dice_slots[i].getD_slot().setImageResource(R.drawable.dice6);
                    break;
            }

        }
    }

    /**
     * The icon arrays are rebuilt from their initial values when the activity is recreated. This
     * method reapplies the taken-row icons from the restored flags, and shows the bonus icon once
     * any bonus has been credited.
     */
    public void setScoreImages() {
        //all the images change if they are selected, this function is to put them back where they are
        if (ones_set == 1) {
            imgid[0] = R.drawable.white1;
        }
        if (twos_set == 1) {
            imgid[1] = R.drawable.white2;
        }
        if (threes_set == 1) {
            imgid[2] = R.drawable.white3;
        }
        if (fours_set == 1) {
            imgid[3] = R.drawable.white4;
        }
        if (fives_set == 1) {
            imgid[4] = R.drawable.white5;
        }
        if (sixs_set == 1) {
            imgid[5] = R.drawable.white6;
        }
        if (bonus_score_added > 0) {
            imgid[6] = R.drawable.bonus;
        }
        if (two_pair_set == 1) {
            imgid2[0] = R.drawable.two_pair_blue;
        }
        if (threex_set == 1) {
            imgid2[1] = R.drawable.threex;
        }
        if (fourx_set == 1) {
            imgid2[2] = R.drawable.fourx;
        }
        if (full_house_set == 1) {
            imgid2[3] = R.drawable.full_house;
        }
        if (full_house_sc_set == 1) {
            imgid2[4] = R.drawable.full_house_sc_blue;
        }
        if (flush_set == 1) {
            imgid2[5] = R.drawable.flush_blue;
        }
        if (large_straight_set == 1) {
            imgid2[6] = R.drawable.large_straight;
        }
        if (chance_set == 1) {
            imgid2[7] = R.drawable.yarborough_blue;
        }
        if (yahtzee_set == 1) {
            imgid2[8] = R.drawable.kismet_blue;
        }
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Connects each list to its text and icon arrays. The rest of the class writes to these same
     * arrays in place and then calls notifyDataSetChanged.
     */
    public void setupLists() {
        //setup image arrays
        adapter = new CustomListAdapter(this, score_left, imgid);
        adapter2 = new CustomListAdapter(this, score_right, imgid2);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setAdapter(adapter2);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position in the left list equals the index into score_left. A row is taken only
            // after at least one roll and only while its flag is 0. Its value goes to both
            // scoreTotal and bonus: three fours showing "12" add 12 to each.
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (roll_count >= 1 && ones_set == 0) {
                            ones_set++;
                            scoreTotal += Integer.parseInt(score_left[0]);
                            bonus += Integer.parseInt(score_left[0]);
                            // Ends the turn: the bonus is checked, the dice are freed and the turn
                            // counter advances.
                            resetRoll(scoreTotal);
                            imgid[0] = R.drawable.white1;
                        }
                        break;
                    case 1:
                        if (roll_count >= 1 && twos_set == 0) {
                            twos_set++;
                            scoreTotal += Integer.parseInt(score_left[1]);
                            bonus += Integer.parseInt(score_left[1]);
                            resetRoll(scoreTotal);
                            imgid[1] = R.drawable.white2;
                        }
                        break;
                    case 2:
                        if (roll_count >= 1 && threes_set == 0) {
                            threes_set++;
                            scoreTotal += Integer.parseInt(score_left[2]);
                            bonus += Integer.parseInt(score_left[2]);
                            resetRoll(scoreTotal);
                            imgid[2] = R.drawable.white3;
                        }
                        break;
                    case 3:
                        if (roll_count >= 1 && fours_set == 0) {
                            fours_set++;
                            scoreTotal += Integer.parseInt(score_left[3]);
                            bonus += Integer.parseInt(score_left[3]);
                            resetRoll(scoreTotal);
                            imgid[3] = R.drawable.white4;
                        }
                        break;
                    case 4:
                        if (roll_count >= 1 && fives_set == 0) {
                            fives_set++;
                            scoreTotal += Integer.parseInt(score_left[4]);
                            bonus += Integer.parseInt(score_left[4]);
                            resetRoll(scoreTotal);
                            imgid[4] = R.drawable.white5;
                        }
                        break;
                    case 5:
                        if (roll_count >= 1 && sixs_set == 0) {
                            sixs_set++;
                            scoreTotal += Integer.parseInt(score_left[5]);
                            bonus += Integer.parseInt(score_left[5]);
                            resetRoll(scoreTotal);
                            imgid[5] = R.drawable.white6;
                        }
                        break;
                }
            }
        });
        list2.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // Same rules as the left list, but the right rows add only to scoreTotal and never to
            // the upper-section bonus.
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (roll_count >= 1 && two_pair_set == 0) {
                            two_pair_set++;
                            scoreTotal += Integer.parseInt(score_right[0]);
                            resetRoll(scoreTotal);
                            imgid2[0] = R.drawable.two_pair_blue;
                        }
                        break;
                    case 1:
                        if (roll_count >= 1 && threex_set == 0) {
                            threex_set++;
                            scoreTotal += Integer.parseInt(score_right[1]);
                            resetRoll(scoreTotal);
                            imgid2[1] = R.drawable.threex;
                        }
                        break;
                    case 2:
                        if (roll_count >= 1 && fourx_set == 0) {
                            fourx_set++;
                            scoreTotal += Integer.parseInt(score_right[2]);
                            resetRoll(scoreTotal);
                            imgid2[2] = R.drawable.fourx;
                        }
                        break;
                    case 3:
                        if (roll_count >= 1 && full_house_set == 0) {
                            full_house_set++;
                            scoreTotal += Integer.parseInt(score_right[3]);
                            resetRoll(scoreTotal);
                            imgid2[3] = R.drawable.full_house;
                        }
                        break;
                    case 4:
                        if (roll_count >= 1 && full_house_sc_set == 0) {
                            full_house_sc_set++;
                            scoreTotal += Integer.parseInt(score_right[4]);
                            resetRoll(scoreTotal);
                            imgid2[4] = R.drawable.full_house_sc_blue;
                        }
                        break;
                    case 5:
                        if (roll_count >= 1 && flush_set == 0) {
                            flush_set++;
                            scoreTotal += Integer.parseInt(score_right[5]);
                            resetRoll(scoreTotal);
                            imgid2[5] = R.drawable.flush_blue;
                        }
                        break;
                    case 6:
                        if (roll_count >= 1 && large_straight_set == 0) {
                            large_straight_set++;
                            scoreTotal += Integer.parseInt(score_right[6]);
                            resetRoll(scoreTotal);
                            imgid2[6] = R.drawable.large_straight;
                        }
                        break;
                    case 7:
                        if (roll_count >= 1 && chance_set == 0) {
                            chance_set++;
                            scoreTotal += Integer.parseInt(score_right[7]);
                            resetRoll(scoreTotal);
                            imgid2[7] = R.drawable.yarborough_blue;
                        }
                        break;
                    case 8:
                        if (roll_count >= 1 && yahtzee_set == 0) {
                            yahtzee_set++;
                            scoreTotal += Integer.parseInt(score_right[8]);
                            // The kismet row counts as the first kismet only if its score is above
                            // 1. If it is taken at 0, yahtzee stays 0 and yahtzee_set is 1. After
                            // that, neither kismet branch in calculate_score applies, so a later
                            // five-of-a-kind only plays the sound.
                            if (Integer.parseInt(score_right[8]) > 1) {
                                yahtzee++;
                            }
                            resetRoll(scoreTotal);
                            imgid2[8] = R.drawable.kismet_blue;
                        }
                        break;
                }
            }
        });
        //reset list view everytime there is a change
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    //changes all dice to different random values
    public void roll_dice() {
        // Zeroes the roll count and attaches the roll behaviour to the button; the dice themselves
        // change only when the button is pressed.
        roll_count = 0; //current number of rolls

        b_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three rolls per turn. A press at a count of 3 opens the extra-roll prompt
                // instead.
                if (roll_count < 3) {
                    if (last_score_clicked > 0) {
                        resetRoll(scoreTotal);
                        last_score_clicked = 0;
                    }
                    // Each die gets a new face from 1 to 6 unless it is held.
                    for (int i = 0; i < 5; i++) {
                        //Randomly pick five numbers between 1-6 and switch the dice pics
                        //getD_score() to get score for the scoreboard
                        Random r = new Random();
                        // nextInt(6) gives 0 to 5, so adding 1 maps the draw to die faces 1 to 6.
                        int rand_num = r.nextInt(6) + 1;
                        switch (rand_num) {
                            case 1:
                                //only takes random values for dice that are not clicked
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    // A held die keeps its face, image and animation. The hold is
                                    // honoured only after the first roll of a turn, so a first
                                    // roll changes all five dice. A held die still uses up a
                                    // random draw before this check.
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.dice1);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(1);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.dice1);
                                break;

                            case 2:
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_two);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(2);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_two);
                                break;

                            case 3:
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_three);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                dice_slots[i].setD_score(3);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_three);
                                break;

                            case 4:
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_four);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_four);
                                dice_slots[i].setD_score(4);
                                break;

                            case 5:
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_five);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.kismet_five);
                                dice_slots[i].setD_score(5);
                                break;

                            case 6:
                                if (dice_slots[i].isD_clicked() && roll_count > 0) {
                                    break;
                                }
                                dice_slots[i].getD_slot().setImageResource(R.drawable.dice6);
                                dice_slots[i].getD_slot().startAnimation(shake);
                                //keep the locked slot image in sync
                                clicked_dice_slots[i].getD_slot().setImageResource(R.drawable.dice6);
                                dice_slots[i].setD_score(6);
                                break;
                            default:
                                break;
                        }
                        // A count of 2 before the increment means this is the third roll, so each
                        // die's shake is cleared right after it was started.
                        if (roll_count == 2) {
                            dice_slots[i].getD_slot().clearAnimation();
                        }
                    }
                    mp.start();

                    roll_count++;
                    b_roll.setText("Roll (" + roll_count + ")");
                    // Untaken rows are zeroed first, so a row whose pattern is missing from this
                    // roll shows 0 instead of the previous roll's value. calculate_score then
                    // fills in the rows that match.
                    resetScores();
                    calculate_score();
                } else {
                    //call extra roll method
                    try {
                        // Both checked exceptions are only logged, so the game continues without
                        // an extra roll.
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

    //hide Image View after clicked after button click
    public void setImageViewWhenClicked() {
        // Tapping a free die holds it: the free view is hidden, its shake stops and the held view
        // appears. This works only after the turn's first roll, so the player cannot hold faces
        // from a finished turn. temp captures the index for the listener.
        for (int i = 0; i < dice_slots.length; i++) {
            final int temp = i;
            dice_slots[i].getD_slot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (roll_count > 0) {
                        v.setVisibility(View.INVISIBLE); //this will set the view to invis
                        dice_slots[temp].getD_slot().clearAnimation();
                        clicked_dice_slots[temp].getD_slot().setVisibility(View.VISIBLE);
                        clicked_dice_slots[temp].setD_clicked(false);
                        // The roll listener reads only this flag to keep the die's face.
                        dice_slots[temp].setD_clicked(true);
                        dice_lock.start(); //play a sound for the dice being locked
                    }
                }
            });
        }
    }

    //make slots visible again
    //the clicked images are not visible on start up
    public void setClickedImageViewWhenClicked() {
        // Hides every held view at start-up. Tapping a held view frees the die again: the free
        // view reappears, starts shaking, and its flag is cleared so the next roll changes it.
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
                        dice_lock.start();
                    }
                }
            });
        }
    }

    /**
     * Example: dice 3,3,3,4,4 give threes=3, fours=2 and a sum of 17. That fills two pair 17,
     * three of a kind 17, full house 32, full_house_sc 37, flush 35 and yarborough 17, plus threes
     * 9 and fours 8.
     */
    public void calculate_score() {
        /*
        This method updates the score board with score from the rolls
        By counting every dice rolled and adding the values to the scoreboard
         */
        int ones = 0;
        int twos = 0;
        int threes = 0;
        int fours = 0;
        int fives = 0;
        int sixs = 0;
        int chance = 0;
        // Rows are rewritten after each die is counted. Counts only grow, so any condition that
        // holds early still holds at the fifth die, and the row is then rewritten with the full
        // sum. Full house, full_house_sc, flush, large straight and five of a kind need all five
        // dice, so they can only match on the last die.
        for (int i = 0; i < 5; i++) {
            switch (dice_slots[i].getD_score()) {
                case 1:
                    ones++;
                    // chance builds the sum of all five faces, which most rows use as their base.
                    chance = chance + 1;
                    break;

                case 2:
                    twos++;
                    chance = chance + 2;
                    break;

                case 3:
                    threes++;
                    chance = chance + 3;
                    break;

                case 4:
                    fours++;
                    chance = chance + 4;
                    break;

                case 5:
                    fives++;
                    chance = chance + 5;
                    break;

                case 6:
                    sixs++;
                    chance = chance + 6;
                    break;
                default:
                    break;
            }
            if (ones_set == 0) {
                score_left[0] = Integer.toString((ones));
            }
            if (twos_set == 0) {
                score_left[1] = Integer.toString((twos * 2));
            }
            if (threes_set == 0) {
                score_left[2] = Integer.toString((threes * 3));
            }
            if (fours_set == 0) {
                score_left[3] = Integer.toString((fours * 4));
            }
            if (fives_set == 0) {
                score_left[4] = Integer.toString((fives * 5));
            }
            if (sixs_set == 0) {
                score_left[5] = Integer.toString((sixs * 6));
            }
            // Two pair counts only a pair of faces summing to seven: 1 with 6, 2 with 5, or 3 with
            // 4. For example, 3,3,4,4,6 scores the sum, 20.
            if (((ones >= 2 && sixs >= 2) || (fives >= 2 && twos >= 2)
                    || (threes >= 2 && fours >= 2)) && two_pair_set == 0) {
                score_right[0] = Integer.toString(chance);
            }
            // Three or more of any face scores the sum of all dice.
            if ((ones >= 3 || twos >= 3 || threes >= 3 || fours >= 3
                    || fives >= 3 || sixs >= 3) && threex_set == 0) {
                score_right[1] = Integer.toString(chance);
            }
            // Four or more of a face scores the sum plus 25: 2,2,2,2,5 gives 13+25=38.
            if ((ones >= 4 || twos >= 4 || threes >= 4 || fours >= 4
                    || fives >= 4 || sixs >= 4) && fourx_set == 0) {
                score_right[2] = Integer.toString(chance + 25);
            }
            // Exactly three of one face and exactly two of another scores the sum plus 15.
            if ((ones == 3 || twos == 3 || threes == 3 || fours == 3
                    || fives == 3 || sixs == 3) && (ones == 2 || twos == 2
                    || threes == 2 || fours == 2 || fives == 2
                    || sixs == 2) && full_house_set == 0) {
                score_right[3] = Integer.toString(chance + 15);
            }
            // A full house whose two faces sum to seven scores the sum plus 20. Such a roll also
            // fills the plain full house row.
            if (((ones == 3 && sixs == 2) || (twos == 3 && fives == 2)
                    || (threes == 3 && fours == 2) || (fours == 3 && threes == 2)
                    || (fives == 3 && twos == 2) || (sixs == 3 && ones == 2))
                    && full_house_sc_set == 0) {
                score_right[4] = Integer.toString(chance + 20);
            }
            // All five dice taken from one seven-sum pair, such as 2,5,5,2,2, score a fixed 35.
            if ((twos + fives == 5 || ones + sixs == 5
                    || threes + fours == 5) && flush_set == 0) {
                score_right[5] = Integer.toString(35);
            }
            // Five of a kind plays the sound on every roll that shows one, even after the kismet
            // row is taken.
            if (ones == 5 || twos == 5 || threes == 5 || fours == 5
                    || fives == 5 || sixs == 5) {
                yahtzee_sound.start();
                // All sixes unlock an achievement. Without a connection, the code only starts one,
                // so that roll does not unlock it.
                if (sixs == 5){
                    if (mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_all_6_yahtzee));
                    } else {
                        mGoogleApiClient.connect();
                    }
                }
                // First kismet, while the row is open: the sum plus 50, so five 4s show 20+50=70.
                if (yahtzee == 0 && yahtzee_set == 0) {
                    yahtzee_score = chance + 50;
                    score_right[8] = Integer.toString(yahtzee_score);
                } else if (yahtzee >= 1) {
                    yahtzee_score = yahtzee_score + 100;
                    score_right[8] = Integer.toString(yahtzee_score);
                    if (mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(),
                                getString(R.string.achievement_twice));
                    }
                    yahtzee++;
                    Toast.makeText(getApplicationContext(), "Kismet #" + yahtzee + " + 100 points!", Toast.LENGTH_LONG).show();
                    scoreTotal = scoreTotal + 100;
                    add_score_num--;
                    resetRoll(scoreTotal);
                }
            }
            // 1-2-3-4-5 or 2-3-4-5-6 scores a fixed 30.
            if (((ones >= 1 && twos >= 1 && threes >= 1 && fours >= 1
                    && fives >= 1) || (twos >= 1 && threes >= 1 && fours >= 1
                    && fives >= 1 && sixs >= 1)) && large_straight_set == 0) {
                score_right[6] = Integer.toString(30);
            }
            // Yarborough always takes the plain sum while open: 1,2,2,5,6 gives 16.
            if (chance_set == 0) {
                score_right[7] = Integer.toString(chance);
            }
        }

        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * Tiers by upper-section sum: 63 to 71 gives 35, 72 to 77 gives 55, and 78 or more gives 75.
     * Only the difference from bonus_score_added is added. Example: 35 already credited and the
     * sum reaching 74 adds 20, for 55 in all. The sound plays on each call while the sum is at 63
     * or more.
     */
    public void calculateBonus() {
        //bonus calculations
        if (bonus >= 63 && bonus <= 71) {
            bonus_sound.start();
            if (bonus_score_added == 0) {
                Toast.makeText(getApplicationContext(), "Bonus Achieved +35 points!", Toast.LENGTH_LONG).show();
                scoreTotal += 35;
            }
            imgid[6] = R.drawable.bonus;
            bonus_score_added = 35;
        } else if (bonus >= 71 && bonus <= 77) {
            bonus_sound.start();
            if (bonus_score_added == 0) {
                Toast.makeText(getApplicationContext(), "Second bonus Achieved +55 points!", Toast.LENGTH_LONG).show();
                scoreTotal += 55;
            } else if (bonus_score_added == 35) {
                Toast.makeText(getApplicationContext(), "Second bonus Achieved +55 points!", Toast.LENGTH_LONG).show();
                scoreTotal += 20;
            }
            imgid[6] = R.drawable.bonus;
            bonus_score_added = 55;
        } else if (bonus >= 78) {
            bonus_sound.start();
            if (bonus_score_added == 0) {
                scoreTotal += 75;
                Toast.makeText(getApplicationContext(), "Third bonus Achieved +75 points!", Toast.LENGTH_LONG).show();
            } else if (bonus_score_added == 35) {
                Toast.makeText(getApplicationContext(), "Third bonus Achieved +75 points!", Toast.LENGTH_LONG).show();
                scoreTotal += 40;
            } else if (bonus_score_added == 55) {
                Toast.makeText(getApplicationContext(), "Third bonus Achieved +75 points!", Toast.LENGTH_LONG).show();
                scoreTotal += 20;
            }
            imgid[6] = R.drawable.bonus;
            bonus_score_added = 75;
        }
    }

    public void resetRoll(int score) {
        //tally score method
        //everytime a score is clicked this method works to make sure the game is set up for the next round correctly
        score_lock.start();
        // Zeroing the count means the next press is the first roll of a new turn, and dice and
        // rows stay locked until it happens.
        roll_count = 0;
        // The bonus is applied before the row text is built, so the parentheses show the updated
        // credit.
        calculateBonus();
        // The bonus row reads sum(credit), for example a sum of 65 with 35 credited reads
        // "65(35)".
        score_left[6] = Integer.toString(bonus) + "(" + bonus_score_added + ")";
        // Every die is shown free, held views are hidden and faces are set to 0. The dice then add
        // nothing to a score until the next roll.
        for (int i = 0; i < 5; i++) {
            //show every die unlocked and clear its score
            dice_slots[i].getD_slot().setVisibility(View.VISIBLE);
            dice_slots[i].getD_slot().clearAnimation();
            clicked_dice_slots[i].getD_slot().setVisibility(View.INVISIBLE);
            clicked_dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_clicked(false);
            dice_slots[i].setD_score(0);
        }
        resetScores();
        b_roll.setText("Roll (" + roll_count + ")");
        // The total row is updated after calculateBonus, so it includes any bonus just added.
        score_left[7] = Integer.toString(scoreTotal);
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();

        // Each score threshold already reached is unlocked again on every later turn. The last
        // check matches a total of exactly 5.
        if (getApiClient().isConnected()) {
            if (scoreTotal >= 50) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_x));
            }
            if (scoreTotal >= 100) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_century));
            }
            if (scoreTotal >= 200) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_200));
            }
            if (scoreTotal >= 300) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_300));
            }
            if (scoreTotal >= 400) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_400));
            }
            if (scoreTotal >= 500) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_500));
            }
            if (scoreTotal == 5) {
                Games.Achievements.unlock(getApiClient(),
                        getString(R.string.achievement_biggest_loser));
            }
        }
        // The 15th counted turn ends the game right after its score is applied.
        add_score_num++;
        if (add_score_num == 15) {
            win.start();
            endGame();
        }
    }

    public void endGame() {
        // Without a Play Games connection, the score and achievement increments are skipped, but
        // the stats screen still opens.
        if (getApiClient().isConnected()) {
            Games.Leaderboards.submitScore(mGoogleApiClient,
                    getString(R.string.leaderboard_kismet),
                    scoreTotal);
            Games.Achievements.increment(getApiClient(),
                    getString(R.string.achievement_newbie), 1);
            Games.Achievements.increment(getApiClient(),
                    getString(R.string.achievement_yahtzee_fanatic), 1);
            Games.Achievements.increment(getApiClient(),
                    getString(R.string.achievement_yahtzee_fiend), 1);
            Games.Achievements.increment(getApiClient(),
                    getString(R.string.achievement_yahtzee_super_lover), 1);
        } else {
            Log.d("yahtzee", "resetRoll: not connected");
        }
        // KismetStats receives the kismet count and final score as extras "yahtzees" and "score".
        Intent myIntent = new Intent(this, KismetStats.class);
        myIntent.putExtra("yahtzees", yahtzee);
        myIntent.putExtra("score",scoreTotal);
        startActivity(myIntent);
    }

    /**
     * Sets every untaken row to 0 so that only rows matched by the next roll show a value. Taken
     * rows keep their scored text.
     */
    public void resetScores() {
        //Keep scores from being set by accident after score has been selected
        if (ones_set == 0) {
            score_left[0] = Integer.toString(0);
        }
        if (twos_set == 0) {
            score_left[1] = Integer.toString(0);
        }
        if (threes_set == 0) {
            score_left[2] = Integer.toString(0);
        }
        if (fours_set == 0) {
            score_left[3] = Integer.toString(0);
        }
        if (fives_set == 0) {
            score_left[4] = Integer.toString(0);
        }
        if (sixs_set == 0) {
            score_left[5] = Integer.toString(0);
        }
        if (two_pair_set == 0) {
            score_right[0] = Integer.toString(0);
        }
        if (threex_set == 0) {
            score_right[1] = Integer.toString(0);
        }
        if (fourx_set == 0) {
            score_right[2] = Integer.toString(0);
        }
        if (full_house_set == 0) {
            score_right[3] = Integer.toString(0);
        }
        if (full_house_sc_set == 0) {
            score_right[4] = Integer.toString(0);
        }
        if (flush_set == 0) {
            score_right[5] = Integer.toString(0);
        }
        if (large_straight_set == 0) {
            score_right[6] = Integer.toString(0);
        }
        if (chance_set == 0) {
            score_right[7] = Integer.toString(0);
        }
        if (yahtzee_set == 0) {
            score_right[8] = Integer.toString(0);
        }
        if (yahtzee_set > 1) {
            score_right[8] = Integer.toString(yahtzee_score);
        }
        adapter.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
    }

    /**
     * flag selects the Yes action: 1 shows an ad for an extra roll, 2 spends a stored roll, and
     * any other value, such as 0 for the welcome dialog, only closes it. The two fonts style the
     * title and message of the inflated tutorial layout.
     */
    private void setupCustomDialog(AlertDialog.Builder builder, View customView, int imgResource, int titleResource, String message, AlertDialog next, final int flag) {
        Typeface font = Typeface.createFromAsset(getAssets(), "AlumFreePromotional.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "CaviarDreams.ttf");

        builder.setView(customView);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (flag == 1) {
                    // If no ad is ready yet, a new load starts and the player is asked to try
                    // again, and the roll count is left unchanged.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                        // This decrement is not committed to preferences, so promptFreeRoll still
                        // reads the stored value the next time.
                        has_extra_roll--;
                        // Setting the count to 2 allows exactly one more roll before the prompt
                        // returns.
                        roll_count = 2;
                        b_roll.setText("Roll (4)");
                    } else {
                        loadInterstitial();
                        Toast.makeText(KismetActivity.this, "Ad is still loading please wait a few seconds and try again.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Spends one stored roll and commits the new balance, so it survives the activity
                // being rebuilt.
                if (flag == 2) {
                    if (mGoogleApiClient.isConnected()) {
                        Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4_rolls));
                    }
                    has_extra_roll--;
                    roll_count = 2;
                    b_roll.setText("Roll (4)");
                    editor.putInt("extra rolls", has_extra_roll);
                    editor.commit();
                }
            }
        });
        // No just closes the dialog.
        builder.setNegativeButton("No", null);
        // Image, title and message come from the tutorial_dialog layout passed in as customView.
        ImageView iv = (ImageView) customView.findViewById(R.id.tutorial_dialogImg);
        TextView title = (TextView) customView.findViewById(R.id.tutorial_dialogTitle);
        TextView msg = (TextView) customView.findViewById(R.id.tutorial_dialogText);
        iv.setImageResource(imgResource);
        title.setText(titleResource);
        title.setTypeface(font);
        msg.setText(message);
        msg.setTypeface(font2);
    }

    // shows the welcome dialog on the first run
    public void runFirstRun() {
        // Uses the shared dialog builder with flag 0, so Yes only closes the welcome message.
        final LayoutInflater inflater = getLayoutInflater();
        View welcomeView = inflater.inflate(R.layout.tutorial_dialog, null);
        AlertDialog.Builder welcomeBuilder = new AlertDialog.Builder(this);

        setupCustomDialog(welcomeBuilder, welcomeView, R.drawable.icon, R.string.kismet_title,getResources().getString(R.string.kismet_message), null, 0);

        AlertDialog welcomeDialog = welcomeBuilder.create();

        welcomeDialog.show();
    }
    /**
     * Sign-in results need no action; Play Games calls check the connection each time.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }

    /**
     * Releases all six sound players. It also disposes of the billing helper and sets it to null,
     * which the billing listeners check before acting.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.release();
        bonus_sound.release();
        yahtzee_sound.release();
        dice_lock.release();
        score_lock.release();
        win.release();
        Log.d(TAG, "Destroying helper.");
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before finish, so an accidental back press does not end the game.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Closing Activity")
                .setMessage("Are you sure you want to close this activity?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }

                })
                .setNegativeButton("No", null)
                .show();

    }

    /**
     * After an ad is closed, the next one is loaded at once, so a later extra roll can show it
     * without waiting.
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
     * Starts an asynchronous load. isLoaded in the flag 1 dialog path reports whether the load has
     * finished.
     */
    private void loadInterstitial() {
        // Load the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mInterstitialAd.loadAd(adRequest);
    }
}
