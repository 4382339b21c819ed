/*
 * Builds a level-select page of fourteen tiles, numbered 99 to 112, from saved star progress, and
 * opens the puzzle screen for whichever tile is tapped. onCreateView inflates the layout, loads a
 * banner ad, applies a custom font to the TextViews under the root layout, parses the "level"
 * preference into a map, and styles each tile by its star count. Each tile then gets its own click
 * listener that starts FourPicActivity with a "question_level" extra; the tiles for 102 and 107
 * also start BackgroundApiService first. newInstance must be used to create the fragment, since it
 * fills the static music_manager field and the arguments bundle.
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

public class Eighth_Fragment extends Fragment {


    /**
     * Assigned in newInstance, so it is shared by every instance and holds whichever Music_Manager
     * the latest newInstance call built.
     */
    static Music_Manager music_manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; attaching here as well would add it twice.
        View v = inflater.inflate(R.layout.frag_eight, container, false);
        //----------- Banner Ad --------------------------------------------------------------------------------------------------------------------------------------------------------

        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        // A default request with no targeting; the ad unit comes from the AdView in the layout.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        // Runs before any tile text is set, which is fine because a typeface stays on a TextView
        // when its text changes later. Only views under R.id.main are reached, so a TextView
        // outside that layout keeps its default font.
        overrideFonts(getActivity(), main);

        // Number views for the fourteen tiles, in the same order as the star views below.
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


        // Star background views, one per tile; tile k's star view and number view share index k-1
        // in the two lists.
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

        // The loop below indexes this list and list_txt with the same i, so both must keep the
        // same order and the same size of 14.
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

        ArrayList<TextView> list_txt = new ArrayList<TextView>();
        list_txt.add(txt1);
        list_txt.add(txt2);
        list_txt.add(txt3);
        list_txt.add(txt4);
        list_txt.add(txt5);
        list_txt.add(txt6);
        list_txt.add(txt7);
        list_txt.add(txt8);
        list_txt.add(txt9);
        list_txt.add(txt10);
        list_txt.add(txt11);
        list_txt.add(txt12);
        list_txt.add(txt13);
        list_txt.add(txt14);


        // Logs the raw progress JSON under an empty tag at error level.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type, so Gson returns Integer values
        // instead of a map of Doubles. If the stored string is null, fromJson returns null and the
        // first stars.get in the loop throws.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();

        // Saved progress: JSON map of "levelN" to its star count
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // The bound 14 must match the sizes of both view lists; a larger bound would throw
        // IndexOutOfBoundsException from list.get.
        for (int i = 0; i < 14; i++) {
            // Tile i reads the key "level" + (i + 98) and shows and opens number i + 99, so i = 0
            // reads "level98" and shows "99", and i = 13 reads "level111" and shows "112". A
            // missing key makes stars.get return null, and toString then throws.
            int star = Integer.parseInt(stars.get("level" + (i + 98)).toString());
            // Star counts of 1 to 3 put the matching fill drawable on the star view, then show the
            // number and enable the number view. For example, i = 2 with a value of 2 gives tile
            // "101" with the two-star fill.
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list_txt.get(i).setText("" + (i + 99));
                list_txt.get(i).setEnabled(true);
            } else if (star == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list_txt.get(i).setText("" + (i + 99));
                list_txt.get(i).setEnabled(true);
            } else if (star == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list_txt.get(i).setText("" + (i + 99));
                list_txt.get(i).setEnabled(true);
            } else if (star == 0) {

                // A zero count puts the lock drawable on the number view rather than the star view
                // and sets no text. setEnabled is not called here, so the layout's enabled state
                // stays in force.
                list_txt.get(i).setBackgroundResource(R.drawable.lock);
                // Writes the list size, always 14, to standard output and not to Logcat.
                System.out.print("=====----->1 " + list_txt.size());
            } else if (star == -1) {
                list_txt.get(i).setText("" + (i + 99));
                list_txt.get(i).setBackgroundResource(R.drawable.circle);
                list_txt.get(i).setEnabled(true);
            }
        }

        // Listeners are bound whatever the star state, and each hardcodes its level string. That
        // string must equal i + 99 for the tile's index, as "99" here for index 0, so changing the
        // range means editing the loop and every listener together.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added to every launch intent, although startActivity
                // is called from the fragment.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "99");
                startActivity(i);
                // The click sound is requested after startActivity returns; the new activity only
                // appears once this handler has finished.
                App.play_click("click", getActivity());

            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Index 1 in both lists, matching the loop's 1 + 99.
                i.putExtra("question_level", "100");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "101");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this tile and the one for 107 start BackgroundApiService, and they do so
                // before FourPicActivity is launched. getActivity() returns null if the fragment
                // is detached when the click arrives, and this call would then throw.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "102");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "103");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });


        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Level string for index 5.
                i.putExtra("question_level", "104");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "105");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "106");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second of the two tiles that start the background service before opening
                // their level.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "107");
                startActivity(i);

                App.play_click("click", getActivity());

            }
        });

        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Level string for index 9.
                i.putExtra("question_level", "108");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });


        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "109");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Level string for index 11.
                i.putExtra("question_level", "110");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "111");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The last tile, index 13, shown as 112 and opening level "112", which the loop
                // reads from the key "level111".
                i.putExtra("question_level", "112");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });


        // The returned view becomes the fragment's root view; every listener above holds it and
        // its lists only through this call's local variables.
        return v;
    }

    /**
     * The context is used only to build the static Music_Manager, so each call replaces the
     * instance that earlier fragments share. The text goes into the arguments bundle under "msg",
     * which the framework restores when it recreates the fragment.
     */
    public static Eighth_Fragment newInstance(String text, Context context) {

        Eighth_Fragment f = new Eighth_Fragment();
        music_manager = new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Only the superclass behaviour runs; the tiles are not refreshed here, so new progress shows
     * only when onCreateView runs again.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Walks the view tree depth-first and sets the font asset on each TextView it reaches, Buttons
     * included since they extend TextView. Typeface.createFromAsset is called again for every
     * TextView, so a page with n text views loads the asset n times. The try sits inside each
     * recursive call, so a failure on one view is swallowed there and the parent carries on with
     * its next child; if the asset is missing, every TextView keeps its default font.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            // ViewGroup is checked first because a container must be recursed into, while a
            // TextView has no children to visit.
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
