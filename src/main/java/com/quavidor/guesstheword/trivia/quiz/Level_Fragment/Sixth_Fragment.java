/*
 * Builds a level-selection page for fourteen levels, numbered 71 to 84. onCreateView inflates the
 * layout, requests a banner ad and applies a bundled font to every text view under the main
 * layout. It then decodes a JSON map of level states from the preference store with Gson and
 * styles each number button and its star view from that map. Each number button opens
 * FourPicActivity with its level number as a string extra and plays a click sound. newInstance
 * creates the fragment and replaces a static Music_Manager that all instances share.
 */
package com.quavidor.guesstheword.trivia.quiz.Level_Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

/**
 * The grid is styled only while the view is being created, so it shows progress as of the last
 * time onCreateView ran.
 */
public class Sixth_Fragment extends Fragment {


    /**
     * Static, so each newInstance call overwrites the single value shared by every instance, and
     * it is built from whatever context that call was given.
     */
    static Music_Manager music_manager;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.frag_six, container, false);

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        // The request is built with no extra options, and loadAd fills the banner asynchronously,
        // so the rest of the setup does not wait for the ad.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.loadAd(adRequest);



        final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);

        // Only views inside main get the font, because the recursion starts from this layout
        // rather than from the whole inflated view.
        overrideFonts(getActivity(), main);


        // These fourteen views are the tappable level numbers, in level order from 71 to 84.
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



        // These views show the earned-stars artwork for the same fourteen levels, in the same
        // order as the number buttons.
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


        // The position in this list must match the position in list2, because the loop below uses
        // one index i to style both the star view and the number button of level 71 + i.
        ArrayList<TextView> list = new ArrayList<TextView>();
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

        // The order here fixes which button receives which number label, so reordering these adds
        // would mislabel the buttons.
        ArrayList<TextView> list2 = new ArrayList<TextView>();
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


        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));


        // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type, which
        // erasure would otherwise lose, so Gson can decode the values as Integer.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // The stored string is expected to be a JSON object such as {"level70":3,"level71":-1};
        // Gson returns null for null input, and the first get in the loop then throws.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Stored value per level: 3..1 = stars earned, 0 = locked, -1 = unlocked but not played
        for (int i = 0; i < 14; i++) {
            // Index i pairs each stored key with a displayed number 1 higher: i = 0 reads
            // "level70" and labels the button 71, and i = 13 reads "level83" and labels it 84.
            String levelId = "level" + (70 + i);
            // Every key from level70 to level83 must be in the map. A missing key makes get return
            // null, and toString then throws.
            int levelValue = Integer.parseInt(stars.get(levelId).toString());


            // Example: if level74 holds 2, i is 4, so star_five gets fill_two and txt5 shows "75"
            // and is enabled; the three star branches differ only in the drawable.
            if (levelValue == 3) {

                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText("" + (71 + i));
                list2.get(i).setEnabled(true);

            } else if (levelValue == 2) {

                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText("" + (71 + i));
                list2.get(i).setEnabled(true);

            } else if (levelValue == 1) {

                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText("" + (71 + i));
                list2.get(i).setEnabled(true);

            } else if (levelValue == 0) {

                // A locked level gets the lock drawable on the number button itself, with no text;
                // its star view is left untouched, and the loop never disables the button, so its
                // enabled state is whatever the layout gives.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // print adds no newline, so output from several locked levels runs together, and
                // the size shown is the fourteen buttons added above.
                System.out.print("=====----->1 " + list2.size());
            } else if (levelValue == -1) {

                // An unlocked but unplayed level shows its number on a circle background and
                // leaves its star view as the layout set it; a value outside -1..3 matches no
                // branch, and both views keep their layout defaults.
                list2.get(i).setText("" + (71 + i));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }

        }


        // A listener is attached to every button whatever its stored state; the loop above enables
        // only the playable levels.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level goes in as a String, not an int, so the receiving activity has to read
                // it with a string getter; each button's value equals 71 plus its list index,
                // matching its label.
                i.putExtra("question_level", "71");
                startActivity(i);

                // startActivity only queues the launch, so this sound plays while the new activity
                // is still starting.
                App.play_click("click", getActivity());

            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "72");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "73");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "74");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Level 75 starts BackgroundApiService before the launch; if the service is
                // already running, startService just delivers another start request to it.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "75");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "76");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "77");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "78");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "79");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Level 80 starts the same service as level 75, before it launches its level.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));


                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "80");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });


        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "81");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "82");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "83");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });


        // The last button, level 84, matches i = 13 in the loop, which reads the key level83.
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "84");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });


        return v;
    }


    /**
     * The "msg" string goes into the arguments bundle, which the system keeps when it recreates
     * the fragment; music_manager is set only when this factory runs.
     */
    public static Sixth_Fragment newInstance(String text, Context context) {

        Sixth_Fragment f = new Sixth_Fragment();
         // The context passed here, not the fragment's own activity, builds the shared
         // Music_Manager, and a later call to newInstance replaces it for all instances.
         music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);

        return f;
    }

    /**
     * Does nothing beyond the superclass, so coming back to this page does not re-read the stored
     * level states.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Walks the view tree depth first and checks ViewGroup before TextView, so a container is only
     * recursed into, and each TextView leaf gets a Typeface freshly loaded from assets.
     */
    private void overrideFonts(final Context context, final View v) {
        // Each recursive call has its own try, so an exception while setting one view's font is
        // caught in that call, and that view's remaining siblings still get the font.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception e) {
        }
    }
}
