/*
 * Exercises the home screen launched from the manifest's launcher intent. It checks the music
 * intents it sends, the daily alarms, navigation buttons, store tiles, the quit dialog, the
 * settings switches and the Play Games calls. Every MediaPlayer created is collected in players,
 * so clickPlayed can look for a playing click sound. musicSent drains the started-service queue on
 * each call, so each check sees only the intents sent since the previous call.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.quavidor.guesstheword.trivia.quiz.receiver.ReceiverMoreGamesToEarn;
import com.quavidor.guesstheword.trivia.quiz.receiver.ReceiverPlayToEarn;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.LevelActivity;
import com.quavidor.guesstheword.trivia.quiz.util.PrefClass;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.quavidor.guesstheword.trivia.quiz.widget.Activity_Leaderboard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home screen, the settings dialog and the Play Games calls. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;
    /**
     * Filled by the create listener registered in setUp. It is cleared by a test when earlier
     * clicks must not count.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        Host.registerSounds();
        // Each new MediaPlayer is recorded; the shadow is not needed here.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity, as Android does. */
    private MainActivity launch() {
        // The launcher intent comes from the manifest, and the assertion pins it to MainActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** The isPlay extras of the music intents sent since the last call. */
    private List<Boolean> musicSent() {
        // Each call empties the queue, so callers see only intents sent since the previous call. A
        // missing isPlay extra reads as false.
        List<Boolean> sent = new ArrayList<>();
        Intent svc;
        while ((svc = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(BackgroundSoundService.class.getName(), svc.getComponent().getClassName());
            sent.add(svc.getBooleanExtra("isPlay", false));
        }
        return sent;
    }

    private static int image(Dialog dialog, int id) {
        // The drawable's resource id tells whether a switch shows switchon or switchoff.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean clickPlayed() {
        // True if any recorded player with the click resource is playing at that moment.
        for (MediaPlayer player : players) {
            if (shadowOf(player).getSourceResId() == R.raw.click && player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void homeScreenOpensItsScreensStorePagesAndQuitDialog() {
        MainActivity activity = launch();
        // Launching with setup sends isPlay=true twice.
        assertEquals(Arrays.asList(true, true), musicSent());
        View banner = activity.findViewById(R.id.adView);
        assertTrue(banner instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        HashSet<String> reminders = new HashSet<>();
        // Every alarm must be RTC_WAKEUP repeating once a day: 24 × 60 × 60 × 1000 = 86400000 ms,
        // with a tolerance of 10.
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            assertEquals(86400000L, alarm.interval, 10);
            reminders.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        }
        // The targets must be exactly the two reminder receivers, no more and no fewer.
        assertEquals(new HashSet<>(Arrays.asList(ReceiverPlayToEarn.class.getName(),
                ReceiverMoreGamesToEarn.class.getName())), reminders);

        // Play must start LevelActivity and play the click sound.
        activity.findViewById(R.id.button_play).performClick();
        assertEquals(LevelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(clickPlayed());
        activity.findViewById(R.id.button_leaderboard).performClick();
        assertEquals(Activity_Leaderboard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_setting1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_music).isShown());
        ShadowDialog.getLatestDialog().dismiss();

        // The tiles and package names are paired by index. Each tile opens the Play Store details
        // page for its package.
        int[] tiles = {R.id.ad_block_puzzel, R.id.ad_candy_jam_blast, R.id.ad_tic_tac_toi_emoji,
                R.id.ad_classic_block_puzzel};
        String[] games = {"com.quavidor.steptoforward.blockpuzzle", "com.quavidor.candy.jam.blast",
                "com.quavidor.tictactoe.emoji", "com.quavidor.hexa.block.puzzle"};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + games[i], store.getDataString());
        }

        // The first back press shows the quit dialog. "No" must close it and leave the screen
        // running.
        activity.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        quit.findViewById(R.id.button_no).performClick();
        assertFalse(quit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // "Yes" must start the home launcher and finish the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsSwitchesSaveTheirStateAndApplyAtOnce() {
        MainActivity activity = launch();
        // Drains the launch's two intents so the checks below see only what the switches send.
        musicSent();
        activity.findViewById(R.id.button_setting1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.switchon, image(dialog, R.id.btn_music));
        assertEquals(R.drawable.switchon, image(dialog, R.id.btn_sound));

        // Turning music off flips the image and both stored music flags, and sends a single
        // isPlay=false.
        dialog.findViewById(R.id.btn_music).performClick();
        assertEquals(R.drawable.switchoff, image(dialog, R.id.btn_music));
        assertFalse(PrefUtils.isMusicOn(activity));
        assertFalse(PrefClass.getSound());
        assertEquals(Arrays.asList(false), musicSent());

        // Turning sound off is stored in PrefUtils.
        dialog.findViewById(R.id.btn_sound).performClick();
        assertEquals(R.drawable.switchoff, image(dialog, R.id.btn_sound));
        assertFalse(PrefUtils.isSoundOn(activity));
        dialog.dismiss();
        // Clears earlier players so a click sound from before this point cannot satisfy the check.
        players.clear();
        activity.findViewById(R.id.button_play).performClick();
        // With sound off, pressing Play must not leave a click sound playing.
        assertFalse(clickPlayed());

        // A new home screen keeps the music off, and the dialog shows both switches off.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new home screen reads the stored setting and sends one isPlay=false instead of the two
        // true intents of a first launch.
        assertEquals(Arrays.asList(false), musicSent());
        again.findViewById(R.id.button_setting1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.switchoff, image(dialog, R.id.btn_music));
        assertEquals(R.drawable.switchoff, image(dialog, R.id.btn_sound));
        // Turning music back on stores true in both places and sends one isPlay=true.
        dialog.findViewById(R.id.btn_music).performClick();
        assertEquals(R.drawable.switchon, image(dialog, R.id.btn_music));
        assertTrue(PrefUtils.isMusicOn(again) && PrefClass.getSound());
        assertEquals(Arrays.asList(true), musicSent());
        dialog.findViewById(R.id.btn_sound).performClick();
        assertTrue(PrefUtils.isSoundOn(again));
        // Once sound is back on, Play must produce a playing click sound again.
        again.findViewById(R.id.button_play).performClick();
        assertTrue(clickPlayed());
    }

    @Test
    public void playGamesCallsRunButNeverSignIn() {
        MainActivity activity = launch();
        // The three Play Games calls must return without signing in, starting an activity or
        // finishing the screen.
        activity.GG_Sign_In();
        activity.GG_SubmitScore();
        activity.GG_ShowLeaderBoards();
        assertFalse(activity.gg_isSignedIn());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
