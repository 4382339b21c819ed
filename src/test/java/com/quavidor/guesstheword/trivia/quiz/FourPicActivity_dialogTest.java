package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: FourPicActivity_dialog opens on its own layout. */
@RunWith(RobolectricTestRunner.class)
public class FourPicActivity_dialogTest {

    @Before
    public void setUp() {
        Host.registerSounds();
    }

    @Test
    public void opensOnItsOwnLayout() {
        Activity screen = Robolectric.buildActivity(FourPicActivity_dialog.class).setup().get();
        assertNotNull(screen.findViewById(R.id.pictures));
        assertNotNull(screen.findViewById(R.id.gv3));
        assertFalse(screen.isFinishing());
    }
}
