/*
 * Static accessors over a private PrefUtils preferences file, covering sound, music and rated
 * flags, plus string values for packages, solution, total levels, level and page number. Each
 * getter supplies a default: sound and music on, rated off, strings empty and page number "1".
 * Each setter commits synchronously. The coin pair ignores its context and goes straight to App's
 * static balance.
 */
package com.quavidor.guesstheword.trivia.quiz.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavidor.guesstheword.trivia.quiz.App;

/**
 * Settings and downloaded level data, kept in their own preferences file, apart from
 * LoginPreferenceManager's. The coins are the balance App keeps.
 */
public class PrefUtils {

    private static final String PREF_NAME = "PrefUtils";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The context is unused here. The balance is whatever App holds, not a value stored in this
     * file.
     */
    public static int getCoins(Context context) {
        return App.Get_Coin();
    }

    public static void setCoins(Context context, int coins) {
        App.Put_Coin(coins);
    }

    /**
     * Sound defaults to on, so Music_Manager plays its sounds until markSoundOn(false) is saved.
     */
    public static boolean isSoundOn(Context context) {
        return getPreferences(context).getBoolean("sound", true);
    }

    public static void markSoundOn(Context context, boolean on) {
        getPreferences(context).edit().putBoolean("sound", on).commit();
    }

    public static boolean isMusicOn(Context context) {
        return getPreferences(context).getBoolean("music", true);
    }

    public static void markMusicOn(Context context, boolean on) {
        getPreferences(context).edit().putBoolean("music", on).commit();
    }

    public static boolean isRated(Context context) {
        return getPreferences(context).getBoolean("rated", false);
    }

    public static void markRated(Context context, boolean rated) {
        getPreferences(context).edit().putBoolean("rated", rated).commit();
    }

    /**
     * Packages, solution, total levels and level are kept as plain strings; nothing here parses or
     * checks them.
     */
    public static String getPackages(Context context) {
        return getPreferences(context).getString("packages", "");
    }

    public static void setPackages(Context context, String packages) {
        getPreferences(context).edit().putString("packages", packages).commit();
    }

    public static String getSolution(Context context) {
        return getPreferences(context).getString("solution", "");
    }

    public static void setSolution(Context context, String solution) {
        getPreferences(context).edit().putString("solution", solution).commit();
    }

    public static String getTotalLevels(Context context) {
        return getPreferences(context).getString("total_levels", "");
    }

    public static void setTotalLevels(Context context, String totalLevels) {
        getPreferences(context).edit().putString("total_levels", totalLevels).commit();
    }

    public static String getLevel(Context context) {
        return getPreferences(context).getString("level", "");
    }

    public static void setLevel(Context context, String level) {
        getPreferences(context).edit().putString("level", level).commit();
    }

    /**
     * Defaults to "1" rather than empty, so the first read yields page 1.
     */
    public static String getPageNumber(Context context) {
        return getPreferences(context).getString("page_number", "1");
    }

    public static void setPageNumber(Context context, String pageNumber) {
        getPreferences(context).edit().putString("page_number", pageNumber).commit();
    }
}
