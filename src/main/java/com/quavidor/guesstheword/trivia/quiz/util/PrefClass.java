package com.quavidor.guesstheword.trivia.quiz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The background-music flag the screens check, on at first. The constructor must run before the
 * static getSound and setSound.
 */
public class PrefClass {

    private static SharedPreferences preferences;

    public PrefClass(Context context) {
        preferences = context.getSharedPreferences("PrefClass", Context.MODE_PRIVATE);
    }

    public static boolean getSound() {
        return preferences.getBoolean("sound", true);
    }

    public static void setSound(boolean sound) {
        preferences.edit().putBoolean("sound", sound).commit();
    }
}
