/*
 * Shows one page of fourteen level buttons, numbered 155 to 168, for a four-picture word game,
 * each paired with a star indicator. onCreateView loads a banner ad and applies one font to every
 * text view in the layout. It then reads the per-level results saved as JSON under the "level"
 * preference and styles each button and star from that map. Every button opens FourPicActivity
 * with its level number as a string extra, and three of them start BackgroundApiService first.
 * newInstance writes a Music_Manager into a static field shared by all instances.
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

public class Twelth_Fragment extends Fragment{

    /**
     * Static, so every newInstance call replaces it for all instances, and it holds the context
     * from the most recent call.
     */
    static Music_Manager music_manager;

	public Twelth_Fragment() {
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// itself.
		View v = inflater.inflate(R.layout.frag_twel, container, false);

		AdView mAdView = (AdView) v.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		RelativeLayout main = (RelativeLayout) v.findViewById(R.id.main);
		// Runs before the listeners are set and walks the whole tree under main, so the level
		// buttons and star views get the font too.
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


		// Star indicators. The loop below pairs list index i with list2 index i, so both lists
		// must be filled in the same level order.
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
		// Logs the raw preference string before parsing, so a malformed value can be seen before
		// fromJson or the loop fails on it.
		Log.e("",LoginPreferenceManager.GetStringData(getActivity(),"level"));
		Type type = new TypeToken<HashMap<String,Integer>>(){}.getType();
		Gson gson = new Gson();
		// The "level" preference must hold a JSON object with an entry for every key read below. A
		// missing key makes stars.get return null, and the loop then throws before any listener is
		// set.
		HashMap<String,Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);
		// Stored value per level: 1..3 = stars earned, 0 = locked, -1 = unlocked but not yet played
		for(int i=0;i < 14;i++){
			// Keys are offset by one from the labels: for i = 0 the key read is "level154" while
			// the button is labelled "155", and for i = 13 it is "level167" and "168". A value
			// outside 3, 2, 1, 0 and -1 matches no branch, so that button and star keep their
			// layout defaults.
			int star = Integer.parseInt(stars.get("level"+(i+154)).toString());
			if(star == 3){
				list.get(i).setBackgroundResource(R.drawable.fill_three);
				// The number is written only in the played and unlocked branches, so a locked
				// button shows the lock drawable with no number.
				list2.get(i).setText(""+(i+155));
				list2.get(i).setEnabled(true);
			}else if(star == 2){
				list.get(i).setBackgroundResource(R.drawable.fill_two);
				list2.get(i).setText(""+(i+155));
				list2.get(i).setEnabled(true);
			}else if(star == 1){
				list.get(i).setBackgroundResource(R.drawable.fill_one);
				list2.get(i).setText(""+(i+155));
				list2.get(i).setEnabled(true);
			}else if(star == 0){
				// This branch never calls setEnabled(true). Listeners are still attached to all
				// fourteen buttons below, so whether a locked level can be opened rests on the
				// enabled state the layout gives it.
				list2.get(i).setBackgroundResource(R.drawable.lock);
				System.out.print("=====----->1 "+list2.size());
			}else if(star == -1){
				// Unlocked but unplayed: the button gets a plain circle, and its star view is left
				// as the layout set it.
				list2.get(i).setText(""+(i+155));
				list2.get(i).setBackgroundResource(R.drawable.circle);
				list2.get(i).setEnabled(true);
			}

		}

		// The level extra is a hard-coded string per button and must match the label the loop
		// wrote for the same index, here 0 + 155. Each handler starts the activity before playing
		// the click sound.
		txt1.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			// NEW_TASK lets the start request go through the fragment's own startActivity while
			// still carrying this flag to the system.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "155");
			startActivity(i);
			App.play_click("click",getActivity());
		});
		txt2.setOnClickListener(v1 -> {
			// The service is started before the activity launch in this handler and in the ones
			// for 161 and 166 only. The other handlers do not start it.
			getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "156");
			startActivity(i);
			App.play_click("click",getActivity());
		});
		txt3.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "157");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt4.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "158");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt5.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "159");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt6.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "160");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt7.setOnClickListener(v1 -> {
			getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "161");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt8.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "162");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt9.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "163");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt10.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "164");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt11.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "165");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt12.setOnClickListener(v1 -> {
			getActivity().startService(new Intent(getActivity(), BackgroundApiService.class));
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "166");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt13.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "167");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		txt14.setOnClickListener(v1 -> {
			Intent i = new Intent(getActivity(), FourPicActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.putExtra("question_level", "168");
			startActivity(i);
			App.play_click("click",getActivity());
		});

		return v;
	}

    /**
     * Stores text in the arguments bundle under "msg", which the framework keeps when it recreates
     * the fragment. The static music_manager is set here only, not on recreation.
     */
    public static Twelth_Fragment newInstance(String text, Context context) {

        Twelth_Fragment f = new Twelth_Fragment();
        music_manager = new Music_Manager(context);
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }


	/**
	 * Only calls super, so resuming the page does not re-read the "level" preference. Star and
	 * lock state stay as they were when the view was created.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * Recurses depth-first through view groups and sets the typeface on leaf TextViews, which
     * includes Button subclasses. A ViewGroup is checked first, so a view that is both gets only
     * its children styled. The font asset is loaded again for every TextView. Each call has its
     * own try, so an exception for one child is swallowed there and the parent loop goes on to the
     * next sibling with that child left in its default font.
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
