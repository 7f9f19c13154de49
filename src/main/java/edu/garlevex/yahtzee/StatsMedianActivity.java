package edu.garlevex.yahtzee;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Menu of the four game modes' stats screens. Every button passes score 0 and yahtzees 0, so the
 * target screen is opened as if a 0-point game with no Yahtzees had just ended.
 */
public class StatsMedianActivity extends AppCompatActivity {

    private TextView five_dice;
    private TextView six_dice;
    private TextView triple_yahtzee;
    private TextView kismet;
    private TextView title;

    private MediaPlayer button_sound;
    private ActivityOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stats_median);

        button_sound = MediaPlayer.create(this, R.raw.button_click);
        five_dice = (TextView) findViewById(R.id.five_dice);
        six_dice = (TextView) findViewById(R.id.six_dice);
        triple_yahtzee = (TextView) findViewById(R.id.triple_yahtzee);
        kismet = (TextView) findViewById(R.id.kismet);
        title = (TextView) findViewById(R.id.Title);

        Typeface font2 = Typeface.createFromAsset(getAssets(), "Soft Marshmallow.otf");

        five_dice.setTypeface(font2);
        six_dice.setTypeface(font2);
        triple_yahtzee.setTypeface(font2);
        kismet.setTypeface(font2);
        title.setTypeface(font2);

        // All four buttons use this fade transition. It is set before the click handlers below, so
        // it exists before any click can happen.
        options = ActivityOptions.makeCustomAnimation(getApplication(), R.anim.fade_in, R.anim.fade_out);
        start_five_dice();
        start_six_dice();
        start_triple_yahtzee();
        start_kismet();

        RainbowText.animatedRainbowString(five_dice.getText().toString(), five_dice);
        RainbowText.animatedRainbowString(six_dice.getText().toString(), six_dice);
        RainbowText.animatedRainbowString(triple_yahtzee.getText().toString(), triple_yahtzee);
        RainbowText.animatedRainbowString(kismet.getText().toString(), kismet);
        RainbowText.animatedRainbowString(title.getText().toString(), title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        button_sound.release();
    }

    /**
     * Picks the background from StartScreen.background_flag: 1 gives brown, 0 gives blue, and any
     * other value keeps the layout's own background.
     */
    public void setBackground()
    {
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.stats_median);
        if(StartScreen.background_flag == 1)
        {
            linearLayout.setBackground(this.getResources().getDrawable(R.drawable.brown_background));
        }
        else if(StartScreen.background_flag == 0)
        {
            linearLayout.setBackground(this.getResources().getDrawable(R.drawable.blue));
        }
    }

    /**
     * Sets the screen to display Five Dice Stats when clicked on.
     */
    public void start_five_dice()
    {
        five_dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_sound.start();
                final Intent intent =  new Intent(StatsMedianActivity.this, AchievementActivity.class);
                intent.putExtra("score", 0);
                intent.putExtra("yahtzees", 0);
                startActivity(intent, options.toBundle());
            }
        });
    }

    /**
     * Sets the screen to display Six Dice Stats when clicked on.
     */
    public void start_six_dice()
    {
        six_dice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_sound.start();
                final Intent intent =  new Intent(StatsMedianActivity.this, SixDiceStats.class);
                intent.putExtra("score", 0);
                intent.putExtra("yahtzees", 0);
                startActivity(intent, options.toBundle());
            }
        });
    }

    /**
     * Sets the screen to display Triple Yahtzee Stats when clicked on.
     */
    public void start_triple_yahtzee()
    {
        triple_yahtzee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_sound.start();
                final Intent intent =  new Intent(StatsMedianActivity.this, TripleYahtzeeStats.class);
                // With score 0, TripleYahtzeeStats adds nothing to its totals and does not count a
                // game, so it only displays the stored stats.
                intent.putExtra("score", 0);
                intent.putExtra("yahtzees", 0);
                startActivity(intent, options.toBundle());
            }
        });
    }

    /**
     * Sets the screen to display Kismet Stats when clicked on.
     */
    public void start_kismet()
    {
        kismet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_sound.start();
                final Intent intent =  new Intent(StatsMedianActivity.this, KismetStats.class);
                intent.putExtra("score", 0);
                intent.putExtra("yahtzees", 0);
                startActivity(intent, options.toBundle());
            }
        });
    }
}
