package edu.garlevex.yahtzee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command's runner (README): starts the launcher activity, or the one named by
 * -Dactivity, as the host would, then does the taps named by -Dclicks (comma-separated: a view id
 * such as play_now, id:N for row N of a list, yes / no for the shown dialog's buttons, back). A
 * screen that is started is shown on top, and back returns from it. After each step it prints the texts on screen and
 * the last toast, and at the end it writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The host's part: media info for MediaPlayer.create.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        String name = System.getProperty("activity", "StartScreen");
        Class<?> start = Class.forName("edu.garlevex.yahtzee." + name);
        Deque<Activity> shown = new ArrayDeque<>();
        shown.push(Robolectric.buildActivity((Class<Activity>) start).setup().get());
        follow(shown, "start " + name);
        for (String step : System.getProperty("clicks", "").split(",")) {
            if (step.isEmpty()) continue;
            Activity activity = shown.peek();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (step.equals("yes") || step.equals("no")) {
                int which = step.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
                if (dialog instanceof android.support.v7.app.AlertDialog) {
                    ((android.support.v7.app.AlertDialog) dialog).getButton(which).performClick();
                } else {
                    ((AlertDialog) dialog).getButton(which).performClick();
                }
            } else if (step.equals("back")) {
                activity.onBackPressed();
                idle();
                if (activity.isFinishing() && shown.size() > 1) {
                    shown.pop();
                }
            } else {
                String[] parts = step.split(":");
                View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
                if (parts.length > 1) {
                    AbsListView list = (AbsListView) view;
                    int row = Integer.parseInt(parts[1]);
                    list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
                } else {
                    view.performClick();
                }
            }
            follow(shown, step);
        }
        View screen = shown.peek().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + png);
    }

    /**
     * Moves on to each screen the shown one starts, as a user would see it, then prints the texts.
     */
    private static void follow(Deque<Activity> shown, String step) throws Exception {
        idle();
        Intent next;
        while ((next = shadowOf(shown.peek()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("started: " + next);
                continue;
            }
            shown.push(Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get());
            idle();
        }
        print(shown.peek(), step);
    }

    private static String lastToast;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity, String step) {
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            StringBuilder dialogTexts = new StringBuilder();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog: " + dialogTexts);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
