/*
 * Builds a level-select screen of fourteen numbered level buttons, each paired with a star badge,
 * and restores their look from a stored map of star counts per level. When the view is created it
 * loads a banner ad and reads the saved level number. If that number is exactly 3, it posts the
 * number to a leaderboard endpoint through SendData. It also makes sure a JSON list of level names
 * exists in preferences, seeding "1" through "10" the first time. Each button opens
 * FourPicActivity with its level number as a string extra, and the first and seventh buttons also
 * start BackgroundApiService before doing so.
 */
package com.quavidor.guesstheword.trivia.quiz.Level_Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.FourPicActivity;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.BackgroundApiService;
import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Frist_Fragment extends Fragment {

    /**
     * Decoded from PrefUtils.getLevel only when the total-levels list was already stored and the
     * level string is non-empty; otherwise it stays null.
     */
    private ArrayList<String> levels;
    ArrayList<String> solutionArrayList;

    /**
     * Either decoded from the JSON in PrefUtils.getTotalLevels or, on first run, built as
     * "1".."10" and written back, so later views take the decode path.
     */
    ArrayList<String> totalLevels;

    Gson gson = new Gson();

    String name,token;

    /**
     * Static and shared by every instance; both newInstance and onCreateView replace it, so the
     * most recently created manager is the one held.
     */
    static Music_Manager music_manager;

    AdView mAdView;
    ProgressDialog asyncDialog;

    /**
     * Read from the "level_no" preference in onCreateView before SendData runs, because SendData
     * sends this value.
     */
    private int current_level;

    public String URL_Send = "https://api.example/leaderboard/Api_leaderboard/add_user_level";

    /**
     * Filled in onCreateView before the level check, so SendData has a package name to send when
     * it is triggered from there.
     */
    public String PACKAGE_NAME;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_one, container, false);

        // Requests a banner ad for the layout's AdView as soon as the view is inflated, before any
        // level state is read.
        final AdView mAdView = (AdView) v.findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        music_manager = new Music_Manager(getActivity());




        final TextView txt1 = (TextView) v.findViewById(R.id.txt_one);
        final TextView txt2 = (TextView) v.findViewById(R.id.txt_two);
        final TextView txt3 = (TextView) v.findViewById(R.id.txt_three);
        final TextView txt4 = (TextView) v.findViewById(R.id.txt_four);
        final TextView txt5 = (TextView) v.findViewById(R.id.txt_five);
        final TextView txt6 = (TextView) v.findViewById(R.id.txt_six);
        final TextView txt7 = (TextView) v.findViewById(R.id.txt_seven);
        final TextView txt8 = (TextView) v.findViewById(R.id.txt_eight);
        final TextView txt9 = (TextView) v.findViewById(R.id.txt_nine);
        final TextView txt10 = (TextView) v.findViewById(R.id.txt_ten);
        final TextView txt11 = (TextView) v.findViewById(R.id.txt_eleven);
        final TextView txt12 = (TextView) v.findViewById(R.id.txt_twel);
        final TextView txt13 = (TextView) v.findViewById(R.id.txt_thirten);
        final TextView txt14 = (TextView) v.findViewById(R.id.txt_fourteen);




        final TextView txt_1 = (TextView) v.findViewById(R.id.star_one);
        final TextView txt_2 = (TextView) v.findViewById(R.id.star_two);
        final TextView txt_3 = (TextView) v.findViewById(R.id.star_three);
        final TextView txt_4 = (TextView) v.findViewById(R.id.star_four);
        final TextView txt_5 = (TextView) v.findViewById(R.id.star_five);
        final TextView txt_6 = (TextView) v.findViewById(R.id.star_six);
        final TextView txt_7 = (TextView) v.findViewById(R.id.star_seven);
        final TextView txt_8 = (TextView) v.findViewById(R.id.star_eight);
        final TextView txt_9 = (TextView) v.findViewById(R.id.star_nine);
        final TextView txt_10 = (TextView) v.findViewById(R.id.star_ten);
        final TextView txt_11 = (TextView) v.findViewById(R.id.star_eleven);
        final TextView txt_12 = (TextView) v.findViewById(R.id.star_twel);
        final TextView txt_13 = (TextView) v.findViewById(R.id.star_thirteen);
        final TextView txt_14 = (TextView) v.findViewById(R.id.star_fourteen);

        // Index i in this list and in Textview both belong to level i+1. The add order must match
        // the keys "level0".."level13" read in the loop below.
        final ArrayList<TextView>Star_list_array = new ArrayList<>();

        Star_list_array.add(txt_1);
        Star_list_array.add(txt_2);
        Star_list_array.add(txt_3);
        Star_list_array.add(txt_4);
        Star_list_array.add(txt_5);
        Star_list_array.add(txt_6);
        Star_list_array.add(txt_7);
        Star_list_array.add(txt_8);
        Star_list_array.add(txt_9);
        Star_list_array.add(txt_10);
        Star_list_array.add(txt_11);
        Star_list_array.add(txt_12);
        Star_list_array.add(txt_13);
        Star_list_array.add(txt_14);


        final ArrayList<TextView> Textview = new ArrayList<>();

        Textview.add(txt1);
        Textview.add(txt2);
        Textview.add(txt3);
        Textview.add(txt4);
        Textview.add(txt5);
        Textview.add(txt6);
        Textview.add(txt7);
        Textview.add(txt8);
        Textview.add(txt9);
        Textview.add(txt10);
        Textview.add(txt11);
        Textview.add(txt12);
        Textview.add(txt13);
        Textview.add(txt14);

        PACKAGE_NAME = getActivity().getPackageName();

        current_level = LoginPreferenceManager.GetIntData(getActivity(), "level_no");

        // Only a stored level number of exactly 3 triggers the leaderboard post. Because this runs
        // in onCreateView, the post repeats every time the view is rebuilt while that value holds.
        if (current_level == 3){
            SendData();
        }

        // The TypeToken subclass keeps the generic List<String> type at runtime so Gson can decode
        // the JSON array into strings.
        Type listType = new TypeToken<List<String>>() {
        }.getType();

        // An empty string means the list was never saved. For example, on first run this branch is
        // skipped and the else branch stores ["1","2",...,"10"].
        if (!PrefUtils.getTotalLevels(getActivity()).equals("")) {
            totalLevels = gson.fromJson(PrefUtils.getTotalLevels(getActivity()), listType);
            if (!PrefUtils.getLevel(getActivity()).equals("")) {
                levels = gson.fromJson(PrefUtils.getLevel(getActivity()), listType);
            }
        } else {
            totalLevels = new ArrayList<>();

            for (int i = 1; i <= 10; i++) {
                totalLevels.add(String.valueOf(i));
            }
            PrefUtils.setTotalLevels(getActivity(), gson.toJson(totalLevels));
        }

        // This describes a string-to-integer map, the shape of the per-level star data stored
        // under the "level" preference.
        Type stringintegerhashmap = new TypeToken<HashMap<String, Integer>>() {
        }.getType();

        Gson gson = new Gson();

        // The "level" preference holds a JSON object such as {"level0":3,"level1":-1,"level2":0},
        // with one entry per button index from 0 to 13.
        HashMap<String, Integer> Status_Map = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), stringintegerhashmap);
            Log.e("----->",LoginPreferenceManager.GetStringData(getActivity(),"level"));
            // Star count per level: 1..3 stars, 0 locked, -1 unlocked without stars
            for (int i =0;i<14;i++){

                // The Integer is turned into a string and parsed back to an int, so the stored
                // value must be a whole number.
                int star = Integer.parseInt(Status_Map.get("level"+i).toString());

                System.out.print("=====-----> "+i);

                // For one to three stars, the matching badge drawable goes on the star view, and
                // the button shows its number and is enabled.
                if (star == 3){

                    Star_list_array.get(i).setBackgroundResource(R.drawable.fill_three);
                    Textview.get(i).setText((i+1)+"");
                    Textview.get(i).setEnabled(true);

                }else if (star == 2){

                    Star_list_array.get(i).setBackgroundResource(R.drawable.fill_two);
                    Textview.get(i).setText((i+1)+"");
                    Textview.get(i).setEnabled(true);

                }else if (star == 1){

                    Star_list_array.get(i).setBackgroundResource(R.drawable.fill_one);
                    Textview.get(i).setText((i+1)+"");
                    Textview.get(i).setEnabled(true);

                }else if (star == 0){
                    // A locked level gets the lock background and no number text. setEnabled is
                    // not called here, so the button keeps whatever enabled state it already had.
                    Textview.get(i).setBackgroundResource(R.drawable.lock);
                    System.out.print("=====----->1 "+Textview.size());
                }else if (star == -1){
                    // An unlocked level with no stars yet shows its number on a plain circle and
                    // gets no badge drawable.
                    Textview.get(i).setText((i+1)+"");

                    Textview.get(i).setBackgroundResource(R.drawable.circle);
                    Textview.get(i).setEnabled(true);
                }

                // This is true only for i == 0, so the first level is always shown as an enabled
                // circle with the number 1. It runs after the branch above, so it overrides a
                // stored 0; for example, "level0":0 first gets the lock and then the circle.
                if (i <= 0){

                    Textview.get(i).setBackgroundResource(R.drawable.circle);
                    Textview.get(i).setEnabled(true);
                    Textview.get(i).setText((i+1)+"");
                }

            }

        // Each button listener builds the same intent and differs only in the level string. This
        // one also starts the background service.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The service is started before the activity launch, so it is already requested
                // when the level screen opens.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets the activity start in a new task rather than the
                // caller's task.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level is passed as a string, "1" here, under the "question_level" key that
                // FourPicActivity receives.
                i.putExtra("question_level","1");
                startActivity(i);
                // The click sound plays after startActivity has been called, using the hosting
                // activity as context.
                App.play_click("click", getActivity());
            }
        });
        // Same as level 1 but without starting the background service; levels 3 to 14 follow this
        // pattern, except level 7.
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","2");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","3");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","4");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "5");
                startActivity(i);

                System.out.println("=====> click");
                App.play_click("click", getActivity());
            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "6");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Level 7 is the only other button that starts BackgroundApiService before opening
                // its level.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","7");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","8");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","9");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","10");
                startActivity(i);
                System.out.println("=====> click");
                App.play_click("click", getActivity());
            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","11");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","12");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","13");
                startActivity(i);

                App.play_click("click", getActivity());
            }
        });
        // Last button, index 13, which opens level "14".
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","14");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        return v;
    }

    /**
     * Creates the fragment with the given text stored under "msg" in its arguments bundle. It also
     * replaces the static music manager with one built from the supplied context, before any view
     * exists.
     */
    public static Frist_Fragment newInstance(String text,Context context) {

        Frist_Fragment f = new Frist_Fragment();
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Posts the user's name, token, package name and current level to URL_Send. The response is
     * handled by SendDataHandler.
     */
    public void SendData() {

        // Name and token are read fresh from preferences on every call, so the post reflects the
        // latest saved login values.
        name = LoginPreferenceManager.GetStringData(getActivity(), "lb_user_Name");
        token = LoginPreferenceManager.GetStringData(getActivity(), "token");

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // 1 * 60 * 1000 = 60,000 ms, a one-minute timeout for the request.
        client.setTimeout(1 * 60 * 1000);

        params.put("package_name", PACKAGE_NAME);
        params.put("username",name);
        // The level goes out as the int read in onCreateView, so it is 3 when called from there.
        params.put("level",current_level);
        params.put("token",token);

        // The post is asynchronous and the method returns at once; the handler receives start and
        // outcome callbacks later.
        client.post(URL_Send, params, new SendDataHandler());
    }

    /**
     * Receives the callbacks for the leaderboard post. Its success and failure bodies are empty,
     * so the response status and bytes are not examined and no UI or stored state changes.
     */
    class SendDataHandler extends AsyncHttpResponseHandler {

        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {

            super.onStart();
            // The list is created anew each time a request starts, so it is non-null only after
            // onStart has run.
            installedpkglist = new ArrayList<>();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {

        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


        }

    }

}
