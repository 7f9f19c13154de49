package edu.garlevex.yahtzee;

import android.app.Application;
import android.content.Context;

/**
 * The application. Keeps its context so that static helpers such as DailyBonusActivity.checkDay
 * can reach the shared preferences.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
