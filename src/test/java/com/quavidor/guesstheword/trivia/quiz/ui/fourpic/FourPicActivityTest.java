package com.quavidor.guesstheword.trivia.quiz.ui.fourpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.Host;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.MoreGameActivity;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Frist_Fragment;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.BackgroundApiService;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.LevelActivity;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/** The game screen: pictures, the letter grids, reveals, the win and asking friends. */
@RunWith(RobolectricTestRunner.class)
public class FourPicActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private List<String> answers;

    @Before
    public void setUp() throws Exception {
        Host.registerSounds();
        // The answers as BackgroundApiService stores them: the server's levels, level N at index N-1.
        answers = Files.readAllLines(Paths.get("stubs/server/levels.txt")).stream()
                .filter(line -> !line.isEmpty() && !line.startsWith("#")).collect(Collectors.toList());
        PrefUtils.setSolution(context, new Gson().toJson(answers));
    }

    static File pictures() {
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), ".FourPicOneWord");
    }

    /** Saves the level's four pictures where the game and BackgroundApiService keep them. */
    static void cachePictures(int level) throws Exception {
        for (int n = 1; n <= 4; n++) {
            try (FileOutputStream out = new FileOutputStream(new File(pictures(), "level" + level + "_" + n + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    static FourPicActivity open(int level) {
        return start(level).get();
    }

    static ActivityController<FourPicActivity> start(int level) {
        Context context = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(FourPicActivity.class,
                new Intent(context, FourPicActivity.class).putExtra("question_level", String.valueOf(level))).setup();
    }

    /** Runs the main looper's clock forward in small steps, so each delayed task runs on time. */
    static void run(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** Taps a cell of a letter grid as it is drawn now. */
    static void tap(Activity activity, int grid, int position) {
        run(20);
        GridView view = activity.findViewById(grid);
        view.performItemClick(view.getChildAt(position), position, position);
    }

    static String cell(Activity activity, int grid, int position) {
        run(20);
        return ((TextView) ((GridView) activity.findViewById(grid)).getChildAt(position)).getText().toString();
    }

    /** The answer grid as shown, a free slot as '_'. */
    static String slots(Activity activity) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < ((GridView) activity.findViewById(R.id.gv2)).getCount(); i++) {
            String text = cell(activity, R.id.gv2, i);
            out.append(text.isEmpty() ? "_" : text);
        }
        return out.toString();
    }

    /** The position of a suggestion cell showing the letter (any letter for '?'), -1 when none does. */
    static int suggestion(Activity activity, char letter) {
        for (int i = 0; i < ((GridView) activity.findViewById(R.id.gv3)).getCount(); i++) {
            String text = cell(activity, R.id.gv3, i);
            if (text.equals(String.valueOf(letter)) || letter == '?' && !text.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the letters of the word in the suggestion grid. */
    static void spell(Activity activity, String word) {
        for (char letter : word.toCharArray()) {
            tap(activity, R.id.gv3, suggestion(activity, letter));
        }
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The grids: a letter goes to the first free slot and back; a full wrong answer shakes. */
    @Test
    public void lettersMoveBetweenTheGridsAndAFullWrongAnswerShakes() throws Exception {
        cachePictures(1);
        FourPicActivity game = open(1);                 // APPLE
        assertEquals("_____", slots(game));

        int p = suggestion(game, 'P');
        tap(game, R.id.gv3, p);
        tap(game, R.id.gv3, suggestion(game, 'A'));
        assertEquals("PA___", slots(game));
        assertEquals("", cell(game, R.id.gv3, p));
        tap(game, R.id.gv3, p);                         // a used cell is empty: the tap does nothing
        assertEquals("PA___", slots(game));

        tap(game, R.id.gv2, 0);                         // the placed P goes back to its cell
        assertEquals("_A___", slots(game));
        assertEquals("P", cell(game, R.id.gv3, p));
        tap(game, R.id.gv2, 0);                         // a free slot: nothing happens
        spell(game, "ELPP");                            // fills slot 0 first, then the rest
        assertNotNull(game.findViewById(R.id.gv2).getAnimation());
        assertEquals("EALPP", slots(game));
        run(1000);
        assertFalse(shown(game, R.id.Win_dialog));

        game.findViewById(R.id.gv2).clearAnimation();
        tap(game, R.id.gv3, suggestion(game, '?'));     // a full grid takes no more letters, and shakes again
        assertNotNull(game.findViewById(R.id.gv2).getAnimation());
        assertEquals("EALPP", slots(game));
    }

    /** On a fresh install level 1 opens with its pictures, and its win opens level 2. */
    @Test
    public void freshInstallPlaysLevelOneAndContinueOpensLevelTwo() {
        PrefUtils.setSolution(context, "");
        LevelActivity levels = Robolectric.buildActivity(LevelActivity.class).setup().get();
        Robolectric.buildService(BackgroundApiService.class).create();      // the service LevelActivity starts
        assertTrue(Host.idleUntil(30000, () -> new File(pictures(), "level1_4.png").length() > 0));

        tile(levels, R.id.txt_one).performClick();
        FourPicActivity game = Robolectric.buildActivity(FourPicActivity.class,
                shadowOf(levels).getNextStartedActivity()).setup().get();
        for (int image : new int[] {R.id.image1, R.id.image2, R.id.image3, R.id.image4}) {
            assertNotNull(((ImageView) game.findViewById(image)).getDrawable());
        }
        ShadowChoreographer.setPaused(true);            // frames wait for the clock, so the win runs in step
        spell(game, answers.get(0));
        run(2000);                                      // the first coin's burst
        assertTrue(shown(game, R.id.Win_dialog));
        assertTrue(shown(game, R.id.coin1));
        assertTrue(shown(game, R.id.vDotsView_f));
        run(5000);
        assertEquals(answers.get(0), text(game, R.id.txt_answer));
        assertEquals("35", text(game, R.id.text_coin));
        assertTrue(shown(game, R.id.button_continue));

        game.findViewById(R.id.button_continue).performClick();
        assertTrue(game.isFinishing());
        LevelActivity again = Robolectric.buildActivity(LevelActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        assertTrue(tile(again, R.id.txt_two).isEnabled());
        assertEquals("2", tile(again, R.id.txt_two).getText().toString());
        assertFalse(tile(again, R.id.txt_three).isEnabled());
    }

    /** A level tile on the level select's first page. */
    static TextView tile(LevelActivity levels, int id) {
        run(20);
        for (Fragment page : levels.getSupportFragmentManager().getFragments()) {
            if (page instanceof Frist_Fragment) {
                return page.getView().findViewById(id);
            }
        }
        throw new AssertionError("no first page");
    }

    /** Missing pictures come from get_level_data, are saved and shown; offline the screen closes. */
    @Test
    public void missingPicturesAreFetchedSavedAndShownOrTheScreenClosesOffline() {
        FourPicActivity game = open(2);
        assertTrue(Host.idleUntil(20000, () -> ((ImageView) game.findViewById(R.id.image4)).getDrawable() != null));
        for (int n = 1; n <= 4; n++) {
            assertTrue(new File(pictures(), "level2_" + n + ".png").length() > 0);
        }
        assertNotNull(((ImageView) game.findViewById(R.id.image1)).getDrawable());

        ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        FourPicActivity offline = open(6);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Connection Error!", shadowOf(alert).getTitle().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        run(10);
        assertTrue(offline.isFinishing());
    }

    /** Opens the reveal dialog and pays for a letter. */
    static void reveal(FourPicActivity game) {
        game.findViewById(R.id.image_reveal).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to reveal a correct letter for 15 coins?",
                ((TextView) dialog.findViewById(R.id.text_reveal_remove)).getText().toString());
        dialog.findViewById(R.id.button_remove_reveal).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * A reveal fills the right letter for 15 coins, also on a full grid; then too
     * few coins, until coins got elsewhere count on the way back.
     */
    @Test
    public void revealPutsTheRightLetterForFifteenCoinsUntilTheCoinsRunOut() throws Exception {
        cachePictures(1);
        ActivityController<FourPicActivity> screen = start(1);
        FourPicActivity game = screen.get();            // APPLE, and a fresh install's 30 coins
        int e = suggestion(game, 'E');
        tap(game, R.id.gv3, e);
        reveal(game);                                   // a free slot: the first one gets its letter
        assertEquals("EP___", slots(game));
        assertEquals("15", text(game, R.id.text_coin));
        tap(game, R.id.gv2, 1);                         // a revealed letter stays
        assertEquals("EP___", slots(game));

        spell(game, "???");
        reveal(game);                                   // a full grid: the first wrong letter makes way
        assertEquals("AP", slots(game).substring(0, 2));
        assertEquals("E", cell(game, R.id.gv3, e));
        assertEquals("0", text(game, R.id.text_coin));
        assertEquals(0, App.Get_Coin());
        tap(game, R.id.gv2, 0);
        assertEquals("AP", slots(game).substring(0, 2));

        int dialogs = ShadowDialog.getShownDialogs().size();
        game.findViewById(R.id.image_reveal).performClick();
        assertEquals(" You Don't have Enough Coin For Text Reavel", ShadowToast.getTextOfLatestToast());
        assertEquals(MoreGameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        App.Put_Coin(20);                               // got on the Free Coins screen
        screen.pause().resume();
        reveal(game);
        assertEquals("APP", slots(game).substring(0, 3));
        assertEquals("5", text(game, R.id.text_coin));
        assertEquals(5, App.Get_Coin());
    }

    /** Leaving a level before its win ends the timer that shakes Reveal and Remove. */
    @Test
    public void leavingALevelEndsItsTimer() throws Exception {
        cachePictures(1);
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<FourPicActivity> screen = start(1);
        Thread timer = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).findFirst().get();
        screen.pause().stop().destroy();
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    /** The win's bookkeeping on the last level of page one; a replayed level changes no progress. */
    @Test
    public void winSavesStarsLevelCoinsAndThePageToReopen() throws Exception {
        cachePictures(14);
        LoginPreferenceManager.SaveIntgerData(context, "level_no", 13);
        FourPicActivity game = open(14);
        spell(game, answers.get(13));
        run(7000);
        assertEquals(14, LoginPreferenceManager.GetIntData(context, "level_no"));
        assertEquals(15, LoginPreferenceManager.GetIntData(context, "current_level"));
        assertEquals(1, LoginPreferenceManager.GetIntData(context, "page_value"));
        Map<String, Double> stars = stars();
        assertEquals(3, stars.get("level13").intValue());
        assertEquals(-1, stars.get("level14").intValue());
        assertEquals(35, App.Get_Coin());
        tap(game, R.id.gv3, 0);                         // a tap on the solved grid wins nothing more
        run(7000);
        assertEquals(35, App.Get_Coin());
        assertEquals("35", text(game, R.id.text_coin));
        game.findViewById(R.id.button_continue).performClick();
        assertTrue(PrefUtils.getLevel(context).contains("\"15\""));

        cachePictures(1);
        FourPicActivity replay = open(1);
        spell(replay, answers.get(0));
        run(7000);
        assertTrue(shown(replay, R.id.button_continue));
        assertEquals(14, LoginPreferenceManager.GetIntData(context, "level_no"));
        assertEquals(15, LoginPreferenceManager.GetIntData(context, "current_level"));
        assertEquals(stars, stars());
    }

    private Map<String, Double> stars() {
        return new Gson().fromJson(LoginPreferenceManager.GetStringData(context, "level"), Map.class);
    }

    /** The win that makes current_level 3 saves the server's board as static_board. */
    @Test
    public void winThatMakesCurrentLevelThreeSavesTheServersBoard() throws Exception {
        // A player on the server's board: page one reports a player at level 3.
        String name = "t3-board-" + System.nanoTime();
        LoginPreferenceManager.SaveStringData(context, "lb_user_Name", name);
        LoginPreferenceManager.SaveIntgerData(context, "level_no", 3);
        Robolectric.buildActivity(LevelActivity.class).setup();
        Host.idle(1000);

        LoginPreferenceManager.SaveIntgerData(context, "level_no", 1);
        cachePictures(2);
        FourPicActivity game = open(2);
        spell(game, answers.get(1));
        run(1000);
        assertEquals(3, LoginPreferenceManager.GetIntData(context, "current_level"));
        assertTrue(Host.idleUntil(10000, () -> LoginPreferenceManager.GetStringData(context, "static_board").contains(name)));
    }

    /** Lets the package take shared pictures, as an installed app would. */
    private void install(String packageName) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    /** Ask friends on WhatsApp or Facebook, or a toast / the store page when the app is absent. */
    @Test
    public void askFriendsSharesAScreenshotOrPointsToTheApp() throws Exception {
        cachePictures(1);
        FourPicActivity game = open(1);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        game.findViewById(R.id.image_whatsapp).performClick();
        assertEquals("Whatsapp is not installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        install("com.whatsapp");
        game.findViewById(R.id.image_whatsapp).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        game.findViewById(R.id.image_facebook).performClick();
        assertEquals("market://details?id=com.facebook.katana", shadowOf(game).getNextStartedActivity().getDataString());
        assertEquals("App is not installed", ShadowToast.getTextOfLatestToast());

        install("com.facebook.katana");
        game.findViewById(R.id.image_facebook).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent facebook = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertNotNull(facebook.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The rate prompt on level 3 and multiples of 5 until rated. */
    @Test
    public void ratePromptOnLevelThreeAndMultiplesOfFiveUntilRated() throws Exception {
        for (int level : new int[] {3, 4, 10, 15}) {
            cachePictures(level);
        }
        open(3);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.app_name), ((TextView) prompt.findViewById(R.id.text_app_name)).getText().toString());
        prompt.findViewById(R.id.text_no_thanks).performClick();
        assertFalse(prompt.isShowing());
        assertFalse(PrefUtils.isRated(context));

        int dialogs = ShadowDialog.getShownDialogs().size();
        open(4);                                        // not a rate level
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        FourPicActivity ten = open(10);
        prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.button_rate_now).performClick();
        assertTrue(PrefUtils.isRated(context));
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(),
                shadowOf(ten).getNextStartedActivity().getDataString());

        dialogs = ShadowDialog.getShownDialogs().size();
        open(15);                                       // rated: no more prompts
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    /** FourPicActivity.put places the new entry at the index; indexes outside 0..size throw. */
    @Test
    public void putInsertsAtTheIndex() {
        LinkedHashMap<String, String> board = new LinkedHashMap<>();
        FourPicActivity.put(board, 0, "b", "2");
        FourPicActivity.put(board, 0, "a", "1");
        FourPicActivity.put(board, 2, "d", "4");
        FourPicActivity.put(board, 2, "c", "3");
        assertEquals("{a=1, b=2, c=3, d=4}", board.toString());
        for (int index : new int[] {-1, 5}) {
            try {
                FourPicActivity.put(board, index, "e", "5");
                fail();
            } catch (IndexOutOfBoundsException expected) {
                assertEquals(4, board.size());
            }
        }
    }
}
