/*
 * Builds a home-screen intent carrying play=true and posts it as notification 1 through post,
 * which ReceiverMoreGamesToEarn also calls with id 2. post creates the reminder channel where
 * needed, wraps the tap intent in a PendingIntent and shows an auto-cancelling notification.
 */
package com.quavidor.guesstheword.trivia.quiz.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.R;

/**
 * Daily reminder: posts notification 1, whose tap opens the home screen with the extra play=true
 * (the home screen then clears it and credits 10 coins).
 */
public class ReceiverPlayToEarn extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.putExtra("play", true);
        // CLEAR_TOP closes any activities above an existing MainActivity, so it is on top when the
        // intent arrives.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        post(context, 1, mainIntent, "Play now and get 10 free coins!");
    }

    /** Posts reminder id, whose tap starts the given intent; both reminders post through this. */
    static void post(Context context, int id, Intent tap, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26. Creating one again with the same id does not add a
            // second channel, so this runs on every post.
            notificationManager.createNotificationChannel(new NotificationChannel("reminder", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id doubles as the request code, so the two reminders keep separate PendingIntents.
        // FLAG_UPDATE_CURRENT refreshes the extras of a pending one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.mipmap.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(id, builder.build());
    }
}
