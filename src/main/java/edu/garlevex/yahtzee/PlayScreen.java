/*
 * Builds the mode menu. Each of the seven entries gets the same font and animated rainbow text.
 * Its click handler plays one shared click sound and starts the entry's activity with the fade
 * animations.
 */
package edu.garlevex.yahtzee;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Menu of the game modes. Each entry plays the click sound and opens its game with a fade.
 */
public class PlayScreen extends AppCompatActivity {

    private MediaPlayer button_sound;
    private ActivityOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_screen);

        // One player serves every entry and is released in onDestroy.
        button_sound = MediaPlayer.create(this, R.raw.button_click);
        // Built once and reused for every launch; toBundle turns it into the Bundle that
        // startActivity accepts.
        options = ActivityOptions.makeCustomAnimation(getApplication(), R.anim.fade_in, R.anim.fade_out);
        // The asset file name must match exactly, or createFromAsset fails.
        Typeface font2 = Typeface.createFromAsset(getAssets(), "Soft Marshmallow.otf");

        TextView title = (TextView) findViewById(R.id.Title);
        title.setTypeface(font2);
        // The animation runs until this activity is destroyed, and setting the text later would be
        // overwritten by its next frame.
        RainbowText.animatedRainbowString(title.getText().toString(), title);

        start_mode(R.id.five_dice, GameScreen.class, font2);
        start_mode(R.id.six_dice, SixDiceGameScreen.class, font2);
        start_mode(R.id.triple_yahtzee, TripleYahtzeeGameActivity.class, font2);
        start_mode(R.id.kismet, KismetActivity.class, font2);
        start_mode(R.id.pass_and_play, YahtzeeTwoPlayer.class, font2);
        start_mode(R.id.versus_ai, YahtzeeVsAI.class, font2);
        start_mode(R.id.campaign, Campaign.class, font2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player together with the activity.
        button_sound.release();
    }

    /**
     * Sets up one menu entry: its font, its rainbow text and the game it opens.
     */
    public void start_mode(int id, final Class<?> game, Typeface font) {
        TextView mode = (TextView) findViewById(id);
        mode.setTypeface(font);
        RainbowText.animatedRainbowString(mode.getText().toString(), mode);
        mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_sound.start();
                // game is captured by the anonymous listener, which is why the parameter is final.
                startActivity(new Intent(PlayScreen.this, game), options.toBundle());
            }
        });
    }
}
