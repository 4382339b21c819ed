/*
 * On each broadcast, hands a MoreGameActivity intent to ReceiverPlayToEarn.post under id 2, so it
 * never replaces reminder 1.
 */
package com.quavidor.guesstheword.trivia.quiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavidor.guesstheword.trivia.quiz.MoreGameActivity;

/**
 * Daily reminder: posts notification 2, whose tap opens the Free Coins screen.
 */
public class ReceiverMoreGamesToEarn extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent moreGamesIntent = new Intent(context, MoreGameActivity.class);
        // The intent starts from a notification, outside any activity, so it asks for a new task.
        moreGamesIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ReceiverPlayToEarn.post(context, 2, moreGamesIntent, "Get free coins: try more games!");
    }
}
