/*
 * Stores single string and int values by key in one private preferences file, fetched anew from
 * the given context on each static call. Readers and writers share state only through that file.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved game and player state, all in one preferences file. An unset string reads "" and an
 * unset int reads 0.
 */
public class LoginPreferenceManager {

    private static final String PREF_NAME = "LoginPreference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String GetStringData(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void SaveStringData(Context context, String key, String value) {
        // commit() writes synchronously, so a read right after this call returns the new value.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static int GetIntData(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void SaveIntgerData(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }
}
