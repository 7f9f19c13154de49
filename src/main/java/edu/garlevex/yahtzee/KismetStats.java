package edu.garlevex.yahtzee;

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
 * Same stats as AchievementActivity but kept in "KismetStatsPref", so these totals stay separate.
 * Play again opens KismetActivity.
 */
public class KismetStats extends AppCompatActivity {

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
    Button share;
    public AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private Intent myIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.six_dice_stats);

        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        SharedPreferences prefs = getSharedPreferences("KismetStatsPref", MODE_PRIVATE);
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

        // Setting custom font
        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        recentScore.setTypeface(font);
        lifeScore.setTypeface(font);
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        avgScore.setTypeface(font);
        totalYahtzees.setTypeface(font);

        // The launching intent must carry extras, because getExtras() is used without a null
        // check. Missing keys read as 0.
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

        // Grab preference values
        life_score = prefs.getInt("lifetimeScore", 0);
        total_games = prefs.getInt("totalGames", 0);
        avg_score = prefs.getInt("avgScore", 0);
        high_score = prefs.getInt("highScore", 0);

        // Calculate total score
        SharedPreferences scorePref = getSharedPreferences("ScorePref", MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = scorePref.edit();
        // Adds to the same "ScorePref" total that AchievementActivity updates, so it sums both
        // screens' games.
        total_score = scorePref.getInt("score", 0);
        total_score += scorePrevGame;
        scoreEditor.putInt("score", total_score);
        scoreEditor.apply();

        life_score += scorePrevGame;

        // Validate number of games played
        if(scorePrevGame > 0){
            // A game scoring 0 is not counted as played.
            total_games++;
        }

        // Calculate average score
        if(total_games > 0) {
            // Integer division truncates, so 505 over 2 games shows 252. The guard avoids dividing
            // by zero.
            avg_score = life_score / total_games;
        }

        // Validate and set new high score
        if(scorePrevGame > high_score){
            high_score = scorePrevGame;
        }

        // Update stat windows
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
        // commit() writes synchronously, so the totals are stored before the buttons are wired.
        editor.commit();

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
     * The listener starts myIntent when the ad fails to load or is closed. Until a button sets
     * myIntent, and after the screen was opened directly, neither callback navigates.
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

    private void showInterstitial(int flag) {
        // Open the chosen screen: 1 = start screen, 2 = new game
        if(flag == 1)
            myIntent = new Intent(KismetStats.this, StartScreen.class);
        else if(flag == 2)
            myIntent = new Intent(KismetStats.this, KismetActivity.class);
        // A loaded ad is shown first, and closing it opens the screen. Unlike AchievementActivity,
        // the screen starts with no custom animation.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(myIntent);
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
