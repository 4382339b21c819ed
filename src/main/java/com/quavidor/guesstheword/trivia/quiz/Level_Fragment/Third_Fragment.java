/*
 * Builds one page of the level-select grid, covering levels 29 to 42. When the view is created it
 * inflates the layout, loads a banner ad and reads a JSON map of star counts per level from
 * preferences. It then styles fourteen number cells and their star badges and gives each number
 * cell a click handler that opens FourPicActivity with that level's number. Two lists are kept
 * index-aligned so that one loop index reaches both the badge and the number cell of the same
 * level. newInstance creates the fragment with a "msg" argument and replaces the Music_Manager
 * shared across the class.
 */
package com.quavidor.guesstheword.trivia.quiz.Level_Fragment;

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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Third_Fragment extends Fragment {

    /**
     * Static, so every instance shares one manager, and each newInstance call overwrites it with
     * one built from the context passed in.
     */
    static Music_Manager music_manager;

    /**
     * Builds the whole page in one pass: find the views, paint them from the stored star map, then
     * attach the fourteen click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_three, container, false);

        // A new ad request is built and loaded every time the view is inflated, including after
        // the fragment is re-created.
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Number cells, txt1 to txt14, for levels 29 to 42 in that order. Their order must match
        // both the loop's label arithmetic and the level hard-coded in each click handler.
        TextView txt1 = (TextView) v.findViewById(R.id.txt_onee);
        TextView txt2 = (TextView) v.findViewById(R.id.txt_twoo);
        TextView txt3 = (TextView) v.findViewById(R.id.txt_threee);
        TextView txt4 = (TextView) v.findViewById(R.id.txt_fourr);
        TextView txt5 = (TextView) v.findViewById(R.id.txt_fivee);
        TextView txt6 = (TextView) v.findViewById(R.id.txt_sixx);
        TextView txt7 = (TextView) v.findViewById(R.id.txt_sevenn);
        TextView txt8 = (TextView) v.findViewById(R.id.txt_eightt);
        TextView txt9 = (TextView) v.findViewById(R.id.txt_ninee);
        TextView txt10 = (TextView) v.findViewById(R.id.txt_tenn);
        TextView txt11 = (TextView) v.findViewById(R.id.txt_elevenn);
        TextView txt12 = (TextView) v.findViewById(R.id.txt_twell);
        TextView txt13 = (TextView) v.findViewById(R.id.txt_thirtenn);
        TextView txt14 = (TextView) v.findViewById(R.id.txt_fourteenn);

        // Star badges, in the same level order as the number cells above.
        TextView txt_1 = (TextView) v.findViewById(R.id.star_one);
        TextView txt_2 = (TextView) v.findViewById(R.id.star_two);
        TextView txt_3 = (TextView) v.findViewById(R.id.star_three);
        TextView txt_4 = (TextView) v.findViewById(R.id.star_four);
        TextView txt_5 = (TextView) v.findViewById(R.id.star_five);
        TextView txt_6 = (TextView) v.findViewById(R.id.star_six);
        TextView txt_7 = (TextView) v.findViewById(R.id.star_seven);
        TextView txt_8 = (TextView) v.findViewById(R.id.star_eight);
        TextView txt_9 = (TextView) v.findViewById(R.id.star_nine);
        TextView txt_10 = (TextView) v.findViewById(R.id.star_ten);
        TextView txt_11 = (TextView) v.findViewById(R.id.star_eleven);
        TextView txt_12 = (TextView) v.findViewById(R.id.star_twel);
        TextView txt_13 = (TextView) v.findViewById(R.id.star_thirteen);
        TextView txt_14 = (TextView) v.findViewById(R.id.star_fourteen);


        // Badge list. Index i here and index i in list2 refer to the same level, 29 + i, so the
        // add calls in both lists must stay in the same order.
        final ArrayList<TextView> list = new ArrayList<>();
        list.add(txt_1);
        list.add(txt_2);
        list.add(txt_3);
        list.add(txt_4);
        list.add(txt_5);
        list.add(txt_6);
        list.add(txt_7);
        list.add(txt_8);
        list.add(txt_9);
        list.add(txt_10);
        list.add(txt_11);
        list.add(txt_12);
        list.add(txt_13);
        list.add(txt_14);

        final ArrayList<TextView> list2 = new ArrayList<>();
        list2.add(txt1);
        list2.add(txt2);
        list2.add(txt3);
        list2.add(txt4);
        list2.add(txt5);
        list2.add(txt6);
        list2.add(txt7);
        list2.add(txt8);
        list2.add(txt9);
        list2.add(txt10);
        list2.add(txt11);
        list2.add(txt12);
        list2.add(txt13);
        list2.add(txt14);

        // Writes the raw stored JSON to the error log under an empty tag.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));


        // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type at
        // runtime, so Gson can build the map with integer values.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // Parses the same preference string into a map from level key to star count. The loop
        // below needs the keys "level28" to "level41" to be present.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Stored value per level: 1-3 stars earned, 0 locked, -1 unlocked but not yet played
        for (int i = 0; i < 14; i++) {

            // Slot i reads key "level" + (i + 28). Slot 0 reads "level28" and slot 13 reads
            // "level41", the keys of the levels labelled below, i + 29 (29 to 42).
            int star = Integer.parseInt(stars.get("level" + (i + 28)).toString());

            // With three stars, the badge shows the three-star fill and the cell shows its number
            // and is enabled. For example, i = 0 with a stored value of 3 gives badge fill_three
            // and cell text "29".
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText(i + 29 + "");
                list2.get(i).setEnabled(true);

            } else if (star == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText(i + 29 + "");
                list2.get(i).setEnabled(true);

            } else if (star == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText(i + 29 + "");
                list2.get(i).setEnabled(true);

            } else if (star == 0) {
                // For a locked level only the number cell changes, to the lock background. Its
                // text and the badge keep their layout defaults, and enabled is left as the layout
                // sets it.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Prints the cell count, which is 14, to standard output.
                System.out.print("=====----->1 " + list2.size());
            } else if (star == -1) {
                list2.get(i).setText(i + 29 + "");
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }
        }

        // Level 29 handler. It starts BackgroundApiService before opening the puzzle screen.
        // Levels 29 and 36 are the only handlers on this page that start the service.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level is passed as a string extra under "question_level", so a reader has to
                // parse it back to a number.
                i.putExtra("question_level", "29");
                startActivity(i);
                // The click sound plays after startActivity has been called, using this fragment's
                // activity as context.
                App.play_click("click", getActivity());


            }
        });

        // Level 30 handler. From here on, each handler differs only in the level string: it opens
        // FourPicActivity without starting the service.
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "30");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "31");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "32");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "33");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "34");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "35");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        // Level 36 handler. Like level 29, it starts BackgroundApiService before launching the
        // puzzle screen.
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "36");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "37");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "38");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "39");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "40");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "41");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });
        // The last cell, txt14, maps to level 42. This matches the loop's label i + 29 at i = 13.
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "42");
                startActivity(i);
                App.play_click("click", getActivity());


            }
        });


        return v;
    }

    /**
     * Factory for this page. It stores text under "msg" in the fragment's arguments, although
     * onCreateView here does not read it. Because music_manager is static, the context from the
     * most recent call is the one every instance sees.
     */
    public static Third_Fragment newInstance(String text, Context context) {
        Third_Fragment f = new Third_Fragment();
        music_manager = new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);

        // The arguments bundle is kept by the framework when it re-creates the fragment, whereas
        // the static manager assignment above is not.
        f.setArguments(b);

        return f;
    }

}
