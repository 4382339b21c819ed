/*
 * Builds the level-select page for levels 197 to 208. It inflates the layout, loads a banner ad,
 * applies one font to every text view, then decodes the JSON progress map stored under "level" and
 * paints each slot from its value. The two lists line up the star badges and the buttons by slot
 * index, so one loop can style both. Each button's listener opens FourPicActivity with a
 * hard-coded level string and plays a click sound; a few also start BackgroundApiService or write
 * preference keys. newInstance sets the static music_manager before the fragment is shown.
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
 * Shows twelve level buttons, numbered 197 to 208, each with a star badge drawn from the stored
 * progress map; a tap opens FourPicActivity for the level on its label.
 */
public class Fifteenth_Fragment extends Fragment {

    /**
     * Assigned in newInstance from the Context passed there. Because it is static, each call
     * replaces the one value shared by all instances of this fragment.
     */
    static Music_Manager music_manager;

    /**
     * Badges, labels and listeners are set only here, so the progress map is read once per view
     * creation. Progress saved while this view exists shows only after the view is rebuilt.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_fifteen, container, false);

        // A new ad request is built and loaded each time the view is created.
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        // The font walk starts at the root layout and reaches every nested TextView, including the
        // buttons and star badges found below.
        overrideFonts(getActivity(), main);
        final TextView txt1 = (TextView) v.findViewById(R.id.txt_onee);
        final TextView txt2 = (TextView) v.findViewById(R.id.txt_twoo);
        final TextView txt3 = (TextView) v.findViewById(R.id.txt_threee);
        final TextView txt4 = (TextView) v.findViewById(R.id.txt_fourr);
        final TextView txt5 = (TextView) v.findViewById(R.id.txt_fivee);
        final TextView txt6 = (TextView) v.findViewById(R.id.txt_sixx);
        final TextView txt7 = (TextView) v.findViewById(R.id.txt_sevenn);
        final TextView txt8 = (TextView) v.findViewById(R.id.txt_eightt);
        final TextView txt9 = (TextView) v.findViewById(R.id.txt_ninee);
        final TextView txt10 = (TextView) v.findViewById(R.id.txt_tenn);
        final TextView txt11 = (TextView) v.findViewById(R.id.txt_elevenn);
        final TextView txt12 = (TextView) v.findViewById(R.id.txt_twell);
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
        // Index i must mean the same slot in list and list2, so the add order has to follow the
        // label order. For example, index 0 pairs star_one with txt_onee, and both stand for level
        // 197.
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
        // Writes the raw stored JSON to the error log with an empty tag.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // String to Integer instead of guessing the value type.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // The map must hold every key from level196 to level207, because a missing key fails when
        // its value is parsed in the loop below.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);
        // The key counter starts at 196, one below the label offset i + 197, so they must change
        // together; for example, slot 3 reads "level199" and is labelled "200".
        int l = 196;
        // Gson returns null for a null or empty JSON string. In that case the first stars.get call
        // below throws, and no slot is drawn.
        for (int i = 0; i < 12; i++) {
            // The boxed Integer is turned into text and parsed back into an int. A missing key
            // gives null, and the toString call throws.
            int num = Integer.parseInt(stars.get("level" + l).toString());
            // The key counter advances before the branches, so it stays in step with i even when
            // num matches none of the cases.
            l++;
            // Values 3, 2 and 1 choose the badge with that many filled stars. For example,
            // "level200" holding 2 at i = 4 gives star_five the fill_two badge, and txt_fivee is
            // labelled "201" and enabled.
            if (num == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText("" + (i + 197));
                list2.get(i).setEnabled(true);
            } else if (num == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText("" + (i + 197));
                list2.get(i).setEnabled(true);
            } else if (num == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText("" + (i + 197));
                list2.get(i).setEnabled(true);
            } else if (num == 0) {
                // A locked slot only gets the lock background. No label is set and setEnabled is
                // not called, so the text and enabled state stay as the layout defines them. The
                // star badge is not touched.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 " + list2.size());
            } else if (num == -1) {
                // Value -1 gives a labelled, enabled circle button and leaves the star badge as
                // the layout defines it. Any value outside -1 to 3 leaves the slot unchanged.
                list2.get(i).setText("" + (i + 197));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }
        }

        // Each listener passes a fixed level string that must match its button's label i + 197;
        // here slot 0 sends "197". The click sound plays after startActivity returns.
        txt1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "197");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // The level-198 button also writes five preference keys after the activity is started.
        txt2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "198");
                startActivity(i);
                // These writes run after this launch, and no button reads these keys.
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_one", "191");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_two", "192");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_three", "193");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_four", "194");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_five", "195");
                App.play_click("click", getActivity());

            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The level-199 button starts BackgroundApiService before opening the level. Each
                // getActivity() call in these listeners relies on the fragment still being
                // attached when the click arrives.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "199");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // The buttons for levels 200, 201 and 202 follow the plain pattern: open the level, then
        // play the click.
        txt4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "200");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "201");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "202");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // The level-203 button opens its level and then writes five more preference keys.
        txt7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "203");
                startActivity(i);
                // Writes 196 to 200 under the h_ni_ keys; no button reads them.
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_six", "196");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_seven", "197");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_eight", "198");
                LoginPreferenceManager.SaveStringData(getActivity(), "h_ni_nine", "199");
                // This key does not follow the h_ni_ naming of the four keys above it, so any
                // reader has to use this exact spelling.
                LoginPreferenceManager.SaveStringData(getActivity(), "two_hundread", "200");
                App.play_click("click", getActivity());

            }
        });

        // Like the level-199 button, the level-204 button starts BackgroundApiService before
        // launching.
        txt8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "204");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // The buttons for levels 205, 206 and 207 follow the plain pattern as well.
        txt9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "205");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "206");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "207");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        // The last slot opens level 208, the top end of this page's range 197 + 11.
        txt12.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "208");
                startActivity(i);
                // Writes 201 to 205 under t_h_one to t_h_five; no button reads them.
                LoginPreferenceManager.SaveStringData(getActivity(), "t_h_one", "201");
                LoginPreferenceManager.SaveStringData(getActivity(), "t_h_two", "202");
                LoginPreferenceManager.SaveStringData(getActivity(), "t_h_three", "203");
                LoginPreferenceManager.SaveStringData(getActivity(), "t_h_four", "204");
                LoginPreferenceManager.SaveStringData(getActivity(), "t_h_five", "205");
                App.play_click("click", getActivity());

            }
        });
        return v;
    }

    /**
     * Stores the text under "msg" in the fragment's arguments, which onCreateView does not read.
     * The Context passed in builds a new Music_Manager that replaces the static field for every
     * instance.
     */
    public static Fifteenth_Fragment newInstance(String text, Context context) {

        Fifteenth_Fragment f = new Fifteenth_Fragment();
        music_manager = new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    /**
     * Only the superclass call runs here, so returning to this page does not redraw the badges
     * from newer progress.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks the view tree depth first, descending into each ViewGroup and loading the font asset
     * again for every TextView it reaches. Each recursive call has its own try, so an exception on
     * one view is swallowed there, and the parent's loop goes on with that view's siblings.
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
