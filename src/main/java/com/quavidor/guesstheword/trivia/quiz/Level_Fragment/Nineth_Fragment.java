/*
 * Builds the level-select page for levels 113 to 126. It loads a banner ad and sets one font on
 * every text view in the layout. It then reads a JSON map of saved star ratings from preferences
 * and uses each rating to set a button's look, number and enabled state. Finally it gives each
 * button a click handler that opens FourPicActivity for that button's level. Star views and
 * buttons are held in two lists in the same order, so index i pairs one star view with one button
 * throughout.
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
 * Fragment with fourteen level buttons, each paired with a star view above it; all view wiring
 * happens in onCreateView.
 */
public class Nineth_Fragment extends Fragment {

    /**
     * Static, so it is shared by all instances; each newInstance call replaces it with a manager
     * built from the context passed in.
     */
    static Music_Manager music_manager;

    /**
     * Inflates the layout and styles it, then reads the saved ratings and applies them to the
     * views before attaching click handlers. The preference key "level" must hold a JSON object
     * with all fourteen keys before this runs, or the rating loop throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag_nine, container, false);

        // A new ad request is built and loaded every time the view is created.
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        RelativeLayout main = v.findViewById(R.id.main);
        // Runs before the buttons get their numbers; setTypeface does not depend on text, so this
        // order does not matter for the result.
        overrideFonts(getActivity(), main);

        // Buttons for levels 113 through 126, in order; txt1 is level 113 and txt14 is level 126.
        final TextView txt1 = v.findViewById(R.id.txt_onee);
        final TextView txt2 = v.findViewById(R.id.txt_twoo);
        final TextView txt3 = v.findViewById(R.id.txt_threee);
        final TextView txt4 = v.findViewById(R.id.txt_fourr);
        final TextView txt5 = v.findViewById(R.id.txt_fivee);
        final TextView txt6 = v.findViewById(R.id.txt_sixx);
        final TextView txt7 = v.findViewById(R.id.txt_sevenn);
        final TextView txt8 = v.findViewById(R.id.txt_eightt);
        final TextView txt9 = v.findViewById(R.id.txt_ninee);
        final TextView txt10 = v.findViewById(R.id.txt_tenn);
        final TextView txt11 = v.findViewById(R.id.txt_elevenn);
        final TextView txt12 = v.findViewById(R.id.txt_twell);
        final TextView txt13 = v.findViewById(R.id.txt_thirtenn);
        final TextView txt14 = v.findViewById(R.id.txt_fourteenn);

        // Star-rating views, one per button, in the same order as the buttons above.
        final TextView txt_1 = v.findViewById(R.id.star_one);
        final TextView txt_2 = v.findViewById(R.id.star_two);
        final TextView txt_3 = v.findViewById(R.id.star_three);
        final TextView txt_4 = v.findViewById(R.id.star_four);
        final TextView txt_5 = v.findViewById(R.id.star_five);
        final TextView txt_6 = v.findViewById(R.id.star_six);
        final TextView txt_7 = v.findViewById(R.id.star_seven);
        final TextView txt_8 = v.findViewById(R.id.star_eight);
        final TextView txt_9 = v.findViewById(R.id.star_nine);
        final TextView txt_10 = v.findViewById(R.id.star_ten);
        final TextView txt_11 = v.findViewById(R.id.star_eleven);
        final TextView txt_12 = v.findViewById(R.id.star_twel);
        final TextView txt_13 = v.findViewById(R.id.star_thirteen);
        final TextView txt_14 = v.findViewById(R.id.star_fourteen);

        // Index i here must pair with index i in list2 and with level i + 113, so reordering
        // either list breaks the pairing.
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

        // Writes the raw ratings JSON to the error log under an empty tag.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
        // HashMap<String, Integer> instead of a map of untyped values.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for null input, in which case stars is null and the loop's first get()
        // throws.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Show each level's star rating or lock state
        for (int i = 0; i < 14; i++) {
            // The saved key runs 1 below the shown number. For i = 0, key "level112" drives button
            // 113. For i = 13, key "level125" drives button 126. The map must hold all fourteen
            // keys, because a missing key makes get() return null and toString() throw.
            int star = Integer.parseInt(stars.get("level" + (i + 112)).toString());
            // Ratings 1 to 3 choose the matching filled-star drawable for the star view and show
            // the number on an enabled button. Any value outside -1 to 3 leaves both views as the
            // layout defines them.
            if (star == 3) {

                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText((i + 113) + "");
                list2.get(i).setEnabled(true);

            } else if (star == 2) {

                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText((i + 113) + "");
                list2.get(i).setEnabled(true);

            } else if (star == 1) {

                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText((i + 113) + "");
                list2.get(i).setEnabled(true);

            } else if (star == 0) {

                // A locked level changes only the button background; its text, enabled state and
                // star view stay as the layout set them.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Prints the button count, always 14, to standard output.
                System.out.print("=====----->1 " + list2.size());
            } else if (star == -1) {
                // A rating of -1 shows the number on a plain circle with no star drawable and
                // enables the button.
                list2.get(i).setText((i + 113) + "");
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);

            }

        }

        // Opens level 113. Only the buttons for levels 113, 118 and 123 also start
        // BackgroundApiService before launching.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the service on each tap of this button, before the activity is launched.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                // The activity is started with FLAG_ACTIVITY_NEW_TASK.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level is passed as a string extra and must match the number shown on the
                // button, i + 113 for index i, here 0 + 113.
                i.putExtra("question_level", "113");
                startActivity(i);
                // The click sound plays after startActivity has been called.
                App.play_click("click", getActivity());
            }
        });
        // Same launch as level 113 but for level 114 and without starting the service; levels 115
        // to 117 follow this pattern below.
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "114");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "115");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "116");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "117");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        // Level 118, index 5, which also starts BackgroundApiService first.
        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "118");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        // Levels 119 to 122 use the plain launch with no service start.
        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "119");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "120");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "121");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "122");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        // Level 123, index 10, the third and last button that starts BackgroundApiService.
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "123");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        // Levels 124 to 126 use the plain launch, ending with txt14 at index 13.
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "124");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "125");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "126");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });

        // Returns the fully wired view; all state lives in the views and their listeners, none in
        // fields.
        return v;
    }

    /**
     * Creates the fragment, stores text under the argument key "msg", and builds a Music_Manager
     * from the given context into the shared static field. Because the field is static, each call
     * replaces the manager for every existing instance.
     */
    public static Nineth_Fragment newInstance(String text, Context context) {

        Nineth_Fragment f = new Nineth_Fragment();
        music_manager = new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Adds nothing beyond the superclass behaviour; ratings are read only in onCreateView, so they
     * are refreshed only when the view is recreated.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Walks the view tree depth first and gives each TextView the Montserrat-Regular.otf asset
     * font. A ViewGroup is checked first, so its children are visited and the group itself gets no
     * typeface. Each call has its own try, so an exception in one view is caught in that call and
     * the parent's loop goes on to the next sibling.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // With zero children the loop does nothing and the call returns.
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
