/*
 * Robolectric tests that run BackgroundApiService against the stub server and check what it leaves
 * behind. One test starts the level select and then the service twice: each start adds ten answers
 * and ten level numbers, moves the page number on and caches four pictures per level. The other
 * test covers the offline case and a page past the last one. Both tests read and write preferences
 * and files through the Robolectric application, and they wait for the service's background work
 * with Host.idleUntil.
 */
package com.quavidor.guesstheword.trivia.quiz.ui.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.Host;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundApiServiceTest {

    private Application app;

    @Before
    public void setUp() {
        Host.registerSounds();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The level select starts the service; it stores the page's answers and level numbers, saves
     * four pictures a level and broadcasts "Service", on which the level select stops it; the
     * next start fetches the next page.
     */
    @Test
    public void levelSelectFetchesOnePageAStart() {
        // Each pass is one start, so the stored lists grow by ten a pass: after pass 2 there are
        // 20 answers, index 10 is FOREST, the last level is "20" and the page number reads "3".
        for (int page = 1; page <= 2; page++) {
            Robolectric.buildActivity(LevelActivity.class).setup();
            // The service is built with the intent the level select queued, not with a default
            // intent.
            Robolectric.buildService(BackgroundApiService.class, startedService()).create();
            // A stopped service is the sign that the page's fetch has finished.
            assertTrue(Host.idleUntil(20000, () -> shadowOf(app).getNextStoppedService() != null));
            List<String> answers = list(PrefUtils.getSolution(app));
            assertEquals(page * 10, answers.size());
            assertEquals(page == 1 ? "APPLE" : "FOREST", answers.get(page * 10 - 10));
            List<String> levels = list(PrefUtils.getTotalLevels(app));
            assertEquals(String.valueOf(page * 10), levels.get(levels.size() - 1));
            assertEquals(String.valueOf(page + 1), PrefUtils.getPageNumber(app));
            // Page p covers levels 10p-9 to 10p, so page 2 checks levels 11 to 20.
            for (int level = page * 10 - 9; level <= page * 10; level++) {
                for (int picture = 1; picture <= 4; picture++) {
                    File file = new File(app.getExternalCacheDir(), ".FourPicOneWord/level" + level + "_" + picture + ".png");
                    assertTrue(file + " saved", file.length() > 0);
                }
            }
        }
    }

    /** Offline the service stops at once; past the last page it says there are no more levels. */
    @Test
    public void noLevelsArrive() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network, create() alone stops the service, so no waiting is needed.
        BackgroundApiService service = Robolectric.buildService(BackgroundApiService.class).create().get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // A connected Wi-Fi network is restored so the next start reaches the server.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        PrefUtils.setPageNumber(app, "5");
        Robolectric.buildService(BackgroundApiService.class).create();
        assertTrue(Host.idleUntil(10000, () -> "No more Levels, Try again later!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("5", PrefUtils.getPageNumber(app));
        assertEquals("", PrefUtils.getSolution(app));
    }

    private Intent startedService() {
        // Started services come back in the order they were started; any other service the level
        // select starts is skipped.
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(BackgroundApiService.class.getName()));
        return started;
    }

    private static List<String> list(String json) {
        // The anonymous TypeToken subclass keeps the generic type List<String>, so Gson can build
        // a typed list.
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
