/*
 * Checks the static leaderboard screen. Each test saves a board as JSON under "static_board" and
 * the player's id under "uniq_user_id", then builds the activity. The first test also fills the
 * shared static FourPicActivity.mHashmap with places and checks the rows, the highlighted own row,
 * the scroll position and the close button's result code. The second test leaves the map empty and
 * expects no rows. setUp and tearDown both clear that map, so no test sees another's places.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavidor.guesstheword.trivia.quiz.model.ItemData;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.FourPicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

/** The static leaderboard drawn from the saved board. */
@RunWith(RobolectricTestRunner.class)
public class Activity_LeaderBoard_StaticTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Media info must be registered before any screen creates a MediaPlayer for its sounds.
        Host.registerSounds();
        // mHashmap is static and outlives a single test, so places left by an earlier test would
        // change the rows built here.
        FourPicActivity.mHashmap.clear();
    }

    @After
    public void tearDown() {
        // Cleared again afterwards so later test classes in the same JVM start without these 25
        // places.
        FourPicActivity.mHashmap.clear();
    }

    @Test
    public void fillsTheListFromTheSavedBoardScrolledToThePlayerAndCloseReturns58() {
        // The board as FourPicActivity saves it (index to entry, in the server's order) and the
        // places in the order the game screen keeps them, the player's own id among them.
        HashMap<Integer, ItemData> board = new HashMap<>();
        // Entry i gets name "p"+i, the strings 50-i and i+1, and id "id"+i. For example, i = 20
        // gives p20, "30", "21", id20.
        for (int i = 0; i < 25; i++) {
            board.put(i, new ItemData("p" + i, String.valueOf(50 - i), String.valueOf(i + 1), "id" + i));
        }
        LoginPreferenceManager.SaveStringData(context, "static_board", new Gson().toJson(board));
        // id20 matches the fourth argument of entry 20, which makes p20 the player's own row.
        LoginPreferenceManager.SaveStringData(context, "uniq_user_id", "id20");
        // i runs from 5 to 29, and i % 25 wraps 25..29 back to 0..4, so there are 25 distinct
        // keys. For example, i = 27 gives key "c_level/id2" with value "48". A HashMap keeps no
        // insertion order.
        for (int i = 5; i < 30; i++) {
            FourPicActivity.mHashmap.put("c_level/id" + i % 25, String.valueOf(50 - i % 25));
        }

        Activity_LeaderBoard_Static screen = Robolectric.buildActivity(Activity_LeaderBoard_Static.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The adapter already holds 25 rows straight after setup, before GetArray is called by the
        // test.
        assertEquals(25, list.getAdapter().getItemCount());     // filled on opening
        ArrayList<ItemData> rows = screen.GetArray(FourPicActivity.mHashmap);
        // Runs the main looper so posted layout and scroll work finish before rows are inspected.
        Host.idle(200);

        assertEquals(25, rows.size());
        assertEquals("p5", rows.get(0).lb_username);
        // Fewer than 15 attached children means only a window of the 25 rows is laid out, so
        // finding p20 below depends on where the list was scrolled.
        assertTrue(list.getChildCount() < 15);
        boolean ownShown = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The own row is recognised only by this background colour. The cast expects every row
            // background to be a ColorDrawable.
            boolean own = ((ColorDrawable) row.getBackground()).getColor() == 0xFFFFD54F;
            String name = ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
            // The colour must appear on the p20 row and on no other row.
            assertEquals(name.equals("p20"), own);
            ownShown |= own;
        }
        assertTrue(ownShown);

        screen.findViewById(R.id.close).performClick();
        // Closing must finish the screen with result code 58.
        assertEquals(58, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensWithAnEmptyListWhenThereAreNoPlaces() {
        // The board has an entry, but mHashmap was cleared in setUp, so there are no places and
        // the list must be empty.
        HashMap<Integer, ItemData> board = new HashMap<>();
        board.put(0, new ItemData("p0", "50", "1", "id0"));
        LoginPreferenceManager.SaveStringData(context, "static_board", new Gson().toJson(board));
        LoginPreferenceManager.SaveStringData(context, "uniq_user_id", "id0");

        Activity_LeaderBoard_Static screen = Robolectric.buildActivity(Activity_LeaderBoard_Static.class).setup().get();

        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
