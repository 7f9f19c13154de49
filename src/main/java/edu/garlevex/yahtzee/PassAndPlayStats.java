/*
 * Shows the result of a two-player pass-and-play game and keeps a game count and high score in the
 * PassAndPlayStatsPref preferences. onCreate reads both scores from the intent extras and counts
 * the game when player 1 scored. It highlights the higher score, updates the high score, saves,
 * and wires buttons back to the start screen or to a new two-player game.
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

public class PassAndPlayStats extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * Best player 1 score over games with a positive player 1 score; player 2's score never
     * updates it.
     */
    public int high_score;
    private TextView highScore;
    Button play_again;
    Button return_mm;
    public int total_games;
    private TextView totalGames;
    public int myScore;
    public int theirScore;
    public AdView mAdView;
    public TextView myScoreTv;
    public TextView theirScoreTv;
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_and_play_stats);

        // Kept apart from the multiplayer stats, so the two modes never share totals.
        SharedPreferences stats = getSharedPreferences("PassAndPlayStatsPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = stats.edit();

        mAdView = (AdView) findViewById(R.id.adViewA);
        play_again = (Button) findViewById(R.id.play_again);
        return_mm = (Button) findViewById(R.id.back_to_mm);
        totalGames = (TextView) findViewById(R.id.total_games);
        highScore = (TextView) findViewById(R.id.high_score);
        myScoreTv = (TextView) findViewById(R.id.my_score);
        theirScoreTv = (TextView) findViewById(R.id.their_score);

        Typeface font = Typeface.createFromAsset(getAssets(), "Caviar_Dreams_Bold.ttf");
        totalGames.setTypeface(font);
        highScore.setTypeface(font);
        myScoreTv.setTypeface(font);
        theirScoreTv.setTypeface(font);

        // The starting intent must carry extras, or getExtras() returns null and this line throws;
        // a missing key reads as 0.
        myScore = getIntent().getExtras().getInt("myScore");
        theirScore = getIntent().getExtras().getInt("theirScore");

        myScoreTv.setText("Player 1: " + myScore);
        theirScoreTv.setText("Player 2: " + theirScore);

        total_games = stats.getInt("totalGames", 0);
        high_score = stats.getInt("highScore", 0);

        // Only player 1's score gates this block; for example scores of 180 and 240 count the
        // game, highlight player 2 and compare only 180 with the high score.
        if (myScore > 0) {
            // A recreated screen (after a rotation) has counted the game already.
            if (savedInstanceState == null) {
                total_games++;
            }
            // Equal scores take neither branch, so neither score is highlighted.
            if (myScore > theirScore) {
                String myScoreString = myScoreTv.getText().toString();
                RainbowText.animatedRainbowString(myScoreString, myScoreTv);
            }
            else if (theirScore > myScore) {
                String theirScoreString = theirScoreTv.getText().toString();
                RainbowText.animatedRainbowString(theirScoreString, theirScoreTv);
            }
            /* Check if score is a high score */
            if (myScore > high_score) {
                // This still runs on a recreated screen, but it compares the same score again, so
                // the result does not change.
                high_score = myScore;
            }
        }

        highScore.setText("High Score: " + high_score);
        totalGames.setText("Total Games: " + total_games);
        // Both totals are saved on every visit, and the recent scores are always overwritten, even
        // when the game did not count.
        editor.putInt("totalGames", total_games);
        editor.putInt("highScore", high_score);
        editor.putInt("myRecentScore", myScore);
        editor.putInt("theirRecentScore", theirScore);
        editor.apply();
        backToMainMenu();
        replayGame();
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("8H99FAGMHQZTWWH6")
                .addTestDevice("XXXXXXX")
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * This is what happens when you press the return to main menu button on the stats
     */
    public void backToMainMenu() {
        return_mm.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each tap starts a new start screen; this activity is not finished and stays in
                // the back stack.
                Intent intent = new Intent(PassAndPlayStats.this, StartScreen.class);
                PassAndPlayStats.this.startActivity(intent);
            }
        });
    }

    public void replayGame() {
        play_again.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A new two-player game is started with no extras, and this stats screen stays in
                // the back stack.
                Intent intent = new Intent(PassAndPlayStats.this, YahtzeeTwoPlayer.class);
                PassAndPlayStats.this.startActivity(intent);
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
