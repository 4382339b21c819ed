/*
 * Plays every sound entry point of App and Music_Manager, first with the sound setting off and
 * then on. Every MediaPlayer created is recorded, so the silent half can require that none was
 * made. The other half checks that each sound is playing its own raw resource.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** The click and effect sounds, silent while the sound setting is off. */
@RunWith(RobolectricTestRunner.class)
public class SoundsTest {

    /**
     * Filled by the create listener in setUp with every player made during the test.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void setUp() {
        Host.registerSounds();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    private static boolean playing(MediaPlayer player, int res) {
        // A null player counts as not playing, which covers sounds that were never created.
        return player != null && player.isPlaying() && shadowOf(player).getSourceResId() == res;
    }

    /**
     * Calls the five sound paths: three App methods, Music_Manager.B_click and the static
     * GameOver.
     */
    private void playAll(Context context) {
        App.play_click("click", context);
        App.play_no("no", context);
        App.play_applause("applause", context);
        new Music_Manager(context).B_click();
        Music_Manager.GameOver();
    }

    @Test
    public void soundsPlayOnlyWhileTheSoundSettingIsOn() {
        Context context = RuntimeEnvironment.getApplication();
        // App's players are static fields that outlive a test, so App.stop() runs before they are
        // checked as silent.
        App.stop();
        PrefUtils.markSoundOn(context, false);
        playAll(context);
        // With sound off, no MediaPlayer may be created at all.
        assertEquals(0, created.size());
        assertFalse(App.mSound != null && App.mSound.isPlaying());
        assertFalse(App.mSound1 != null && App.mSound1.isPlaying());
        assertFalse(App.mSound2 != null && App.mSound2.isPlaying());

        PrefUtils.markSoundOn(context, true);
        playAll(context);
        // With sound on, each of App's three fields plays its own resource.
        assertTrue(playing(App.mSound, R.raw.click));
        assertTrue(playing(App.mSound1, R.raw.no));
        assertTrue(playing(App.mSound2, R.raw.applause));
        // The last two players created must be Music_Manager's click and then its game-over sound.
        assertTrue(playing(created.get(created.size() - 2), R.raw.click));
        assertTrue(playing(created.get(created.size() - 1), R.raw.gameover));
    }
}
