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
 * End-of-game stats for Triple Yahtzee. When it is opened, it folds the incoming score and
 * Yahtzee count into the saved totals, shows them, and offers a return to the main menu or a new
 * game.
 */
public class TripleYahtzeeStats extends AppCompatActivity {

    public int scorePrevGame;
    public int life_score;
    public int total_games;
    public int avg_score;
    public int high_score;
    public int yahtzees;

    private TextView recentScore;
    private TextView lifeScore;
    private TextView totalGames;
    private TextView avgScore;
    private TextView highScore;
    private TextView totalYahtzees;

    private InterstitialAd mInterstitialAd;
    Button play_again;
    Button return_mm;
    private Intent myIntent;

    private int total_score;

    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triple_yahtzee_stats);

        // interstitial ad set up
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();

        // grabs the correct pref file for stats
        SharedPreferences pref = getSharedPreferences("TripleYahtzeeStatsPref",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);

        // buttons
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);

        // set up variables and fonts
        recentScore = (TextView) findViewById(R.id.recent_score);
        lifeScore = (TextView) findViewById(R.id.life_score);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        totalYahtzees = (TextView) findViewById(R.id.total_yahtzees);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        recentScore.setTypeface(font);
        lifeScore.setTypeface(font);
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        avgScore.setTypeface(font);
        totalYahtzees.setTypeface(font);

        // initialize scorePrevGame to the score from the previous game
        scorePrevGame = getIntent().getExtras().getInt("score");
        // grabs how many yahtzees in this game
        yahtzees = getIntent().getExtras().getInt("yahtzees");

        recentScore.setText("Previous Game: " + scorePrevGame);
        // A recreated screen (after a rotation) shows the totals that already hold this game
        if (savedInstanceState != null) {
            scorePrevGame = 0;
            yahtzees = 0;
        }

        // From here yahtzees is the running total, not this game's count. For example, 2 this game
        // plus 5 stored gives 7, which is saved back as "totalYahtzee".
        yahtzees += pref.getInt("totalYahtzee", 0);

        // sets init life_score to that in pref
        life_score = pref.getInt("lifetimeScore", 0);
        total_games = pref.getInt("totalGames", 0);
        avg_score = pref.getInt("avgScore", 0);
        high_score = pref.getInt("highScore", 0);

        // "ScorePref"/"score" is the total across all modes that StartScreen.getRank reads and
        // submits to the leaderboard. It is saved with apply, while this mode's stats use commit.
        SharedPreferences sp = getSharedPreferences("ScorePref", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        total_score = sp.getInt("score", 0);
        total_score += scorePrevGame;
        edit.putInt("score", total_score);
        edit.apply();

        // adds on to lifetime score
        life_score += scorePrevGame;
        // A game that scored 0 is not counted, so opening this screen with score 0 changes no
        // stats.
        if (scorePrevGame > 0)
        {
            ++total_games;
        }
        if (total_games > 0)
        {
            // grabs average score and sets it
            avg_score = life_score / total_games;
        }

        // grabs the highest score
        if (scorePrevGame > high_score)
            high_score = scorePrevGame;

        // sets all of the scores
        lifeScore.setText("Lifetime Score: " + life_score);
        totalGames.setText("Total Games: " + total_games);
        avgScore.setText("Average Score: " + avg_score);
        highScore.setText("High Score: " + high_score);
        totalYahtzees.setText("Total Yahtzees: " + yahtzees);

        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        editor.putInt("totalYahtzee", yahtzees);
        editor.commit();

        backToMainMenu();
        replayGame();

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("TEST_DEVICE_ID").addTestDevice("XXXXXXX").build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Goes back to the main menu activity
     */
    public void backToMainMenu() {

        return_mm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 1 goes to the main menu.
                showInterstitial(1);
            }
        });
    }

    /**
     * runs the game again. this one creates a brand new activity
     */
    public void replayGame() {
        play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag 2 starts a new Triple Yahtzee game.
                showInterstitial(2);
            }
        });
    }

    /**
     * creates a new interstitial ad
     * @return new interstitial ad
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.intersitial_ad_unit_id));
        // The ad callbacks open whatever screen showInterstitial last chose. The null checks cover
        // a failure or close that happens before any button was pressed, or after the screen was
        // opened directly.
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
                if (myIntent != null) {
                    startActivity(myIntent);
                }
            }
        });

        return interstitialAd;
    }

    /**
     * Stores the target in myIntent for the ad listener: 1 is the main menu, 2 is a new Triple
     * Yahtzee game. A loaded ad is shown, and closing it starts the target; otherwise the target
     * starts at once. Any other flag reuses the previous target.
     */
    private void showInterstitial(int flag) {
        if (flag == 1)
        {
             myIntent = new Intent(this, StartScreen.class);
        }
        else if (flag == 2)
        {
             myIntent = new Intent(this, TripleYahtzeeGameActivity.class);
        }

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            startActivity(myIntent);
            myIntent = null;
        }
    }

    /**
     * loads an interstitial ad
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * creates and loads a new interstitial ad
     */
    private void goToNextLevel() {
        // create new interstitial and load
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }
}
