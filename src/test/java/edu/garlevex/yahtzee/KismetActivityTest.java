package edu.garlevex.yahtzee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class KismetActivityTest {

    @Test
    public void recreatedGameKeepsCardDiceAndTotal() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<KismetActivity> controller = Robolectric.buildActivity(KismetActivity.class).setup();
        KismetActivity a = controller.get();
        // Each turn: roll, set the faces, tap list (0) or list2 (1) at the row. Sixes, fives and
        // fours reach the upper bonus; then same-colour full house, flush, two pair and kismet.
        int[][] turns = {{6, 6, 6, 6, 6, 0, 5}, {5, 5, 5, 5, 5, 0, 4}, {4, 4, 4, 4, 4, 0, 3},
                {3, 3, 3, 4, 4, 1, 4}, {2, 2, 5, 5, 5, 1, 5}, {1, 1, 6, 6, 3, 1, 0}, {4, 4, 4, 4, 4, 1, 8}};
        for (int[] t : turns) {
            a.findViewById(R.id.roll_button).performClick();
            for (int i = 0; i < 5; i++) {
                a.dice_slots[i].setD_score(t[i]);
            }
            a.calculate_score();
            tap(a, t[5], t[6]);
        }
        // A turn in progress: roll, hold the first die, roll again.
        a.findViewById(R.id.roll_button).performClick();
        a.findViewById(R.id.dice_slot1).performClick();
        a.findViewById(R.id.roll_button).performClick();
        String before = state(a);
        assertEquals("1 1 1 1 55", a.two_pair_set + " " + a.full_house_sc_set + " " + a.flush_set
                + " " + a.yahtzee_set + " " + a.bonus_score_added);

        a = controller.recreate().get();
        assertEquals(before, state(a));
        int total = a.scoreTotal;
        for (int row : new int[] {0, 4, 5, 8}) {
            tap(a, 1, row);
        }
        tap(a, 0, 5);
        assertEquals(total, a.scoreTotal);
    }

    private static void tap(KismetActivity a, int which, int row) {
        ListView list = (ListView) a.findViewById(which == 0 ? R.id.list : R.id.list2);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    // The card, its images, flags, total and counts, and each die's face, hold, views and image
    // (a die at 0, cleared by a rolled extra kismet, keeps whatever image it had).
    private static String state(KismetActivity a) {
        StringBuilder s = new StringBuilder(Arrays.toString(a.score_left) + Arrays.toString(a.score_right)
                + Arrays.toString(a.imgid) + Arrays.toString(a.imgid2)
                + Arrays.toString(new int[] {a.scoreTotal, a.bonus, a.bonus_score_added, a.two_pair_set,
                a.full_house_sc_set, a.flush_set, a.yahtzee_set, a.yahtzee_score, a.yahtzee,
                a.add_score_num, a.roll_count}));
        for (int i = 0; i < 5; i++) {
            ImageView free = a.dice_slots[i].getD_slot();
            ImageView held = a.clicked_dice_slots[i].getD_slot();
            s.append(' ').append(a.dice_slots[i].getD_score()).append(a.dice_slots[i].isD_clicked())
                    .append(free.getVisibility()).append(held.getVisibility());
            if (a.dice_slots[i].getD_score() > 0) {
                s.append(shadowOf(free.getDrawable()).getCreatedFromResId())
                        .append(shadowOf(held.getDrawable()).getCreatedFromResId());
            }
        }
        return s.toString();
    }
}
