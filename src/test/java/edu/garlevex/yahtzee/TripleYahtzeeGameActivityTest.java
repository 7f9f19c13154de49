/*
 * Drives the triple Yahtzee activity under Robolectric in two ways. One test plays a full 39-turn
 * game from the play menu and checks the extras handed to the stats screen, and what that screen
 * then shows. The other sets dice faces directly and calls calculate_score before each tap, so the
 * results are fixed. It checks the column multipliers, each column's upper bonus, and the extra
 * Yahtzee bonus.
 */
package edu.garlevex.yahtzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class TripleYahtzeeGameActivityTest {

    @Before
    public void media() {
        // Gives every media data source a 1000 ms duration and no preparation delay, so the
        // activity's sound players have media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Taps card row n: 0 to 6 on list, 7 to 14 on list2. */
    private static void tap(TripleYahtzeeGameActivity game, int n) {
        // For example, n = 9 taps row 2 of list2.
        GamesTest.tapRow(game, n < 7 ? R.id.list : R.id.list2, n < 7 ? n : n - 7);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void menuToStatsAfter39Turns() {
        PlayScreen menu = Robolectric.buildActivity(PlayScreen.class).setup().get();
        menu.findViewById(R.id.triple_yahtzee).performClick();
        Intent start = shadowOf(menu).getNextStartedActivity();
        TripleYahtzeeGameActivity game = Robolectric.buildActivity(TripleYahtzeeGameActivity.class, start).setup().get();
        // Each box three times in card order, the Yahtzee row last.
        for (int turn = 0; turn < 39; turn++) {
            // No activity may start before the 39th box is scored.
            assertNull(shadowOf(game).getNextStartedActivity());
            game.findViewById(R.id.roll_button).performClick();
            // Boxes 0 to 5 tap rows 0 to 5, and later boxes shift past row 6, so box 12 taps row
            // 13.
            int box = turn / 3;
            tap(game, box < 6 ? box : box + 1);
        }
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(TripleYahtzeeStats.class.getName(), next.getComponent().getClassName());
        assertEquals(game.scoreTotal, next.getIntExtra("score", -1));
        assertEquals(game.yahtzee, next.getIntExtra("yahtzees", -1));
        // Index 7 of score_right holds the total as text.
        assertEquals(Integer.toString(game.scoreTotal), game.score_right[7]);

        // Each Robolectric test starts with empty app data, so this one game makes the lifetime
        // score equal the previous score.
        TripleYahtzeeStats stats = Robolectric.buildActivity(TripleYahtzeeStats.class, next).setup().get();
        assertEquals("Previous Game: " + game.scoreTotal, text(stats, R.id.recent_score));
        assertEquals("Lifetime Score: " + game.scoreTotal, text(stats, R.id.life_score));
        assertEquals("Total Games: 1", text(stats, R.id.total_games));
        assertEquals("Total Yahtzees: " + game.yahtzee, text(stats, R.id.total_yahtzees));
    }

    /** Scores the given faces in card row n without a real roll, so no face is random. */
    private static void score(TripleYahtzeeGameActivity game, int n, int... faces) {
        // A roll count of 1 makes the turn count as rolled once before the faces are set and
        // scored.
        game.roll_count = 1;
        for (int i = 0; i < 5; i++) game.dice_slots[i].setD_score(faces[i]);
        game.calculate_score();
        tap(game, n);
    }

    @Test
    public void columnsMultiplyAndEachEarnsItsOwnBonus() {
        TripleYahtzeeGameActivity game = Robolectric.buildActivity(TripleYahtzeeGameActivity.class).setup().get();
        // Sixes 30 and fives 25 into x1 and x2: 30 + 60 + 25 + 50.
        score(game, 5, 6, 6, 6, 6, 6);
        score(game, 5, 6, 6, 6, 6, 6);
        score(game, 4, 5, 5, 5, 5, 5);
        score(game, 4, 5, 5, 5, 5, 5);
        assertEquals(165, game.scoreTotal);
        // Threes 9 takes x1 to 64: 9 plus its bonus 35; then x2 to 64: 18 plus 70; then x3 alone.
        score(game, 2, 3, 3, 3, 1, 2);
        // 165 + 9 + 35 = 209.
        assertEquals(209, game.scoreTotal);
        score(game, 2, 3, 3, 3, 1, 2);
        // 209 + 18 + 70 = 297.
        assertEquals(297, game.scoreTotal);
        assertEquals(R.drawable.blue_3, (int) game.imgid[2]);
        score(game, 2, 3, 3, 3, 1, 2);
        // 297 + 27 with no bonus = 324, and the threes icon changes from blue to red once all
        // three columns are filled.
        assertEquals(324, game.scoreTotal);
        assertEquals(R.drawable.red_3, (int) game.imgid[2]);
        // A full box takes nothing more; a column past 63 earns no second bonus.
        score(game, 2, 3, 3, 3, 3, 2);
        assertEquals(324, game.scoreTotal);
        score(game, 0, 1, 1, 2, 2, 2);
        // The ones row is worth 1 + 1 = 2, so the total is 326 with no bonus, though column 0 has
        // passed 63.
        assertEquals(326, game.scoreTotal);
        // upper_sum gives face totals before the multiplier: 30+25+9+2 = 66, 30+25+9 = 64, and 9.
        assertEquals("66 64 9", game.upper_sum(0) + " " + game.upper_sum(1) + " " + game.upper_sum(2));

        // Yahtzees fill the three Yahtzee columns (50, 100, 150); then each adds 100 without a turn.
        score(game, 13, 2, 2, 2, 2, 2);
        score(game, 13, 2, 2, 2, 2, 2);
        score(game, 13, 2, 2, 2, 2, 2);
        // 326 + 50 + 100 + 150 = 626.
        assertEquals(626, game.scoreTotal);
        // 11 boxes are filled: ones 1, threes 3, fives 2, sixes 2 and Yahtzee 3.
        assertEquals(11, game.add_score_num);
        // No tap follows, so calculate_score alone must add the 100.
        game.roll_count = 1;
        for (int i = 0; i < 5; i++) game.dice_slots[i].setD_score(4);
        game.calculate_score();
        assertEquals(726, game.scoreTotal);
        assertEquals(4, game.yahtzee);
        assertEquals(11, game.add_score_num);
    }
}
