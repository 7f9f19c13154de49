package edu.garlevex.yahtzee;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * This class represents the game statistic screen for Six Dice games and is an extension of the
 * AppCompatActivity class. The layout for this screen is specified in six_dice_stats.xml.
 * SixDiceStats loads the look of the screen by finding the views for each statistic and its
 * corresponding text view from the xml during onCreate. The actual statistics about the game
 * are tracked using SharedPreferences.
 ***/
public class SixDiceStats extends AppCompatActivity {
    private InterstitialAd mInterstitialAd;
    private Intent myIntent;
    Button play_again;
    Button return_mm;
    private TextView recentScore, lifeScore, avgScore, totalGames, highScore, totalYahtzees;
    public int scorePrevGame;
    private int total_score;
    public int life_score, yahtzees;
    public int total_games, high_score, avg_score;
    public AdView mAdView;

    /**
     * The onCreate method for six dice stats initializes the view and registers all UI components
     * to the corresponding views in the six_dice_stats.xml file. The statsSharedPref is read to
     * retrieve all saved statistics about the six dice game through SharedPreferences, updated
     * with the previous game and used to reset the text views for each statistic. The buttons for
     * returning to main menu or continuing with a new six dice game are also set up.
     *
     * @param savedInstanceState
     * @see SixDiceStats#backToMainMenu()
     * @see SixDiceStats#replayGame()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.six_dice_stats);

        //Set up ad
        mInterstitialAd = newInterstitialAd();
        // Loading starts as soon as the screen is created, so that an ad can be ready before
        // either button is pressed.
        loadInterstitial();
        //Set up shared pref
        SharedPreferences statsSharedPref = getSharedPreferences("SixDiceStatsPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = statsSharedPref.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);

        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);

        recentScore = (TextView) findViewById(R.id.recent_score);
        lifeScore = (TextView) findViewById(R.id.life_score);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        totalYahtzees = (TextView) findViewById(R.id.total_yahtzees);
        //Set text to custom font
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        recentScore.setTypeface(font);
        lifeScore.setTypeface(font);
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        avgScore.setTypeface(font);
        totalYahtzees.setTypeface(font);
        //find previous game score and num yahtzees
        scorePrevGame = getIntent().getExtras().getInt("score");
        yahtzees = getIntent().getExtras().getInt("yahtzees");

        recentScore.setText("Previous Game: " + scorePrevGame);
        // A recreated screen (after a rotation) shows the totals that already hold this game
        if (savedInstanceState != null) {
            scorePrevGame = 0;
            yahtzees = 0;
        }

        // Up to here yahtzees holds only the finished game's count. From here on it holds the
        // lifetime total, and that total is both displayed and saved.
        yahtzees += statsSharedPref.getInt("totalYahtzee", 0);
        life_score = statsSharedPref.getInt("lifetimeScore", 0);
        total_games = statsSharedPref.getInt("totalGames", 0);
        avg_score = statsSharedPref.getInt("avgScore", 0);
        high_score = statsSharedPref.getInt("highScore", 0);

        // ScorePref is a separate preference file with its own running sum under "score". It is
        // updated independently of lifetimeScore in SixDiceStatsPref.
        SharedPreferences scorePref = getSharedPreferences("ScorePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = scorePref.edit();
        total_score = scorePref.getInt("score", 0);
        total_score += scorePrevGame;
        scoreEditor.putInt("score", total_score);
        scoreEditor.apply();

        life_score += scorePrevGame;
        // A game scoring 0 is not counted as played. Its yahtzees are still added to the lifetime
        // total.
        if(scorePrevGame > 0)
            total_games++;
        // This guard avoids dividing by zero while no game has been counted. The division
        // truncates: a lifetime score of 250 over 3 games gives an average of 83.
        if(total_games > 0)
            avg_score = life_score/total_games;
        if (scorePrevGame > high_score)
            high_score = scorePrevGame;

        lifeScore.setText("Lifetime Score: " + life_score);
        totalGames.setText("Total Games: " + total_games);
        avgScore.setText("Average Score: " + avg_score);
        highScore.setText("High Score: " + high_score);
        totalYahtzees.setText("Total Yahtzees: " + yahtzees);

        // The keys written here must match the getInt reads above, or the stats reset to 0 on the
        // next visit.
        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        editor.putInt("totalYahtzee", yahtzees);
        // commit() writes synchronously on this thread, while the ScorePref editor above uses the
        // asynchronous apply().
        editor.commit();

        // These calls only register the click listeners, so they must run after the buttons are
        // looked up.
        backToMainMenu();
        replayGame();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("XXXXXXX")
                .build();
        mAdView.loadAd(adRequest);

    }
    /**
     * The onClickListener for the button for returning to main menu is set up and defined here,
     * and moves to the StartScreen view on click.
     *
     * @see SixDiceStats#showInterstitial(int flag)
     */
    public void backToMainMenu() {
        return_mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial(1);
            }

        });
    }
    /**
     * The onClickListener for the button for moving to another six dice game is set up and defined
     * here, and moves to the SixDiceGameScreen view on click.
     *
     * @see SixDiceStats#showInterstitial(int flag)
     */
    public void replayGame() {
        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitial(2);
            }

        });
    }
    /**
     * Creates a new interstitial ad that starts the chosen activity when it fails to load or is
     * closed.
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
                // myIntent stays null until a button has been pressed, and after the screen was
                // opened directly, so ad events then start nothing.
                if (myIntent != null) {

                    startActivity(myIntent);
                }
            }
            @Override
            public void onAdClosed() {
                if (myIntent != null) {

                    startActivity(myIntent);
                }
            }
        });
        return interstitialAd;
    }
    /**
     * Starts the new activity according to which button was pressed.
     */
    private void showInterstitial(int flag) {
        // Flag 1 goes to the main menu and flag 2 starts a new six dice game. Any other value
        // keeps the previous intent.
        if (flag ==1) {
            myIntent = new Intent(SixDiceStats.this, StartScreen.class);
        } else if (flag == 2) {
            myIntent = new Intent(SixDiceStats.this, SixDiceGameScreen.class);
        }
        // The interstitial loaded in onCreate is shown first if it is ready, and closing it starts
        // the chosen activity. Otherwise the activity starts immediately.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(myIntent);
            myIntent = null;
        }
    }


    /**
     * Loads the interstitial ad.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);

    }


}
