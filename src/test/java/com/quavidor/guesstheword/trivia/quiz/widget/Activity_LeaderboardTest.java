package com.quavidor.guesstheword.trivia.quiz.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.Activity_Enter_UserName;
import com.quavidor.guesstheword.trivia.quiz.Host;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The leaderboard from home, through name entry for a new player. */
@RunWith(RobolectricTestRunner.class)
public class Activity_LeaderboardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.registerSounds();
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void newPlayerEntersNameThenSeesOwnRankedRowMarked() {
        LoginPreferenceManager.SaveIntgerData(context, "current_level", 7);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.button_leaderboard).performClick();
        Activity board = start(Activity_Leaderboard.class, shadowOf(home).getNextStartedActivity());
        assertTrue(board.isFinishing());

        Activity_Enter_UserName entry = start(Activity_Enter_UserName.class,
                shadowOf(board).getNextStartedActivity());
        assertTrue(entry.URL.startsWith("https://"));   // the name and level travel encrypted
        String name = "t4-new-" + System.nanoTime();
        ((EditText) entry.findViewById(R.id.et_userName)).setText(name);
        entry.findViewById(R.id.button_rate).performClick();
        assertEquals(name, LoginPreferenceManager.GetStringData(context, "lb_user_Name"));
        assertTrue(Host.idleUntil(10000, () -> shadowOf(entry).peekNextStartedActivity() != null));
        // The leaderboard opens once the reply has saved the player's id, so it can mark the row.
        assertFalse(LoginPreferenceManager.GetStringData(context, "uniq_user_id").isEmpty());
        assertTrue(entry.isFinishing());

        board = start(Activity_Leaderboard.class, shadowOf(entry).getNextStartedActivity());
        RecyclerView list = board.findViewById(R.id.recyclerView);
        assertTrue(Host.idleUntil(10000, () -> list.getAdapter() != null));
        Host.idle(100);
        // The saved rank, token and id come from name entry's reply; the list shows the same rank.
        String rank = LoginPreferenceManager.GetStringData(context, "uniq_user_rank");
        assertFalse(LoginPreferenceManager.GetStringData(context, "token").isEmpty());
        assertEquals("7", LoginPreferenceManager.GetStringData(context, "uniq_user_level"));
        assertEquals(name, LoginPreferenceManager.GetStringData(context, "uniq_user_username"));
        View own = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int colour = ((ColorDrawable) row.getBackground()).getColor();
            assertEquals(name.equals(text(row, R.id.txt_name)), colour == 0xFFFFD54F);
            if (colour == 0xFFFFD54F) {
                own = row;
            }
        }
        assertEquals(rank + "|" + name + "|7",
                text(own, R.id.txt_rank) + "|" + text(own, R.id.txt_name) + "|" + text(own, R.id.txt_level));

        board.findViewById(R.id.close).performClick();
        assertTrue(board.isFinishing());
    }

    @Test
    public void nameEntryRefusesAnEmptyName() {
        Activity_Enter_UserName entry = Robolectric.buildActivity(Activity_Enter_UserName.class).setup().get();
        entry.findViewById(R.id.button_rate).performClick();
        Host.idle(300);

        assertEquals("Please Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertEquals("", LoginPreferenceManager.GetStringData(context, "lb_user_Name"));
        assertNull(shadowOf(entry).getNextStartedActivity());
        assertFalse(entry.isFinishing());
    }
}
