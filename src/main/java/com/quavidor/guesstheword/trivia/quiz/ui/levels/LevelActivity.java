/*
 * Hosts a 15-page ViewPager of level fragments, starts BackgroundApiService to fetch the next page
 * of levels, and controls the background music. onCreate registers a receiver for the "Service"
 * action before it starts the fetch service. When that broadcast arrives, the receiver stops the
 * service and, if an adapter exists, reloads the stored total-levels list. Music is switched by
 * starting BackgroundSoundService with an isPlay extra that follows PrefClass.getSound, in
 * onCreate, onResume and onPause. onDestroy unregisters the receiver, and the back key opens
 * MainActivity.
 */
package com.quavidor.guesstheword.trivia.quiz.ui.levels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.BackgroundSoundService;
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
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefClass;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

//This is the level activity that shows the level pages
//This is the parent activity for all the fragments where each fragment displays
//   a page of levels
public class LevelActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    /**
     * Used only behind null checks in onResume and in the receiver.
     */
    private RecyclerLevelAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Toolbar toolbar;
    private TextView text_toolbar;

    Gson gson = new Gson();
    ArrayList<String> levels;
    /**
     * Filled by the receiver from the JSON stored in preferences.
     */
    ArrayList<String> totalLevels;
    Music_Manager music_manager;
    /**
     * Matches only the "Service" action that BackgroundApiService's download task broadcasts.
     */
    private IntentFilter mIntentFilter;


    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity UI setup
        // Tie in the custom view into the activity.
        setContentView(R.layout.activity_level);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Instantiate an adapter to supply pager views to the pager container.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // Attach the adapter to the pager container.
        viewPager.setAdapter(pagerAdapter);

        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("Service");

        // Registered before startService so the receiver is already listening when the broadcast
        // arrives; onDestroy undoes this registration.
        registerReceiver(mReceiver,mIntentFilter);
        // Fetches the next page of levels. mReceiver stops it after the page's "Service" broadcast.
        startService(new Intent(this, BackgroundApiService.class));
        //set the pager to the saved page
        int page = LoginPreferenceManager.GetIntData(getApplicationContext(), "page_value");
        viewPager.setCurrentItem(page);

        music_manager = new Music_Manager(getApplicationContext());
        //Tell the BackgroundSoundService whether to play depending on the sound setting


        String uniqaid = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
        System.out.println("====<<>>>>----> " + uniqaid);

        // Created before the static PrefClass.getSound calls that this activity makes here, in
        // onResume and in onPause.
        new PrefClass(getApplicationContext());
        // The sound service is started in both branches; only the isPlay extra differs, so the
        // same call starts or stops the music.
        if (PrefClass.getSound()) {
            System.out.println("In if=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent intent = new Intent(this, BackgroundSoundService.class);
            intent.putExtra("isPlay", true);
            startService(intent);
        } else {
            System.out.println("In else=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent intent = new Intent(this, BackgroundSoundService.class);
            intent.putExtra("isPlay", false);
            startService(intent);
        }
    }

    //On resume the activity checks if the sound has been enabled
    // if yes then it resumes the music

    @Override
    protected void onResume() {
        super.onResume();

        // Sends nothing when sound is off, because onCreate has already sent isPlay false in that
        // case.
        if (PrefClass.getSound()) {
            Intent intent = new Intent(this, BackgroundSoundService.class);
            intent.putExtra("isPlay", true);
            startService(intent);
        }
        // Refreshes the level list only when an adapter exists.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * A fixed number of pages, each position mapped to its own fragment class.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        // Returns total number of pages.
        @Override
        public int getCount() {
            // Must match the switch cases 0 to 14; a larger count without new cases sends the
            // extra positions to the default branch.
            return 15;
        }

        // Returns the fragment to display for a particular page.
        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    return Frist_Fragment.newInstance("First_Fragment, Instance 1", getApplicationContext());
                case 1:
                    return Second_Fragment.newInstance("Second_Fragment, Instance 1", getApplicationContext());
                case 2:
                    return Third_Fragment.newInstance("Third_Fragment, Instance 1", getApplicationContext());
                case 3:
                    return Forth_Fragment.newInstance("Forth_Fragment, Instance 2", getApplicationContext());
                case 4:
                    return Fifth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());

                case 5:
                    return Sixth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 6:
                    return Seventh_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 7:
                    return Eighth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 8:
                    return Nineth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 9:
                    return Tenth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 10:
                    return Eleventh_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 11:
                    return Twelth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 12:
                    return Thirteenth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 13:
                    return Fourteenth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                case 14:
                    return Fifteenth_Fragment.newInstance("Third_Fragment, Instance 4", getApplicationContext());
                default:
                    // Not reached while getCount returns 15; an extra position would show a
                    // Third_Fragment.
                    return Third_Fragment.newInstance("Forth_Fragment, Default", getApplicationContext());
            }
        }

    }

    //Unregister the receiver and stop the app's pending requests
    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate, so the receiver is released when the activity
        // is destroyed.
        unregisterReceiver(mReceiver);
        super.onDestroy();
        App.stop();

    }

    //Pause the music when the activity goes to the background
    @Override
    protected void onPause() {
        super.onPause();

        // Pauses the music only when sound is enabled; with sound off there is nothing playing to
        // pause.
        if (PrefClass.getSound()) {
            Intent intent = new Intent(this, BackgroundSoundService.class);
            intent.putExtra("isPlay", false);
            startService(intent);
        }
    }

    /**
     * Runs when a download task flagged as holding the response's last level has written its
     * images.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("Service")) {
                if (mAdapter != null) {
                    // Reloads only when an adapter exists; an empty preference leaves totalLevels
                    // as it was.
                    Type dataType = new TypeToken<List<String>>(){}.getType();
                    if (!PrefUtils.getTotalLevels(getApplicationContext()).equals("")){
                        totalLevels = gson.fromJson(PrefUtils.getTotalLevels(getApplicationContext()), dataType);
                    }
                }
                final Intent svc = new Intent(LevelActivity.this, BackgroundApiService.class);
                // Stopping the service lets a later startService create a new instance whose
                // onCreate fetches the next page; an instance still running would not run onCreate
                // again.
                stopService(svc);
            }
        }
    };

    //When user presses back this is directed to the Main Page where the user has started the game
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Starts a new MainActivity and finishes this one, instead of relying on the back stack.
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }
}
