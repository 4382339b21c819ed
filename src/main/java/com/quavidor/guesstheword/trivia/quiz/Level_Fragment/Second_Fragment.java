/*
 * Shows the second page of the level picker, levels 15 to 28, with a star rating under each level
 * button and a banner ad on top. onCreateView reads a JSON map of star counts saved under the
 * preference key "level" through LoginPreferenceManager, decodes it with Gson and styles each
 * button and star view from its count. Tapping a button opens FourPicActivity with that level
 * number as a string extra, and four of the buttons also start BackgroundApiService first.
 * newInstance builds the fragment and replaces the static Music_Manager that all instances share.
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

public class Second_Fragment extends Fragment {
    /**
     * Static, so each newInstance call overwrites the one instance shared by every
     * Second_Fragment.
     */
    static Music_Manager music_manager;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay even
     * though it does nothing.
     */
    public Second_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_second, container, false);

        // A new ad request is sent every time the view is created, for example on each return to
        // this page that rebuilds the view.
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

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

        // Star indicators in level order; index i pairs with index i of list2 and both stand for
        // level i + 15.
        ArrayList<TextView> list = new ArrayList<>();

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


        // Level buttons in the same order as the star list, so the loop below can address a button
        // and its stars with one index.
        ArrayList<TextView> list2 = new ArrayList<>();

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

        // Logs the raw stored JSON before it is parsed, with an empty tag.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer>, which
        // type erasure would otherwise lose, so Gson builds Integer values rather than its default
        // number type.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Fixed count of 14 matches the 14 buttons and star views above; adding a level here means
        // adding to both lists and to this bound.
        for (int i = 0; i < 14; i++) {
            // The map key is one below the shown level: for i = 0 it reads "level14" and labels
            // the button "15", and for i = 13 it reads "level27" and labels it "28". Every key
            // from level14 to level27 must be present, since a missing key gives null and toString
            // then throws.
            int star = Integer.parseInt(stars.get("level" + (i + 14)).toString());
            // 1 to 3 are earned stars: the star view gets the matching fill drawable and the
            // button shows its number and is enabled.
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText("" + (i + 15));
                list2.get(i).setEnabled(true);
            } else if (star == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText("" + (i + 15));
                list2.get(i).setEnabled(true);
            } else if (star == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText("" + (i + 15));
                list2.get(i).setEnabled(true);
            } else if (star == 0) {
                list2.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + list2.size());
            } else if (star == -1) {
                list2.get(i).setText("" + (i + 15));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }
        }

        // The loop above only ever enables buttons and never disables them, so whether a locked
        // button takes this click depends on the enabled state the inflated layout gives it.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Level 15 starts BackgroundApiService before launching the game; levels 21, 27
                // and 28 do the same, the others skip it.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added to every launch from this page.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level is passed as a string, not an int, under "question_level";
                // FourPicActivity has to read it with the same key and type.
                i.putExtra("question_level", "15");
                startActivity(i);
                // The click sound plays after startActivity returns, using the fragment's activity
                // as context.
                App.play_click("click", getActivity());

            }
        });
        // Level 16 launch: same as level 15 but without starting the service.
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "16");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "17");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // Levels 18 to 20 follow the same pattern: open FourPicActivity with the level string,
        // then play the click.
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "18");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "19");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "20");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // Level 21, like level 15, starts the service before opening the game screen.
        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "21");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        // Levels 22 to 26 only launch the game and play the click.
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "22");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "23");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "24");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "25");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "26");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // Level 27 starts the service first, as levels 15 and 21 do.
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "27");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // Level 28, the last on this page, also starts the service; its number comes from the
        // loop's i = 13, shown as 13 + 15.
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "28");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        return v;
    }

    /**
     * Builds the fragment, stores text under the argument key "msg", and sets the shared static
     * Music_Manager from the given context. The Music_Manager is a side effect of this call, so
     * creating the fragment through the plain constructor leaves that field as it was.
     */
    public static Second_Fragment newInstance(String text, Context context) {
        Second_Fragment f = new Second_Fragment();
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);

        return f;
    }
}
