/*
 * Application class that sets up shared state at process start and offers static helpers. onCreate
 * starts Crashlytics and opens "myGamePreferences" into the static preferences and editor fields.
 * It also seeds first-run level data. The static Put and Get pairs need those fields, so they work
 * only after onCreate has run. Network helpers share one AsyncHttpClient, and three static
 * MediaPlayer slots back the click, "no" and applause sounds.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

public class App extends Application {

    static SharedPreferences preferences;
    /**
     * One player each for play_click, play_no and play_applause; stop pauses all three.
     */
    static MediaPlayer mSound,mSound1,mSound2;
    static SharedPreferences.Editor prefEditor;
    private static App mInstance;
    /**
     * Prefix for post only: post("/x") sends to BASE_URL + "/x". get uses its own fixed prefix.
     */
    private static final String BASE_URL = "http://game.example/onewordfourpic/index.php/api_onewordfourpic";
    /**
     * Shared by get and post, so its settings apply to both.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    public static String timeString;

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        System.out.println("=====>>URL==>" + url + "======>>parms===>" + params + "=====>>>repncehandler" + responseHandler);
        // The given url is appended to this fixed prefix.
        client.get("http://apps.example/lwp//index.php/c_psdata/get_psdata_new" + url, params, responseHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        preferences = this.getSharedPreferences("myGamePreferences",
                Context.MODE_PRIVATE);
        prefEditor = preferences.edit();

        mInstance = this;

        // First run: the star map with level 1 open (-1) and levels 2 to 208 locked (0), the
        // picture cache folder, and the unlocked-levels list with level 1.
        if (LoginPreferenceManager.GetStringData(this, "level").equals("")) {
            HashMap<String, Integer> stars = new HashMap<>();
            // Writes 208 keys, "level0" to "level207": level0 gets -1 and, for example, level5
            // gets 0.
            for (int i = 0; i < 208; i++) {
                stars.put("level" + i, i == 0 ? -1 : 0);
            }
            LoginPreferenceManager.SaveStringData(this, "level", new Gson().toJson(stars));
        }
        // Runs on every launch; the result of mkdirs is ignored, and an existing folder is left as
        // it is.
        new File(getExternalCacheDir() + File.separator + ".FourPicOneWord").mkdirs();
        // Seeded apart from the star map, so each store is filled whenever its own value is empty.
        if (PrefUtils.getLevel(this).equals("")) {
            PrefUtils.setLevel(this, new Gson().toJson(Collections.singletonList("1")));
        }
    }

    public static void post(String url, RequestParams params,
                            AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }

    public static void play_click(String sound, Context context) {

        // Plays only when sound is on and a context is given; otherwise it only writes a debug
        // log.
        if (PrefUtils.isSoundOn(context) && context != null) {
            int res = context.getResources().getIdentifier(sound, "raw", context.getPackageName());

            if (mSound != null) {
                mSound.pause();
            }

            // The player is built once, from the sound name of the first call. Later calls ignore
            // the sound argument and reuse it: after play_click("click"), play_click("other")
            // plays "click" again.
            if (mSound == null) {
                mSound = MediaPlayer.create(context, res);
            }
            // After a pause, start resumes from the paused point, so a click during playback
            // continues the sound rather than restarting it.
            mSound.start();
        } else {
            Log.d("TT","CONTEXT ERROR");
        }


    }

    /**
     * Same pattern as play_click, using the separate mSound1 player.
     */
    public static void play_no(String sound, Context context)
    {

        if(PrefUtils.isSoundOn(context) && context != null)
        {
            int res = context.getResources().getIdentifier(sound, "raw", context.getPackageName());

            if (mSound1 != null) {
                mSound1.pause();
            }

            if (mSound1 == null) {
                mSound1 = MediaPlayer.create(context, res);
            }
            mSound1.start();
        }
        else
        {
            Log.d("TT","CONTEXT ERROR");
        }

    }

    /**
     * Same pattern, using mSound2, so applause can overlap the other two sounds.
     */
    public static void play_applause(String sound, Context context) {
        if (PrefUtils.isSoundOn(context) && context != null) {
            int res = context.getResources().getIdentifier(sound, "raw", context.getPackageName());
            if (mSound2 != null) {
                mSound2.pause();
            }
            if (mSound2 == null) {
                mSound2 = MediaPlayer.create(context, res);
            }
            mSound2.start();
        } else {
            Log.d("TT", "CONTEXT ERROR");
        }
    }

    /**
     * Pauses only players that are playing and keeps them, so the next play call resumes them.
     */
    public static void stop(){

        if (mSound != null) {
            if (mSound.isPlaying()) {
                mSound.pause();
            }
        }
        if (mSound1 != null) {
            if (mSound1.isPlaying()) {
                mSound1.pause();
            }
        }
        if (mSound2 != null) {
            if (mSound2.isPlaying()) {
                mSound2.pause();
            }
        }
    }

    public static void Putcurrent_Level(int current_Level) {
        prefEditor.putInt("current_Level", current_Level);
        // commit writes synchronously before returning; the other setters follow the same pattern.
        prefEditor.commit();
    }

    public static int Getcurrent_Level() {
        // Returns 1 when nothing has been stored yet, as Getlevel_no does.
        return preferences.getInt("current_Level", 1);
    }

    public static void Putlevel_no(int level_no) {
        prefEditor.putInt("level_no", level_no);
        prefEditor.commit();
    }

    public static int Getlevel_no() {
        return preferences.getInt("level_no", 1);
    }

    public static void put_rate(int p_rate){
        prefEditor.putInt("p_rate", p_rate);
        prefEditor.commit();
    }

    public static int get_rat(){
        return preferences.getInt("p_rate", 0);
    }

    public static void putRate(int rate) {
        prefEditor.putInt("rate", rate);
        prefEditor.commit();
    }

    public static int getRate() {
        return preferences.getInt("rate", 0);
    }

    public static void putcancle(int cancle) {
        prefEditor.putInt("cancle", cancle);
        prefEditor.commit();
    }

    public static int getcancle() {
        return preferences.getInt("cancle", 0);
    }

    public static void Put_Coin(int Coin) {
        prefEditor.putInt("Coin", Coin);
        prefEditor.commit();
    }

    public static int Get_Coin() {
        // A player who has never stored coins starts with 30; the other counters default to 0.
        return preferences.getInt("Coin", 30);
    }

    public static void Put_Leaderboard_value(int Leaderboard_value) {
        prefEditor.putInt("Leaderboard_value", Leaderboard_value);
        prefEditor.commit();
    }

    public static int Get_Leaderboard_value() {
        return preferences.getInt("Leaderboard_value", 0);
    }

}
