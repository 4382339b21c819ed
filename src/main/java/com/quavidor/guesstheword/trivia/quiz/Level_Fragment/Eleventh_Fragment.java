/*
 * Builds the level-select page for levels 141 to 154. It inflates a layout, loads a banner ad and
 * applies an asset font to every text view. It then reads a JSON map of per-level values from
 * preferences, which decides how each of fourteen number buttons and its star badge look. Each
 * button's click listener starts FourPicActivity with that button's level as a string extra and
 * then plays a click sound; the buttons for 145 and 150 also start BackgroundApiService first.
 * newInstance stores a Music_Manager in a static field and a "msg" argument in the bundle.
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
 * One page of the level grid, covering the fourteen levels after key offset 140; onCreateView does
 * all setup, and the other methods only support creation and styling.
 */
public class Eleventh_Fragment extends Fragment {
    /**
     * Static, so one Music_Manager is shared by every instance, and each newInstance call replaces
     * it with one built from the latest context.
     */
    static Music_Manager music_manager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.frag_eleven, container, false);
        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad request is built with no extra targeting, and the banner loads asynchronously
        // without blocking the rest of setup.
        mAdView.loadAd(adRequest);

        RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        // Walks the whole tree under the root layout before the loop below sets background
        // resources on individual views.
        overrideFonts(getActivity(), main);

        // The fourteen level-number buttons, declared in level order from 141 to 154.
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
        final TextView txt13 = (TextView) v.findViewById(R.id.txt_thirtenn);
        final TextView txt14 = (TextView) v.findViewById(R.id.txt_fourteenn);


        // The fourteen star badges, one per number button, in the same order.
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
        // Index i in this list and in list2 must refer to the same level (141 + i), because the
        // loop below styles both by index; reordering either list shifts badges against their
        // buttons.
        final ArrayList<TextView> list = new ArrayList<TextView>();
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

        // Number buttons, kept in the same index order as the badges in list.
        final ArrayList<TextView> list2 = new ArrayList<TextView>();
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

        // Writes the raw stored JSON to the error log under an empty tag before it is parsed.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Integer> type, so
        // Gson builds Integer values rather than its default numeric type.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // The stored string must be a JSON object mapping "levelN" keys to integers; a missing or
        // empty preference leaves stars null and the loop below throws.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Stored value per level: 1..3 = stars earned, 0 = locked, -1 = unlocked but not played
        for (int i = 0; i < 14; i++) {
            // Slot i reads key "level" + (140 + i), e.g. i = 0 reads "level140" and i = 13 reads
            // "level153"; a missing key throws on toString().
            int star = Integer.parseInt(stars.get("level" + (i + 140)).toString());
            // Three, two and one stars pick different badge drawables, but each shows the level
            // number on the button and enables it.
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                // The label is one higher than the key offset: slot i = 0 reads "level140" but
                // shows "141", and slot i = 13 reads "level153" and shows "154".
                list2.get(i).setText("" + (i + 141));
                list2.get(i).setEnabled(true);
            } else if (star == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText("" + (i + 141));
                list2.get(i).setEnabled(true);
            } else if (star == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText("" + (i + 141));
                list2.get(i).setEnabled(true);
            } else if (star == 0) {
                // Locked slots only get the lock background on the button; the text, enabled state
                // and star badge stay as the layout defines them.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Writes to standard output, not to the Android log.
                System.out.print("=====----->1 " + list2.size());
            } else if (star == -1) {
                list2.get(i).setText("" + (i + 141));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }

        }
        // Listeners are attached to all fourteen buttons whatever their stored value. The loop
        // above never disables a button, so whether a locked button ignores taps depends on its
        // enabled state in the layout.
        txt1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The level screen is started from the fragment with NEW_TASK added.
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The level is passed as a String extra, so the receiver must read it with
                // getStringExtra; the value is always the same as the button's displayed label.
                i.putExtra("question_level", "141");
                startActivity(i);
                // The click sound plays after startActivity has been called, using the activity
                // the fragment is currently attached to.
                App.play_click("click", getActivity());
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "142");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "143");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "144");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only levels 145 and 150 start BackgroundApiService, and they start it before
                // launching the level screen.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "145");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "146");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "147");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "148");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "149");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same service start as for level 145, again placed before the activity launch.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "150");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "151");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "152");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });
        txt13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "153");
                startActivity(i);
                App.play_click("click", getActivity());
            }
        });
        txt14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level", "154");
                startActivity(i);
                App.play_click("click", getActivity());

            }
        });

        return v;

    }

    /**
     * Puts text in the bundle under "msg", so the value survives the fragment being recreated. The
     * context is used only to build the shared Music_Manager.
     */
    public static Eleventh_Fragment newInstance(String text, Context context) {

        Eleventh_Fragment f = new Eleventh_Fragment();
        // Overwrites the static field, so creating a second page replaces the manager the first
        // one would see.
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();

        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    /**
     * Adds nothing beyond the superclass call; the level styling is only refreshed when
     * onCreateView runs again.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Recurses depth first: ViewGroups pass each child back in, and plain TextViews get the font.
     * Views of any other type are skipped.
     */
    private void overrideFonts(final Context context, final View v) {
        // Each recursive call has its own try, so a failure while styling one child is swallowed
        // there and the parent's loop continues with the next sibling.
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
