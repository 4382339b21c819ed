/*
 * Shows a page of fourteen level buttons, numbered 85 to 98, with star ratings taken from a JSON
 * map saved in preferences, and opens the four-picture question screen for the level tapped.
 * onCreateView inflates the layout, starts a banner ad load and tries to apply a font from assets
 * to the text views under the main container. It then parses the saved map and styles each pair of
 * level and star views by its value. Each level button gets its own listener that starts
 * FourPicActivity with the level number as a string extra and plays a click sound. Three of them
 * (86, 91 and 96) also start BackgroundApiService first.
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

public class Seventh_Fragment extends Fragment {
	/**
	 * Static, so it is shared by every instance of this fragment, and each call to newInstance
	 * replaces it.
	 */
	static Music_Manager music_manager;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_seven, container, false);
		AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
		// A request built with no extra settings; loading runs in the background and does not hold
		// up the rest of the view setup.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		RelativeLayout container_main = (RelativeLayout) rootView.findViewById(R.id.main);
		// Only views inside container_main get the asset font; anything outside it, such as the ad
		// view if it sits elsewhere, keeps its own typeface.
		overrideFonts(getActivity(), container_main);

		TextView level_one = (TextView) rootView.findViewById(R.id.txt_onee);
		TextView level_two = (TextView) rootView.findViewById(R.id.txt_twoo);
		TextView level_three = (TextView) rootView.findViewById(R.id.txt_threee);
		TextView level_four = (TextView) rootView.findViewById(R.id.txt_fourr);
		TextView level_five = (TextView) rootView.findViewById(R.id.txt_fivee);
		TextView level_six = (TextView) rootView.findViewById(R.id.txt_sixx);
		TextView level_seven = (TextView) rootView.findViewById(R.id.txt_sevenn);
		TextView level_eight = (TextView) rootView.findViewById(R.id.txt_eightt);
		TextView level_nine = (TextView) rootView.findViewById(R.id.txt_ninee);
		TextView level_ten = (TextView) rootView.findViewById(R.id.txt_tenn);
		TextView level_eleven = (TextView) rootView.findViewById(R.id.txt_elevenn);
		TextView level_twel = (TextView) rootView.findViewById(R.id.txt_twell);
		TextView level_thirten = (TextView) rootView.findViewById(R.id.txt_thirtenn);
		TextView level_fourteen = (TextView) rootView.findViewById(R.id.txt_fourteenn);


		TextView star_one = (TextView) rootView.findViewById(R.id.star_one);
		TextView star_two = (TextView) rootView.findViewById(R.id.star_two);
		TextView star_three = (TextView) rootView.findViewById(R.id.star_three);
		TextView star_four = (TextView) rootView.findViewById(R.id.star_four);
		TextView star_five = (TextView) rootView.findViewById(R.id.star_five);
		TextView star_six = (TextView) rootView.findViewById(R.id.star_six);
		TextView star_seven = (TextView) rootView.findViewById(R.id.star_seven);
		TextView star_eight = (TextView) rootView.findViewById(R.id.star_eight);
		TextView star_nine = (TextView) rootView.findViewById(R.id.star_nine);
		TextView star_ten = (TextView) rootView.findViewById(R.id.star_ten);
		TextView star_eleven = (TextView) rootView.findViewById(R.id.star_eleven);
		TextView star_twel = (TextView) rootView.findViewById(R.id.star_twel);
		TextView star_thirteen = (TextView) rootView.findViewById(R.id.star_thirteen);
		TextView star_fourteen = (TextView) rootView.findViewById(R.id.star_fourteen);

		// This list and list_level are parallel: index i in each must belong to the same level, so
		// the order of the add calls has to match between the two lists and the layout.
		ArrayList<TextView> list_star = new ArrayList<TextView>();
		list_star.add(star_one);
		list_star.add(star_two);
		list_star.add(star_three);
		list_star.add(star_four);
		list_star.add(star_five);
		list_star.add(star_six);
		list_star.add(star_seven);
		list_star.add(star_eight);
		list_star.add(star_nine);
		list_star.add(star_ten);
		list_star.add(star_eleven);
		list_star.add(star_twel);
		list_star.add(star_thirteen);
		list_star.add(star_fourteen);

		ArrayList<TextView> list_level = new ArrayList<TextView>();
		list_level.add(level_one);
		list_level.add(level_two);
		list_level.add(level_three);
		list_level.add(level_four);
		list_level.add(level_five);
		list_level.add(level_six);
		list_level.add(level_seven);
		list_level.add(level_eight);
		list_level.add(level_nine);
		list_level.add(level_ten);
		list_level.add(level_eleven);
		list_level.add(level_twel);
		list_level.add(level_thirten);
		list_level.add(level_fourteen);
		Log.e("", LoginPreferenceManager.GetStringData(getActivity(), "level"));
		// The anonymous TypeToken subclass keeps the generic type, so Gson builds a map of String
		// to Integer rather than a raw map with double values.
		Type type = new TypeToken<HashMap<String, Integer>>() {
		}.getType();
		Gson gson = new Gson();
		// The saved string must be a JSON object. Gson returns null for an empty or null input,
		// and then the first stars.get call in the loop throws.
		HashMap<String, Integer> stars = gson.fromJson(LoginPreferenceManager.GetStringData(getActivity(), "level"), type);
		// Stored levels 84..97 map to the displayed levels 85..98 of this page
		for (int i = 0; i < 14; i++) {
			// Expects the saved JSON to hold every key from level84 to level97. The stored key is
			// one below the shown number; for example, i = 0 reads "level84" and labels the button
			// "85".
			int star = Integer.parseInt(stars.get("level" + (i + 84)).toString());
			// The saved value picks the look. 3, 2 and 1 set the matching star drawable and enable
			// the label with its number, -1 shows a plain circle with the number, and 0 shows a
			// lock. Any other value leaves both views as the layout defines them. For example, i =
			// 5 with a value of 2 gives star_six the fill_two drawable and level_six the text
			// "90".
			if (star == 3) {
				list_star.get(i).setBackgroundResource(R.drawable.fill_three);
				list_level.get(i).setText(""+(i+85));
				list_level.get(i).setEnabled(true);
			} else if (star == 2) {
				list_star.get(i).setBackgroundResource(R.drawable.fill_two);
				list_level.get(i).setText(""+(i+85));
				list_level.get(i).setEnabled(true);
			} else if (star == 1) {
				list_star.get(i).setBackgroundResource(R.drawable.fill_one);
				list_level.get(i).setText(""+(i+85));
				list_level.get(i).setEnabled(true);
			} else if (star == 0) {
				// For a locked level only the label background changes; its text and enabled state
				// stay as the layout sets them, and the star view is not touched.
				list_level.get(i).setBackgroundResource(R.drawable.lock);
				System.out.print("=====----->1 " + list_level.size());
			} else if (star == -1) {
				list_level.get(i).setText(""+(i+85));
				list_level.get(i).setBackgroundResource(R.drawable.circle);
				list_level.get(i).setEnabled(true);
			}


		}
		// Listeners are attached whatever the saved state. A disabled view does not deliver
		// clicks, so only the enabled state set above or in the layout keeps a level from opening.
		level_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The extra carries the shown number (85), not the stored key (level84), as a
				// string.
				gotomain.putExtra("question_level","85");
				startActivity(gotomain);

				// The sound is requested after startActivity; the new screen starts
				// asynchronously, so the click plays during the transition.
				App.play_click("click", getActivity());
			}
		});
		level_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The service is started before the question screen for 86; the same happens at 91
				// and 96, five levels apart, while the other levels open without it.
				getActivity().startService(new Intent(getActivity(),BackgroundApiService.class));
				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","86");
				startActivity(gotomain);


				App.play_click("click", getActivity());
			}
		});
		level_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","87");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","88");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_five.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","89");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_six.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","90");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_seven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getActivity().startService(new Intent(getActivity(),BackgroundApiService.class));
				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","91");
				startActivity(gotomain);
				App.play_click("click", getActivity());
			}
		});
		level_eight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","92");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_nine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","93");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_ten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","94");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_eleven.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","95");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_twel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				getActivity().startService(new Intent(getActivity(),BackgroundApiService.class));
				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","96");
				startActivity(gotomain);
				App.play_click("click", getActivity());
			}
		});
		level_thirten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","97");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		level_fourteen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent gotomain = new Intent(getActivity(), FourPicActivity.class);
				gotomain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				gotomain.putExtra("question_level","98");
				startActivity(gotomain);

				App.play_click("click", getActivity());
			}
		});
		return rootView;
	}


	/**
	 * The text is stored in the arguments under "msg", and the context is used only to build the
	 * shared Music_Manager. Creating several pages in a row leaves the manager from the last call
	 * in place.
	 */
	public static Seventh_Fragment newInstance(String text,Context context) {
		Seventh_Fragment f = new Seventh_Fragment();
		music_manager = new Music_Manager(context);
		Bundle args = new Bundle();
		args.putString("msg", text);
		f.setArguments(args);
		return f;
	}

	/**
	 * Nothing is refreshed here. Stars and locks are read only in onCreateView, so progress saved
	 * while this view still exists shows up only after the view is created again.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Walks the view tree depth first: a ViewGroup recurses into each child in index order, and
	 * any other TextView gets a new Typeface loaded from the asset for each view. Any exception is
	 * caught and ignored, so a failure such as a missing asset stops the walk silently. Views not
	 * reached before the failure keep their default font.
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
