/*
 * Shows the result of a finished multiplayer match and keeps running multiplayer statistics in the
 * MultiplayerStatsPref preferences. onCreate reads both scores and an end-game flag from the
 * intent extras and loads the stored totals. It updates those totals only when the game counts,
 * derives the average and win percentage, writes everything back and shows it. Every first visit
 * also adds the player's score to a shared total in ScorePref. Two buttons return to the start
 * screen or start another multiplayer game.
 */
package edu.garlevex.yahtzee;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.util.Random;

public class MultiplayerStats extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public int avg_score;
    public int high_score;
    private TextView avgScore;
    private TextView highScore;
    Button play_again;
    Button return_mm;
    /**
     * Sum of myScore over counted games, divided by total_games to give the average.
     */
    public int life_score;
    public int total_games;
    private TextView totalGames;
    /**
     * Running sum kept under the key score in ScorePref, apart from the multiplayer stats file.
     */
    private int total_score;
    public int gamesWon;
    public int ladderRanking;
    /**
     * Stays 0 while no game has been counted, because it is assigned only when total_games is
     * positive.
     */
    public float winPercentage;
    public int myScore;
    public int theirRecentScore;
    public int recentScore;
    public int theirScore;
    public int endGame;
    public AdView mAdView;
    public TextView myScoreTv;
    public TextView theirScoreTv;
    public TextView gamesWonTv;
    public TextView winPercentageTv;
    public TextView ladderRankingTv;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiplayer_stats);

        // All stats are written through this one editor and applied together near the end of
        // onCreate.
        SharedPreferences stats = getSharedPreferences("MultiplayerStatsPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = stats.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);
        avgScore = (TextView) findViewById(R.id.avg_score);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        myScoreTv = (TextView) findViewById(R.id.my_score);
        theirScoreTv = (TextView) findViewById(R.id.their_score);
        gamesWonTv = (TextView) findViewById(R.id.games_won);
        winPercentageTv = (TextView) findViewById(R.id.win_percentage);
        ladderRankingTv = (TextView) findViewById(R.id.ladder_ranking);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        avgScore.setTypeface(font);
        myScoreTv.setTypeface(font);
        theirScoreTv.setTypeface(font);
        gamesWonTv.setTypeface(font);
        winPercentageTv.setTypeface(font);
        ladderRankingTv.setTypeface(font);


        // The starting intent must carry extras, or getExtras() returns null and this line throws;
        // a missing key reads as 0, and with endGame at 0 the game is not counted.
        myScore = getIntent().getExtras().getInt("myScore");
        theirScore = getIntent().getExtras().getInt("theirScore");
        endGame = getIntent().getExtras().getInt("endGame"); //if you didn't finish the game, don't add to stats.
        // A recreated screen (after a rotation) has added this game already
        if (savedInstanceState != null) {
            endGame = 0;
        }

        myScoreTv.setText("My Score: " + myScore);
        theirScoreTv.setText("Their Score: " + theirScore);

        // Each stored value defaults to 0 on the first visit, when nothing has been saved yet.
        life_score = stats.getInt("lifetimeScore", 0);
        total_games = stats.getInt("totalGames", 0);
        avg_score = stats.getInt("avgScore", 0);
        high_score = stats.getInt("highScore", 0);
        gamesWon = stats.getInt("gamesWon", 0);
        ladderRanking = stats.getInt("ladder", 0);

        // This total grows on every visit, whether or not the game counts below, but not again
        // when the screen is recreated.
        SharedPreferences pref = getSharedPreferences("ScorePref", MODE_PRIVATE);
        SharedPreferences.Editor scoreEditor = pref.edit();
        total_score = pref.getInt("score", 0);
        if (savedInstanceState == null) {
            total_score += myScore;
        }
        scoreEditor.putInt("score", total_score);
        scoreEditor.apply();


        // A value is drawn on every visit but is used only when a counted game is won or lost.
        Random rand = new Random();
        int rand_num = rand.nextInt((6 - 1) + 1) + 1; //randomly generates a number 1 - 6
        // A game counts only with a positive score and endGame of 1, and a recreated screen has
        // endGame forced to 0; for example scores 0 and 150 with endGame 1 leave every stored
        // total unchanged.
        if (myScore > 0 && endGame == 1) {
            total_games++;
            // Only a counted game raises the lifetime score, so the average stays over counted games.
            life_score = life_score + myScore;
            // A tie takes neither branch, so the ladder, wins and highlight all stay unchanged
            // while the game still counts toward total_games.
            if (myScore > theirScore) {
                gamesWon++;
                String myScoreString = myScoreTv.getText().toString();
                RainbowText.animatedRainbowString(myScoreString, myScoreTv);
                // With rand_num 3, a ladder ranking of 100 becomes 119.
                ladderRanking += rand_num + 16; // gain 17-22 points on the ladder
            }
            else if (theirScore > myScore) {
                // With rand_num 3, a ladder ranking of 100 becomes 87.
                ladderRanking -= (rand_num + 10); //lose 11-16 points on the ladder
                String theirScoreString = theirScoreTv.getText().toString();
                RainbowText.animatedRainbowString(theirScoreString, theirScoreTv);
            }
            /* Check if score is a high score */
            if (myScore > high_score) {
                // Only a counted game can set a new high score.
                high_score = myScore;
            }
        }
        if (total_games > 0) {
            // Integer division truncates, so lifetime scores of 250 and 181 over 2 games give 215,
            // not 215.5.
            avg_score = life_score / total_games;
            // The win percentage is never stored. It is computed from the stored wins and games
            // on every visit. For example, 2 wins out of 3 games shows 66.7.
            winPercentage = ((float) gamesWon / (float) total_games) * 100;
        }

        totalGames.setText("Total Games: " + total_games);
        avgScore.setText("Average Score: " + avg_score);
        highScore.setText("High Score: " + high_score);
        gamesWonTv.setText("Games won: " + gamesWon);
        ladderRankingTv.setText("Ladder Ranking: " + ladderRanking);
        // The one-decimal format follows the device's default locale, so the decimal separator can
        // differ between devices.
        String s = String.format("%.1f", winPercentage);
        winPercentageTv.setText("Win Percentage: " + s + "%");


        // Values are written back on every visit, even when the game did not count, and the recent
        // scores are always overwritten.
        editor.putInt("lifetimeScore", life_score);
        editor.putInt("totalGames", total_games);
        editor.putInt("avgScore", avg_score);
        editor.putInt("highScore", high_score);
        editor.putInt("gamesWon", gamesWon);
        editor.putInt("ladder", ladderRanking);
        editor.putInt("myRecentScore", myScore);
        editor.putInt("theirRecentScore", theirScore);
        editor.apply();
        // The listeners are attached only after the stats are saved, so leaving through a button
        // cannot skip the write.
        backToMainMenu();
        replayGame();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8H99FAGMHQZTWWH6")
                .addTestDevice("XXXXXXX")
                .build();
        // mAdView must exist in the multiplayer_stats layout, or this call throws.
        mAdView.loadAd(adRequest);
    }

    /**
     * This is what happens when you press the return to main menu button on the stats
     */
    public void backToMainMenu() {
        // Each tap starts a new start screen; this activity is not finished and stays in the back
        // stack.
        return_mm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MultiplayerStats.this, StartScreen.class);
                MultiplayerStats.this.startActivity(intent);
            }
        });
    }

    public void replayGame() {
        play_again.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The two flag extras are sent only here; the main menu's multiplayer entry sends
                // none.
                Intent intent = new Intent(MultiplayerStats.this, MultiplayerActivity.class);
                intent.putExtra("start_multiplayer", 1);
                intent.putExtra("check_games", 0);
                MultiplayerStats.this.startActivity(intent);
            }
        });
    }

    // This is an empty section to accommodate the necessary functions for google play services
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
