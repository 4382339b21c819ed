/*
 * Runs one four-picture guessing level. onCreate finds the level's four cached PNG files in the
 * app's external cache folder and shows them. Taps on the solution grid send letters back to the
 * suggestion grid. When the answer matches, onCheck advances the level counters kept in
 * preferences and merges the leaderboard stored by StaticBoardHandler into the shared static map
 * mHashmap. It then either opens a leaderboard screen or starts a fresh copy of this activity.
 * DownloadImageAsyncTask writes downloaded pictures into that same folder under the levelN_i.png
 * names that onCreate searches for.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.model.ItemData;
import com.quavidor.guesstheword.trivia.quiz.model.Level_quention;
import com.quavidor.guesstheword.trivia.quiz.model.RowItem;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.SolutionAdapter;
import com.quavidor.guesstheword.trivia.quiz.ui.fourpic.SuggestAdapter;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.quavidor.guesstheword.trivia.quiz.util.Utility;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FourPicActivity_dialog extends AppCompatActivity {
    final static int COIN_REVEAL = 15;
    final static int COIN_REMOVE = 10;
    final static int BONUS = 5;
    /**
     * Static, so it outlives each instance of this activity and keeps growing across solved
     * levels. Its keys are "c_level/" plus an id and its values are level numbers as strings. As a
     * LinkedHashMap it keeps insertion order, and put() below relies on that order.
     */
    public static LinkedHashMap<String, String> mHashmap = new LinkedHashMap<String, String>();
    int pref_level;
    ImageView btn_setting;
    int coin;
    ProgressDialog asyncDialog;
    int current_level1;
    Type type;
    Gson gson = new Gson();
    ArrayList<String> levels;
    ArrayList<String> level = new ArrayList<String>();
    boolean imagesMissing;
    boolean emptyImageFound;
    private int current_level;
    Handler handler = new Handler();
    private RelativeLayout linear_screenshot;
    private ArrayList<Level_quention> responseQuestions;
    private Dialog dialog;
    public String PACKAGE_NAME;
    /**
     * Endpoint that ReciveData posts the package name to; the JSON reply is parsed by
     * StaticBoardHandler.
     */
    public String URL = "http://api.example/leaderboard/Api_leaderboard/get_leaderboard_user_list";
    private SuggestAdapter suggestAdapter;
    private GridView gv3;
    private ArrayList<String> strings;
    private SolutionAdapter solutionAdapter;
    private GridView gv2;
    private ImageView image7;
    private ImageView image8;
    private ImageView image5;
    private ImageView image6;
    private InterstitialAd interstitialAds;
    private Timer timer;

    /**
     * Order matters here: type must be assigned before the solution JSON is decoded with it, and
     * the image paths must be collected into level before test_image reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourpic_dialog);
        System.out.println("In Fourpic_dialog");


        // Defaults to 0 when the extra is absent; no file would then match level0_N.png and
        // test_image handles no level 0, so no picture is set.
        int question_level_new = getIntent().getIntExtra("question_level_new", 0);
        System.out.println("question_level_new" + question_level_new);


        PACKAGE_NAME = getApplicationContext().getPackageName();
        current_level1 = LoginPreferenceManager.GetIntData(getApplicationContext(), "current_level");
        System.out.println("--level-->" + current_level);


        if (!PrefUtils.isRated(getApplicationContext())) {
        }



        type = new TypeToken<List<String>>() {
        }.getType();


        image5 = (ImageView) findViewById(R.id.image5);
        image6 = (ImageView) findViewById(R.id.image6);
        image7 = (ImageView) findViewById(R.id.image7);
        image8 = (ImageView) findViewById(R.id.image8);


        gv2 = (GridView) findViewById(R.id.gv2);
        gv3 = (GridView) findViewById(R.id.gv3);
        linear_screenshot = (RelativeLayout) findViewById(R.id.linear_screenshot);


        // Only an initial read; onCheck reads level_no again before it increments it.
        pref_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");


        int delay = 0;
// The time to wait in between updates, in milliseconds
        int period = 5000;
        // With delay 0 and period 5000 the first tick fires at once and the next ones every five
        // seconds, until onDestroy cancels this timer.
        timer = new Timer();

        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // TimerTask.run executes on the timer's own thread, so the work is handed to the
                // main thread.
                runOnUiThread(new Runnable() {
                    public void run() {


                        Animation horizontalAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_vertical);
                        Animation horizontalAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_vertical);


                    }
                });
            }
        }, delay, period);


        // A tap on the answer row undoes one placed letter: the letter goes back to the suggestion
        // grid and its answer cell is emptied.
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                String solution = ((TextView) view.findViewById(R.id.text_solution)).getText().toString();
                // Empty cells hold nothing to give back, and revealed cells are locked, so taps on
                // either are ignored.
                if (solution.isEmpty() || solutionAdapter.isRevealed(position)) {
                    return;
                }

                App.play_no("no", getApplicationContext());
                // The tag is read while the cell still holds its item. It tells suggestAdapter
                // which suggestion entry to show again before the answer cell is cleared.
                int tag = solutionAdapter.getItem(position).getTag();
                suggestAdapter.show(tag);
                solutionAdapter.remove(position);
            }
        });


        // Decodes the saved solution as a JSON list of strings, using the List<String> type built
        // above.
        strings = gson.fromJson(PrefUtils.getSolution(getApplicationContext()), type);

        String path = getExternalCacheDir() + File.separator + ".FourPicOneWord";
        File f = new File(path);

        // listFiles returns null when the path is not a readable directory, so the loop below
        // needs the folder to exist already.
        File list[] = f.listFiles();
        // The level's four pictures are looked for in name order, as the download's rescan does.
        Arrays.sort(list);
        // j is the number of the next picture wanted. It moves on only after a match, so for level
        // 3 the names level3_1.png, level3_2.png, level3_3.png and level3_4.png must each be found
        // in turn. If level3_2.png is absent, later pictures never match and level keeps one path.
        int j = 1;
        for (int i = 0; i < list.length && j <= 4; i++) {
            if (list[i].getName().contains("level" + question_level_new + "_" + (j) + ".png")) {
                level.add(list[i].getAbsolutePath());
                // A zero-length file still counts toward the four paths but marks the set as
                // incomplete.
                if (list[i].length() == 0) {
                    imagesMissing = true;
                }
                j++;
            }
        }

        // When fewer than four image paths are known and the device is offline, the player cannot
        // continue, so the only button closes the activity. With all four, they are shown.
        if (level.size() < 4 || imagesMissing) {
            if (!Utility.isOnline(getApplicationContext())) {
                new AlertDialog.Builder(FourPicActivity_dialog.this)
                        .setTitle("Connection Error!")
                        .setMessage("You are not connected to Internet.")
                        .setIcon(R.mipmap.appicon)
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }

        } else {
            // Reached only with four non-empty paths, which test_image indexes 0 to 3.
            test_image(question_level_new);
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        Rect padding = new Rect();
        gv2.getSelector().getPadding(padding);

        // Selector padding on both sides is taken out of the usable width before columns are
        // counted.
        final int selectorPadding = padding.left + padding.right;

        final int mSizePx;
        final int mSpacingPx;
        final Boolean isTablet = getResources().getBoolean(R.bool.isTablet);


        // Cell size is 72 scaled pixels per cell on tablets and 36 on phones, with 4 between
        // cells.
        if (isTablet) {
            mSizePx = (int) Math.floor(72 * metrics.scaledDensity);
        } else {
            mSizePx = (int) Math.floor(36 * metrics.scaledDensity);
        }
        mSpacingPx = (int) Math.floor(4 * metrics.scaledDensity);


        // n cells need only n - 1 gaps, so one spacing is added to the width before dividing by
        // cell plus gap. Example: width 1080, scaledDensity 3 and no padding give cells of 108 and
        // gaps of 12. (1080 + 12) / 120 = 9.1, which floors to 9 columns; 9 × 108 + 8 × 12 = 1068
        // fits.
        final int mColCountAns = (int) Math.floor(1.0F * ((metrics.widthPixels - selectorPadding) + mSpacingPx) / (mSizePx + mSpacingPx));

        // The Answers call is guarded because it depends on Fabric having been set up.
        if (Fabric.isInitialized()) {
            // Log a basic custom event
            Answers.getInstance().logCustom(new CustomEvent("3. Level Activity"));

        }


    }

    /**
     * For level numbers 1 to 8 each branch decodes the four stored paths into image5 to image8 in
     * order. Any other number leaves the views unchanged. level must hold at least four paths or
     * get() throws IndexOutOfBoundsException. decodeFile returns null for a file it cannot decode,
     * which leaves that view without a bitmap.
     */
    public void test_image(int question_level_new) {
        if (question_level_new == 1) {
            System.out.println("In test_image If 1");

            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));


        }


        if (question_level_new == 2) {
            System.out.println("In test_image If 2");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }

        if (question_level_new == 3) {
            System.out.println("In test_image If 3");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }


        if (question_level_new == 4) {
            System.out.println("In test_image If 2");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }


        if (question_level_new == 5) {
            System.out.println("In test_image If 5");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));

        }


        if (question_level_new == 6) {
            System.out.println("In test_image If 6");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }


        if (question_level_new == 7) {
            System.out.println("In test_image If 7");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }


        if (question_level_new == 8) {
            System.out.println("In test_image If 8");
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A full, matching answer schedules progress work 500 ms later. A full, wrong answer shakes
     * the answer grid, and an unfinished one does nothing.
     */
    private void onCheck() {
        if (solutionAdapter.isMatch()) {

            handler.postDelayed(new Runnable() {
                public void run() {


                    // level_no goes up by one and current_level is set one above the new level_no.
                    // Example: level_no 4 becomes 5 and current_level becomes 6.
                    pref_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");
                    LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "level_no", pref_level + 1);
                    LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "current_level", pref_level + 1 + 1);

                    Type mapType = new TypeToken<HashMap<String, Integer>>() {
                    }.getType();

                    // The "level" preference must hold a JSON object of "levelN" to integer. If it
                    // does not, fromJson yields null and the puts below fail.
                    HashMap<String, Integer> hashMap = gson.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "level"), mapType);

                    // The solved level is stored as 3 and the next one as -1. Example: pref_level
                    // 4 writes level4 = 3 and level5 = -1.
                    hashMap.put("level" + pref_level, 3);
                    hashMap.put("level" + (pref_level + 1), -1);
                    LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", gson.toJson(hashMap));
                    current_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "current_level");
                    int user_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");
                    System.out.println("====>>>>>====>>> levels " + current_level + "====> level" + user_level);
                    // Leaderboard handling only starts once current_level is above 2. Lower values
                    // go straight to the next level.
                    if (current_level > 2) {
                        Type mapType1 = new TypeToken<HashMap<Integer, ItemData>>() {
                        }.getType();
                        Gson gson1 = new Gson();

                        HashMap<Integer, ItemData> h_map = gson1.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "static_board"), mapType1);


                        String user_id = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");


                        for (int i = 0; i < h_map.size(); i++) {

                            // h_map keys are 0 to size - 1, as written by StaticBoardHandler, so these
                            // lookups follow the board's response order.
                            ItemData mItem = h_map.get(i);

                        }

                        int position = 0;
                        boolean flag = false;
                        // Copies every board row into mHashmap and records the first index whose
                        // lb_level is below current_level. Example: board levels 10, 8, 5 with
                        // current_level 9 give position 1. flag stops later rows from replacing
                        // it.
                        for (int i = 0; i < h_map.size(); i++) {
                            ItemData mItem = h_map.get(i);
                            System.out.println("  " + h_map.get(i).lb_auto_id);
                            // Re-putting a key already in the LinkedHashMap updates its value but
                            // keeps its first position, so rows merged on earlier levels keep
                            // their order.
                            mHashmap.put("c_level/" + h_map.get(i).lb_auto_id, h_map.get(i).lb_level + "");
                            // lb_level must parse as an integer or parseInt throws
                            // NumberFormatException.
                            if (current_level > Integer.parseInt(h_map.get(i).lb_level) && flag == false) {
                                position = i;
                                flag = true;
                            }

                        }


                        // Fetches the board only when current_level is exactly 3. The request is
                        // asynchronous, so this pass still uses the board already stored in
                        // preferences.
                        if (current_level == 3) {
                            ReciveData();
                        }


                        // The leaderboard screen opens only when the map has more than one entry,
                        // a place below the player was found, and current_level is a multiple of
                        // six (6, 12, 18 and so on).
                        if (mHashmap.size()>1 && flag == true) {
                            if (current_level % 6 == 0) {
                                // Inserts the player's own row at the found index so the
                                // leaderboard screen sees it among the stored rows.
                                put(mHashmap, position, "c_level/" + user_id, "" + user_level);
                                System.out.println("===>>><<<>>>> :" + mHashmap.toString() + "pos:" + position + "user_id:" + user_id + "curent_level:" + user_level);

                                Intent intent = new Intent(getApplicationContext(), Activity_LeaderBoard_Static.class);
                                // Request code 58 is matched in onActivityResult, which moves on
                                // to the next level once that screen returns.
                                startActivityForResult(intent, 58);

                            } else {
                                // Without the leaderboard screen, the next level starts at once.
                                showContinueDialog();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {


                                    }
                                }, 500);


                            }

                        } else {
                            // Same path as above when the map is too small or no lower-ranked row
                            // was found.
                            showContinueDialog();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {


                                }
                            }, 500);


                        }

                        // Bands of 13 levels each: user_level 14 to 26 stores page 1, 27 to 39
                        // page 2, up to above 195 storing page 15. Example: 40 stores page 3. At
                        // 13 or below, page_value is left as it was.
                        if (user_level > 195) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 15);
                        } else if (user_level > 182) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 14);
                        } else if (user_level > 169) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 13);
                        } else if (user_level > 156) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 12);
                        } else if (user_level > 143) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 11);
                        } else if (user_level > 130) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 10);
                        } else if (user_level > 117) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 9);
                        } else if (user_level > 104) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 8);
                        } else if (user_level > 91) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 7);
                        } else if (user_level > 78) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 6);
                        } else if (user_level > 65) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 5);
                        } else if (user_level > 52) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 4);
                        } else if (user_level > 39) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 3);
                        } else if (user_level > 26) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 2);
                        } else if (user_level > 13) {
                            LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", 1);
                        }


                    } else {
                        showContinueDialog();


                    }

                }
            }, 500);


        } else if (solutionAdapter.isFull()) {
            // Runs only when every answer cell is filled but the word does not match.
            Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            gv2.startAnimation(shake);


        }


    }


    /**
     * Request 58 is the leaderboard started from onCheck. On its return the next level is started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 58) {
            showContinueDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {


                }
            }, 500);


        }


    }

    /**
     * Inserts key at position index by rebuilding the map in order. Example: {a, b, c} with index
     * 1 gives a, key, b, c. When key is already present, output keeps it at the first place it is
     * written, and its value is the last one written.
     */
    public static void put(LinkedHashMap<String, String> input, int index, String key, String value) {

        // Valid indexes run from 0 to size inclusive, where size means append.
        if (index < 0 || index > input.size()) {
            throw new IndexOutOfBoundsException("index " + index + " must be equal or greater than zero" +
                    " and less than size of the map");
        }

        LinkedHashMap<String, String> output = new LinkedHashMap<String, String>();

        if (index == 0) {

            output.put(key, value);
            output.putAll(input);

        } else {

            int i = 0;

            // Only the index > 0 branch walks entries. i counts entries already copied, so the new
            // key lands just before the entry that was at index.
            for (Map.Entry<String, String> entry : input.entrySet()) {

                if (i == index) {
                    output.put(key, value);
                }

                output.put(entry.getKey(), entry.getValue());
                i++;
            }

        }

        // Needed because the loop never reaches i == size. For an empty map with index 0, this
        // second put only overwrites the same key.
        if (index == input.size()) { //insert at end
            output.put(key, value);
        }

        // input is cleared and refilled rather than replaced, so callers holding the same object,
        // such as the static mHashmap, see the new order.
        input.clear();
        input.putAll(output);
        output.clear();
    }

    /**
     * Starts a new copy of this same activity for the next level. This method does not finish the
     * current instance.
     */
    private void showContinueDialog() {
        Intent i = new Intent(this, FourPicActivity_dialog.class);
        startActivity(i);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * The timer is cancelled here so its ticks stop once this activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        App.stop();
    }


    /**
     * Shows a full-screen dialog that the player must answer with one of its two buttons.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(FourPicActivity_dialog.this, R.style.AppTheme_NoActionBar);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // Alpha 200 of 255 makes the black backdrop mostly opaque while showing some of the screen
        // behind it.
        colorDrawable.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);


        dialog.setContentView(R.layout.activity_rate_me);


        ImageView text_no_thanks = (ImageView) dialog.findViewById(R.id.text_no_thanks);
        TextView text_app_name = (TextView) dialog.findViewById(R.id.text_app_name);

        Button button_rate_now = (Button) dialog.findViewById(R.id.button_rate_now);
        text_app_name.setText(getString(R.string.app_name));

        text_no_thanks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                // Declining records the rated flag as false, so isRated stays false and the reward
                // below remains available.
                PrefUtils.markRated(getApplicationContext(), false);
                dialog.dismiss();

            }
        });


        button_rate_now.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                App.play_click("click", getApplicationContext());

                // The 30-coin reward and the store page are given only while the player has not
                // rated. Later taps just close the dialog.
                if (!PrefUtils.isRated(getApplicationContext())) {

                    PrefUtils.markRated(getApplicationContext(), true);

                    coin = PrefUtils.getCoins(getApplicationContext());
                    coin += 30;
                    PrefUtils.setCoins(getApplicationContext(), coin);
                    // The store page is built from this app's own package name.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(marketIntent);
                }
                dialog.dismiss();
            }
        });


        // Cancel and outside touches are both disabled, so only the two buttons close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Sends the package name so the server returns that app's board.
     */
    public void ReciveData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        // Waits up to 60 000 ms before the request times out.
        client.setTimeout(60000);

        params.put("package_name", PACKAGE_NAME);

        Log.e("===>>>", "" + params.toString());

        // StaticBoardHandler stores the board on success. Failures are ignored, and the stored board
        // keeps its previous value.
        client.post(URL, params, new StaticBoardHandler());
    }


    /**
     * The ad is shown from onAdLoaded, so it appears only once the load has finished and isLoaded
     * confirms it.
     */
    public void clickads() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
        interstitialAds.loadAd(new AdRequest.Builder().build());
        interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }

    /**
     * Turns the leaderboard reply into the index-keyed map that onCheck reads back from the
     * "static_board" preference.
     */
    class StaticBoardHandler extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();

            installedpkglist = new ArrayList<String>();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // The reply body is read as text and parsed as a JSON object.
            String response = new String(responseBody);
            System.out.println("=>>>" + response);
            JSONArray jsonArray = new JSONArray();
            try {

                JSONObject jsonObject = new JSONObject(response);
                int status = jsonObject.getInt("status_code");
                // Rows are read only when status_code is 1. Any other status leaves the stored
                // board unchanged.
                if (status == 1) {

                    jsonArray = jsonObject.getJSONArray("leaderboar_info");

                    HashMap<Integer, ItemData> h_map = new HashMap<>();
                    // An empty "leaderboar_info" array saves nothing, so the previous board stays
                    // in place.
                    if (jsonArray.length() > 0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject temp = jsonArray.getJSONObject(i);
                            ItemData mItem = new ItemData(temp.getString("lb_username"), temp.getString("lb_level"), temp.getString("lb_rank"), temp.getString("lb_auto_id"));

                            // Keys are the row positions 0 to length - 1, in response order.
                            h_map.put(i, mItem);

                            System.out.println(">>>>>====1" + jsonObject.toString());
                        }

                        // Gson writes the integer keys as JSON strings. onCheck reads them back as
                        // integers through its HashMap<Integer, ItemData> type.
                        Gson gson = new Gson();
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "static_board", gson.toJson(h_map));


                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }

    }


    /**
     * Downloads each given URL to a bitmap in the background. It then writes the bitmaps as
     * levelN_i.png files and, when showDialog is set, checks the folder again for a complete set.
     */
    private class DownloadImageAsyncTask extends AsyncTask<String, Integer, List<RowItem>> {

        List<RowItem> rowItems;
        File imageDirectory;
        boolean showDialog;
        int levelNumber;
        int noOfURLs;

        /**
         * levelNumber names the files written and the progress message. imageDirectory is where
         * the files go.
         */
        public DownloadImageAsyncTask(File imageDirectory, boolean showDialog, int levelNumber) {
            this.imageDirectory = imageDirectory;
            this.showDialog = showDialog;
            this.levelNumber = levelNumber;
        }

        @Override
        protected List<RowItem> doInBackground(String... urls) {
            // The URL count is kept for the "i/n" part of the progress message.
            noOfURLs = urls.length;
            rowItems = new ArrayList<RowItem>();
            for (String url : urls) {
                Bitmap bitmap = downloadImage(url);

                // Each RowItem keeps its URL's position, so the i-th URL becomes picture i + 1. A
                // failed download adds a null bitmap.
                rowItems.add(new RowItem(bitmap));
            }
            return rowItems;
        }

        // Actual download method
        private Bitmap downloadImage(String urlString) {

            // Reads the whole response into memory, then decodes it once all bytes are in. An
            // IOException or undecodable data returns null.
            final URL url;

            InputStream in = null;
            BufferedOutputStream out = null;
            long total = 0;
            Bitmap bitmap = null;
            try {
                url = new URL(urlString);
                URLConnection connection = url.openConnection();
                // The expected length feeds the percentage published below.
                int fileLength = connection.getContentLength();
                in = new BufferedInputStream(url.openStream());
                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);
                byte[] data = new byte[512];
                int count;
                while ((count = in.read(data)) != -1) {
                    total += count;
                    // Progress is the share of expected bytes read so far. Example: a 2048-byte
                    // image reports 25 after its first 512-byte read.
                    publishProgress((int) ((total * 100) / fileLength));
                    out.write(data, 0, count);
                }

                out.flush();

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution.
                bmOptions.inSampleSize = 1;
                byte[] imgBytes = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length, bmOptions);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed in finally, so they are released whether the read
                // succeeded or threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        /**
         * asyncDialog must already exist when the task runs, because each update writes to it.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            asyncDialog.setProgress(values[0]);
            // The image being fetched is one past those finished, so the first image shows "1/4"
            // for four URLs.
            if (rowItems != null)
                asyncDialog.setMessage("Level " + levelNumber + " Images " + (rowItems.size() + 1) + "/" + noOfURLs);
        }

        /**
         * Files are numbered from 1 to match the names onCreate searches for.
         */
        @Override
        protected void onPostExecute(List<RowItem> rowItems) {
            Log.v("rowitems", "" + rowItems);
            for (int i = 0; i < rowItems.size(); i++) {
                try {
                    File imageFile = new File(imageDirectory, "level" + levelNumber + "_" + (i + 1) + ".png");
                    // Opening the stream creates the file before compress runs. A null bitmap from
                    // a failed download makes compress throw inside this try, which leaves a
                    // zero-length file behind, and the stream is closed either way. The
                    // emptyImageFound check below looks for exactly that.
                    FileOutputStream out = new FileOutputStream(imageFile);
                    try {
                        rowItems.get(i).getBitmapImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a run started with showDialog dismisses the dialog and checks the folder again.
            if (showDialog) {
                asyncDialog.dismiss();
                String path = getExternalCacheDir() + File.separator + ".FourPicOneWord";
                File f = new File(path);
                File list[] = f.listFiles();
                int j = 1;
                // A fresh list replaces the old paths so this check counts only what is in the
                // folder now.
                level = new ArrayList<String>();
                for (int i = 0; i < list.length && j <= 4; i++) {
                    // The intent must carry "question_level" as a string holding an integer, or
                    // parseInt throws.
                    if (list[i].getName().contains("level" + Integer.parseInt(getIntent().getStringExtra("question_level")) + "_" + (j) + ".png")) {
                        level.add(list[i].getAbsolutePath());
                        if (list[i].length() == 0) {
                            emptyImageFound = true;
                        }
                        j++;
                    }
                }
                // An incomplete or empty set while offline offers only a button that closes the
                // activity.
                if (level.size() < 4 || emptyImageFound) {
                    if (!Utility.isOnline(getApplicationContext())) {
                        new AlertDialog.Builder(FourPicActivity_dialog.this)
                                .setTitle("Connection Error!")
                                .setMessage("You are not connected to Internet.")
                                .setIcon(R.mipmap.appicon)
                                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable(false)
                                .show();
                    }

                }
            }
        }
    }

}
