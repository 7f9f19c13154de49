package edu.garlevex.yahtzee;

import static edu.garlevex.yahtzee.GamesTest.boxes;
import static edu.garlevex.yahtzee.GamesTest.play;
import static edu.garlevex.yahtzee.GamesTest.tapRow;
import static edu.garlevex.yahtzee.StartScreenTest.start;
import static edu.garlevex.yahtzee.StartScreenTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The Six Dice game from the mode menu to its stats, and the scoring that six dice change.
 */
@RunWith(RobolectricTestRunner.class)
public class SixDiceGameScreenTest {

    @Before
    public void mediaInfo() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(SixDiceStats stats, int id) {
        return ((TextView) stats.findViewById(id)).getText().toString();
    }

    @Test
    public void sixDiceGameFromMenuEndsInItsStats() {
        PlayScreen menu = start(PlayScreen.class, null);
        menu.findViewById(R.id.six_dice).performClick();
        SixDiceGameScreen game = startNext(menu, SixDiceGameScreen.class);
        game.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).edit().putInt("extra rolls", 1).commit();
        // Three rolls, then a stored extra roll for the fourth, scored in chance.
        for (int i = 0; i < 4; i++) {
            game.b_roll.performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Roll (4)", game.b_roll.getText().toString());
        game.b_roll.performClick();
        int sum = 0;
        for (Dice die : game.dice_slots) {
            sum += die.getD_score();
        }
        assertEquals(Integer.toString(sum), game.score_right[5]);
        tapRow(game, R.id.list2, 5);
        assertEquals(sum, game.scoreTotal);

        play(game, boxes(6, 5));
        Intent end = play(game, new int[][]{{R.id.list2, 6}});
        assertEquals(SixDiceStats.class.getName(), end.getComponent().getClassName());
        assertEquals(game.scoreTotal, end.getIntExtra("score", -1));
        assertEquals(game.yahtzee, end.getIntExtra("yahtzees", -1));
        SixDiceStats stats = start(SixDiceStats.class, end);
        assertEquals("Previous Game: " + game.scoreTotal, text(stats, R.id.recent_score));
        assertEquals("Lifetime Score: " + game.scoreTotal, text(stats, R.id.life_score));
        assertEquals("Total Games: 1", text(stats, R.id.total_games));
        assertEquals("Total Yahtzees: " + game.yahtzee, text(stats, R.id.total_yahtzees));
    }

    /** Shows the faces on the six dice and returns the lower card's previews. */
    private static String card(SixDiceGameScreen game, int... faces) {
        for (int i = 0; i < faces.length; i++) {
            game.dice_slots[i].setD_score(faces[i]);
        }
        game.resetScores();
        game.calculate_score();
        return Arrays.toString(game.score_right);
    }

    @Test
    public void sixDiceScoring() {
        SixDiceGameScreen game = start(SixDiceGameScreen.class, null);
        // Rows: three and four of a kind, full house, small and large straight, chance, Yahtzee.
        // Five or six of a kind is a Yahtzee; kinds and chance add all six dice.
        assertEquals("[12, 12, 0, 0, 0, 12, 50, 0]", card(game, 2, 2, 2, 2, 2, 2));
        assertEquals("12", game.score_left[1]);
        assertEquals("[31, 31, 0, 0, 0, 31, 50, 0]", card(game, 6, 6, 6, 6, 6, 1));
        // A full house is exactly three and two, also when the first five dice show one.
        assertEquals("[9, 0, 0, 0, 0, 9, 0, 0]", card(game, 1, 1, 1, 2, 2, 2));
        assertEquals("[8, 8, 0, 0, 0, 8, 0, 0]", card(game, 1, 1, 1, 2, 2, 1));
        assertEquals("[20, 0, 25, 0, 0, 20, 0, 0]", card(game, 3, 3, 3, 5, 5, 1));
        // Straights among the six dice.
        assertEquals("[0, 0, 0, 30, 40, 22, 0, 0]", card(game, 2, 6, 3, 5, 4, 2));
    }
}
