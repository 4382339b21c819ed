package com.quavidor.guesstheword.trivia.quiz;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music. Every start intent carries the boolean extra isPlay: true plays the looping
 * music, false pauses it.
 */
public class BackgroundSoundService extends Service {

    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MediaPlayer.create(this, R.raw.music);
        player.setLooping(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent.getBooleanExtra("isPlay", false)) {
            player.start();
        } else if (player.isPlaying()) {
            player.pause();
        }
        // Not restarted by the system after being killed, so there is never a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
