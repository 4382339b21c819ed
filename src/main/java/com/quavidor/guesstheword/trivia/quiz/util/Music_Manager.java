package com.quavidor.guesstheword.trivia.quiz.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.quavidor.guesstheword.trivia.quiz.R;

/**
 * Plays the click and win sounds, each on a new player that is released when it finishes. Both
 * are silent while the sound setting is off. The context is shared by every instance, and the
 * last one built is what the static GameOver uses.
 */
public class Music_Manager {

    static Context context;

    public Music_Manager(Context context) {
        Music_Manager.context = context;
    }

    public void B_click() {
        play(R.raw.click);
    }

    public static void GameOver() {
        play(R.raw.gameover);
    }

    private static void play(int res) {
        if (PrefUtils.isSoundOn(context)) {
            MediaPlayer player = MediaPlayer.create(context, res);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
