/*
 * Robolectric tests for the level select screens. One test walks a fresh install from the
 * launcher's Play button to level 1 and back home. Another writes progress into
 * LoginPreferenceManager the way a win would, then checks every page of both pagers. To do this,
 * it renders each page as a string with shown() and compares that string with one built by
 * expected() from the same stars map. A third test checks the leaderboard report by polling the
 * server over HTTP. Tiles and badges are found by the prefix of their resource entry names, and
 * pages are found by the fragment tags the pager gives them.
 */
package com.quavidor.guesstheword.trivia.quiz.ui.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.Activity_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Host;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.FourPicActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    private Application app;

    @Before
    public void setUp() {
        Host.registerSounds();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * On a fresh install Play opens the level select with level 1 open and the rest locked, and
     * starts the level download; tile 1 opens level 1; back returns home. (Playing level 1 through
     * to level 2: FourPicActivityTest.)
     */
    @Test
    public void freshInstallOpensLevelOne() {
        // The test starts from the launcher intent, as a tap on the app icon would.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        home.findViewById(R.id.button_play).performClick();
        FragmentActivity levels = Robolectric.buildActivity(LevelActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Page one holds 14 tiles: level 1 open with a circle and no badge, then 13 locked tiles.
        // The string starts and ends with a space, as shown() builds it.
        assertEquals(" 1:circle:" + " -:lock:".repeat(13) + " ", shown(page(levels, 0)));

        Intent service = shadowOf(app).getNextStartedService();
        while (!service.getComponent().getClassName().equals(BackgroundApiService.class.getName())) {
            service = shadowOf(app).getNextStartedService();
        }

        // Tiles are collected in tree order, so the first txt_ tile is level 1.
        views(page(levels, 0), "txt_").get(0).performClick();
        assertEquals("1", shadowOf(app).getNextStartedActivity().getStringExtra("question_level"));

        // The list is cleared so the next started activity read is the one that back opens.
        shadowOf(app).clearNextStartedActivities();
        levels.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(levels.isFinishing());
    }

    /**
     * With progress saved for 28, 55, 182 and 207 solved levels (as the win saves it, with 1 to 3
     * stars so every badge is drawn), every page shows the right stars and locks, level select
     * reopens on the page holding the next level, and every open tile on pages 4, 14 and 15
     * opens the level it shows. Activity_Fragment's pager shows the same first three pages.
     */
    @Test
    public void pagesShowSavedProgressAndOpenTheirLevels() {
        // The four progress points are chosen as follows: 28 ends page 2 exactly (28/14 = 2); 55
        // is mid page 4; 182 ends page 13; and 207 leaves only level 208, which sits on page 15.
        for (int solved : new int[]{28, 55, 182, 207}) {
            HashMap<String, Integer> stars = solve(solved);
            FragmentActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
            ViewPager pager = activity.findViewById(R.id.viewpager);
            // The current item is the page the activity reopened on. It is zero-based, hence the
            // +1 in the message.
            int reopened = pager.getCurrentItem();
            // The reopened page must show the next level as open with no badge. For example, with
            // 28 solved, level 29 is the first tile of page 3, which is pager item 2.
            assertTrue(solved + " solved: reopened page " + (reopened + 1),
                    shown(page(activity, reopened)).contains(" " + (solved + 1) + ":circle: "));
            for (int position = 0; position < 15; position++) {
                View page = page(activity, position);
                assertEquals(solved + " solved, page " + (position + 1), expected(stars, position), shown(page));
                // Click-through is checked only on pages 4, 14 and 15 (positions 3, 13 and 14).
                if (position == 3 || position == 13 || position == 14) {
                    for (TextView tile : views(page, "txt_")) {
                        if (tile.isEnabled()) {
                            // The list is cleared before each click, so the started activity read
                            // belongs to this tile alone.
                            shadowOf(app).clearNextStartedActivities();
                            tile.performClick();
                            Intent started = shadowOf(app).getNextStartedActivity();
                            assertEquals(FourPicActivity.class.getName(), started.getComponent().getClassName());
                            assertEquals(tile.getText().toString(), started.getStringExtra("question_level"));
                        }
                    }
                }
            }
            // Activity_Fragment is checked once, on the 28-level progress, and only for its first
            // three pages.
            if (solved == 28) {
                FragmentActivity three = Robolectric.buildActivity(Activity_Fragment.class).setup().get();
                for (int position = 0; position < 3; position++) {
                    assertEquals("Activity_Fragment page " + (position + 1), expected(stars, position),
                            shown(page(three, position)));
                }
            }
        }
    }

    /** Page one reports the player's level to the leaderboard server when level_no is 3. */
    @Test
    public void pageOneReportsLevelThree() {
        // A unique name keeps an entry left on the shared server by earlier runs from passing the
        // check.
        String name = "t2-" + UUID.randomUUID();
        LoginPreferenceManager.SaveStringData(app, "lb_user_Name", name);
        LoginPreferenceManager.SaveIntgerData(app, "level_no", 3);
        Robolectric.buildActivity(LevelActivity.class).setup();
        // The report is sent in the background, so the server is polled until it lists level "3"
        // for the name.
        assertTrue(Host.idleUntil(10000, () -> "3".equals(boardLevel(name))));
    }

    /** The level the leaderboard server lists for the player, or null. */
    private String boardLevel(String name) {
        try {
            // The request is a POST with the package name as a form body. Any I/O or JSON error
            // becomes an AssertionError, which ends the poll at once instead of returning null.
            HttpURLConnection post = (HttpURLConnection) new URL(
                    "http://leaderboard.example/leaderboard/Api_leaderboard/get_leaderboard_user_list").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("package_name=" + app.getPackageName()).getBytes(StandardCharsets.UTF_8));
            JSONArray board = new JSONObject(new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("leaderboar_info");
            for (int i = 0; i < board.length(); i++) {
                if (board.getJSONObject(i).getString("lb_username").equals(name)) {
                    return board.getJSONObject(i).getString("lb_level");
                }
            }
            // Null means the player is not listed yet, so the poll keeps waiting.
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Saves progress the way FourPicActivity's win does after the given number of wins. */
    private HashMap<String, Integer> solve(int solved) {
        Gson gson = new Gson();
        // The method builds on the map already saved under "level", where key levelN holds the
        // stars of level N+1.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(app, "level"),
                new TypeToken<HashMap<String, Integer>>() {
                }.getType());
        for (int level = 1; level <= solved; level++) {
            // Stars of 1 + level % 3 cycle through the values 2, 3 and 1 (level 1 gets 2, level 2
            // gets 3, level 3 gets 1), so every badge is drawn.
            stars.put("level" + (level - 1), 1 + level % 3);
        }
        // The next level gets -1, which marks it open but unsolved.
        stars.put("level" + solved, -1);
        LoginPreferenceManager.SaveStringData(app, "level", gson.toJson(stars));
        LoginPreferenceManager.SaveIntgerData(app, "level_no", solved);
        LoginPreferenceManager.SaveIntgerData(app, "current_level", solved + 1);
        // The page to reopen is zero-based; for example, 55 solved gives 55/14 = 3, which is page
        // 4, holding levels 43 to 56.
        LoginPreferenceManager.SaveIntgerData(app, "page_value", solved / 14);
        return stars;
    }

    private View page(FragmentActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Setting the item and idling lets the pager create that page's fragment before it is
        // looked up.
        pager.setCurrentItem(position);
        Host.idle(0);
        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>".
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    /** Each tile as "number:tile background:badge background", a locked one as "-:lock:". */
    private String shown(View page) {
        // Tiles and badges are collected in the same tree order, so index i pairs a tile with its
        // badge.
        List<TextView> tiles = views(page, "txt_");
        List<TextView> badges = views(page, "star_");
        StringBuilder out = new StringBuilder(" ");
        for (int i = 0; i < tiles.size(); i++) {
            TextView tile = tiles.get(i);
            // A disabled tile shows "-" whatever text it holds.
            out.append(tile.isEnabled() ? tile.getText() : "-").append(':').append(background(tile))
                    .append(':').append(background(badges.get(i))).append(' ');
        }
        return out.toString();
    }

    private String expected(HashMap<String, Integer> stars, int position) {
        StringBuilder out = new StringBuilder(" ");
        // Position p covers levels 14p+1 to 14p+14, capped at 208; for example, position 14 covers
        // levels 197 to 208.
        for (int level = position * 14 + 1; level <= Math.min(position * 14 + 14, 208); level++) {
            // A stored 0 means locked, except for level 1, where 0 counts as -1 (open, no badge);
            // this is the fresh-install case.
            int star = stars.get("level" + (level - 1)) == 0 && level == 1 ? -1 : stars.get("level" + (level - 1));
            String[] fills = {"", "fill_one", "fill_two", "fill_three"};
            // A value of -1 gives a circle with an empty badge, while 1 to 3 pick fill_one to
            // fill_three.
            out.append(star == 0 ? "-:lock:" : level + ":circle:" + (star > 0 ? fills[star] : "")).append(' ');
        }
        return out.toString();
    }

    private String background(View view) {
        Drawable drawable = view.getBackground();
        // The result is the entry name of the drawable resource the background was created from,
        // or "" when the view has no background.
        return drawable == null ? "" : app.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
    }

    /**
     * The walk is depth-first with each parent before its children. Views with no id are skipped
     * before their entry name is looked up.
     */
    private List<TextView> views(View view, String idPrefix) {
        List<TextView> found = new ArrayList<>();
        if (view.getId() > 0 && view instanceof TextView
                && app.getResources().getResourceEntryName(view.getId()).startsWith(idPrefix)) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), idPrefix));
            }
        }
        return found;
    }
}
