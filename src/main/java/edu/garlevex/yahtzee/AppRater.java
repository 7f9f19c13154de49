/*
 * Keeps all its state in the private "apprater" preferences: a launch count, the first launch time
 * and a stop flag. The changes from one call are saved together by the single apply at its end.
 */
package edu.garlevex.yahtzee;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's launches and, once it has been launched LAUNCHES_UNTIL_PROMPT times over at
 * least DAYS_UNTIL_PROMPT days, asks the user once to rate it.
 */
public class AppRater {
    private static final int DAYS_UNTIL_PROMPT = 2;
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // Once dontshowagain is set, launches are no longer counted and nothing is written.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded, so the first call stamps the current
        // time.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Both conditions must hold. With these values the third launch prompts only if
        // 2*24*60*60*1000 = 172800000 ms have passed since the first launch; otherwise a later
        // launch prompts. The 24L keeps the product in long arithmetic.
        if (launch_count >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= date_firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            CustomDialogActivity.showRateDialog(mContext, mContext.getString(R.string.rate_title),
                    mContext.getString(R.string.rate_message));
            // The flag is set together with the dialog, so the prompt appears only once.
            editor.putBoolean("dontshowagain", true);
        }
        editor.apply();
    }
}
