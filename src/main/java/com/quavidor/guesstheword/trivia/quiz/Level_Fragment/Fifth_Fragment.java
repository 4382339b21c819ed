/*
 * Builds a level-select page for levels 57 to 70. It loads a banner ad and applies one font to
 * every text view in the layout. It then reads a JSON map of star counts from preferences and
 * styles fourteen level buttons and their paired star views to match. Each button's click listener
 * opens FourPicActivity with its level number as a string extra and then plays a click sound; the
 * buttons for 59, 64, 69 and 70 also start BackgroundApiService first. The static newInstance
 * factory builds the fragment and replaces the shared static music_manager.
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

public class Fifth_Fragment extends Fragment {
    /**
     * Static, so one value is shared by every instance and replaced each time newInstance runs. It
     * stays null if the fragment is only ever created through the empty constructor.
     */
    static Music_Manager music_manager;


    /**
     * The framework needs a public no-argument constructor to re-create the fragment, so
     * newInstance passes its data through setArguments rather than through a constructor.
     */
    public Fifth_Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would add it twice.
        View v = inflater.inflate(R.layout.frag_five, container, false);

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and the ad fills in later, so building the rest of the page does
        // not wait on the network.
        mAdView.loadAd(adRequest);

        RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        // Only views under the main layout are walked. Each TextView found there, including its
        // subclasses, gets the Montserrat face before any text is set below.
        overrideFonts(getActivity(), main);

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

        // Holds the star views in level order: index i belongs to level 57 + i.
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

        // Holds the level buttons in the same order as list. The loop below reads both lists with
        // the same index, so reordering one list without the other pairs stars with the wrong
        // level.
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



        // Writes the raw stored JSON to the error log under an empty tag, before it is parsed.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));

        // Star counts per level, stored as JSON under the "level" preference
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // The TypeToken carries the full HashMap<String, Integer> type, which a plain
        // HashMap.class cannot give Gson because of erasure. If the stored string is null or
        // empty, stars is left null and the first get() in the loop throws.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);


        // 1-3: stars earned, 0: locked, -1: unlocked but not yet played
        for (int i = 0; i < 14; i++) {
            // The stored key and the shown label are 1 apart: i = 0 reads "level56" and shows
            // "57", and i = 13 reads "level69" and shows "70". If the preference lacks one of
            // these keys, get() returns null and toString() throws, so the view is never built.
            int star = Integer.parseInt(stars.get("level" + (i + 56)).toString());

            // For 1 to 3 stars, the star view gets the matching fill drawable, and the button
            // shows its number and is enabled. For example, 2 stars at i = 4 puts fill_two on
            // star_five, and txt5 shows "61".
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText("" + (i + 57));
                list2.get(i).setEnabled(true);

            } else if (star == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText("" + (i + 57));
                list2.get(i).setEnabled(true);
            } else if (star == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText("" + (i + 57));
                list2.get(i).setEnabled(true);

            } else if (star == 0) {
                // A locked level only changes the button's background. Its text and enabled state
                // are not set here, so they stay as the layout defines them, and the click
                // listener below is attached anyway.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Prints the size of the button list, always 14, not the level index.
                System.out.print("=====----->1 " + list2.size());
            } else if (star==-1){
                // An unplayed level shows its number on a circle background; its star view keeps
                // the layout's default look. Any value outside -1 to 3 matches no branch and
                // leaves both views untouched.
                list2.get(i).setText("" + (i + 57));
                list2.get(i).setBackgroundResource(R.drawable.circle);
list2.get(i).setEnabled(true);

            }
        }


        // Each listener hard-codes the same number the loop shows on its button (i + 57), so txt1
        // opens "57" and txt14 opens "70". The level is sent as a String extra, not an int.
        txt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                // With NEW_TASK set, the activity is launched as it would be from a non-activity
                // context.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "57");
                startActivity(i);
                // startActivity only queues the launch, so the click sound starts while the new
                // screen is still opening.
                App.play_click("click", getActivity());
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "58");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Levels 59, 64, 69 and 70 start BackgroundApiService before opening the level. A
                // repeat tap while the service is running delivers another start request to the
                // same service instance rather than creating a second one.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "59");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "60");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "61");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "62");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "63");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the same service as the level 59 button, here before opening level 64.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "64");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "65");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "66");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "67");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "68");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the same service as the level 59 button, here before opening level 69.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "69");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the same service as the level 59 button, here before opening the last
                // level on this page, 70.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "70");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        return v;
    }

    /**
     * Builds the fragment and stores text under the "msg" argument key. Because music_manager is
     * static, each call replaces it for every existing instance as well, using whichever context
     * was passed last.
     */
    public static Fifth_Fragment newInstance(String text, Context context) {

        Fifth_Fragment f = new Fifth_Fragment();
        music_manager = new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);

        return f;
    }

    /**
     * Adds nothing beyond the base class behaviour; the star states are read only in onCreateView,
     * not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks the view tree depth first and sets the asset font on each TextView. Each recursive
     * call has its own try/catch, so a failure on one view is swallowed there and the parent's
     * loop moves on to the next child. Views that fail keep their default font, and no error is
     * reported. The typeface is loaded from assets again for every TextView rather than once per
     * walk.
     */
    private void overrideFonts(final Context context, final View v) {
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
