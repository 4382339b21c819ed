/*
 * Collects a player name, posts it with the package name and current level to the leaderboard
 * endpoint, and then opens the leaderboard screen. The click listener in onCreate sets the shared
 * userName field, stores it locally and calls SendData. SendData hands the reply to the inner
 * handler. That handler stores the returned token and the user's rank in LoginPreferenceManager.
 * Its onFinish runs after both success and failure, so the leaderboard always opens and this
 * screen always closes.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavidor.guesstheword.trivia.quiz.widget.Activity_Leaderboard;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Name entry screen for the leaderboard. A submitted name is saved, the name and level are posted
 * to the server, and the leaderboard screen opens when the request is done.
 */
public class Activity_Enter_UserName extends AppCompatActivity {
    EditText et_userName;
    /**
     * Set by the click listener and read by SendData, so it must be assigned before SendData runs.
     */
    String userName;
    Button button_rate;
    RelativeLayout main;

    /**
     * Endpoint SendData posts to; the handler expects a JSON object with token, status_code,
     * leaderboar_info and current_user_rank.
     */
    public String URL = "https://apps.example/leaderboard/Api_leaderboard/add_user_level";
    public String PACKAGE_NAME;
    /**
     * Read once in onCreate from the "current_level" preference, so a level change made while this
     * screen is open is not sent.
     */
    private int currentLevel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.username_dialogue);

        et_userName = (EditText) findViewById(R.id.et_userName);
        button_rate = (Button) findViewById(R.id.button_rate);

        main = (RelativeLayout) findViewById(R.id.main);

        PACKAGE_NAME = getApplicationContext().getPackageName();

        currentLevel = LoginPreferenceManager.GetIntData(getApplicationContext(),"current_level");
        System.out.println("-----=>"+currentLevel);

        button_rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userName = et_userName.getText().toString();
                // Only an empty field is rejected: a toast shows, the click plays, nothing is
                // saved or sent, and the screen stays open.
                if (et_userName.getText().toString().length() <= 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please Enter Your Name", Toast.LENGTH_LONG)
                            .show();
                    App.play_click("click", getApplicationContext());

                } else {

                    // Saved before the request starts, so the name is kept even when the post
                    // fails.
                    LoginPreferenceManager.SaveStringData(getApplicationContext(),"lb_user_Name",userName);

                    App.play_click("click", getApplicationContext());

                    // The leaderboard screen opens when this request is done (onFinish), so it
                    // sees the token and rank the reply saved.
                    SendData();

                }
            }
        });

        // Runs after setContentView so the layout's TextViews exist; main is the root of the walk.
        overrideFonts(getApplicationContext(), main);

    }

    /**
     * Posts the values as form parameters with a 60-second timeout, using a new client on each
     * call.
     */
    public void SendData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        params.put("package_name", PACKAGE_NAME);
        params.put("username", userName);
        params.put("level", currentLevel);
        Log.e("===>>>", params.toString());
        client.post(URL, params, new AsynchronouseRegistrationData());
    }

    /**
     * Inner class so its callbacks can call the activity's startActivity, finish and
     * getApplicationContext.
     */
    class AsynchronouseRegistrationData extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();
            installedpkglist = new ArrayList<String>();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] responseBody) {

            // The body is decoded with the platform default charset.
            String response = new String(responseBody);
            System.out.println("=>>>" + response);
            JSONArray jsonArray = null;
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The token is read and saved before status_code is checked, so it is stored even
                // when the status is not 1; a missing token throws and skips the rest.
                String token = jsonObject.getString("token");

                LoginPreferenceManager.SaveStringData(getApplicationContext(),"token",token);

                int status_code = jsonObject.getInt("status_code");

                // The rank is stored only when the status is 1 and leaderboar_info is non-empty;
                // otherwise the earlier uniq_user_* values stay. Array rows are only logged.
                if (status_code == 1) {
                    jsonArray = jsonObject.getJSONArray("leaderboar_info");

                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            String username = data.getString("lb_username");
                            String level = data.getString("lb_level");
                            String rank = data.getString("lb_rank");
                            String id = data.getString("lb_auto_id");
                            System.out.println("===>>>>>>>>" + username + "===" + level + "=="+ rank + "==" + id);
                        }
                        JSONObject data = jsonObject.getJSONObject("current_user_rank");
                        String id = data.getString("lb_auto_id");
                        System.out.println("===>>>" + id);

                        // The uniq_user_id saved here is read by Activity_Fragment and
                        // Activity_LeaderBoard_Static.
                        LoginPreferenceManager.SaveStringData(getApplicationContext(),"uniq_user_id",data.getString("lb_auto_id"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(),"uniq_user_username",data.getString("lb_username"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(),"uniq_user_level",data.getString("lb_level"));
                        LoginPreferenceManager.SaveStringData(getApplicationContext(),"uniq_user_rank",data.getString("lb_rank"));

                    }
                }

            } catch (JSONException e) {
                // Saves made before the failing read stay: if lb_rank is missing, the id, username
                // and level are already stored but the rank is not.
                e.printStackTrace();
            }

        }

        /**
         * Empty, so a failed request still reaches onFinish and the leaderboard opens without a
         * new token or rank.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] responseBody, Throwable error) {

        }

        @Override
        public void onFinish() {
            startActivity(new Intent(getApplicationContext(), Activity_Leaderboard.class));
            // Removes this screen, so leaving the leaderboard does not return to name entry.
            finish();
        }
    }

    // Back navigation is disabled on this screen.
    @Override
    public void onBackPressed() {
    }

    // Applies the custom font to every TextView in the view tree.
    private void overrideFonts(final Context context, final View v) {
        try {
            // Depth-first walk. Containers get no typeface themselves, and Buttons are TextViews,
            // so they get the font too; the typeface is loaded from assets again for each view.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    overrideFonts(context, child);
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(Typeface.createFromAsset(
                        context.getAssets(), "Brandon_med.otf"));
            }
        } catch (Exception e) {
        }
    }
}
