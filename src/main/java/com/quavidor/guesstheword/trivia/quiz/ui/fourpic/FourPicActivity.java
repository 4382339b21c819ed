/*
 * Runs one level of a four-picture word puzzle, picked by the integer in the "question_level"
 * extra. The level's four PNGs come from the ".FourPicOneWord" cache folder or, when any is
 * missing or empty, from the level API through DownloadImageAsyncTask, which saves and shows them.
 * The level's stored answer feeds a slot grid (gv2) and a letter grid (gv3), and every letter move
 * or paid reveal calls onCheck. On a match it saves level progress, plays a timed coin sequence
 * that adds BONUS coins, and shows a continue button that unlocks the next level and opens
 * LevelActivity. The coin balance is kept in the static coin field, App and PrefUtils.
 */
package com.quavidor.guesstheword.trivia.quiz.ui.fourpic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavidor.guesstheword.trivia.quiz.Activity_LeaderBoard_Static;
import com.quavidor.guesstheword.trivia.quiz.App;
import com.quavidor.guesstheword.trivia.quiz.BackgroundSoundService;
import com.quavidor.guesstheword.trivia.quiz.LoginPreferenceManager;
import com.quavidor.guesstheword.trivia.quiz.MainActivity;
import com.quavidor.guesstheword.trivia.quiz.MoreGameActivity;
import com.quavidor.guesstheword.trivia.quiz.R;
import com.quavidor.guesstheword.trivia.quiz.ToastAdListener;
import com.quavidor.guesstheword.trivia.quiz.likeanimation.CircleView;
import com.quavidor.guesstheword.trivia.quiz.likeanimation.DotsView;
import com.quavidor.guesstheword.trivia.quiz.model.ItemData;
import com.quavidor.guesstheword.trivia.quiz.model.Level_quention;
import com.quavidor.guesstheword.trivia.quiz.model.ResponseQuestion;
import com.quavidor.guesstheword.trivia.quiz.model.RowItem;
import com.quavidor.guesstheword.trivia.quiz.model.Solution;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.LevelActivity;
import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefClass;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are set in onCreate and then read by the click listeners, the download callbacks and
 * the win runnables that onCheck posts, so the order of steps in onCreate decides what each of
 * them can rely on.
 */
public class FourPicActivity extends AppCompatActivity {

    LinearLayout linearLayout1, linearLayout2, linearLayout3, linearLayout4;
    RelativeLayout header_relativeLayout, Grid_relativelayout, Win_dialog;
    /**
     * gv2 shows the answer slots through solutionAdapter and gv3 the letter tiles through
     * suggestAdapter; gv4 is wired with the same return-a-letter rule as gv2, but against
     * solutionAdapter_4.
     */
    private GridView gv2, gv3, gv4;
    ImageView btn_setting,Coin,coin1,coin2,coin3,coin4,coin5;
    private InterstitialAd interstitialAds;
    ///////////Reveal_Remover////////////////////////////
    private TextView text_coin;
    private TextView text_level;
    ImageView image_remove, image_reveal;
    Timer timer;
    private AudioManager mAudioManager;
    private HashMap<Integer, Integer> mSoundPoolMap;
    private SoundPool mSoundPool;
    private ArrayList<String> strings;
    //AdView
    AdView mAdView;
    Gson gson = new Gson();
    /**
     * Set when a matching picture file has length 0. cachedPictureEmpty is only ever set to true,
     * by the scans in onCreate and showContinueDialog, while downloadedPictureEmpty is cleared
     * before each rescan in onPostExecute.
     */
    boolean cachedPictureEmpty, downloadedPictureEmpty;
    TextView text_answer;
    TextView textView_correct,textView_solve_puzzle;
    Animation left_to_rightbtn;
    String question_level;
    Music_Manager music_manager;
    String Current_Level_String;
    private ArrayList<Level_quention> responseQuestions;
    private SuggestAdapter suggestAdapter;
    private SolutionAdapter solutionAdapter;
    private SolutionAdapter solutionAdapter_4;
    Type type;
    ProgressDialog asyncDialog;
    /**
     * Upper-cased answer of the current level, set in onCreate from the stored answer list and
     * written into text_answer when the level is won.
     */
    public static String CurrectAns;
    /**
     * Absolute paths of the level's pictures, in the order picture 1 to 4 was found; onPostExecute
     * replaces it with a fresh list before it rescans.
     */
    ArrayList<String> level = new ArrayList<>();
    Handler handler = new Handler();
    private Dialog dialog;
    /**Button*/
    Button button_continue;
    private RelativeLayout linear_screenshot;
    public String PACKAGE_NAME;
    private CircleView CircleView_f;
    private DotsView DotsView_f;
    private DotsView DotsView_five;
    private CircleView CircleView_five;
    private DotsView DotsView_four;
    private CircleView CircleView_four;
    private CircleView CircleView_s;
    private CircleView CircleView_t;
    private DotsView DotsView_s;
    private DotsView DotsView_t;
    FrameLayout coin_layout;
    /**
     * In-memory coin balance. It is loaded from App.Get_Coin() in onCreate and onResume, lowered
     * by subCoin, resynced after the win bonus, and written to PrefUtils by subCoin,
     * showRateDialog and the continue handlers.
     */
    static int coin;
    static final int COIN_REMOVE = 10;
    /**
     * Price of one revealed letter; the reveal dialog text quotes the same 15.
     */
    static final int COIN_REVEAL = 15;
    /**
     * Coins added once per won level, at the moment the small coins start flying to the header
     * coin.
     */
    static final int BONUS = 5;
    private int current_level;
    int current_level1;
    ArrayList<String> levels;
    /////////////////////Star_Animation
    private AnimatorSet animatorSet;
    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    ///////////////////////
    int Current_Level;
    int width;
    private ImageView image1,image2,image3,image4,image5,image6,image7,image8,image9,image10,image11,image12;
    int pref_level;
    /**
     * Ordered string map shared by all instances of this screen; put(...) inserts into it at a
     * chosen position.
     */
    public static LinkedHashMap<String, String> mHashmap = new LinkedHashMap<>();
    public String URL = "http://leaderboard.example/leaderboard/Api_leaderboard/get_leaderboard_user_list";
    /**
     * Latch for the win flow: once a match has been handled it is set, and later onCheck calls
     * return before posting the sequence again.
     */
    boolean check_click = false;
    public Animation zoomin, zoomout;
    float Coin_x,Coin_y;
    long Duration = 1000;
    LinearLayout Game_image, Game_image1;
    ImageView back;
    /**
     * Pixel offsets from each of coin1 to coin5 to the header Coin image, filled in after layout
     * and used as the end point of each coin's TranslateAnimation.
     */
    int Y_1,X_1,Y_2,X_2,Y_3,X_3,Y_4,X_4,Y_5,X_5;
    ViewTreeObserver vto;
    private int Width;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourpic);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Add Song
        music_manager = new Music_Manager(getApplicationContext());
        Intent mIntent = getIntent();
        Current_Level_String = mIntent.getStringExtra("question_level");
        // Example: an extra of "12" gives Current_Level 12; the same extra is parsed again
        // everywhere below that needs the level number.
        Current_Level = Integer.parseInt(Current_Level_String);
        System.out.println("-------------Current_Level------------------>>>>>>>>" + Integer.parseInt(Current_Level_String));
        System.out.println("====>>>>>====>>> current_level " + current_level + "====> level" + levels);
        String s = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
        System.out.println("====<<>>>>----> " + s);
        new PrefClass(getApplicationContext());
        // The music service is started in both branches; only the isPlay extra differs, telling it
        // whether to play or stay silent.
        if (PrefClass.getSound()) {
            System.out.println("In if=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            startService(svc);
        } else {
            System.out.println("In else=======================>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", false);
            startService(svc);
        }
        //Finds Dotsview
        DotsView_f = (DotsView) findViewById(R.id.vDotsView_f);
        DotsView_s = (DotsView) findViewById(R.id.vDotsView_s);
        DotsView_t = (DotsView) findViewById(R.id.vDotsView_t);
        DotsView_four = (DotsView) findViewById(R.id.vDotsView_four);
        DotsView_five = (DotsView) findViewById(R.id.vDotsView_five);

        //Finds CircleView
        CircleView_f = (CircleView) findViewById(R.id.vCircle_f);
        CircleView_s = (CircleView) findViewById(R.id.vCircle_s);
        CircleView_t = (CircleView) findViewById(R.id.vCircle_t);
        CircleView_four = (CircleView) findViewById(R.id.vCircle_four);
        CircleView_five = (CircleView) findViewById(R.id.vCircle_five);
        // Slide-in animation shared by text_answer and button_continue in the win sequence.
        left_to_rightbtn = AnimationUtils.loadAnimation(this, R.anim.left_to_rightbtn);
        question_level = getIntent().getStringExtra("question_level");
        System.out.println("question_level" + question_level);
        textView_correct = (TextView) findViewById(R.id.textView_correct);
        textView_solve_puzzle = (TextView) findViewById(R.id.textView_solve_puzzle);
        text_answer = (TextView) findViewById(R.id.txt_answer);
        ////Coin/////////////////////////////////////////////////////////////////////////
        Coin = (ImageView)findViewById(R.id.coin);
        coin1 = (ImageView)findViewById(R.id.coin1);
        coin2 = (ImageView)findViewById(R.id.coin2);
        coin3 = (ImageView)findViewById(R.id.coin3);
        coin4 = (ImageView)findViewById(R.id.coin4);
        coin5 = (ImageView)findViewById(R.id.coin5);
        image_remove = (ImageView)findViewById(R.id.image_remove);
        image_reveal = (ImageView)findViewById(R.id.image_reveal);
        // Views have no position until layout, so the coin offsets are read inside a global layout
        // listener. No listener here is removed, so the offsets are computed again on later layout
        // passes and follow any change of position.
        vto = Coin.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                Width = displayMetrics.widthPixels;
                coin1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        float XDiff_1, YDiff_1,XDiff_2, YDiff_2,XDiff_3, YDiff_3,XDiff_4, YDiff_4,XDiff_5, YDiff_5;

                        // Each offset is the header coin's x or y minus that small coin's.
                        // Example: Coin.getX() 900 and coin1.getX() 300 give XDiff_1 = 600, so
                        // coin1 later slides 600 px to the right; a negative value moves it left
                        // or up.
                        XDiff_1 = Coin.getX() - coin1.getX();
                        YDiff_1 = Coin.getY() - coin1.getY();

                        XDiff_2 = Coin.getX() - coin2.getX();
                        YDiff_2 = Coin.getY() - coin2.getY();

                        XDiff_3 = Coin.getX() - coin3.getX();
                        YDiff_3 = Coin.getY() - coin3.getY();

                        XDiff_4 = Coin.getX() - coin4.getX();
                        YDiff_4 = Coin.getY() - coin4.getY();

                        XDiff_5 = Coin.getX() - coin5.getX();
                        YDiff_5 = Coin.getY() - coin5.getY();

                        // The int cast truncates toward zero, so a difference of -12.7 becomes
                        // -12; TranslateAnimation receives these whole-pixel values.
                        Y_1 = (int) YDiff_1;
                        Y_2 = (int) YDiff_2;
                        Y_3 = (int) YDiff_3;
                        Y_4 = (int) YDiff_4;
                        Y_5 = (int) YDiff_5;

                        System.out.println("Y_1:====" + Y_1);
                        System.out.println("Y_2:====" + Y_2);
                        System.out.println("Y_3:====" + Y_3);
                        System.out.println("Y_4:====" + Y_4);
                        System.out.println("Y_5:====" + Y_5);

                        X_1 = (int) XDiff_1;
                        X_2 = (int) XDiff_2;
                        X_3 = (int) XDiff_3;
                        X_4 = (int) XDiff_4;
                        X_5 = (int) XDiff_5;

                        System.out.println("X_1:====" + X_1);
                        System.out.println("X_2:====" + X_2);
                        System.out.println("X_3:====" + X_3);
                        System.out.println("X_4:====" + X_4);
                        System.out.println("X_5:====" + X_5);

                        System.out.println("coin5.getRootView().getX()====>>>>>"+coin5.getRootView().getX()+"coin5.getRootView()====>>>>>"+coin5.getRootView().getY());
                        System.out.println("Coin.getX()====>>>>>"+Coin.getX()+"Coin.getY()====>>>>>"+Coin.getY());
                        System.out.println("XDiff_1====>>>>>"+XDiff_1+"YDiff_1====>>>>>"+YDiff_1);
                        System.out.println("XDiff_2====>>>>>"+XDiff_2+"YDiff_2====>>>>>"+YDiff_2);
                        System.out.println("XDiff_3====>>>>>"+XDiff_3+"YDiff_3====>>>>>"+YDiff_3);
                        System.out.println("XDiff_4====>>>>>"+XDiff_4+"YDiff_4====>>>>>"+YDiff_4);
                        System.out.println("XDiff_5====>>>>>"+XDiff_5+"YDiff_5====>>>>>"+YDiff_5);

                    }
                });
            }
        });
        ////////////////////////Zoom_Animation////////////////////////////
        zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in1);
        zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out1);
        /////////////////////ImageView///////////////////////////////////
        Game_image = (LinearLayout) findViewById(R.id.Game_image);
        back = (ImageView) findViewById(R.id.back);
        // The back icon leaves the level for MainActivity and finishes this screen, the same
        // result as the system back key in onBackPressed.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
        linearLayout3 = (LinearLayout) findViewById(R.id.linearLayout3);
        linearLayout4 = (LinearLayout) findViewById(R.id.linearLayout4);
        header_relativeLayout = (RelativeLayout) findViewById(R.id.header_relativeLayout);
        Grid_relativelayout = (RelativeLayout) findViewById(R.id.Grid_relativelayout);
        /////////Win_dialog//////////////////
        Win_dialog = (RelativeLayout) findViewById(R.id.Win_dialog);
        button_continue = (Button) findViewById(R.id.button_continue);
        // Marks the next level as unlocked. The saved list of level numbers is read back as a JSON
        // list of strings with type, which is assigned later in onCreate but before any click can
        // arrive. Example: on level "7" the string "8" is added if absent, then the list and the
        // coin field are saved; either way LevelActivity opens and this screen finishes.
        button_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.play_click("click", getApplicationContext());
                if (!PrefUtils.getLevel(getApplicationContext()).equals("")) {
                    levels = gson.fromJson(PrefUtils.getLevel(getApplicationContext()), type);
                }

                // The list holds level numbers as strings, so contains compares "8" and never the
                // int 8.
                if (!levels.contains(String.valueOf(Integer.parseInt(getIntent().getStringExtra("question_level")) + 1))) {
                    System.out.println("(============>>>>>>>>Current_Level===========>>>>>>>>>" + String.valueOf(Integer.parseInt(getIntent().getStringExtra("question_level")) + 1));
                    levels.add(String.valueOf(Integer.parseInt(getIntent().getStringExtra("question_level")) + 1));

                    PrefUtils.setLevel(getApplicationContext(), gson.toJson(levels));
                    System.out.println("=============>>>>>>>>>>>>>Preferencmanager=========>>>>>>>" + gson.toJson(levels));
                    // The coin field is persisted only when a new level was added; for an already
                    // unlocked next level this handler leaves the PrefUtils balance as it was.
                    PrefUtils.setCoins(getApplicationContext(), coin);
                }
                Intent i = new Intent(getApplicationContext(), LevelActivity.class);
                startActivity(i);
                finish();

            }
        });
        /////Rate_Dialog//////////////////////////////////////
        PACKAGE_NAME = getApplicationContext().getPackageName();
        current_level1 = LoginPreferenceManager.GetIntData(getApplicationContext(), "current_level");
        System.out.println("--level-->" + current_level);
        // Prompts run only while the app is not marked rated. The checks go in order: level 3
        // shows the rating prompt, any multiple of 4 loads an interstitial, and other multiples of
        // 5 show the rating prompt. Examples: 8 and 20 give an ad, 10 and 15 the rating prompt, 7
        // gives nothing.
        if (!PrefUtils.isRated(getApplicationContext())) {
            System.out.println("In !PrefUtils.isRated(getApplicationContext())");
            if(Integer.parseInt(getIntent().getStringExtra("question_level")) == 3){
                rate_dialog();
            }else if (Integer.parseInt(getIntent().getStringExtra("question_level"))%4==0){
                clickads();
            } else if (Integer.parseInt(getIntent().getStringExtra("question_level")) > 1) {
                if (Integer.parseInt(getIntent().getStringExtra("question_level")) % 5 == 0) {
                rate_dialog();
                }
            }
        }

        // Gson needs a TypeToken to rebuild a List<String>; this one serves both the answer list
        // parsed below and the unlocked-level list in the continue handlers.
        type = new TypeToken<List<String>>() {
        }.getType();
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image6 = (ImageView) findViewById(R.id.image6);
        image7 = (ImageView) findViewById(R.id.image7);
        image8 = (ImageView) findViewById(R.id.image8);

        gv2 = (GridView) findViewById(R.id.gv2);
        gv3 = (GridView) findViewById(R.id.gv3);
        gv4 = (GridView) findViewById(R.id.gv4);
        linear_screenshot = (RelativeLayout) findViewById(R.id.linear_screenshot);

        text_level = (TextView) findViewById(R.id.text_level);
        text_coin = (TextView) findViewById(R.id.text_coin);
        text_level.setText(getIntent().getStringExtra("question_level"));
        // The label is filled from App first and the field parsed back from it, so both start from
        // the same App.Get_Coin() value.
        text_coin.setText("" + App.Get_Coin());
        coin = Integer.parseInt(text_coin.getText().toString());
        System.out.println("Coin befour===========>>>>>>>>>"+coin);
        // The reveal hint. Whether it is affordable is judged on the PrefUtils balance; below
        // COIN_REVEAL a toast appears and MoreGameActivity opens instead of the confirm dialog.
        findViewById(R.id.image_reveal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                App.play_click("click",getApplicationContext());

                if (PrefUtils.getCoins(getApplicationContext()) < COIN_REVEAL) {
                    Toast.makeText(getApplicationContext()," You Don't have Enough Coin For Text Reavel",Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getApplicationContext(), MoreGameActivity.class));
                } else {

                    // Full-screen dialog with a black background at alpha 200 of 255, so the level
                    // stays dimly visible behind it.
                    final Dialog dialog = new Dialog(FourPicActivity.this, R.style.AppTheme_NoActionBar);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
                    dialogColor.setAlpha(200);
                    dialog.getWindow().setBackgroundDrawable(dialogColor);
                    dialog.setContentView(R.layout.activity_remove_reveal);
                    TextView text_level_name = (TextView) dialog.findViewById(R.id.text_level_name);
                    text_level_name.setText("LEVEL " + getIntent().getStringExtra("question_level"));
                    Button button_remove_reveal = (Button) dialog.findViewById(R.id.button_remove_reveal);
                    TextView text_reveal_remove = (TextView) dialog.findViewById(R.id.text_reveal_remove);
                    text_reveal_remove.setText("Do you want to reveal a correct letter for 15 coins?");
                    button_remove_reveal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            App.Put_Coin(App.Get_Coin() - COIN_REVEAL);
                            System.out.println("After revel coin============>>>>>>>>>>>"+App.Get_Coin());
                            // nextInt(3) yields 0, 1 or 2, and the ad is requested unless it is 1,
                            // so about two confirmed reveals in three load an interstitial.
                            int l = new Random().nextInt(3);
                            Log.e("call_hystory_main", l + "");
                            if (l != 1) {
                                clickads();
                            }
                            App.play_click("click",getApplicationContext());
                            // subCoin checks the coin field, not PrefUtils; when it returns false
                            // no letter is revealed, onCheck is skipped, and the dialog still
                            // closes.
                            if (subCoin(COIN_REVEAL)) {
                                // With every slot filled, autoReplace changes one slot and returns
                                // a Solution whose tag is the letter tile to show again and whose
                                // getQue_ans() value is the tile to hide. Otherwise autoInsert
                                // fills a free slot and returns the tile position to hide.
                                if (solutionAdapter.isFull()) {
                                    Solution so = solutionAdapter.autoReplace();
                                    suggestAdapter.show(so.getTag());
                                    suggestAdapter.hidden(so.getQue_ans());
                                } else {
                                    suggestAdapter.hidden(solutionAdapter.autoInsert());
                                }
                                // A reveal can complete the answer, so the win check runs here as
                                // well as after taps.
                                onCheck();
                            }
                            dialog.dismiss();
                        }
                    });

                    dialog.findViewById(R.id.text_no_thanks).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            App.play_click("click",getApplicationContext());
                            dialog.dismiss();
                        }
                    });
                    // Only the two buttons close this dialog: the back key and touches outside it
                    // are ignored.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

            }
        });

        int delay = 0; // delay for 0 sec.
        int period = 5000; // repeat every 5 sec.
        timer = new Timer();
        // Starts at once and repeats every 5000 ms on the Timer's own thread. It is cancelled in
        // onCheck after a win, or in onDestroy when the screen closes first.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own background thread, while view animations
                // have to start on the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() { //run on ui thread
                    public void run() {

                        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_vertical);
                        image_remove.startAnimation(shake); // starts animation
                        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_vertical);
                        image_reveal.startAnimation(shake); // starts animation
                    }
                });
            }
        }, delay, period);


        // Tapping a filled slot that was not revealed gives its letter back: the slot's tag is the
        // letter tile it came from, which is shown again before the slot is cleared. Revealed
        // letters cannot be removed this way, and empty slots ignore taps.
        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("click on gv2");
                String text = ((TextView) view.findViewById(R.id.text_solution)).getText().toString();
                if (!text.isEmpty() && !solutionAdapter.isRevealed(position)) {
                    App.play_no("no", getApplicationContext());

                    int tag = solutionAdapter.getItem(position).getTag();
                    suggestAdapter.show(tag);
                    solutionAdapter.remove(position);
                }
            }
        });

        // Tapping a letter tile while a slot is free passes its first character and tile position
        // to solutionAdapter.add and hides the tile. onCheck runs on every tap, so tapping a tile
        // when the answer is full and wrong makes the slots shake again.
        gv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String s = ((TextView) view.findViewById(R.id.text_suggest)).getText().toString();
                if (!solutionAdapter.isFull()) {
                    if (!s.isEmpty()) {
                        App.play_click("click", getApplicationContext());
                        solutionAdapter.add(s.charAt(0), position);
                        suggestAdapter.hidden(position);
                    }
                }
                onCheck();
            }
        });


        gv4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String text = ((TextView) view.findViewById(R.id.text_solution)).getText().toString();
                if (!text.isEmpty() && !solutionAdapter_4.isRevealed(position)) {
                    App.play_no("no", getApplicationContext());
                    int tag = solutionAdapter_4.getItem(position).getTag();
                    suggestAdapter.show(tag);
                    solutionAdapter_4.remove(position);
                }
            }
        });

        // Shares a screenshot of the puzzle area and a store link with one messaging app fixed by
        // package name. If that app is absent startActivity throws and the catch shows the toast;
        // any other failure, such as an error while saving the screenshot, ends in the same catch
        // and the same toast.
        findViewById(R.id.image_whatsapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                try {
                    Uri imageUri = Uri.fromFile(getScreenShot());
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, can you help me? I'm stuck on this puzzle! \n" +
                            "http://play.google.com/store/apps/details?id=" + getPackageName());
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    shareIntent.setType("image/png");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(shareIntent);

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Whatsapp is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Looks up every activity that accepts an image share and targets the first whose package
        // or class name contains the fixed package string; the screenshot is taken only then. With
        // no match the market listing for that package opens with a toast. If no activity accepts
        // image shares at all, the click does nothing beyond the sound.
        findViewById(R.id.image_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                boolean found = false;
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/*");

                List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
                if (!resInfo.isEmpty()) {
                    for (ResolveInfo info : resInfo) {
                        if (info.activityInfo.packageName.toLowerCase().contains("com.facebook.katana") || info.activityInfo.name.toLowerCase().contains("com.facebook.katana")) {

                            share.putExtra(Intent.EXTRA_SUBJECT, "Help");
                            share.putExtra(Intent.EXTRA_TEXT, "Hey, can you help me? I'm stuck on this puzzle! \n" +
                                    "http://play.google.com/store/apps/details?id=" + getPackageName());
                            share.putExtra(Intent.EXTRA_STREAM,
                                    Uri.fromFile(getScreenShot()));
                            share.setPackage(info.activityInfo.packageName);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("market://details?id=com.facebook.katana"));
                        startActivity(i);

                        Toast.makeText(getApplicationContext(), "App is not installed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    startActivity(Intent.createChooser(share, "Select"));
                }
            }
        });


        // Answer list: element 0 belongs to level 1, so level N uses strings.get(N - 1), here and
        // in the adapters below.
        strings = gson.fromJson(PrefUtils.getSolution(getApplicationContext()), type);
        // Same folder that DownloadImageAsyncTask writes into, so pictures fetched on an earlier
        // visit are found here.
        String path = getExternalCacheDir() + File.separator + ".FourPicOneWord";

        File f = new File(path);
        File file[] = f.listFiles();
        // count only moves on after "level<N>_<count>.png" is found, so picture 2 must come after
        // picture 1: listFiles gives no order, and the listing is sorted by name first.
        Arrays.sort(file);
        int count = 1;
        // Example for level 12: the loop first wants a name containing "level12_1.png"; once it is
        // found count becomes 2 and later sorted names are tested against "level12_2.png", and so
        // on until four are found or the listing ends.
        for (int i = 0; i < file.length && count <= 4; i++) {
            if (file[i].getName().contains("level" + Integer.parseInt(getIntent().getStringExtra("question_level")) + "_" + (count) + ".png")) {
                level.add(file[i].getAbsolutePath());
                // An empty file marks the level as incomplete (cachedPictureEmpty), which sends it
                // down the download path even when four names matched.
                if (file[i].length() == 0){
                    cachedPictureEmpty=true;
                }
                count++;
            }
        }
        // The cached pictures are used only when all four were found and none is empty. Otherwise
        // they are fetched online, and with no connection an alert appears whose only button
        // finishes the screen.
        if (level.size() >= 4 && !cachedPictureEmpty) {
            image1.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image1.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image2.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image3.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image4.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
            System.out.println("In test_image If 1");
        }
        else {
            if (Utility.isOnline(getApplicationContext())) {
                requestApiCall();
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Connection Error!")
                        .setMessage("You are not connected to Internet.")
                        .setIcon(R.mipmap.appicon)
                        .setPositiveButton("Okay",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }
        }


        // Both adapters and CurrectAns are built from the same upper-cased answer string, so
        // letter tiles and slots always match in case.
        solutionAdapter = new SolutionAdapter(getApplicationContext(), strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).toUpperCase());
        CurrectAns = strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).toUpperCase();
        gv2.setAdapter(solutionAdapter);

        //Define
        final int SIZE_PX;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //Selector advanced
        Rect p = new Rect();
        gv2.getSelector().getPadding(p);
        final int HSELECTOR = p.left + p.right;

        // Slot size is 72 scaled-density pixels on tablets and 36 on phones, with 4 between slots,
        // each rounded down to whole pixels.
        if (getResources().getBoolean(R.bool.isTablet)) {
            SIZE_PX = (int) Math.floor(72 * metrics.scaledDensity);
        } else {
            SIZE_PX = (int) Math.floor(36 * metrics.scaledDensity);
        }

        final int SPAC_PX = (int) Math.floor(4 * metrics.scaledDensity);
        int bw = metrics.widthPixels - HSELECTOR;
        // How many slots fit across: n slots need n widths but only n - 1 gaps, hence the extra
        // SPAC_PX on top. Example at scaledDensity 3 on a 1080 px wide screen with no selector
        // padding: SIZE_PX 108, SPAC_PX 12, cc = floor(1092 / 120) = 9.
        int cc = (int) Math.floor(1f * (bw + SPAC_PX) / (SIZE_PX + SPAC_PX));
        // bw becomes the width left around the used slots, later split into equal left and right
        // padding to centre them. Example continued: a 5-letter answer uses 5 * 108 + 4 * 12 = 588
        // px, leaving 492, so 246 px of padding on each side; cc itself stays 9.
        if (cc > strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).length()) {
            int cz = (strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).length()) * SIZE_PX;
            cz += ((strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).length()) - 1) * SPAC_PX;
            cz += HSELECTOR;
            bw = metrics.widthPixels - cz;
        } else {
            // When the answer is at least one row long a full row of cc slots is measured;
            // example: cc 9 gives 9 * 108 + 8 * 12 = 1068 px, leaving 12 px, so 6 px on each side.
            int cz = (cc) * SIZE_PX;
            cz += (cc - 1) * SPAC_PX;
            cz += HSELECTOR;
            bw = metrics.widthPixels - cz;
        }

        gv2.setNumColumns(cc);
        gv2.setColumnWidth(SIZE_PX);
        gv2.setVerticalSpacing(SPAC_PX);
        gv2.setHorizontalSpacing(SPAC_PX);
        // Odd leftovers lose a pixel: bw 13 gives 6 px of padding on each side because of integer
        // division.
        gv2.setPadding(bw / 2, SPAC_PX, bw / 2, SPAC_PX);

        suggestAdapter = new SuggestAdapter(getApplicationContext(),
                strings.get(Integer.parseInt(getIntent().getStringExtra("question_level")) - 1).toUpperCase());
        gv3.setAdapter(suggestAdapter);

        // The analytics event is logged only when Fabric has been started.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("3. Level Activity"));
        }

        Coin_x = Coin.getX();
        Coin_y = Coin.getY();

    }


    /**
     * Asks the server for the level's image URLs. The body is a JSON array holding one object with
     * que_level, sent as the "level_id" parameter through App.post. The progress dialog shown here
     * is fed by the download tasks and is closed either by the last flagged task or by the
     * handlers below.
     */
    private void requestApiCall() {
        JSONArray mainJsonArray = new JSONArray();
        try {
            JSONObject subJsonObj = new JSONObject();
            subJsonObj.put("que_level", getIntent().getStringExtra("question_level"));
            mainJsonArray.put(subJsonObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new dialog is built on every call, including the repeat fetch from onPostExecute; the
        // field then points at the newest one, and that is the dialog the tasks update and close.
        asyncDialog = new ProgressDialog(this);
        asyncDialog.setTitle("In progress...");
        asyncDialog.setMessage("Loading Images !");
        asyncDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        asyncDialog.setIndeterminate(false);
        asyncDialog.setMax(100);
        asyncDialog.setCanceledOnTouchOutside(false);
        // The back key can close the progress dialog but an outside touch cannot; closing it stops
        // neither the request nor the downloads.
        asyncDialog.setCancelable(true);
        asyncDialog.show();


        RequestParams obj = new RequestParams();
        obj.put("level_id", mainJsonArray);

        App.post("/get_level_data", obj, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.d("TAG", "onSuccess: ");
                // The whole body is parsed as a ResponseQuestion; downloads start only when
                // status_code is the string "1" and the list is not null.
                ResponseQuestion responseQuestion = gson.fromJson(new String(responseBody), ResponseQuestion.class);
                boolean bool = false;
                if (responseQuestion.getStatus_code().equals("1")) {
                    if (responseQuestion.getLevel_quention() != null) {
                        try {
                            int i = 0;
                            while (i < responseQuestion.getLevel_quention().size()) {
                                File file = new File(getExternalCacheDir() + File.separator + ".FourPicOneWord");
                                // A task starts only when the cache folder already exists as a
                                // directory and all four image URLs are present. Nothing here
                                // creates the folder, so without it no download starts, bool stays
                                // false and the dialog is closed below.
                                if (!(!file.exists() || !file.isDirectory() || responseQuestion.getLevel_quention().get(i).getQue_img1() == null || responseQuestion.getLevel_quention().get(i).getQue_img2() == null || responseQuestion.getLevel_quention().get(i).getQue_img3() == null || responseQuestion.getLevel_quention().get(i).getQue_img4() == null)) {
                                    // bool can only become true on the last list entry, so at most
                                    // one task, the last one started, is flagged to close the
                                    // dialog and rescan. If the last entry is skipped no task is
                                    // flagged.
                                    if (i == responseQuestion.getLevel_quention().size() - 1) {
                                        bool = true;
                                    }
                                    // File names use the entry's own que_level, so any further
                                    // levels in the reply are cached under their own numbers. Each
                                    // task receives the four URLs in picture order.
                                    new DownloadImageAsyncTask(file, bool, Integer.parseInt(responseQuestion.getLevel_quention().get(i).getQue_level())).execute(responseQuestion.getLevel_quention().get(i).getQue_img1(), responseQuestion.getLevel_quention().get(i).getQue_img2(), responseQuestion.getLevel_quention().get(i).getQue_img3(), responseQuestion.getLevel_quention().get(i).getQue_img4());
                                }
                                i++;
                            }
                        } catch (Throwable e) {
                            // An error while starting tasks is only printed; bool keeps its value,
                            // so when no flagged task was started the dialog is still dismissed
                            // below.
                            e.printStackTrace();
                        }
                    }
                }
                // No task was flagged to close the dialog, so it is closed here.
                if (!bool) {
                    asyncDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d("TAG", "onFailure: " + error);
                // On success the dialog is closed by the flagged task, or when no task is
                // flagged. On failure it is closed here.
                asyncDialog.dismiss();
            }
        });


    }

    /**
     * Downloads one level's four image URLs in order, reports progress per image, and in
     * onPostExecute writes them as "level<i>_<n>.png" with n from 1 to 4. When bool is set it also
     * rescans the cache and shows the current level, or fetches again if it is still incomplete.
     */
    private class DownloadImageAsyncTask extends AsyncTask<String, Integer, List<RowItem>> {
        /**
         * Number of URLs given to execute, four from requestApiCall; shown as the total in the
         * progress message.
         */
        int noOfURLs;
        /**
         * Downloaded bitmaps in URL order, built in doInBackground and counted by
         * onProgressUpdate.
         */
        List<RowItem> rowItems;
        /**
         * Folder that receives this level's PNG files.
         */
        File file1;
        /**
         * True only for the task that must close the dialog and rescan the folder after writing.
         */
        boolean bool;
        /**
         * Level number used in the file names and the progress message; onPostExecute declares its
         * own loop variable i, so there the field is read as this.i.
         */
        int i;

        public DownloadImageAsyncTask(File file, boolean bool, int i) {
            this.file1 = file;
            this.bool = bool;
            this.i = i;
        }

        @Override
        protected List<RowItem> doInBackground(String... urls) {
            // The URLs are downloaded one after another; a failed download still adds a RowItem
            // holding a null bitmap, so picture n always stays at index n - 1.
            noOfURLs = urls.length;
            rowItems = new ArrayList<RowItem>();
            for (String url : urls) {

                Bitmap map = downloadImage(url);
                RowItem item = new RowItem(map);
                rowItems.add(item);
            }
            return rowItems;
        }

        /**
         * Reads the whole image into memory in 512-byte chunks, reporting progress after each
         * chunk, then decodes it once. Returns null when any IOException occurs or the bytes
         * cannot be decoded; both streams are closed in finally either way.
         */
        private Bitmap downloadImage(String url) {
            Bitmap bitmap = null;
            InputStream iStream = null;
            BufferedOutputStream outStream = null;
            try {
                URL imageUrl = new URL(url);

                // This connection is used only for the Content-Length header; the bytes themselves
                // are read through openStream, which opens its own connection.
                URLConnection urlConnection = imageUrl.openConnection();
                int lenghtOfFile = urlConnection.getContentLength();
                iStream = new BufferedInputStream(imageUrl.openStream());
                ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                outStream = new BufferedOutputStream(dataStream);
                final byte[] data = new byte[512];
                long total = 0;
                int count = 0;
                while ((count = iStream.read(data)) != -1) {
                    // total is a long, so total * 100 does not overflow for large images. Example:
                    // Content-Length 20000 with 5120 bytes read so far gives 5120 * 100 / 20000 =
                    // 25 percent.
                    total += count;
                    //Below, publishProgress(int) called in order to publish the progress
                    //so that onProgressUpdate() method can be called directly
                    publishProgress((int) (total * 100 / lenghtOfFile));
                    //Writing Bitmap data to the OutputStream
                    outStream.write(data, 0, count);
                }
                outStream.flush();
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // A sample size of 1 decodes the image at full resolution.
                bmOptions.inSampleSize = 1;
                byte[] data1 = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data1, 0, data1.length, bmOptions);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outStream != null) {
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // This runs on the UI thread. An item is added to rowItems only after its image has
            // finished, so size + 1 is the image still loading. Example: during the second URL of
            // level 12 the message reads "Level 12 Images 2/4".
            asyncDialog.setProgress(values[0]);
            if (rowItems != null)
                asyncDialog.setMessage("Level " + this.i + " Images " + (rowItems.size() + 1) + "/" + noOfURLs);
        }

        @Override
        protected void onPostExecute(List<RowItem> result) {
            Log.v("rowitems", rowItems + "");
            // Picture n is written as level<i>_n.png, replacing any older file. If a bitmap is
            // null, compress throws after FileOutputStream has already created the file, so a
            // zero-length file stays behind; the scans count such a file as a missing picture.
            for (int i = 0; i < result.size(); i++) {
                try {
                    File imageFile = new File(file1, "level" + this.i + "_" + (i + 1) + ".png");
                    FileOutputStream out = new FileOutputStream(imageFile);
                    try {
                        result.get(i).getBitmapImage().compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the flagged task closes the dialog and rescans; every other task just writes
            // its files.
            if (bool) {
                asyncDialog.dismiss();
                String path = getExternalCacheDir() + File.separator + ".FourPicOneWord";
                File f = new File(path);
                File file[] = f.listFiles();
                // Sorted as in onCreate, so picture n is met before picture n + 1 and count can
                // advance.
                Arrays.sort(file);
                int count = 1;
                // A fresh list and a cleared flag keep paths and empty-file results from the
                // onCreate scan out of this count.
                level = new ArrayList<String>();
                downloadedPictureEmpty = false;
                for (int i = 0; i < file.length && count <= 4; i++) {
                    if (file[i].getName().contains("level" + Integer.parseInt(getIntent().getStringExtra("question_level")) + "_" + (count) + ".png")) {
                        level.add(file[i].getAbsolutePath());
                        if (file[i].length() == 0){
                            downloadedPictureEmpty=true;
                        }
                        count++;
                    }
                }
                // The current level is fetched again while it is still incomplete (the Connection
                // Error alert closes the screen when offline), and shown once complete.
                if (level.size() < 4 || downloadedPictureEmpty) {
                    if (Utility.isOnline(getApplicationContext())) {
                        requestApiCall();
                    } else {
                        new AlertDialog.Builder(FourPicActivity.this)
                                .setTitle("Connection Error!")
                                .setMessage("You are not connected to Internet.")
                                .setIcon(R.mipmap.appicon)
                                .setPositiveButton("Okay",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                finish();
                                            }
                                        })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable(false)
                                .show();
                    }
                } else {
                    // Shown only once a complete set of four non-empty pictures is on disk.
                    image1.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
                    image2.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
                    image3.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
                    image4.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
                }
            }
        }
    }


    /**
     * Renders linear_screenshot from its drawing cache into a bitmap, saves it as
     * temporary_file.png in the cache folder, overwriting the last one, and returns that file. An
     * IOException is only printed and the file is still returned, possibly empty or left from an
     * earlier share.
     */
    private File getScreenShot() {
        File image = new File(getExternalCacheDir() + File.separator + ".FourPicOneWord" + File.separator + "temporary_file.png");
        linear_screenshot.setDrawingCacheEnabled(true);
        // The bitmap is made while the cache is enabled; the cache is switched off again right
        // after.
        Bitmap icon = Bitmap.createBitmap(linear_screenshot.getDrawingCache());
        linear_screenshot.setDrawingCacheEnabled(false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        try {
            // createNewFile does nothing when the file already exists; FileOutputStream then
            // truncates and rewrites it.
            image.createNewFile();
            FileOutputStream fo = new FileOutputStream(image);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * The parameter shadows the static field, so this.coin means the balance and coin the price.
     * Example: balance 20 and price 15 leave 5, which is saved to PrefUtils and shown, and true is
     * returned; balance 10 returns false and changes nothing.
     */
    private boolean subCoin(int coin) {
        if (this.coin < coin) {
            return false;
        } else {
            this.coin -= coin;
            PrefUtils.setCoins(getApplicationContext(), this.coin);
            text_coin.setText(""+this.coin);
            return true;
        }
    }


    /**
     * Restarts the music when sound is on and reloads the balance from App, so coins changed on
     * another screen, such as MoreGameActivity opened from the reveal button, are shown on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PrefClass.getSound()) {
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            startService(svc);
        }
        if (text_coin != null) {
            text_coin.setText("" + App.Get_Coin());
            coin = App.Get_Coin();
        }
    }

    /**
     * Pairs with onResume: the music service is told to stop while this screen is hidden, but only
     * when sound is enabled.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (PrefClass.getSound()) {
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", false);
            startService(svc);
        }
    }

    /**
     * Runs after every letter move and reveal. A full match posts the win flow 500 ms later, once
     * per screen; a full answer that does not match shakes the slots; a partly filled answer does
     * nothing.
     */
    private void onCheck() {
        if (solutionAdapter.isMatch()) {
            // The win flow runs once: later taps and reveals on the solved grid find check_click
            // set.
            if (check_click) {
                return;
            }
            check_click = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.out.println("In solutionAdapter.isMatch()");
                    // Example: stored level_no 4 becomes level_no 5 and current_level 6 when level 5
                    // is won. current_level is always level_no + 2 after this step. A replayed level
                    // (one at or below level_no) changes no progress.
                    pref_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");
                    if (Current_Level > pref_level) {
                        LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "level_no", pref_level + 1);
                        LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "current_level", pref_level + 2);

                        Type type = new TypeToken<HashMap<String, Integer>>() {
                        }.getType();
                        // Stored JSON map of per-level values: the entry for the old level_no gets
                        // 3 and the next one -1. Example: with pref_level 4, "level4" becomes 3
                        // and "level5" -1.
                        HashMap<String, Integer> h_map = gson.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "level"), type);
                        h_map.put("level" + (pref_level), 3);
                        h_map.put("level" + (pref_level + 1), -1);
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "level", gson.toJson(h_map));
                    }
                    current_level = LoginPreferenceManager.GetIntData(getApplicationContext(), "current_level");
                    // This local int named levels hides the ArrayList field of the same name
                    // inside this runnable. The page_value below is worked out from this int.
                    int levels = LoginPreferenceManager.GetIntData(getApplicationContext(), "level_no");
                    System.out.println("====>>>>>====>>> current_level " + current_level + "====> level" + levels);
                    if (current_level >= 1) {
                        Type type1 = new TypeToken<HashMap<Integer, ItemData>>() {
                        }.getType();
                        Gson gson1 = new Gson();
                        HashMap<Integer, ItemData> h_map1 = gson1.fromJson(LoginPreferenceManager.GetStringData(getApplicationContext(), "static_board"), type1);

                        String user_id = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
                        int pos = 0;
                        boolean temp = false;

                        // At stored current_level 3 the leaderboard list is requested; the reply
                        // arrives later in StaticBoardHandler and is saved under "static_board"
                        // without this flow waiting for it.
                        if (current_level == 3) {
                            ReciveData();
                        }
                        if (mHashmap.size() > 1 && temp && (current_level % 6) == 0) {
                            put(mHashmap, pos, "c_level/" + user_id, "" + levels);
                            System.out.println("===>>><<<>>>> :" + mHashmap.toString() + "pos:" + "" + pos + "user_id:" + user_id + "curent_level:" + levels);
                            Intent i = new Intent(getApplicationContext(), Activity_LeaderBoard_Static.class);
                            startActivityForResult(i, 58);
                        } else {

                            // Win sequence on the UI thread, each step posted relative to the one
                            // before: panel and first text after 200 ms, second text at 450,
                            // answer at 750, a star burst on coin1 to coin5 every 500 ms from 1250
                            // to 3250, sparks hidden at 3750, coins fly at 4150, continue button
                            // at 4650 and coin cleanup at 5650 ms.
                            Music_Manager.GameOver();
                            // The answer is filled in before text_answer becomes visible, so it
                            // slides in already showing the word.
                            text_answer.setText(CurrectAns);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DotsView_f.setVisibility(View.VISIBLE);
                                    DotsView_s.setVisibility(View.VISIBLE);
                                    DotsView_t.setVisibility(View.VISIBLE);
                                    DotsView_four.setVisibility(View.VISIBLE);
                                    DotsView_five.setVisibility(View.VISIBLE);

                                    CircleView_f.setVisibility(View.VISIBLE);
                                    CircleView_four.setVisibility(View.VISIBLE);
                                    CircleView_five.setVisibility(View.VISIBLE);

                                    Win_dialog.setVisibility(View.VISIBLE);
                                    System.out.println("In handler textView_correct");
                                    textView_correct.setVisibility(View.VISIBLE);
                                    textView_correct.startAnimation(zoomin);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            textView_solve_puzzle.setVisibility(View.VISIBLE);
                                            textView_solve_puzzle.startAnimation(zoomin);
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    text_answer.setVisibility(View.VISIBLE);
                                                    text_answer.startAnimation(left_to_rightbtn);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            coin1.setVisibility(View.VISIBLE);
                                                            // Each burst cancels the animator set of the coin
                                                            // before it; see Star_Animation for what that
                                                            // resets.
                                                            Star_Animation(coin1,DotsView_f,CircleView_f,true);
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    coin2.setVisibility(View.VISIBLE);
                                                                    Star_Animation(coin2,DotsView_s,CircleView_s,true);
                                                                    new Handler().postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            coin3.setVisibility(View.VISIBLE);
                                                                            Star_Animation(coin3,DotsView_t,CircleView_t,true);
                                                                            new Handler().postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    coin4.setVisibility(View.VISIBLE);
                                                                                    Star_Animation(coin4,DotsView_four,CircleView_four,true);
                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            coin5.setVisibility(View.VISIBLE);
                                                                                            Star_Animation(coin5,DotsView_five,CircleView_five,true);
                                                                                            new Handler().postDelayed(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    // The spark views are hidden before the coins start
                                                                                                    // to fly, so only the coins move in the next step.
                                                                                                    DotsView_f.setVisibility(View.GONE);
                                                                                                    DotsView_s.setVisibility(View.GONE);
                                                                                                    DotsView_t.setVisibility(View.GONE);
                                                                                                    DotsView_four.setVisibility(View.GONE);
                                                                                                    DotsView_five.setVisibility(View.GONE);
                                                                                                    CircleView_f.setVisibility(View.GONE);
                                                                                                    CircleView_s.setVisibility(View.GONE);
                                                                                                    CircleView_t.setVisibility(View.GONE);
                                                                                                    CircleView_four.setVisibility(View.GONE);
                                                                                                    CircleView_five.setVisibility(View.GONE);

                                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                                        @Override
                                                                                                        public void run() {

                                                                                                            AnimationSet animationSet_1 = new AnimationSet(false);

                                                                                                            // coin1 spins a full turn every 500 ms, repeating,
                                                                                                            // while it slides toward the header coin.
                                                                                                            RotateAnimation rotateAnimation_1 = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                                                                            rotateAnimation_1.setDuration(500);
                                                                                                            rotateAnimation_1.setStartOffset(50);
                                                                                                            rotateAnimation_1.setRepeatCount(Animation.INFINITE);
                                                                                                            rotateAnimation_1.setInterpolator(new LinearInterpolator());

                                                                                                            // fillAfter keeps a coin at its end point until
                                                                                                            // clearAnimation. The slide times rise from 500 to
                                                                                                            // 1700 ms in steps of 300, so the coins land on the
                                                                                                            // header coin one after another.
                                                                                                            Animation animation_1 = new TranslateAnimation(0,X_1,0,Y_1);
                                                                                                            animation_1.setDuration(500);
                                                                                                            animation_1.setFillAfter(true);

                                                                                                            animationSet_1.addAnimation(rotateAnimation_1);
                                                                                                            animationSet_1.addAnimation(animation_1);

                                                                                                            coin1.startAnimation(animationSet_1);

                                                                                                            animationSet_1.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                @Override
                                                                                                                public void onAnimationStart(Animation animation) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationEnd(Animation animation) {

                                                                                                                    if (animation != null) {

                                                                                                                        coin1.clearAnimation();
                                                                                                                        coin1.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationRepeat(Animation animation) {

                                                                                                                }
                                                                                                            });

                                                                                                            Animation animation_2 = new TranslateAnimation(0,X_2,0,Y_2);
                                                                                                            animation_2.setDuration(800);
                                                                                                            animation_2.setFillAfter(true);
                                                                                                            coin2.startAnimation(animation_2);

                                                                                                            animation_2.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                @Override
                                                                                                                public void onAnimationStart(Animation animation) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationEnd(Animation animation) {
                                                                                                                    if (animation != null) {

                                                                                                                        coin2.clearAnimation();
                                                                                                                        coin2.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationRepeat(Animation animation) {

                                                                                                                }
                                                                                                            });
                                                                                                            coin2.setVisibility(View.GONE);
                                                                                                            // The bonus is granted here, once per win: App's
                                                                                                            // balance rises by BONUS and the field follows it.
                                                                                                            // Example: 40 coins become 45.
                                                                                                            App.Put_Coin(App.Get_Coin() + BONUS);
                                                                                                            coin = App.Get_Coin();
                                                                                                            System.out.println("After coin2 Coin is==>>>>"+coin);
                                                                                                            Animation animation_3 = new TranslateAnimation(0,X_3,0,Y_3);
                                                                                                            animation_3.setDuration(1100);
                                                                                                            animation_3.setFillAfter(true);
                                                                                                            coin3.startAnimation(animation_3);

                                                                                                            animation_3.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                @Override
                                                                                                                public void onAnimationStart(Animation animation) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationEnd(Animation animation) {

                                                                                                                    if (animation != null) {

                                                                                                                        coin3.clearAnimation();
                                                                                                                        coin3.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationRepeat(Animation animation) {

                                                                                                                }
                                                                                                            });

                                                                                                            coin3.setVisibility(View.GONE);
                                                                                                            Animation animation_4 = new TranslateAnimation(0,X_4,0,Y_4);
                                                                                                            animation_4.setDuration(1400);
                                                                                                            animation_4.setFillAfter(true);
                                                                                                            coin4.startAnimation(animation_4);

                                                                                                            animation_4.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                @Override
                                                                                                                public void onAnimationStart(Animation animation) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationEnd(Animation animation) {

                                                                                                                    if (animation != null) {

                                                                                                                        coin4.clearAnimation();
                                                                                                                        coin4.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationRepeat(Animation animation) {

                                                                                                                }
                                                                                                            });

                                                                                                            coin4.setVisibility(View.GONE);
                                                                                                            // The header label catches up with the bonus added
                                                                                                            // above while the coins are still flying.
                                                                                                            text_coin.setText(""+App.Get_Coin());

                                                                                                            Animation animation_5 = new TranslateAnimation(0,X_5,0,Y_5);
                                                                                                            animation_5.setDuration(1700);
                                                                                                            animation_5.setFillAfter(true);
                                                                                                            coin5.startAnimation(animation_5);

                                                                                                            animation_5.setAnimationListener(new Animation.AnimationListener() {
                                                                                                                @Override
                                                                                                                public void onAnimationStart(Animation animation) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationEnd(Animation animation) {

                                                                                                                    if (animation != null) {

                                                                                                                        coin5.clearAnimation();
                                                                                                                        coin5.setVisibility(View.GONE);
                                                                                                                    }
                                                                                                                }

                                                                                                                @Override
                                                                                                                public void onAnimationRepeat(Animation animation) {

                                                                                                                }
                                                                                                            });
                                                                                                            coin5.setVisibility(View.GONE);
                                                                                                            new Handler().postDelayed(new Runnable() {
                                                                                                                @Override
                                                                                                                public void run() {
                                                                                                                    // nextInt(4) yields 0 to 3, so an interstitial is
                                                                                                                    // requested on about one win in four.
                                                                                                                    int l = new Random().nextInt(4);
                                                                                                                    Log.e("newactvitiy", "newactivity" + l);
                                                                                                                    if (l == 1) {
                                                                                                                        System.out.println("adLoad==========>>>>>>>>");
                                                                                                                        firsttimeloadad();
                                                                                                                    } else
                                                                                                                        System.out.println("Random L is not 1");

                                                                                                                    // The continue button appears only now; its handler,
                                                                                                                    // set in onCreate, saves the unlocked level and
                                                                                                                    // leaves for LevelActivity.
                                                                                                                    button_continue.setVisibility(View.VISIBLE);
                                                                                                                    button_continue.startAnimation(left_to_rightbtn);
                                                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            new Handler().postDelayed(new Runnable() {
                                                                                                                                @Override
                                                                                                                                public void run() {
                                                                                                                                    // Coins may still hold their fillAfter end state;
                                                                                                                                    // clearing the animations and hiding all five leaves
                                                                                                                                    // only the header coin on screen.
                                                                                                                                    coin1.clearAnimation();
                                                                                                                                    coin2.clearAnimation();
                                                                                                                                    coin3.clearAnimation();
                                                                                                                                    coin4.clearAnimation();
                                                                                                                                    coin5.clearAnimation();

                                                                                                                                    coin1.setVisibility(View.GONE);
                                                                                                                                    coin2.setVisibility(View.GONE);
                                                                                                                                    coin3.setVisibility(View.GONE);
                                                                                                                                    coin4.setVisibility(View.GONE);
                                                                                                                                    coin5.setVisibility(View.GONE);
                                                                                                                                    new Handler().postDelayed(new Runnable() {
                                                                                                                                        @Override
                                                                                                                                        public void run() {
                                                                                                                                        }
                                                                                                                                    }, 500);
                                                                                                                                }
                                                                                                                            }, 500);
                                                                                                                        }
                                                                                                                    }, 500);
                                                                                                                }
                                                                                                            }, 500);
                                                                                                        }
                                                                                                    }, 400);
                                                                                                }
                                                                                            }, 500);
                                                                                        }
                                                                                    }, 500);
                                                                                }
                                                                            }, 500);
                                                                        }
                                                                    }, 500);
                                                                }
                                                            }, 500);
                                                        }
                                                    }, 500);
                                                }
                                            }, 300);
                                        }
                                    }, 250);
                                }
                            }, 200);
                            // These run as soon as the win sequence is posted, not at its end, so
                            // the hint icons stop shaking from the start of the celebration.
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (image_remove.getAnimation() != null) {
                                image_remove.clearAnimation();
                            }

                            if (image_reveal.getAnimation() != null) {
                                image_reveal.clearAnimation();
                            }
                            check_click = true;
                        }


                        // page_value is the index of the page holding the next level, levels + 1,
                        // 14 levels a page. Example: levels 27 gives 1, and levels 28 gives 2.
                        LoginPreferenceManager.SaveIntgerData(getApplicationContext(), "page_value", levels / 14);
                    } else {
                        // When the stored current_level is below 1 there is no celebration: the
                        // latch is set and gv2 gets an empty tap handler, so the solved slots can
                        // no longer be emptied.
                        check_click = true;
                        gv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            }
                        });
                    }
                }
            },500);
        } else {
            // The shake is only for a complete wrong answer, never while slots are still free.
            if (solutionAdapter.isFull()) {
                Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                gv2.startAnimation(shake);
            }
        }
    }


    /**
     * Prepares a SoundPool of up to 4 streams on the music stream and loads two sounds under keys
     * 1 and 2; SoundPool.load works asynchronously and returns the sound id that is stored in the
     * map.
     */
    @SuppressLint("UseSparseArrays")
    public void initSounds() {
        System.out.println("In initSound===========>>>>>>>>>>>>>>>");
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mSoundPoolMap.put(1, mSoundPool.load(this, R.raw.burst3, 1));
        mSoundPoolMap.put(2, mSoundPool.load(this, R.raw.gameover, 1));
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
    }


    /**
     * Plays a burst on one coin: outer ring over 0 to 250 ms, inner ring 200 to 400 ms, the coin
     * scaling from 0.2 to 1 with overshoot over 250 to 600 ms, and dots over 50 to 950 ms. Only
     * one set runs at a time: a new call cancels the running one, whose cancel listener zeroes its
     * own rings and dots and sets its coin's scale to 1. With Check false the call only cancels.
     */
    public void Star_Animation(ImageView ivStar,DotsView vDotsView,CircleView vCircle,boolean Check)
    {
        System.out.println("In Star_Animation");
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (Check) {

            ivStar.animate().cancel();
            // Everything starts from zero, so a repeated burst on the same views restarts from
            // nothing instead of from where the last one stopped.
            ivStar.setScaleX(0);
            ivStar.setScaleY(0);
            vCircle.setInnerCircleRadiusProgress(0);
            vCircle.setOuterCircleRadiusProgress(0);
            vDotsView.setCurrentProgress(0);

            animatorSet = new AnimatorSet();

            ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(vCircle, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            outerCircleAnimator.setDuration(250);
            outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(vCircle, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            innerCircleAnimator.setDuration(200);
            innerCircleAnimator.setStartDelay(200);
            innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            ObjectAnimator starScaleYAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_Y, 0.2f, 1f);
            starScaleYAnimator.setDuration(350);
            starScaleYAnimator.setStartDelay(250);
            starScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator starScaleXAnimator = ObjectAnimator.ofFloat(ivStar, ImageView.SCALE_X, 0.2f, 1f);
            starScaleXAnimator.setDuration(350);
            starScaleXAnimator.setStartDelay(250);
            starScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(vDotsView, DotsView.DOTS_PROGRESS, 0, 1f);
            dotsAnimator.setDuration(900);
            dotsAnimator.setStartDelay(50);
            dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

            animatorSet.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    starScaleYAnimator,
                    starScaleXAnimator,
                    dotsAnimator
            );

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    vCircle.setInnerCircleRadiusProgress(0);
                    vCircle.setOuterCircleRadiusProgress(0);
                    vDotsView.setCurrentProgress(0);
                    ivStar.setScaleX(1);
                    ivStar.setScaleY(1);
                }
            });

            animatorSet.start();
        }
    }

    /**
     * Request code 58 is the leaderboard screen started from the win flow; on return the latch is
     * set so onCheck cannot start the win flow again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 58) {
            check_click = true;

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
        }
    }

    /**
     * Inserts key at position index of a LinkedHashMap by rebuilding it. index may run from 0 to
     * size; any other value throws IndexOutOfBoundsException. Example: {a, b, c} with index 1
     * gives {a, k, b, c}; index 3 appends k at the end because the loop never reaches i == 3.
     */
    public static void put(LinkedHashMap<String, String> input, int index, String key, String value) {

        // check index
        if (index < 0 || index > input.size()) {
            throw new IndexOutOfBoundsException("index " + index
                    + " must be equal or greater than zero and less than size of the map");
        }

        LinkedHashMap<String, String> output = new LinkedHashMap<String, String>();
        // If key is already in the map, LinkedHashMap keeps an entry's first position when it is
        // put again, so the earlier of the two positions wins and the later write's value stays.
        // Example: {k:2, a:1} with index 0 and k:9 gives {k:2, a:1}.
        int i = 0;

        // special case: put at first
        if (index == 0) {
            // insert
            output.put(key, value);

            // copy
            output.putAll(input);

        } else {
            // normal case, copy and insert at specified index

            for (Map.Entry<String, String> entry : input.entrySet()) {
                if (i == index) {
                    // insert
                    output.put(key, value);
                }

                // copy
                output.put(entry.getKey(), entry.getValue());

                i++;
            }
        }

        // special case: put at the last
        if (index == input.size()) {
            // insert
            output.put(key, value);
        }

        // clear and copy back
        input.clear();
        // The caller's own map is refilled, so holders of it, such as mHashmap, see the new order.
        input.putAll(output);

        output.clear();

    }

    /**
     * Shows the level-complete dialog: applause, the level's four pictures in image5 to image8,
     * the level number, and a continue button that saves the next level as unlocked and opens
     * LevelActivity, like button_continue. Missing or empty pictures lead to the same download or
     * offline alert as in onCreate.
     */
    private void showContinueDialog() {

        System.out.println("question_level::::::" + question_level);
        System.out.println("`" + question_level);

        String path = getExternalCacheDir() + File.separator + ".FourPicOneWord";

        File f = new File(path);
        File file[] = f.listFiles();
        int count = 1;

        for (int i = 0; i < file.length && count <= 4; i++) {
            if (file[i].getName().contains("level" + Integer.parseInt(getIntent().getStringExtra("question_level")) + "_" + (count) + ".png")) {
                level.add(file[i].getAbsolutePath());
                if (file[i].length() == 0){
                    cachedPictureEmpty=true;
                }
                count++;


            }
        }

        System.out.println("question_level::'''" + question_level);
        App.play_applause("applause", getApplicationContext());
        dialog = new Dialog(FourPicActivity.this, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setContentView(R.layout.activity_result);
        ImageView image5 = (ImageView) dialog.findViewById(R.id.image5);
        ImageView image6 = (ImageView) dialog.findViewById(R.id.image6);
        ImageView image7 = (ImageView) dialog.findViewById(R.id.image7);
        ImageView image8 = (ImageView) dialog.findViewById(R.id.image8);

        count = 1;

        for (int i = 0; i < file.length && count <= 4; i++) {
            if (file[i].getName().contains("level" + Integer.parseInt(getIntent().getStringExtra("question_level")) + "_" + (count) + ".png")) {
                level.add(file[i].getAbsolutePath());
                if (file[i].length() == 0){
                    cachedPictureEmpty=true;
                }
                count++;


            }
        }
        // The first four entries of level are used, under the same completeness rule as in
        // onCreate.
        if (level.size() >= 4 && !cachedPictureEmpty) {
            image5.setImageBitmap(BitmapFactory.decodeFile(level.get(0)));
            image6.setImageBitmap(BitmapFactory.decodeFile(level.get(1)));
            image7.setImageBitmap(BitmapFactory.decodeFile(level.get(2)));
            image8.setImageBitmap(BitmapFactory.decodeFile(level.get(3)));
        }
        else {
            if (Utility.isOnline(getApplicationContext())) {
                requestApiCall();
            } else {
                new AlertDialog.Builder(FourPicActivity.this)
                        .setTitle("Connection Error!")
                        .setMessage("You are not connected to Internet.")
                        .setIcon(R.mipmap.appicon)
                        .setPositiveButton("Okay",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();
                                    }
                                })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCancelable(false)
                        .show();
            }
        }


        TextView text_level = (TextView) dialog.findViewById(R.id.text_level);
        text_level.setText("LEVEL " + getIntent().getStringExtra("question_level"));
        dialog.findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                if (!PrefUtils.getLevel(getApplicationContext()).equals("")) {
                    levels = gson.fromJson(PrefUtils.getLevel(getApplicationContext()), type);
                }

                if (!levels.contains(String.valueOf(Integer.parseInt(getIntent().getStringExtra("question_level")) + 1))) {
                    levels.add(String.valueOf(Integer.parseInt(getIntent().getStringExtra("question_level")) + 1));

                    PrefUtils.setLevel(getApplicationContext(), gson.toJson(levels));
                    PrefUtils.setCoins(getApplicationContext(), coin);
                }
                // The button is disabled before leaving, so a second tap during the move to
                // LevelActivity cannot start it again.
                dialog.findViewById(R.id.button_continue).setEnabled(false);
                Intent i = new Intent(getApplicationContext(), LevelActivity.class);
                startActivity(i);
                finish();
            }
        });
        // Cancelling the dialog routes through the continue button, so progress is saved on that
        // path as well.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                dialog.findViewById(R.id.button_continue).performClick();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * super.onBackPressed() already finishes this screen; MainActivity is then started, matching
     * the back icon.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Stops the hint-shake timer so its task no longer posts to a destroyed screen; Timer.cancel
     * has no further effect when it was already cancelled after a win.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        App.stop();
    }

    /**
     * Shows the rating prompt (showRateDialog) unless App.get_rat() is 1.
     */
    public void rate_dialog() {
        if (App.get_rat() == 1) {
            System.out.println("In if  get_rat_1");
        } else {
            System.out.println("In els");
            showRateDialog();
        }
    }

    /**
     * No thanks stores markRated(false) and closes. Rate now, if the app is not yet marked rated,
     * marks it rated, copies App's balance into the field, PrefUtils and the label, and opens the
     * store page for this package; it closes the dialog in every case. Back and outside touches
     * cannot close it.
     */
    public void showRateDialog() {
        final Dialog dialog = new Dialog(FourPicActivity.this, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(200);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setContentView(R.layout.activity_rate_me);
        ImageView text_no_thanks = (ImageView) dialog.findViewById(R.id.text_no_thanks);
        TextView text_app_name = (TextView) dialog.findViewById(R.id.text_app_name);
        Button button_rate_now = (Button) dialog.findViewById(R.id.button_rate_now);
        text_app_name.setText(getString(R.string.app_name));

        text_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                PrefUtils.markRated(getApplicationContext(), false);
                dialog.dismiss();
            }
        });

        button_rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                App.play_click("click", getApplicationContext());
                if (!PrefUtils.isRated(getApplicationContext())) {
                    PrefUtils.markRated(getApplicationContext(), true);
                    coin = App.Get_Coin();
                    PrefUtils.setCoins(getApplicationContext(), coin);
                    text_coin.setText(""+App.Get_Coin());
                    Intent viewIntent = new Intent("android.intent.action.VIEW",
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    startActivity(viewIntent);
                }
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Posts this app's package name to the leaderboard URL with a 60000 ms timeout. The result is
     * handled by StaticBoardHandler.
     */
    public void ReciveData() {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        params.put("package_name", PACKAGE_NAME);
        Log.e("===>>>", params.toString());
        // The post runs asynchronously; the win flow that called it carries on without waiting for
        // the reply.
        client.post(URL, params, new StaticBoardHandler());
    }

    /**
     * Turns the leaderboard reply into a map from row index 0, 1, 2 and so on to
     * ItemData(username, level, rank, auto_id) and saves it as JSON under "static_board",
     * replacing the previous value. Nothing is saved when status_code is not 1, the list is empty
     * or parsing fails.
     */
    class StaticBoardHandler extends AsyncHttpResponseHandler {
        ArrayList<String> installedpkglist = null;

        @Override
        public void onStart() {
            super.onStart();
            installedpkglist = new ArrayList<>();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            String response = new String(responseBody);

            System.out.println("=>>>" + response);
            JSONArray jsonArray = new JSONArray();
            try {

                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("status_code") == 1) {
                    jsonArray = jsonObject.getJSONArray("leaderboar_info");
                    HashMap<Integer, ItemData> h_map = new HashMap<>();
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject data = jsonArray.getJSONObject(i);
                            ItemData itemData = new ItemData(data.getString("lb_username"), data.getString("lb_level"), data.getString("lb_rank"), data.getString("lb_auto_id"));
                            h_map.put(i, itemData);
                            System.out.println(">>>>>====1" + jsonObject.toString());
                        }

                        Gson gson = new Gson();
                        LoginPreferenceManager.SaveStringData(getApplicationContext(), "static_board", gson.toJson(h_map));
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        /**
         * Failures are ignored, which leaves any earlier "static_board" value in place.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }

    /**
     * Creates a new interstitial with a fixed unit id, starts loading it and shows it as soon as
     * it has loaded. Each call replaces the interstitialAds field.
     */
    public void firsttimeloadad() {

        interstitialAds = new InterstitialAd(getApplicationContext());
        // set the ad unit ID
        interstitialAds.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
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
     * Same flow as firsttimeloadad, except that the ad unit id is read from the intersial_id
     * string resource.
     */
    public void clickads() {
        interstitialAds = new InterstitialAd(getApplicationContext());
        // set the ad unit ID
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

}
