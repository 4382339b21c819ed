/*
 * Builds a page of fourteen level buttons, numbered 127 to 140, each paired with a star badge,
 * from a JSON map of star counts kept in login preferences. onCreateView inflates the layout,
 * starts loading a banner ad, gives one font to the TextViews under the main layout, then reads
 * the map and styles each button and badge pair by its star count. Every button then opens
 * FourPicActivity with its level number as a string extra. The buttons for 129, 134, 139 and 140
 * also start BackgroundApiService first. newInstance fills the static music_manager, which all
 * instances share.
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

public class Tenth_Fragment extends Fragment {

    /**
     * Static, so each newInstance call replaces the manager built by any earlier call, for every
     * instance of this fragment.
     */
    static Music_Manager music_manager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.frag_ten, container, false);


        AdView mAdView = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // loadAd returns at once and the ad fills in later, so the rest of the setup does not wait
        // for it.
        mAdView.loadAd(adRequest);


        RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);

        // Only TextViews inside the view with id main get the font. The loop below calls setText
        // later, which keeps the typeface set here, so this order is fine.
        overrideFonts(getActivity(), main);

        // Buttons txt1 to txt14 stand for levels 127 to 140 in order. Each one is both labelled
        // and given a click listener below.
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

        // One star badge per level, in the same order as the buttons above.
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
        // Badges, indexed like list2, so that index i in both lists is the same level. The loop
        // needs both lists to hold exactly fourteen views in matching order.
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
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, Integer> at
        // runtime, so Gson builds Integer values rather than its default Double for JSON numbers.
        Type type = new TypeToken<HashMap<String, Integer>>() {
        }.getType();
        Gson gson = new Gson();
        // Gson returns null for a null or empty stored string. The loop below would then throw on
        // stars.get, so the "level" preference must already hold a JSON object of integer values.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);

        // Show each level's star rating and lock state
        for (int i = 0; i < 14; i++) {
            // Slot i reads key "level" + (i + 126) and is labelled and launched as level i + 127.
            // For example, slot 0 reads "level126" and shows 127, and slot 13 reads "level139" and
            // shows 140. The stored map must hold all fourteen keys. A missing key makes get()
            // return null, and toString() then throws.
            int star = Integer.parseInt(stars.get("level" + (i + 126)).toString());
            // Stored values 3, 2 and 1 pick the matching filled badge, and they label and enable
            // the button. 0 shows a lock. -1 shows a plain circle with the number. Any other value
            // leaves both views as the layout made them. For example, a value of 2 at i = 4 gives
            // the badge fill_two and the label "131".
            if (star == 3) {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText((i + 127) +"");
                list2.get(i).setEnabled(true);
            } else if (star == 2) {

                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText((i + 127) +"");
                list2.get(i).setEnabled(true);
            } else if (star == 1) {

                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText((i + 127) +"");
                list2.get(i).setEnabled(true);
            } else if (star == 0) {
                // A locked level gets no label and no setEnabled call, so it keeps the layout's
                // text and enabled state. Its click listener is still attached below, and a View
                // fires clicks only while enabled, so the layout decides whether tapping a locked
                // level launches it.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Writes to standard output rather than to Log. The value printed is always 14.
                System.out.print("=====----->1 " + list2.size());
            }else if (star == -1) {
                // Unlike the starred cases, the badge background is left unchanged here. Only the
                // button shows a circle.
                list2.get(i).setText((i + 127) +"");
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }
        }


        // Listeners are attached to all fourteen buttons whatever their stars. The enabled state
        // set in the loop decides which of them respond.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        // The level goes in as a String extra ("127"), not an int, so
                        // FourPicActivity has to read it with a string getter.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "127");
                        startActivity(i);
                        // The click sound plays after startActivity has been requested, using the
                        // hosting activity as context.
                        App.play_click("click", getActivity());
        }

        });


        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "128");
                        startActivity(i);
                        App.play_click("click", getActivity());
            }

        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts BackgroundApiService before launching the level. Android runs at most one
                // instance of a started service, so repeated taps deliver further start commands
                // to the same service rather than creating new ones.
                getActivity()
                        .startService(new Intent(getActivity(), BackgroundApiService.class));
                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "129");
                        startActivity(i);
                        App.play_click("click", getActivity());
            }

        });


        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "130");
                        startActivity(i);
                        App.play_click("click", getActivity());
            }

        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "131");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "132");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "133");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same service start as level 129, before opening level 134.
                getActivity()
                        .startService(new Intent(getActivity(), BackgroundApiService.class));
                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "134");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "135");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "136");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "137");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "138");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same service start before opening level 139.
                getActivity()
                        .startService(new Intent(getActivity(), BackgroundApiService.class));
                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "139");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same service start before opening level 140, the last level on this page.
                getActivity()
                        .startService(new Intent(getActivity(), BackgroundApiService.class));
                        Intent i = new Intent(getActivity(), FourPicActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("question_level", "140");
                        startActivity(i);
                        App.play_click("click", getActivity());

            }

        });
        return v;
    }

    /**
     * Puts text into the arguments bundle under "msg", which Android keeps when it recreates the
     * fragment. The static music_manager is a plain field, so it is kept only while the process
     * lives. It is rebuilt from the given context on every call.
     */
    public static Tenth_Fragment newInstance(String text, Context context) {
        Tenth_Fragment f = new Tenth_Fragment();
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }



    /**
     * Only calls the superclass, so the star badges are set just once per view creation, in
     * onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks the view tree depth first. Each ViewGroup recurses into its children, and each
     * TextView, including subclasses such as Button, gets a Typeface loaded from the asset. Other
     * views are skipped. Each TextView gets a freshly created Typeface. Every recursive call has
     * its own catch, so a failure on one child is swallowed there and its parent's loop goes on to
     * the next sibling. If the asset is missing, each TextView simply keeps its default font.
     */
    private void overrideFonts(final Context context, final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                // Children are visited in index order, and each subtree is finished before the
                // next sibling starts.
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);

                    // Set the font for child
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Montserrat-Regular.otf"));
            }
        } catch (Exception e) {
        }
    }


}
