/*
 * Builds one page of a level picker for levels 183 to 196. It inflates a layout, loads a banner ad
 * and sets a font on every text view under the main layout. It then paints fourteen numbered
 * labels and their star views from a JSON map of level states, kept in preferences under "level".
 * Each label gets a click listener that opens FourPicActivity with its level number as text in
 * "question_level" and then plays a click sound. Two listeners also start BackgroundApiService
 * first, and two write more preference keys after launching.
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

public class Fourteenth_Fragment extends Fragment{
    /**
     * Static, so one Music_Manager is shared by all instances of this fragment; each newInstance
     * call replaces it with one built from the context passed in.
     */
    static Music_Manager music_manager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; the container is still used to build the layout params.
        View v=inflater.inflate(R.layout.frag_fourteen, container, false);

        // A fresh ad request is built and loaded on every call, so each time the view is recreated
        // the banner fetches a new ad.
        AdView mAdView = (AdView)v. findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView. loadAd(adRequest);

        RelativeLayout main =(RelativeLayout)v.findViewById(R.id.main);
        // Runs before the labels are filled in; setText does not touch the typeface, so the font
        // set here stays on every label and star view.
        overrideFonts(getActivity(), main);
        // The fourteen number labels, one per level; these are the clickable buttons and take the
        // level number as text.
        TextView txt1 = (TextView)v.findViewById(R.id.txt_onee);
        TextView txt2 = (TextView)v.findViewById(R.id.txt_twoo);
        TextView txt3 = (TextView)v.findViewById(R.id.txt_threee);
        TextView txt4 = (TextView)v.findViewById(R.id.txt_fourr);
        TextView txt5 = (TextView)v.findViewById(R.id.txt_fivee);
        TextView txt6 = (TextView)v.findViewById(R.id.txt_sixx);
        TextView txt7 = (TextView)v.findViewById(R.id.txt_sevenn);
        TextView txt8 = (TextView)v.findViewById(R.id.txt_eightt);
        TextView txt9 = (TextView)v.findViewById(R.id.txt_ninee);
        TextView txt10 = (TextView)v.findViewById(R.id.txt_tenn);
        TextView txt11 = (TextView)v.findViewById(R.id.txt_elevenn);
        TextView txt12 = (TextView)v.findViewById(R.id.txt_twell);
        TextView txt13 = (TextView)v.findViewById(R.id.txt_thirtenn);
        TextView txt14 = (TextView)v.findViewById(R.id.txt_fourteenn);




        // The fourteen star views; only their background changes, to show one to three stars.
        TextView txt_1 = (TextView)v.findViewById(R.id.star_one);
        TextView txt_2 = (TextView)v.findViewById(R.id.star_two);
        TextView txt_3 = (TextView)v.findViewById(R.id.star_three);
        TextView txt_4 = (TextView)v.findViewById(R.id.star_four);
        TextView txt_5 = (TextView)v.findViewById(R.id.star_five);
        TextView txt_6 = (TextView)v.findViewById(R.id.star_six);
        TextView txt_7 = (TextView)v.findViewById(R.id.star_seven);
        TextView txt_8 = (TextView)v.findViewById(R.id.star_eight);
        TextView txt_9 = (TextView)v.findViewById(R.id.star_nine);
        TextView txt_10 = (TextView)v.findViewById(R.id.star_ten);
        TextView txt_11 = (TextView)v.findViewById(R.id.star_eleven);
        TextView txt_12 = (TextView)v.findViewById(R.id.star_twel);
        TextView txt_13 = (TextView)v.findViewById(R.id.star_thirteen);
        TextView txt_14 = (TextView)v.findViewById(R.id.star_fourteen);


        // Index i in this list and in list2 refers to the same level, so both lists must keep the
        // same order, star_one with txt_onee through star_fourteen with txt_fourteenn.
        ArrayList<TextView> list= new ArrayList<>();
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


        ArrayList<TextView> list2= new ArrayList<>();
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



        // Logs the raw JSON string before parsing, so the stored map can be seen in the log when
        // parsing or a lookup fails.
        Log.e("", LoginPreferenceManager.GetStringData(getActivity(),"level"));
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap of
        // String to Integer; with a plain HashMap.class the numbers would come back as Double.
        Type type = new TypeToken<HashMap<String, Integer>>() {}.getType();
        Gson gson = new Gson();
        // Gson returns null for a null string, and a stored value that is not a whole number makes
        // fromJson throw, since it cannot become an Integer.
        HashMap<String,Integer>stars=gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(),"level"),type);
        int star;

        // Levels 183-196: 1-3 are earned stars, 0 is locked, -1 is unlocked but not yet played
        for (int i = 0; i < 14; i++) {
            // Precondition: "level" must parse to a map with keys "level182" to "level195". For
            // example, i = 0 reads "level182" and i = 13 reads "level195". A missing map or key
            // throws here, and the page is not built.
            star= Integer.parseInt(stars.get("level" + (i + 182)).toString());

            // Stars 1 to 3 set the star view's drawable and show and enable the label. The label's
            // number is one more than the key index, so i = 5 reads "level187" and shows 188.
            if(star==3)
            {
                list.get(i).setBackgroundResource(R.drawable.fill_three);
                list2.get(i).setText(""+(i+183));
                list2.get(i).setEnabled(true);
            }
            else if(star==2)
            {
                list.get(i).setBackgroundResource(R.drawable.fill_two);
                list2.get(i).setText(""+(i+183));
                list2.get(i).setEnabled(true);
            }
            else if(star==1)
            {
                // fill_one for a single star; the label is handled the same way as for two and
                // three stars.
                list.get(i).setBackgroundResource(R.drawable.fill_one);
                list2.get(i).setText(""+(i+ 183));
                list2.get(i).setEnabled(true);
            }
            else if(star==0)
            {
                // A locked level gets the lock drawable on the label itself and no text; its
                // enabled state and the star view are left as the layout defines them.
                list2.get(i).setBackgroundResource(R.drawable.lock);
                System.out.print("=====----->1 "+list2.size());
            }
            else if(star==-1)
            {
                // Unlocked but unplayed: the label shows its number on a circle background and is
                // enabled, while the star view is left as inflated. Any value outside -1 to 3
                // matches no branch and leaves both views as the layout made them.
                list2.get(i).setText(""+(i+183));
                list2.get(i).setBackgroundResource(R.drawable.circle);
                list2.get(i).setEnabled(true);
            }
        }


        // Each button starts FourPicActivity with "question_level" set to the number on its label,
        // 183 for txt1 up to 196 for txt14.
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The level number travels as a String, not an int, so it can only be read back
                // with getStringExtra.
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","183");
                startActivity(i);

                // The click sound plays after startActivity returns, which happens before the new
                // activity appears, since startActivity only queues the launch.
                App.play_click("click",getActivity());
            }
        });

        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","184");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","185");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","186");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides launching 187, this button stores five fixed text values, 181 to 185, in
                // the keys h_ei_one to h_ei_five; clicking it again rewrites the same values.
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","187");
                startActivity(i);

                // These writes run after the intent has been built and started. No button on this
                // page reads these keys.
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_one","181");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_two","182");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_three","183");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_four","184");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_five","185");
                App.play_click("click",getActivity());
            }
        });

        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The service is started with no extras each time this button is clicked, before
                // level 188 opens; startService on a service that is already running delivers one
                // more start call to it rather than creating a second instance.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","188");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","189");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","190");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","191");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });


        txt10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides launching 192, this button stores 186 to 189 in h_ei_six to h_ei_nine
                // and 190 in h_ninety, continuing the run of values written by button 5.
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","192");
                startActivity(i);

                // As with button 5, these writes land after this launch, and no button reads them.
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_six","186");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_seven","187");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_eight","188");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ei_nine","189");
                LoginPreferenceManager.SaveStringData(getActivity(),"h_ninety","190");
                App.play_click("click",getActivity());
            }
        });

        txt11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // As with button 6, the service is started before level 193 opens.
                getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","193");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","194");
                startActivity(i);
                App.play_click("click",getActivity());
            }
        });

        txt13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","195");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        txt14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last button, level 196, matches i = 13 in the paint loop, which reads
                // "level195".
                Intent i=new Intent(getActivity(),FourPicActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("question_level","196");
                startActivity(i);

                App.play_click("click",getActivity());
            }
        });

        return v;
    }
    /**
     * Stores text under "msg" in the arguments, which the system keeps and restores when it
     * recreates the fragment. A recreated fragment comes from the no-argument constructor, not
     * from here, so music_manager is set only on this path.
     */
    public static Fourteenth_Fragment newInstance(String text,Context context) {

        Fourteenth_Fragment f = new Fourteenth_Fragment();

        music_manager=new Music_Manager(context);

        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onResume() {
        // Only calls super; the page is not repainted on resume, so star states change only when
        // onCreateView runs again.
        super.onResume();
    }

    /**
     * Walks the view tree depth first and sets Montserrat-Regular.otf on each TextView it reaches,
     * including Button and other TextView subclasses. A new Typeface is loaded from assets for
     * each TextView it styles.
     */
    private void overrideFonts(final Context context, final View v) {
        // Each recursive call has its own try, so a failure on one view, such as a missing asset,
        // is swallowed there, and the loop in the parent moves on to the next child.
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
