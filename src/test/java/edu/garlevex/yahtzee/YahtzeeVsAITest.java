/*
 * Tests the game against the computer player under Robolectric. A full game taps the person's 13
 * rows in turn and checks that each tap is followed at once by exactly one AI row and the turn
 * coming back. After the last turn the pass-and-play stats screen must start once, carrying and
 * showing both totals. The second test forces AI turns with fixed faces and checks which open row
 * findBestScore scores and how p2_scoreTotal grows.
 */
package edu.garlevex.yahtzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class YahtzeeVsAITest {

    @Before
    public void media() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Counts AI-scored rows among indices 1 to 14, leaving out 7, which the person's row list also
     * skips.
     */
    private static int aiRows(YahtzeeVsAI game) {
        int rows = 0;
        for (int i = 1; i < 15; i++) {
            if (i != 7 && game.score_right_set[i] > 0) rows++;
        }
        return rows;
    }

    @Test
    public void personAndAiAlternateUntilStats() {
        YahtzeeVsAI game = Robolectric.buildActivity(YahtzeeVsAI.class).setup().get();
        Dialog welcome = ShadowDialog.getLatestDialog();
        // Keeps the welcome dialog, if any, so the end check can tell it apart from a later
        // prompt.
        if (welcome != null) welcome.dismiss();
        ListView list = (ListView) game.findViewById(R.id.list);
        int[] rows = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13, 14};
        for (int turn = 0; turn < 13; turn++) {
            game.findViewById(R.id.roll_button).performClick();
            // Builds the row's view from the adapter and clicks it, with the position also used as
            // the item id.
            list.performItemClick(list.getAdapter().getView(rows[turn], null, list), rows[turn], rows[turn]);
            assertEquals(1, game.score_left_set[rows[turn]]);
            // The AI has played its turn at once, scoring exactly one row, and handed the turn back.
            assertEquals(turn + 1, aiRows(game));
            assertTrue(game.player1Turn);
        }
        // The AI never reached the extra-roll prompt.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passes when no dialog other than the welcome is still showing.
        assertFalse(shown != welcome && shown != null && shown.isShowing());

        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(PassAndPlayStats.class.getName(), next.getComponent().getClassName());
        assertEquals(game.scoreTotal, next.getIntExtra("myScore", -1));
        assertEquals(game.p2_scoreTotal, next.getIntExtra("theirScore", -1));
        // A second read finds nothing, so the stats screen was started only once.
        assertNull(shadowOf(game).getNextStartedActivity());

        PassAndPlayStats stats = Robolectric.buildActivity(PassAndPlayStats.class, next).setup().get();
        assertEquals("Player 1: " + game.scoreTotal, stats.myScoreTv.getText().toString());
        assertEquals("Player 2: " + game.p2_scoreTotal, stats.theirScoreTv.getText().toString());
    }

    /**
     * Hands the turn to the AI, fixes one roll's faces, scores them, and lets findBestScore choose
     * and score a row.
     */
    private static void aiRolled(YahtzeeVsAI game, int... faces) {
        game.player1Turn = false;
        game.player2Turn = true;
        game.roll_count = 1;
        for (int i = 0; i < 5; i++) game.dice_slots[i].setD_score(faces[i]);
        game.calculate_score();
        game.findBestScore();
    }

    @Test
    public void aiScoresTheOpenRowWithTheHighestValue() {
        YahtzeeVsAI game = Robolectric.buildActivity(YahtzeeVsAI.class).setup().get();
        // Fives are worth 20, sixes 6; three and four of a kind are taken.
        game.score_right_set[8] = 1;
        game.score_right_set[9] = 1;
        // Four fives in row 5 give 5 × 4 = 20, against 6 for the single six in row 6.
        aiRolled(game, 5, 5, 5, 5, 6);
        assertEquals(1, game.score_right_set[5]);
        assertEquals(0, game.score_right_set[6]);
        assertEquals(20, game.p2_scoreTotal);
        // Scoring a row hands the turn back to the person.
        assertTrue(game.player1Turn);

        // Only ones and chance are open: ones is taken though it is worth 0.
        for (int i = 2; i < 15; i++) {
            // Closes every row except 1 and 13.
            if (i != 7 && i != 13) game.score_right_set[i] = 1;
        }
        // Chance would give 6+6+6+6+5 = 29, yet row 1 is scored for 0.
        aiRolled(game, 6, 6, 6, 6, 5);
        assertEquals(1, game.score_right_set[1]);
        assertEquals(20, game.p2_scoreTotal);

        // With chance alone open, chance is taken.
        aiRolled(game, 6, 6, 6, 6, 5);
        assertEquals(1, game.score_right_set[13]);
        // 20 + 29 = 49.
        assertEquals(49, game.p2_scoreTotal);
    }
}
