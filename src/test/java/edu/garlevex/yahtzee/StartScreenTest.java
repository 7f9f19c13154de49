/*
 * Robolectric tests for the start screen and the screens reached from it: music, the title and
 * rank header, the daily bonus, and the options and drawer menus. They also cover the stats, shop
 * and mode menus, the rate prompt, releasing media on exit and the older MainActivity menu.
 * start() builds an activity through resume and drains the main looper. startNext() takes the
 * intent an activity last started, checks its class and starts it with the same extras, and other
 * test classes reuse both. Because a first-day launch of the start screen opens the daily bonus,
 * several tests throw that intent away before reading the one under test. The tests seed and read
 * named SharedPreferences files directly.
 */
package edu.garlevex.yahtzee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start screen's jobs, through the activities the app starts from it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void mediaInfo() {
        // Each media source reports a 1000 ms duration and no preparation delay, so the screens'
        // players can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, post-create and resume; a null intent
        // gives Robolectric's default.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the tasks the activity posted while starting, so views, dialogs and toasts are in
        // place before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        // Takes the next intent off the shadow's queue, so each intent can be read only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The checked intent is the one handed to the new activity, so its extras arrive.
        return start(expected, next);
    }

    private static SharedPreferences prefs(String name) {
        // The application context's file is the same one the activities open by that name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void select(StartScreen screen, int item) {
        // The fake menu item carries only the id, which is all the handler is given.
        screen.onNavigationItemSelected(new RoboMenuItem(item));
    }

    @Test
    public void appStartPlaysMusicShowsRainbowTitleTotalScoreAndDailyBonus() {
        // Written before launch so the drawer header can read it.
        prefs("ScorePref").edit().putInt("score", 123).commit();
        StartScreen screen = start(StartScreen.class, null);

        // The private player is read by reflection.
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(screen, "background_noise")).isPlaying());
        Spanned title = (Spanned) screen.game_title.getText();
        // More than one colour span means the title is not a single colour.
        assertTrue(title.getSpans(0, title.length(), ForegroundColorSpan.class).length > 1);
        NavigationView nav = screen.findViewById(R.id.nav_view);
        TextView rank = nav.getHeaderView(0).findViewById(R.id.multiplayer_rank);
        assertTrue(rank.getText().toString().endsWith("123"));

        // A first day opens the daily bonus; claiming it adds three rolls.
        DailyBonusActivity bonus = startNext(screen, DailyBonusActivity.class);
        // Fresh preferences count as a first day, so the bonus screen opened on launch.
        bonus.findViewById(R.id.today_reward).performClick();
        assertEquals(3, prefs("myPrefsKey").getInt("extra rolls", 0));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3 free rolls"));
        // The same day does not open it again.
        assertEquals(0, DailyBonusActivity.checkDay());
    }

    @Test
    public void rulesScreenAndMute() {
        StartScreen screen = start(StartScreen.class, null);
        // Throws away the daily bonus intent from launch, so startNext reads the one the menu item
        // starts.
        shadowOf(screen).getNextStartedActivity();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_instructions));
        Instruction rules = startNext(screen, Instruction.class);
        assertEquals(screen.getString(R.string.Overview),
                ((TextView) rules.findViewById(R.id.instruction_textView)).getText().toString());

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_mute));
        AudioManager audio = (AudioManager) screen.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void drawerSharesAndOpensAchievementsLeaderboardsAndShop() {
        prefs("ScorePref").edit().putInt("score", 1077).commit();
        StartScreen screen = start(StartScreen.class, null);
        shadowOf(screen).getNextStartedActivity();

        select(screen, R.id.nav_share);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        select(screen, R.id.nav_achievements);
        // Only the action is compared, since the achievements intent is not started here.
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(),
                shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.fab).performClick();
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(),
                shadowOf(screen).getNextStartedActivity().getAction());
        // The best score given to the total-score leaderboard is the 1077 stored in ScorePref.
        assertEquals(1077, Games.Leaderboards.getBestScore(screen.getString(R.string.leaderboard_total_score)));

        // The shop answers unpaid: the purchase fails and no roll is added.
        select(screen, R.id.nav_shop);
        ShoppingActivity shop = startNext(screen, ShoppingActivity.class);
        shop.findViewById(R.id.buy_rolls).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed"));
        // Zero here also means nothing was written, since 0 is the default.
        assertEquals(0, prefs("myPrefsKey").getInt("extra rolls", 0));
    }

    @Test
    public void statsMenuOpensTheFourStatsScreens() {
        StartScreen screen = start(StartScreen.class, null);
        shadowOf(screen).getNextStartedActivity();
        select(screen, R.id.nav_stats);
        StatsMedianActivity stats = startNext(screen, StatsMedianActivity.class);
        // entries and screens are paired by index.
        int[] entries = {R.id.five_dice, R.id.six_dice, R.id.triple_yahtzee, R.id.kismet};
        Class<?>[] screens = {AchievementActivity.class, SixDiceStats.class, TripleYahtzeeStats.class, KismetStats.class};
        for (int i = 0; i < entries.length; i++) {
            stats.findViewById(entries[i]).performClick();
            Activity shown = startNext(stats, (Class<Activity>) screens[i]);
            // With empty preferences every stats screen reports no games played.
            assertEquals("Total Games: 0", ((TextView) shown.findViewById(R.id.total_games)).getText().toString());
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void recreatedStatsScreensCountTheGameOnce() {
        Class<?>[] screens = {AchievementActivity.class, SixDiceStats.class, TripleYahtzeeStats.class, KismetStats.class};
        String[] files = {"myPrefsKey", "SixDiceStatsPref", "TripleYahtzeeStatsPref", "KismetStatsPref"};
        for (int i = 0; i < screens.length; i++) {
            Intent end = new Intent().putExtra("score", 200).putExtra("yahtzees", 1);
            // recreate() builds the screen a second time with the same intent, and the asserts
            // below expect the game counted only once.
            Activity stats = Robolectric.buildActivity((Class<Activity>) screens[i], end).setup().recreate().get();
            assertEquals("Total Games: 1", text(stats, R.id.total_games));
            assertEquals("Total Yahtzees: 1", text(stats, R.id.total_yahtzees));
            // The score extra lands in each screen's own preferences file.
            assertEquals(200, prefs(files[i]).getInt("lifetimeScore", 0));
        }

        Intent won = new Intent().putExtra("myScore", 200).putExtra("theirScore", 100).putExtra("endGame", 1);
        MultiplayerStats match = Robolectric.buildActivity(MultiplayerStats.class, won).setup().recreate().get();
        assertEquals(1, match.total_games);
        assertEquals(1, match.gamesWon);
        // The won match leaves 1000 in ScorePref's score.
        assertEquals(1000, prefs("ScorePref").getInt("score", 0));
        // A match that did not finish adds nothing to the lifetime score.
        Intent unfinished = new Intent().putExtra("myScore", 150).putExtra("theirScore", 100);
        // This intent has no endGame extra.
        Robolectric.buildActivity(MultiplayerStats.class, unfinished).setup();
        // 200 is what the won match above left, so the unfinished match added nothing.
        assertEquals(200, prefs("MultiplayerStatsPref").getInt("lifetimeScore", 0));

        Intent played = new Intent().putExtra("myScore", 200).putExtra("theirScore", 100);
        Robolectric.buildActivity(PassAndPlayStats.class, played).setup().recreate();
        // Pass-and-play's count also stays at one across a recreate.
        assertEquals(1, prefs("PassAndPlayStatsPref").getInt("totalGames", 0));
    }

    @Test
    public void statsButtonOpensItsScreenOnceWhenTheAdFailsLater() {
        // A score of 0 is given so the screen can be set up.
        KismetStats stats = Robolectric.buildActivity(KismetStats.class, new Intent().putExtra("score", 0)).setup().get();
        InterstitialAd ad = ReflectionHelpers.getField(stats, "mInterstitialAd");
        // The ad has not loaded when the button is pressed.
        ReflectionHelpers.setField(ad, "mLoaded", false);
        stats.play_again.performClick();
        // The button starts the next game at once, without waiting for the ad.
        assertEquals(KismetActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
        ((AdListener) ReflectionHelpers.getField(ad, "mListener")).onAdFailedToLoad(0);
        // The later failure callback starts nothing more.
        assertNull(shadowOf(stats).getNextStartedActivity());
    }

    @Test
    public void leavingTheStartScreenReleasesItsPlayers() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        MediaPlayer music = ReflectionHelpers.getField(controller.get(), "background_noise");
        MediaPlayer click = ReflectionHelpers.getField(controller.get(), "button_sound");
        // The controller takes the screen through pause, stop and destroy.
        controller.pause().stop().destroy();
        // END is the state a MediaPlayer reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(click).getState());
    }

    @Test
    public void modeMenuOpensEachGame() {
        StartScreen screen = start(StartScreen.class, null);
        shadowOf(screen).getNextStartedActivity();
        screen.play_now.performClick();
        PlayScreen menu = startNext(screen, PlayScreen.class);
        int[] entries = {R.id.five_dice, R.id.six_dice, R.id.triple_yahtzee, R.id.kismet, R.id.pass_and_play,
                R.id.versus_ai, R.id.campaign};
        Class<?>[] games = {GameScreen.class, SixDiceGameScreen.class, TripleYahtzeeGameActivity.class,
                KismetActivity.class, YahtzeeTwoPlayer.class, YahtzeeVsAI.class, Campaign.class};
        // The games are not started; only the class each tap names is checked.
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            assertEquals(games[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void ratePromptAfterThreeLaunchesOverTwoDays() {
        // A stored count of 1 with a first launch three days ago, which is 3 * 24 * 60 * 60 * 1000
        // = 259,200,000 ms.
        prefs("apprater").edit().putLong("launch_count", 1)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 3 * 24L * 60 * 60 * 1000).commit();
        start(StartScreen.class, null);
        // The first launch in this test shows no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
        start(StartScreen.class, null);
        // The second launch shows the rating dialog, identified by its title view.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tutorial_dialogTitle);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rate_title), title.getText().toString());
    }

    @Test
    public void mainActivityMenuOpensItsScreens() {
        MainActivity main = start(MainActivity.class, null);
        int[] buttons = {R.id.start_button, R.id.b_stats, R.id.instruction, R.id.shop_button};
        Class<?>[] screens = {PlayScreen.class, StatsMedianActivity.class, Instruction.class, ShoppingActivity.class};
        // Clears anything MainActivity started while launching, so each read below sees only that
        // button's intent.
        shadowOf(main).getNextStartedActivity();
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        main.findViewById(R.id.achievements).performClick();
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(),
                shadowOf(main).getNextStartedActivity().getAction());

        // Signed out, a tap connects the client that the next tap uses.
        main.getApiClient().disconnect();
        main.findViewById(R.id.achievements).performClick();
        // The first tap while signed out starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Lets the posted connection work finish before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.achievements).performClick();
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(),
                shadowOf(main).getNextStartedActivity().getAction());
    }
}
