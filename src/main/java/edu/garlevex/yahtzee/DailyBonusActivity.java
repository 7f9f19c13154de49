/*
 * Grants a daily streak bonus of extra rolls. The static checkDay compares today's day of year
 * with a stored start day in the dailybonus preferences, grows or resets the bonus, stores both
 * and returns 1 when a bonus is due; it also sets the static bonus_amount that the activity reads.
 * The activity shows the stored extra-roll count and, on a tap of the reward button, adds
 * bonus_amount to it in myPrefsKey, plays a sound and disables the button. checkDay has to run
 * first, since bonus_amount is 0 until it does and the tap would add nothing.
 */
package edu.garlevex.yahtzee;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class DailyBonusActivity extends AppCompatActivity {
    /**
     * A gap of exactly this many days continues the streak; a larger gap resets it.
     */
    private static final int DAYS_UNTIL_PROMPT = 1;

    private ImageButton todayReward;
    private int has_extra_roll;
    private SharedPreferences.Editor editor;
    private SharedPreferences rollsPref;
    private TextView extra_rolls_tv;
    private MediaPlayer daily_bonus;
    /**
     * Static so checkDay can set it without an activity instance; the click handler reads it.
     */
    private static int bonus_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daily_bonus_layout);

        // Textview and background image
        extra_rolls_tv = (TextView) findViewById(R.id.extra_rolls_text);
        todayReward = (ImageButton) findViewById(R.id.today_reward);

        // Sound Effect
        daily_bonus = MediaPlayer.create(this, R.raw.daily_bonus);

        // Preferences for tracking extra rolls
        rollsPref = MyApplication.getAppContext().getSharedPreferences("myPrefsKey", MODE_PRIVATE);
        editor = rollsPref.edit();
        has_extra_roll = rollsPref.getInt("extra rolls", 0);
        RainbowText.animatedRainbowString("Extra Rolls: " + has_extra_roll, extra_rolls_tv);

        todayReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                daily_bonus.start();
                // The streak length is derived as bonus_amount / 3, so 9 rolls reports 3 days and
                // promises 12 next.
                Toast.makeText(getApplicationContext(), "You've played " + (bonus_amount / 3) +
                        " day(s) in a row!  You earned " + bonus_amount + " free rolls!  " +
                        "Come back tomorrow to earn " + (bonus_amount + 3) + " more!", Toast.LENGTH_LONG).show();
                // Disabling and dimming the button stops a second tap from adding the bonus twice
                // on this screen.
                todayReward.setClickable(false);
                todayReward.setAlpha(0.5f);

                // Update extra roll count and update text view
                // There should always be three more extra rolls today than yesterday, if a day is missed
                // this will reset
                has_extra_roll = has_extra_roll + bonus_amount;
                RainbowText.animatedRainbowString("Extra Rolls: " + has_extra_roll, extra_rolls_tv);
                editor.putInt("extra rolls", has_extra_roll);
                editor.apply();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the sound player created in onCreate.
        daily_bonus.release();
    }

    // Checks to see if it is a new day since the last time the app was opened
    public static int checkDay(){
        int retVal = 0;
        int doy = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences("dailybonus", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        int dailyBonusStart = prefs.getInt("daily_bonus_start", 0);
        // A bonus of 3 is used when none is stored yet.
        bonus_amount = prefs.getInt("bonus_amount", 3);

        // DAY_OF_YEAR starts at 1, so 0 can only mean no start day is stored; the first call
        // grants a bonus.
        if(dailyBonusStart == 0) {
            dailyBonusStart = doy;
            retVal = 1;
        } else if (doy - dailyBonusStart > DAYS_UNTIL_PROMPT || doy < dailyBonusStart) {
            // A day was missed, or the year rolled over
            dailyBonusStart = doy;
            // Example: start 100, today 103, the gap of 3 is above 1, so the bonus drops back to
            // 3.
            bonus_amount = 3;
            retVal = 1;
        } else if (doy - dailyBonusStart == DAYS_UNTIL_PROMPT){
            // Example: start 100, today 101, the gap equals 1, so a bonus of 6 becomes 9 and the
            // start moves to 101.
            bonus_amount = bonus_amount + 3;
            dailyBonusStart = doy;
            retVal = 1;
        }

        // On the same day no branch runs, so retVal stays 0 and the unchanged values are written
        // back.
        editor.putInt("daily_bonus_start", dailyBonusStart);
        editor.putInt("bonus_amount", bonus_amount);
        editor.apply();
        return retVal;
    }
}
