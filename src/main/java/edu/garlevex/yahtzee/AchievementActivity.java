package edu.garlevex.yahtzee;

import android.app.ActivityOptions;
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
 * Shows cumulative stats after a game. It adds the finished game's score and Yahtzee count, taken
 * from the launching intent, to the totals in "myPrefsKey" and saves them back.
 */
public class AchievementActivity extends AppCompatActivity {

    public int scorePrevGame;
    public int life_score;
    public int total_games;
    public int high_score;
    public int avg_score;
    public int yahtzees;
    private int total_score;

    private TextView recentScore;
    private TextView lifeScore;
    private TextView avgScore;
    private TextView totalGames;
    private TextView highScore;
    private TextView totalYahtzees;
    Button play_again;
    Button return_mm;
    public AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private Intent myIntent;
    private ActivityOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.achievements);

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        SharedPreferences prefs = getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);
        recentScore = (TextView) findViewById(R.id.recent_score);
        lifeScore = (TextView) findViewById(R.id.life_score);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        totalYahtzees = (TextView) findViewById(R.id.total_yahtzees);

        // Setting Custom Font
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");

        // Setting custom animations
        options = ActivityOptions.makeCustomAnimation(getApplication(),
                R.anim.fade_in, R.anim.fade_out);

        recentScore.setTypeface(font);
        lifeScore.setTypeface(font);
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        avgScore.setTypeface(font);
        totalYahtzees.setTypeface(font);

        // The launching intent must carry extras, because getExtras() is used without a null
        // check. A missing "score" or "yahtzees" key reads as 0.
        scorePrevGame = getIntent().getExtras().getInt("score");
        yahtzees = getIntent().getExtras().getInt("yahtzees");
        recentScore.setText("Previous Game: " + scorePrevGame);
        // A recreated screen (after a rotation) shows the totals that already hold this game
        if (savedInstanceState != null) {
            scorePrevGame = 0;
            yahtzees = 0;
        }

        // Calculate total Yahtzees
        yahtzees += prefs.getInt("totalYahtzee", 0);

        // Pull previous achievement data from preferences
        life_score = prefs.getInt("lifetimeScore", 0);
        total_games = prefs.getInt("totalGames", 0);
        avg_score = prefs.getInt("avgScore", 0);
        high_score = prefs.getInt("highScore", 0);

        // Calculate total scores
        SharedPreferences scorePref = getSharedPreferences("ScorePref", MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = scorePref.edit();
        // "ScorePref" keeps a separate running total that KismetStats also adds to. It therefore
        // sums scores from both stats screens, while "lifetimeScore" holds only this screen's
        // games.
        total_score = scorePref.getInt("score", 0);
        total_score += scorePrevGame;
        scoreEditor.putInt("score", total_score);
        scoreEditor.apply();

        // Calculate lifetime score
        life_score += scorePrevGame;

        // Total the number of games played
        if(scorePrevGame > 0){
            // A game scoring 0 is not counted as played. It adds nothing to the lifetime score
            // either, so the average is unaffected.
            total_games++;
        }

        // Calculate average score
        if(total_games > 0) {
            // Integer division truncates, so a lifetime score of 505 over 2 games shows 252. The
            // guard avoids dividing by zero when no game has counted yet.
            avg_score = life_score / total_games;
        }

        // Calculate if player has a new high score
        if(scorePrevGame > high_score){
            high_score = scorePrevGame;
        }

        // Display scores and tally on screen
        lifeScore.setText("Lifetime Score: " + life_score);

        totalGames.setText("Total Games: " + total_games);

        avgScore.setText("Average Score: " + avg_score);

        highScore.setText("High Score: " + high_score);

        totalYahtzees.setText("Total Yahtzees: " + yahtzees);

        // Add new values into respective preferences category
        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        editor.putInt("totalYahtzee", yahtzees);
        // commit() writes synchronously, so the new totals are stored before the buttons below are
        // wired to leave this screen.
        editor.commit();

        // The buttons are wired only after the stats are saved and displayed.
        backToMainMenu();
        replayGame();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("XXXXXXX")
                .build();

        mAdView.loadAd(adRequest);
    }

    // Returns player to start screen when this button is clicked
    public void backToMainMenu(){
        return_mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial(1);
            }
        });
    }

    // Restarts the game when this button is clicked
    public void replayGame(){
        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitial(2);
            }
        });
    }

    /**
     * The listener starts myIntent when the ad fails to load or is closed. myIntent stays null
     * until a button is pressed and after the screen was opened directly, so neither callback
     * navigates then.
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
                if (myIntent != null) {
                    startActivity(myIntent);
                }
            }

            @Override
            public void onAdClosed() {
                // Open the chosen screen, if any
                if (myIntent != null) {
                    startActivity(myIntent);
                }
            }
        });
        return interstitialAd;
    }

    /**
     * A loaded ad is shown first, and closing it opens the chosen screen. Otherwise the screen
     * starts straight away with the fade-in/fade-out animation from onCreate.
     */
    private void showInterstitial(int flag) {
        // Open the chosen screen: 1 = start screen, 2 = new game
        if(flag == 1)
            myIntent = new Intent(AchievementActivity.this, StartScreen.class);
        else if(flag == 2)
            myIntent = new Intent(AchievementActivity.this, GameScreen.class);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(myIntent, options.toBundle());
            myIntent = null;
        }
    }

    private void loadInterstitial() {
        // Load the interstitial ad
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void goToNextLevel() {
        // Create and load a fresh interstitial ad
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
