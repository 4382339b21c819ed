/*
 * Hosts the level-selection pager and drives BackgroundSoundService from the sound setting.
 * onCreate attaches a three-page adapter and always sends the service an isPlay command that
 * matches the setting. onResume and onPause send play and stop only while sound is on, so music
 * follows the screen in and out of the foreground. PrefClass is built with the context before the
 * static getSound is first called here, and both lifecycle methods call it later.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Eighth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Eleventh_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Fifteenth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Fifth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Forth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Fourteenth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Frist_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Nineth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Second_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Seventh_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Sixth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Tenth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Third_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Thirteenth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.Level_Fragment.Twelth_Fragment;
import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefClass;

public class Activity_Fragment extends AppCompatActivity {

    Music_Manager music_manager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_view_pager);

        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter uses the support fragment manager, so pages are created through getItem only
        // when the manager does not already hold them.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Screen height is only logged.
        final int height = displayMetrics.heightPixels;

        System.out.println("==========>" + height);

        music_manager = new Music_Manager(getApplicationContext());

        String user_id = LoginPreferenceManager.GetStringData(
                getApplicationContext(), "uniq_user_id");
        System.out.println("====<<>>>>----> " + user_id);

        new PrefClass(getApplicationContext());
        // Both branches start the service and differ only in isPlay, so with sound off the service
        // is told to stop on every create of this screen.
        if (PrefClass.getSound()) {
            System.out.println("In if=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent svc = new Intent(Activity_Fragment.this, BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            startService(svc);
        } else {
            System.out.println("In else=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent svc = new Intent(Activity_Fragment.this, BackgroundSoundService.class);
            svc.putExtra("isPlay", false);
            startService(svc);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With sound off nothing is sent here; the last command from this screen is then the
        // isPlay=false from onCreate.
        if (PrefClass.getSound()) {
            Intent svc = new Intent(Activity_Fragment.this, BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            startService(svc);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the music whenever this screen leaves the foreground, and onResume restarts it on
        // return, both only while sound is on.
        if (PrefClass.getSound()) {
            Intent svc = new Intent(Activity_Fragment.this, BackgroundSoundService.class);
            svc.putExtra("isPlay", false);
            startService(svc);
        }
    }

    /**
     * Maps pager positions to level fragments; each is built through its newInstance with a label
     * and the application context.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The pager asks only for positions 0 to 2, giving First, Second and Third pages;
            // cases 3 to 14 and default are reached only if this count is raised, for example to
            // 15.
            return 3;
        }

        @Override
        public Fragment getItem(int pos) {
            switch (pos) {

                case 0:
                    // Position 0 is the first page shown when the pager opens.
                    return Frist_Fragment.newInstance(
                            "First_Fragment, Instance 1",
                            getApplicationContext());

                case 1:
                    return Second_Fragment.newInstance(
                            "Second_Fragment, Instance 1",
                            getApplicationContext());

                case 2:
                    return Third_Fragment.newInstance(
                            "Third_Fragment, Instance 1",
                            getApplicationContext());

                case 3:
                    return Forth_Fragment.newInstance(
                            "Forth_Fragment, Instance 2",
                            getApplicationContext());

                case 4:
                    return Fifth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 5:
                    return Sixth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 6:
                    return Seventh_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 7:
                    return Eighth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 8:
                    return Nineth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 9:
                    return Tenth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 10:
                    return Eleventh_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 11:
                    return Twelth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 12:
                    return Thirteenth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 13:
                    return Fourteenth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                case 14:
                    return Fifteenth_Fragment.newInstance(
                            "Third_Fragment, Instance 4",
                            getApplicationContext());

                // Any position above 14 falls back to a Third_Fragment.
                default:
                    return Third_Fragment.newInstance(
                            "Forth_Fragment, Default",
                            getApplicationContext());
            }
        }
    }
}
