/*
 * Checks the two daily reminders. setUp launches the home screen, fires every alarm it scheduled
 * and runs the looper, so both notifications exist before each test. Each test reads a
 * notification's tap intent and checks where it leads. For the play reminder it also checks that
 * opening home with that intent removes the notification and pays coins once.
 */
package com.quavidor.guesstheword.trivia.quiz.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.Host;
import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.MoreGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** The two daily reminders, fired by the alarms the home screen schedules. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiversTest {

    private Context context;
    /**
     * Shadow of the NotificationManager, used to read the posted reminders by id.
     */
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        Host.registerSounds();
        context = RuntimeEnvironment.getApplication();
        notifications = shadowOf(context.getSystemService(NotificationManager.class));
        // Launching the home screen schedules the alarms fired below.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(alarm);
        }
        // Even with zero milliseconds Host.idle runs the looper twice, so work posted by the
        // receivers is done.
        Host.idle(0);
    }

    private static Intent tapIntent(Notification notification) {
        // The saved intent is what a tap on the notification would start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void playReminderOpensHomeOnceWithTenCoins() {
        // Notification 1 opens MainActivity with "play" set to true.
        Intent tap = tapIntent(notifications.getNotification(1));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("play", false));

        int coins = App.Get_Coin();
        // Opening home from that intent must cancel notification 1 and add 10 coins.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, tap).setup();
        assertNull(notifications.getNotification(1));
        assertEquals(coins + 10, App.Get_Coin());
        // Coming back to the home screen later pays nothing more.
        home.pause().resume();
        assertEquals(coins + 10, App.Get_Coin());
    }

    @Test
    public void moreGamesReminderOpensFreeCoins() {
        // Notification 2 opens the Free Coins screen.
        Intent tap = tapIntent(notifications.getNotification(2));
        assertEquals(MoreGameActivity.class.getName(), tap.getComponent().getClassName());
    }
}
