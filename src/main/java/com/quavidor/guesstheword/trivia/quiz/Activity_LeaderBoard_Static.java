/*
 * Shows a local leaderboard built from two stores. GetArray decodes the "static_board" preference
 * with Gson into items keyed by integer. It matches each key of the static
 * FourPicActivity.mHashmap against those items by id, fills the RecyclerView and scrolls toward
 * the saved user's row. Back is disabled, so the close icon is the only exit; it plays the click,
 * sets result 58 and finishes.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.model.ItemData;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.FourPicActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Activity_LeaderBoard_Static extends Activity {

    RecyclerView mRecyclerView;
    Recycler_Static_LeaderBoard_Adapter mAdapter;
    ArrayList<ItemData> mDatas = new ArrayList<ItemData>();
    ImageView close;
    Button ok;
    RelativeLayout main;

    /**
     * Holds the lb_auto_id of the last board item examined; GetArray overwrites it on every inner
     * iteration.
     */
    String userID;
    public String PACKAGE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.static_user_list);

        mRecyclerView = findViewById(R.id.recyclerView);

        main = findViewById(R.id.main);

        PACKAGE_NAME = getApplicationContext().getPackageName();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        close = findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                App.play_click("click", getApplicationContext());
                // Set before finish so the code reaches an activity that started this one for a
                // result.
                Activity_LeaderBoard_Static.this.setResult(58);
                finish();

            }

        });

        overrideFonts(getApplicationContext(), main);

        // Called after the layout manager is set; GetArray installs the adapter itself, and its
        // return value is not used here.
        GetArray(FourPicActivity.mHashmap);
    }

    /**
     * Builds the rows, keeping the order of the places keys and skipping any place that has no
     * board entry.
     */
    public ArrayList<ItemData> GetArray(HashMap<String, String> places) {

        ArrayList<ItemData> i_data = new ArrayList<ItemData>();

        Type type = new TypeToken<HashMap<Integer, ItemData>>() {}.getType();
        Gson gson = new Gson();

        // static_board must hold a JSON map from integer keys to items, because board is
        // dereferenced right after this line.
        HashMap<Integer, ItemData> board = gson.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "static_board"), type);

        System.out.println("number_hashmap =====> : " + board.toString());

        String u_id = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");

        int pos = 0;
        // Counts places but reads keys from FourPicActivity.mHashmap, so places must be that map,
        // as onCreate passes it.
        for (int i = 0; i < places.size(); i++) {

            // Each key must contain "/" or data[1] throws; for a key "a/17", data[1] is "17" and
            // is compared with lb_auto_id.
            String[] data = FourPicActivity.mHashmap.keySet().toArray()[i].toString().split("/");
            System.out.println("number =====> : " + data[1]);

            // board is looked up by index, so its keys must run 0 to size-1 with no gaps. A missing
            // key gives null.
            for (int j = 0; j < board.size(); j++) {
                ItemData mItemData = board.get(j);
                userID = mItemData.lb_auto_id;
                System.out.println("user_id =====> 123: " + LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id"));
                System.out.println("no_id =====> : " + data[1] + "   id===>" + userID);

                if (data[1].equals(mItemData.lb_auto_id.toString())) {

                    // contains uses ItemData's equals, so an item already added is not added
                    // twice; break stops at the first board entry whose id matches.
                    if (!i_data.contains(mItemData))
                    {
                        i_data.add(mItemData);
                        System.out.println("user_id =====>1 : " + u_id + "===>" + userID);

                        // pos gets the place index i of the row whose id equals the saved
                        // uniq_user_id; with no such row it stays 0 and the list opens at the top.
                        if (u_id.equals(userID)) {
                            pos = i;
                            System.out.println("user_id =====>pos : " + pos);
                        }
                    }
                    break;
                }

            }
        }

        // The first matched row is logged only when a place matched; with none the list stays empty.
        if (!i_data.isEmpty())
            System.out.println("user_id =====>2 : " + String.valueOf(i_data.get(0)));

        // The adapter receives the matched rows together with the saved user id.
        mAdapter = new Recycler_Static_LeaderBoard_Adapter(i_data, LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id"), getApplicationContext());

        mRecyclerView.scrollToPosition(pos);

        mRecyclerView.setAdapter(mAdapter);

        return i_data;
    }

    // Applies the custom font to every TextView in the view tree.
    private void overrideFonts(final Context context, final View v)
    {
        try
        {
            // Depth-first walk; containers get no typeface, and any failure, such as a missing
            // asset, is ignored.
            if (v instanceof ViewGroup)
            {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++)
                {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            }
            else if (v instanceof TextView)
            {
                ((TextView) v).setTypeface(Typeface.createFromAsset(context.getAssets(), "Brandon_med.otf"));
            }
        }
        catch (Exception e)
        { }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

}
