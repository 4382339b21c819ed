/*
 * Builds a screen of fourteen level buttons numbered 43 to 56, each paired with a badge view, from
 * a JSON map of per-level integers held in the stored "level" preference string. onCreateView
 * inflates the layout, starts a banner ad load, sets one asset font on every text view under the
 * main layout, then decodes the map and gives each button its label, background and enabled state
 * by its level's value. Each button's click opens FourPicActivity with its level number as a
 * string extra and plays a click sound. A few clicks also start BackgroundApiService or save
 * further preference strings. newInstance creates the fragment and replaces the shared static
 * Music_Manager.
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

public class Forth_Fragment extends Fragment {

    /**
     * Static, so one instance is shared by every fragment of this class, and each newInstance call
     * replaces it with one built from the context passed there.
     */
    static Music_Manager music_manager;

    /**
     * Wiring runs in a fixed order: inflate, ad, fonts, find views, apply stored values, attach
     * listeners. The value loop must run after both lists are filled, because it reads them by
     * index.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_four, container, false);

        // The request is built with default settings, and loadAd returns at once while the ad
        // loads asynchronously, so view creation does not wait for it.
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Only views inside this layout get the font. Anything outside R.id.main keeps the font
        // from its layout.
        RelativeLayout main=(RelativeLayout)v.findViewById(R.id.main);
        overrideFonts(getActivity(),main);

        // These are the fourteen level buttons in screen order. Button n shows level n+42, so txt1
        // is level 43 and txt14 is level 56.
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


        /**Star Texts**/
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
        final TextView txt_14= v.findViewById(R.id.star_fourteen);

        // Badge views go in by level order, so index i here, index i in list2 and level i+43 all
        // refer to the same row. Adding them in another order would put badges next to the wrong
        // buttons.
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



        // This list is filled in the same order as the badge list above, so the loop can style a
        // badge and its button with one index.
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


        // Logs the raw stored string at error level with an empty tag, before it is parsed.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap with
        // Integer values rather than a raw map.
        Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
        Gson gson=new Gson();
        // The stored string must be a JSON object of string keys to integers. An empty or absent
        // preference leaves stars null, and the loop below then throws.
        HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);
        // Row i reads the stored key level(i+42) and shows the number i+43. For example, i = 0
        // reads "level42" and labels the button "43", and i = 13 reads "level55" and labels it
        // "56".
        for(int i=0;i<14;i++){
            // Every key from level42 to level55 must be present. A missing key returns null and
            // the toString call throws, which ends the view creation.
            int star=Integer.parseInt(stars.get("level" + (i+42)).toString());

            // Values 3, 2 and 1 choose the badge drawable fill_three, fill_two or fill_one. They
            // also label and enable the button. Any value outside -1 to 3 matches no branch and
            // leaves the row as the layout defined it.
            if (star==3){

                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText(""+(i+43));
                list2.get(i).setEnabled(true);

            }
            else if (star==2){

                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText(""+(i+43));
                list2.get(i).setEnabled(true);

            }
            else if (star==1){

                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText(""+(i+43));
                list2.get(i).setEnabled(true);

            }
            else if (star==0){
                // A value of 0 only puts the lock drawable on the button. It sets no label and
                // does not touch the enabled state, so whether the button can be clicked depends
                // on the layout.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                // Prints the button list size, always 14 here, to standard output once for each
                // locked row.
                System.out.print("=====----->1 "+list2.size());
            }
            else if (star==-1){
                // A value of -1 labels and enables the button and gives the button itself the
                // circle drawable. The badge view is left unchanged.
                list2.get(i).setText(""+(i+43));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }

        }

        // Listeners are attached to every button whatever its stored value. A click can only be
        // stopped by the button's enabled state.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only level 43 and level 50 start BackgroundApiService before opening the game
                // screen. For a service that is already running, each click delivers another start
                // request.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                // FLAG_ACTIVITY_NEW_TASK is added to every launch in this file, and the level goes
                // in as the string extra "question_level".
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","43");
                startActivity(i);
                // The click sound plays after startActivity returns, and startActivity does not
                // wait for the new screen to appear.
                App.play_click("click",getActivity());
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","44");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","45");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","46");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        // Level 47 is the first of two buttons that also write preference strings on every click.
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","47");
                startActivity(i);
                // After the launch call, five keys, fi_one to fi_five, are saved with the values
                // "51" to "55". Each click overwrites whatever these keys held before.
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_one","51");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_two","52");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_three","53");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_four","54");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_five","55");
                App.play_click("click",getActivity());
            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","48");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","49");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        // Level 50 repeats the service start done for level 43 before opening its screen.
        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","50");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","51");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        // Level 52 is the other button that writes preferences on click.
        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","52");
                startActivity(i);
                // Saves fi_six to fi_nine as "56" to "59" and the key "sixty" as "60", continuing
                // the numbering written by the level 47 button.
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_six","56");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_seven","57");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_eight","58");
                LoginPreferenceManager.SaveStringData(getActivity(),"fi_nine","59");
                LoginPreferenceManager.SaveStringData(getActivity(),"sixty","60");

                App.play_click("click",getActivity());
            }
        });
        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","53");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","54");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","55");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });
        // The last button sends "56", which matches the label the loop gives row i = 13.
        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","56");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });



        // The returned view holds all listeners, and they reach the activity through getActivity
        // when clicked.
        return v;
    }

    /**
     * The text is stored in the arguments bundle under "msg", and the framework keeps that bundle
     * when it recreates the fragment. The static music manager, though, is set only here, from the
     * context passed in.
     */
    public static Forth_Fragment newInstance(String text, Context context) {

        Forth_Fragment f = new Forth_Fragment();
        music_manager =new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);

        return f;
    }

    /**
     * Only calls the superclass, so returning to this screen does not reread the stored values.
     * The rows show what they held when the view was created.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Walks the view tree depth first. Each ViewGroup recurses into its children in index order,
     * and each TextView, including Button subclasses, gets a Typeface loaded from the asset
     * "Montserrat-Regular.otf". A new Typeface is created for every text view.
     */
    private void overrideFonts(final Context context, final View v) {
        // Each recursive call has its own try block. If loading the font throws for one text view,
        // only that view is skipped, and the parent loop goes on with its remaining children.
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
