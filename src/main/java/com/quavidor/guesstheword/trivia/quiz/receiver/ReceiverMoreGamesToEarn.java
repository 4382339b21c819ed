package com.quavidor.guesstheword.trivia.quiz.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quavidor.guesstheword.trivia.quiz.MoreGameActivity;
import com.quavidor.guesstheword.trivia.quiz.R;

/**
 * Daily reminder: posts notification 2, whose tap opens the Free Coins screen.
 */
public class ReceiverMoreGamesToEarn extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("reminder", "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }

        Intent moreGamesIntent = new Intent(context, MoreGameActivity.class);
        moreGamesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2, moreGamesIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "reminder")
                .setSmallIcon(R.mipmap.appicon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Get free coins: try more games!")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(2, builder.build());
    }
}
