/*
 * Opens FourPicActivity_dialog first with no extras, and then with a level number after writing
 * that level's four pictures into the external cache. Each picture's ImageView must then hold a
 * drawable.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** FourPicActivity_dialog opens on its own layout, with a level's cached pictures. */
@RunWith(RobolectricTestRunner.class)
public class FourPicActivity_dialogTest {

    @Before
    public void setUp() {
        // Registers media info so any sound the screen creates can be built.
        Host.registerSounds();
    }

    @Test
    public void opensOnItsOwnLayout() {
        // Without the "question_level_new" extra the screen must still open and stay unfinished.
        Activity screen = Robolectric.buildActivity(FourPicActivity_dialog.class).setup().get();
        assertNotNull(screen.findViewById(R.id.pictures));
        assertNotNull(screen.findViewById(R.id.gv3));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void opensForALevelWithItsCachedPicturesShown() throws Exception {
        // Pictures are read from ".FourPicOneWord" in the external cache, named
        // level<level>_<n>.png with n from 1 to 4.
        File pictures = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".FourPicOneWord");
        for (int n = 1; n <= 4; n++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures, "level1_" + n + ".png"))) {
                // A blank 4x4 PNG is enough; PNG ignores the quality argument of 100.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The extra value 1 matches the "level1_" prefix of the files written above.
        Activity screen = Robolectric.buildActivity(FourPicActivity_dialog.class, new Intent(RuntimeEnvironment.getApplication(),
                FourPicActivity_dialog.class).putExtra("question_level_new", 1)).setup().get();
        // Each of the four image views must have received a drawable.
        for (int image : new int[] {R.id.image5, R.id.image6, R.id.image7, R.id.image8}) {
            assertNotNull(((ImageView) screen.findViewById(image)).getDrawable());
        }
    }
}
