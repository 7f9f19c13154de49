/*
 * Robolectric tests that play several game screens through a full card and check the intent each
 * one starts when the card is full, along with the stats screen built from that intent for most of
 * them. play() drives each turn by clicking roll and tapping one score row. It repeats both until
 * the private add_score_num counter changes, so a tap that did not take the box is retried after
 * another roll. boxes() sets the order in which rows are taken. tapRow, play and boxes are
 * package-level statics that other test classes reuse. The last test changes the stored "extra
 * rolls" count in myPrefsKey between turns.
 */
package edu.garlevex.yahtzee;

import static edu.garlevex.yahtzee.StartScreenTest.start;
import static edu.garlevex.yahtzee.StartScreenTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The games played to their end screens, and the extra roll.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void mediaInfo() {
        // Every data source reports a 1000 ms duration and no preparation delay, so the
        // MediaPlayers that the activities create can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static void tapRow(Activity game, int list, int row) {
        ListView view = game.findViewById(list);
        // Builds the row's view from the adapter and passes the row as both position and id, as a
        // real tap on that row would.
        view.performItemClick(view.getAdapter().getView(row, null, view), row, row);
    }

    /**
     * Plays each box in turn: one roll, then a tap on the box, until the box is taken. Returns
     * the screen the game opens at its end.
     */
    static Intent play(Activity game, int[][] boxes) {
        for (int[] box : boxes) {
            // The counter before this box; the while loop below ends only once the game has moved
            // it on.
            int taken = ReflectionHelpers.getField(game, "add_score_num");
            while ((int) ReflectionHelpers.getField(game, "add_score_num") == taken) {
                game.findViewById(R.id.roll_button).performClick();
                tapRow(game, box[0], box[1]);
            }
        }
        // Null when the game started nothing.
        return shadowOf(game).getNextStartedActivity();
    }

    static int[][] boxes(int left, int right) {
        // Example: boxes(6, 7) gives 13 pairs, {list, 0} to {list, 5} and then {list2, 0} to
        // {list2, 6}.
        int[][] boxes = new int[left + right][];
        for (int i = 0; i < left + right; i++) {
            // Indexes below left go to the left list; the rest restart at row 0 of list2.
            boxes[i] = i < left ? new int[]{R.id.list, i} : new int[]{R.id.list2, i - left};
        }
        return boxes;
    }

    @Test
    public void fiveDiceGameEndsInItsStats() {
        GameScreen game = start(GameScreen.class, null);
        Intent end = play(game, boxes(6, 7));
        // The score extra carries the game's final total.
        assertEquals(game.scoreTotal, end.getIntExtra("score", -1));
        AchievementActivity stats = StartScreenTest.start(AchievementActivity.class, end);
        assertEquals("Previous Game: " + game.scoreTotal, ((TextView) stats.findViewById(R.id.recent_score)).getText());
        // Robolectric starts each test with empty preferences, so this is the first counted game.
        assertEquals("Total Games: 1", ((TextView) stats.findViewById(R.id.total_games)).getText());
    }

    @Test
    public void campaignGameEndsInFiveDiceStats() {
        Campaign game = start(Campaign.class, null);
        Intent end = play(game, boxes(6, 7));
        assertEquals(AchievementActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(game.scoreTotal, end.getIntExtra("score", -1));
    }

    @Test
    public void kismetGameEndsInKismetStats() {
        KismetActivity game = start(KismetActivity.class, null);
        Intent end = play(game, boxes(6, 9));
        assertEquals(KismetStats.class.getName(), end.getComponent().getClassName());
        KismetStats stats = start(KismetStats.class, end);
        // The expected count is 1 only when the game scored above zero, and 0 otherwise.
        assertEquals("Total Games: " + (game.scoreTotal > 0 ? 1 : 0),
                ((TextView) stats.findViewById(R.id.total_games)).getText());
    }

    @Test
    public void passAndPlayEndsInItsStats() {
        YahtzeeTwoPlayer game = start(YahtzeeTwoPlayer.class, null);
        int[][] rows = new int[26][];
        for (int i = 0; i < 26; i++) {
            // Two players alternate, so each box is played twice. Example: i = 12 gives box 7, so
            // row 8; i = 25 gives box 13, so row 14.
            int box = i / 2 + 1;
            // Rows 1 to 6 and 8 to 14 of the single list are used, and row 7 is never tapped.
            rows[i] = new int[]{R.id.list, box < 7 ? box : box + 1};
        }
        Intent end = play(game, rows);
        assertEquals(PassAndPlayStats.class.getName(), end.getComponent().getClassName());
        assertEquals(game.scoreTotal, end.getIntExtra("myScore", -1));
        assertEquals(game.p2_scoreTotal, end.getIntExtra("theirScore", -1));
        start(PassAndPlayStats.class, end);
    }

    private static void rollThreeTimesAndAccept(GameScreen game) {
        for (int i = 0; i < 4; i++) {
            // Three clicks are the turn's rolls, and the fourth brings up the dialog accepted
            // below.
            game.findViewById(R.id.roll_button).performClick();
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that accepting the dialog posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extraRollByAdAndByStoredRoll() {
        GameScreen game = start(GameScreen.class, null);
        // No stored roll: an ad is watched for the fourth roll.
        rollThreeTimesAndAccept(game);
        assertEquals("Roll (4)", game.b_roll.getText().toString());
        game.b_roll.performClick();
        assertEquals(3, game.roll_count);

        // Takes row 5 on the right list, so the three rolls that follow belong to a new turn.
        tapRow(game, R.id.list2, 5);
        // commit() writes synchronously, so the game reads two stored rolls on the next dialog.
        game.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).edit().putInt("extra rolls", 2).commit();
        rollThreeTimesAndAccept(game);
        assertEquals("Roll (4)", game.b_roll.getText().toString());
        // Accepting the fourth roll used one of the two stored rolls.
        assertEquals(1, game.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt("extra rolls", 0));
        assertTrue(game.b_roll.isEnabled());
    }
}
