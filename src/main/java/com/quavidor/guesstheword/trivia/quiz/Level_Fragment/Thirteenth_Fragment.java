/*
 * Builds the level-select page for levels 169 to 182. It inflates the layout, loads a banner ad
 * and sets one asset font on every text view in the layout. It then parses a JSON map of per-level
 * states from the "level" preference and styles 14 number views and their matching star views by
 * slot. Each number view gets a click listener that opens FourPicActivity for its level. The only
 * shared state is the static Music_Manager, which newInstance assigns; onCreateView needs the
 * "level" preference to hold a JSON object with integer values under keys "level168" to
 * "level181".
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
 * Fragment showing one page of 14 levels; all page content is built in onCreateView, and
 * newInstance is the factory that also sets the class-wide music manager.
 */
public class Thirteenth_Fragment extends Fragment {
    /**
     * Static, so one instance is shared by every Thirteenth_Fragment, and each newInstance call
     * replaces it with one built from that call's context.
     */
    static Music_Manager music_manager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.frag_thirteen, container, false);
        final AdView mAdView = (AdView) v.findViewById(R.id.adView);

        // A default request with no targeting; the banner starts loading as soon as the view is
        // built.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        final RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
        // Walks every descendant of the root layout, so the number and star views below also get
        // the font before their text and backgrounds are set.
        overrideFonts(getActivity(),main);

        // Number views in slot order: index 0 is level 169 and index 13 is level 182, matching the
        // key offsets used in the loop.
        final TextView txt1 = (TextView) v.findViewById(R.id.txt_onee);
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

//==============txt_txt_star ID ====================

        final TextView txt_1 = (TextView) v.findViewById(R.id.star_one);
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


        // Star views in the same slot order as the number views; the loop reads both lists with
        // the same index, so the two must stay the same length and order.
        final ArrayList<TextView>list=new ArrayList<>();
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



        ArrayList<TextView> list1 = new ArrayList<>();
        list1.add(txt1);
        list1.add(txt2);
        list1.add(txt3);
        list1.add(txt4);
        list1.add(txt5);
        list1.add(txt6);
        list1.add(txt7);
        list1.add(txt8);
        list1.add(txt9);
        list1.add(txt10);
        list1.add(txt11);
        list1.add(txt12);
        list1.add(txt13);
        list1.add(txt14);


        // Logs the raw JSON string under an empty tag, which helps check which keys are stored
        // before parsing.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
        // HashMap of String to Integer instead of a raw map of doubles.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();

        Gson gson = new Gson();

       // Maps each "levelN" key to a state: 3, 2 or 1 is a star count, 0 is locked and -1 is
       // unlocked but not yet rated.
       final HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.
                GetStringData(getActivity(), "level"), type);
        // Runs exactly 14 times, once per slot; both lists hold 14 views, so every index from 0 to
        // 13 is valid.
        for (int i = 0; i < 14; i++) {


            // Slot i reads key "level" + (i + 168) and shows the number i + 169. For example, slot
            // 0 reads "level168" and shows "169", and slot 13 reads "level181" and shows "182".
            // Every one of these 14 keys must be present, because a missing key makes get() return
            // null and toString() throws.
            int val = Integer.parseInt(stars.get("level" +(i+168)).toString());
            // States 3, 2 and 1 differ only in the star drawable; in each, the number view shows
            // its level and is enabled.
            if (val == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list1.get(i).setText(""+(i+169));
                list1.get(i).setEnabled(true);
            } else if (val == 2) {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list1.get(i).setText(""+(i+169));
                list1.get(i).setEnabled(true);
            } else if (val == 1) {
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list1.get(i).setText(""+(i+169));
                list1.get(i).setEnabled(true);
            } else if (val == 0) {
                // A locked slot gets the lock background on its number view; no text is set and
                // setEnabled is not called, so the view keeps whatever enabled state the layout
                // gives it, and its star view is left as inflated.
                list1.get(i).setBackgroundResource(R.drawable.lock);
                // Writes to standard output rather than the log; the size printed is always 14.
                System.out.print("=====----->" + "1" + " " + list1.size());
            } else if (val == -1) {
                // An unlocked, unrated slot shows its number on a circle background and leaves the
                // star view as inflated. A value outside 3 to -1, such as 4, matches no branch, so
                // that slot stays exactly as the layout defines it.
                list1.get(i).setText(""+(i+169));
                list1.get(i).setBackgroundResource(R.drawable.circle);
                list1.get(i).setEnabled(true);
            }
        }



        // A listener is attached to all 14 views whatever their state. Each passes its level as a
        // string extra under "question_level", which must equal the number the loop shows for that
        // slot. The click sound plays after the activity is started.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "169");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "170");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "171");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the listeners for levels 172 and 177 start BackgroundApiService before
                // opening the level; the other twelve open it directly.
                Intent serviceIntent = new Intent(getActivity(), BackgroundApiService.class);
                getActivity().startService(serviceIntent);
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "172");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "173");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "174");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "175");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "176");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same service start as for level 172, done before the level activity is launched.
                Intent serviceIntent = new Intent(getActivity(), BackgroundApiService.class);
                getActivity().startService(serviceIntent);
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "177");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "178");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "179");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "180");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "181");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });

        // The last slot, index 13, opens level 182, the same as the highest number the loop shows.
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FourPicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("question_level", "182");
                startActivity(intent);
                App.play_click("click", getActivity());
            }
        });


        return v;

    }

    /**
     * Creates the fragment, replaces the shared static music manager with one built from the given
     * context, and stores the text under "msg" in the arguments bundle.
     */
    public static Thirteenth_Fragment newInstance(String text, Context context) {

        Thirteenth_Fragment fragment = new Thirteenth_Fragment();
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);

        // Arguments are set before the fragment is returned, while it is not yet attached, which
        // is when the framework accepts them.
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Only calls the superclass; the level states are read once in onCreateView, so the page
     * reflects them as they were when its view was built.
     */
    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * Recurses depth first through the view tree and sets the font on each TextView it reaches.
     * Each call has its own try block, so a failure on one child is caught inside that child's
     * call and the parent's loop still visits the remaining siblings. Every TextView gets a newly
     * created Typeface from the asset.
     */
    private  void overrideFonts(final Context context, final View v) {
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
