/*
 * Robolectric tests for the multiplayer game. The first plays a whole 26-turn match from the start
 * screen, reopening the game through the check_games button before every turn after the first. It
 * then checks the stats intent and screen, and confirms that no match is left to open. The second
 * saves a turn, sends it through SkeletonTurn's persist and unpersist, and restores it into a
 * fresh activity. It then compares the card, turn flags and counters, and the totals that
 * restoring reads back from the card.
 */
package edu.garlevex.yahtzee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerActivityTest {

    @Before
    public void setUp() {
        // Gives every media source a 1000 ms duration with no preparation delay, so MediaPlayer
        // set-up in the activities succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // Taps a StartScreen button and starts the MultiplayerActivity it opens, signed in.
    private static MultiplayerActivity open(Activity start, int button) {
        start.findViewById(button).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        // The started intent is passed on, so the game gets the extras the start screen put in it.
        MultiplayerActivity game = Robolectric.buildActivity(MultiplayerActivity.class, next).setup().get();
        // Runs the main-looper work posted during set-up before the test reads the game.
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    @Test
    public void matchPlayedByBothSidesEndsInStats() {
        StartScreen start = Robolectric.buildActivity(StartScreen.class).setup().get();
        MultiplayerActivity game = open(start, R.id.multiplayer);
        // Thirteen boxes each for two players.
        for (int row = 1; row <= 26; row++) {
            if (row > 1) {
                MultiplayerActivity played = game;
                game = open(start, R.id.check_games);
                // the match goes on with the card handed over
                assertArrayEquals(played.score_left, game.score_left);
                assertArrayEquals(played.score_right, game.score_right);
            }
            // Row 1 belongs to player 1 and row 2 to player 2, alternating from there.
            assertEquals(row % 2 == 0, game.player2Turn);
            game.b_roll.performClick();
            // Player 1's taken boxes are tracked in score_left_set, player 2's in score_right_set.
            int[] set = game.player1Turn ? game.score_left_set : game.score_right_set;
            int num = 1;
            // Picks the lowest open row from 1, passing over row 7. Example: with rows 1 to 6
            // taken, num goes 7 and then 8.
            while (num == 7 || set[num] > 0) {
                num++;
            }
            ListView list = game.findViewById(R.id.list);
            // Both players score through the same list view.
            list.performItemClick(list.getAdapter().getView(num, null, list), num, num);
        }

        Intent next = shadowOf(game).getNextStartedActivity();
        // Row 15 holds each side's total as a string. The right column is counted as this device's
        // score and the left column as the opponent's.
        int mine = Integer.parseInt(game.score_right[15]);
        int theirs = Integer.parseInt(game.score_left[15]);
        assertEquals(MultiplayerStats.class.getName(), next.getComponent().getClassName());
        assertEquals(mine, next.getIntExtra("myScore", -1));
        assertEquals(theirs, next.getIntExtra("theirScore", -1));
        assertEquals(1, next.getIntExtra("endGame", 0));
        MultiplayerStats stats = Robolectric.buildActivity(MultiplayerStats.class, next).setup().get();
        assertEquals(1, stats.total_games);
        // A win, loss or tie must show as a positive, negative or zero ladder change.
        assertEquals(Integer.signum(mine - theirs), Integer.signum(stats.ladderRanking));

        open(start, R.id.check_games);
        // With the match over, check_games only shows the no-match toast.
        assertEquals(start.getString(R.string.mp_no_match), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void persistedTurnRestoresTheCardPlayed() {
        MultiplayerActivity played = Robolectric.buildActivity(MultiplayerActivity.class).setup().get();
        // a second Yahtzee and a bonus on the left, every other row open on the right; player 2 to play
        for (int i = 1; i < 16; i++) {
            played.score_left[i] = Integer.toString(i * 3);
            // The right column is 5 * i on odd rows and 0 on even rows. Example: row 3 is 15 and
            // row 4 is 0.
            played.score_right[i] = Integer.toString(i % 2 * i * 5);
            if (i < 15) {
                // Rows 1 to 14 only; row 15's flags stay at their default.
                played.score_left_set[i] = 1 + i % 2;
                played.score_right_set[i] = i % 2;
            }
        }
        played.player1Turn = false;
        played.player2Turn = true;
        played.add_score_num = 17;
        played.turnCounter = 17;
        played.recentScore = "25";

        MultiplayerActivity restored = Robolectric.buildActivity(MultiplayerActivity.class).setup().get();
        // The round trip goes saveTurn, persist, unpersist, then restoreTurn on a second activity.
        restored.restoreTurn(SkeletonTurn.unpersist(played.saveTurn().persist()));

        assertArrayEquals(played.score_left, restored.score_left);
        assertArrayEquals(played.score_right, restored.score_right);
        assertArrayEquals(played.score_left_set, restored.score_left_set);
        assertArrayEquals(played.score_right_set, restored.score_right_set);
        assertEquals(true, restored.player2Turn);
        assertEquals(17, restored.add_score_num);
        assertEquals(17, restored.turnCounter);
        assertEquals("25", restored.recentScore);
        // The expected numbers match strings on the card: right row 15 is 15 % 2 * 15 * 5 = 75,
        // left row 7 is 7 * 3 = 21, and left row 14 is 14 * 3 = 42.
        assertEquals(75, restored.p2_scoreTotal);
        assertEquals(21, restored.bonus);
        assertEquals(42, restored.yahtzee_score);
    }
}
