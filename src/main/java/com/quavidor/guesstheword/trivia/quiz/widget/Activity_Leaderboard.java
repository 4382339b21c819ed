/*
 * Shows the server's ranked player list, or hands off to name entry when no player name is saved.
 * After the layout is set, it posts the app's package name to the leaderboard URL. On a reply with
 * status_code 1, it builds one entry per array element, notes where the saved player id appears,
 * installs the highlighting adapter and scrolls to that row. A failed request or an unparsable
 * reply leaves the list empty.
 */
package com.quavidor.guesstheword.trivia.quiz.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quavidor.guesstheword.trivia.quiz.Activity_Enter_UserName;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.Recycler_Static_LeaderBoard_Adapter;
import com.quavidor.guesstheword.trivia.quiz.model.ItemData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The leaderboard. With no saved player name it opens name entry instead and closes. Otherwise
 * it fetches the ranked players from the server, marks the player's own row and scrolls to it.
 */
public class Activity_Leaderboard extends Activity {

    RecyclerView mRecyclerView;
    ImageView close;

    public String URL = "http://leaderboard.example/leaderboard/Api_leaderboard/get_leaderboard_user_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An unset name reads as empty, which catches a first-time player. finish and return stop
        // the rest of onCreate, so no layout or request is made.
        if (LoginPreferenceManager.GetStringData(getApplicationContext(), "lb_user_Name").equals("")) {
            startActivity(new Intent(getApplicationContext(), Activity_Enter_UserName.class));
            finish();
            return;
        }

        setContentView(R.layout.static_user_list);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                finish();
            }
        });

        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so 60000 is one minute.
        client.setTimeout(60000);
        // The package name is the only parameter sent.
        params.put("package_name", getApplicationContext().getPackageName());
        client.post(URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Any other status code leaves the list without an adapter, so no rows are
                    // shown.
                    if (jsonObject.getInt("status_code") == 1) {
                        JSONArray jsonArray = jsonObject.getJSONArray("leaderboar_info");
                        // Read here rather than in onCreate, since name entry saves the id when
                        // its own reply arrives.
                        String user_id = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
                        ArrayList<ItemData> i_data = new ArrayList<>();
                        // Stays 0 when the player's id is absent, so the list opens at the top. If
                        // the id appears twice, the last match wins.
                        int pos = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            // getString throws JSONException if any of the four keys is missing.
                            // That drops the whole reply, not just this entry.
                            ItemData itemData = new ItemData(data.getString("lb_username"), data.getString("lb_level"), data.getString("lb_rank"), data.getString("lb_auto_id"));
                            i_data.add(itemData);
                            if (itemData.lb_auto_id.equals(user_id)) {
                                pos = i;
                            }
                        }
                        mRecyclerView.setAdapter(new Recycler_Static_LeaderBoard_Adapter(i_data, user_id, getApplicationContext()));
                        // Brings the player's row into view, for example row 57 of a 100-row
                        // board.
                        mRecyclerView.scrollToPosition(pos);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored: no message is shown and the list stays empty.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
}
