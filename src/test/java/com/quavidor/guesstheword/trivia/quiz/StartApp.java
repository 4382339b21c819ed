package com.quavidor.guesstheword.trivia.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Starts the app as Android would: the manifest's launcher activity. It prints what the screen
 * shows and saves a screenshot to target/home.png. Run by the README's start command (the name
 * keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.registerSounds();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        Host.idle(500);
        System.out.println("=== " + activity.getClass().getSimpleName() + " shows:");
        System.out.println(Host.screenText(activity.getWindow().getDecorView()));
        File shot = new File("target/home.png");
        Host.screenshot(activity, shot);
        System.out.println("=== screenshot: " + shot.getAbsolutePath());
    }
}
