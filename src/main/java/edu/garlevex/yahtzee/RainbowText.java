/*
 * Gives each character its own colour span and shifts the palette one place per frame. Frames run
 * through a Handler on the main looper. The running Runnable is stored as a tag on the view, so a
 * later call can find and cancel it.
 */
package edu.garlevex.yahtzee;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows a text in rainbow colours that keep moving along it, one step every FRAME_MS, for as long
 * as the view's activity lives. A new call on the same view replaces the running animation.
 */
public class RainbowText {
    private static final int[] COLORS = {Color.RED, 0xFFFF8C00, Color.YELLOW, Color.GREEN,
            Color.CYAN, 0xFF4B7BFF, 0xFFB05CFF};
    private static final long FRAME_MS = 150;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void animatedRainbowString(final String text, final TextView view) {
        // Cancels the previous animation on this view so two loops never write the same text.
        Object running = view.getTag(R.id.rainbow_animation);
        if (running instanceof Runnable) {
            handler.removeCallbacks((Runnable) running);
        }
        Runnable frame = new Runnable() {
            // Each animation keeps its own offset.
            int offset = 0;

            @Override
            public void run() {
                // Returning without reposting ends the loop. A view whose context is not an
                // Activity keeps animating.
                if (view.getContext() instanceof Activity && ((Activity) view.getContext()).isDestroyed()) {
                    return;
                }
                SpannableString rainbow = new SpannableString(text);
                for (int i = 0; i < text.length(); i++) {
                    // Character i gets colour (i + offset) mod 7. With offset 2, character 0 is
                    // yellow, character 1 green, and character 5 wraps to red.
                    rainbow.setSpan(new ForegroundColorSpan(COLORS[(i + offset) % COLORS.length]),
                            i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(rainbow);
                offset = (offset + 1) % COLORS.length;
                handler.postDelayed(this, FRAME_MS);
            }
        };
        view.setTag(R.id.rainbow_animation, frame);
        // The first frame is drawn at once; later frames follow every 150 ms.
        frame.run();
    }
}
