/*
 * Shows a list of games fetched via App.get when the device is online. The success handler parses
 * the JSON with Gson and records every listed id in a persisted package list. It then drops games
 * whose id matches an installed package and hands the rest to RecyclerMoreGamesAdapter. Offline,
 * an alert is shown and the list stays empty. The toolbar up button and Back both play a click and
 * close the screen.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.model.Data;
import com.quavidor.guesstheword.trivia.quiz.model.MoreGame;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.quavidor.guesstheword.trivia.quiz.util.Utility;
import android.support.v7.widget.DividerItemDecoration;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MoreGameActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private TextView text_toolbar;
    /**
     * One Gson instance parses both the response and the stored package list.
     */
    Gson gson = new Gson();
    ProgressDialog asyncDialog;
    /**
     * Rebuilt from the PrefUtils JSON on each loop pass; it holds the ids of every game listed so
     * far.
     */
    ArrayList<String> packageArrayList;
    /**
     * Replaced by the response's data list only when the status code is "200".
     */
    ArrayList<Data> result = new ArrayList<>();
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        text_toolbar = (TextView) findViewById(R.id.text_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_up);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.play_click("click", getApplicationContext());
                finish();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_more_games);
        // A fixed size lets the recycler skip re-measuring itself when its items change.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);


        // When offline, the request is skipped and no adapter is set, so the list stays empty.
        if (Utility.isOnline(getApplicationContext())) {
            asyncDialog = new ProgressDialog(MoreGameActivity.this);
            asyncDialog.setMessage("Loading...");
            // Both the success and the failure handler dismiss this dialog.
            asyncDialog.show();
            App.get("?group_id=6", null, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    asyncDialog.dismiss();
                    String response = new String(bytes);
                    Log.d("api=====", "onSuccess: " + response);
                    MoreGame data = gson.fromJson(response, MoreGame.class);
                    // status_code is compared as a string; any other value leaves the list unset
                    // with no message.
                    if (data.getStatus_code().equals("200")) {
                        result = data.getData();

                        // The installed-app list is read once and reused for each listed game.
                        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
                        // The TypeToken carries List<String>, so Gson can rebuild the generic list
                        // from the stored JSON.
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // remember every listed package and drop games that are already installed
                        for (int i1 = 0; i1 < data.getData().size(); i1++) {
                            // Each pass rereads the JSON saved by the previous pass, so ids
                            // accumulate. An empty stored string means nothing has been saved yet
                            // and starts a new list.
                            if (!PrefUtils.getPackages(getApplicationContext()).equals(""))
                                packageArrayList = gson.fromJson(PrefUtils.getPackages(getApplicationContext()), type);
                            else
                                packageArrayList = new ArrayList<>();
                            // contains keeps each id once, even across repeated visits.
                            if (!packageArrayList.contains(data.getData().get(i1).getId()))
                                packageArrayList.add(data.getData().get(i1).getId());
                            for (ApplicationInfo packageInfo : packages) {
                                // Example: with listed ids [a, b] and a installed, a is removed at
                                // index 0 and i1 steps back to -1. The loop's increment returns it
                                // to 0, so b, now at index 0, is checked next.
                                if (result.get(i1).getId().equals(packageInfo.packageName)) {
                                    result.remove(i1);
                                    i1--;
                                    break;
                                }
                            }
                            // The list is written after every pass, so each write holds the ids
                            // gathered so far.
                            PrefUtils.setPackages(getApplicationContext(), gson.toJson(packageArrayList));
                        }

                        mRecyclerView.setAdapter(new RecyclerMoreGamesAdapter(MoreGameActivity.this, result));
                    }

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request only closes the progress dialog; no error is shown and the
                    // list stays empty.
                    asyncDialog.dismiss();
                }
            });


        } else {
            // The second setIcon replaces the app icon set earlier with the system alert icon.
            new AlertDialog.Builder(this)
                    .setTitle("Connection Error!")
                    .setMessage("You are not connected to Internet.")
                    .setIcon(R.mipmap.appicon)
                    .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }


        // Posting defers the title change until after onCreate returns, and the title is set
        // whether or not the request succeeds.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                text_toolbar.setText("FREE COINS");
            }
        });

        // The analytics event is sent only when Fabric has been initialized.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("2. More game activity"));

        }
    }

    @Override
    public void onBackPressed() {
        // Same as the toolbar up button: click sound, then finish.
        App.play_click("click", getApplicationContext());
        finish();
    }
}
