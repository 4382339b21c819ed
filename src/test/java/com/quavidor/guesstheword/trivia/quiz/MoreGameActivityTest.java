/*
 * Opens the Free Coins screen and waits for the server's list to reach the RecyclerView. It then
 * compares the shown titles with the games installed through the shadow package manager and checks
 * the package ids saved by PrefUtils. install() must run before the screen opens for a game to
 * count as installed. The offline case removes the active network and expects an alert with no
 * adapter.
 */
package com.quavidor.guesstheword.trivia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Free Coins screen lists the server's games that are not installed. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.registerSounds();
    }

    /**
     * Registers a PackageInfo with the shadow package manager, so the app sees the package as
     * installed.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Opens the screen and waits for the server's list; returns the shown list. */
    private RecyclerView openList(MoreGameActivity[] out) {
        // The one-element array hands the activity back to the caller while the list is returned.
        out[0] = Robolectric.buildActivity(MoreGameActivity.class,
                new Intent(context, MoreGameActivity.class)).setup().get();
        RecyclerView list = out[0].findViewById(R.id.recyclerview_more_games);
        // Waits up to ten seconds for the adapter, which is set only once the reply has been
        // handled.
        assertTrue(Host.idleUntil(10000, () -> list.getAdapter() != null));
        // A short extra idle lets the rows be laid out before they are read.
        Host.idle(100);
        return list;
    }

    @Test
    public void listsServerGamesButInstalledOnesAndOpensTheStorePage() {
        // With sudoku installed, only the other three titles must be shown.
        install("com.example.games.sudoku");
        MoreGameActivity[] activity = new MoreGameActivity[1];
        RecyclerView list = openList(activity);

        assertEquals("FREE COINS", ((TextView) activity[0].findViewById(R.id.text_toolbar)).getText().toString());
        assertEquals("Word Search\nSolitaire\nCrossword\n", Host.screenText(list));
        // The saved list holds all four ids in the server's order, including the installed sudoku.
        assertEquals("[\"com.example.games.wordsearch\",\"com.example.games.sudoku\","
                + "\"com.example.games.solitaire\",\"com.example.games.crossword\"]",
                PrefUtils.getPackages(context));

        // Child 1 is Solitaire, the second shown title, so its store page must open.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity[0]).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.games.solitaire",
                store.getDataString());
    }

    @Test
    public void leavesOutNeighbouringAndLastInstalledGamesAndKeepsSavedIdsOnce() {
        install("com.example.games.wordsearch");
        install("com.example.games.sudoku");
        install("com.example.games.crossword");
        // Saved ids from before must stay first. New ids are appended in the server's order, and
        // sudoku appears only once.
        PrefUtils.setPackages(context, "[\"com.example.games.sudoku\",\"com.other.game\"]");
        MoreGameActivity[] activity = new MoreGameActivity[1];
        RecyclerView list = openList(activity);

        // With three of the four installed, only Solitaire must remain.
        assertEquals("Solitaire\n", Host.screenText(list));
        assertEquals("[\"com.example.games.sudoku\",\"com.other.game\",\"com.example.games.wordsearch\","
                + "\"com.example.games.solitaire\",\"com.example.games.crossword\"]",
                PrefUtils.getPackages(context));
    }

    @Test
    public void offlineShowsAnAlertAndNoList() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the offline case.
        shadowOf(cm).setActiveNetworkInfo(null);
        MoreGameActivity activity = Robolectric.buildActivity(MoreGameActivity.class,
                new Intent(context, MoreGameActivity.class)).setup().get();
        // Gives the screen time to post its alert.
        Host.idle(300);

        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Connection Error!", shadowOf(alert).getTitle().toString());
        // No adapter means the list was never filled.
        assertNull(((RecyclerView) activity.findViewById(R.id.recyclerview_more_games)).getAdapter());
    }
}
