/*
 * Runs BackgroundSoundService through onStartCommand with the intent MainActivity sends and with
 * an isPlay=false intent. It reads the service's player field and checks its state through
 * ShadowMediaPlayer. One service is played, paused, resumed and destroyed. A second service is
 * told to stop on its first command and must never start playing.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The music service run with the intents the home screen sends it. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSoundServiceTest {

    private Context context;

    @Before
    public void setUp() {
        // The service creates its player from a raw resource, which the shadow can only do once
        // media info is registered.
        Host.registerSounds();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void isPlayTruePlaysLoopingMusicAndFalsePausesIt() {
        // The home screen is launched only to capture the music intent it starts.
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedService removes and returns the first queued service intent, which is the
        // launch's isPlay intent.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<BackgroundSoundService> service =
                Robolectric.buildService(BackgroundSoundService.class, play).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertEquals(R.raw.music, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        Intent stop = new Intent(context, BackgroundSoundService.class).putExtra("isPlay", false);
        // withIntent swaps the intent for the next command; the start ids 1, 2 and 3 just increase
        // per command.
        service.withIntent(stop).startCommand(0, 2);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(player).getState());
        // The same player object resumes from PAUSED, so no new player is created.
        service.withIntent(play).startCommand(0, 3);
        assertTrue(player.isPlaying());
        service.destroy();
        // After destroy the player is released, which the shadow reports as END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // Told to stop before it ever played (music off at start): it stays silent.
        player = Robolectric.buildService(BackgroundSoundService.class, stop).create().startCommand(0, 1)
                .get().player;
        assertFalse(player.isPlaying());
        // PREPARED but not playing means a stop on the first command prepares the player without
        // ever starting it.
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(player).getState());
    }
}
