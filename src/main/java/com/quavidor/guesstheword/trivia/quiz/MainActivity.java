/*
 * Runs the home screen. It builds a shared Google API client, loads a banner ad and sometimes an
 * interstitial, wires the play, settings, leaderboard and four store-link buttons, and schedules
 * two daily broadcast alarms. The PrefClass sound flag decides whether BackgroundSoundService is
 * told to play on create, resume and pause. The settings dialog writes that flag back, so its
 * music switch governs what later lifecycle calls send to the service. Sign-in failures are
 * resolved with RC_SIGN_IN and retried in onActivityResult, and Back opens a quit dialog instead
 * of closing.
 */
package com.quavidor.guesstheword.trivia.quiz;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.quavidor.guesstheword.trivia.quiz.receiver.ReceiverMoreGamesToEarn;
import com.quavidor.guesstheword.trivia.quiz.receiver.ReceiverPlayToEarn;
import com.quavidor.guesstheword.trivia.quiz.ui.levels.LevelActivity;
import com.quavidor.guesstheword.trivia.quiz.util.Music_Manager;
import com.quavidor.guesstheword.trivia.quiz.util.PrefClass;
import com.quavidor.guesstheword.trivia.quiz.util.PrefUtils;
import com.quavidor.guesstheword.trivia.quiz.widget.Activity_Leaderboard;

import io.fabric.sdk.android.Fabric;

import java.util.Random;

public class MainActivity extends BaseGameActivity implements GoogleApiClient.ConnectionCallbacks, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static, so every MainActivity instance shares one client, and each onCreate replaces it with
     * a fresh one.
     */
    public static GoogleApiClient mGoogleApiClient;
    private static final int RC_SIGN_IN = 1524;
    private boolean signInClicked;
    int Leaderboard_value;
    ImageView block_puzzel, candy_jam_blast, tic_tac_toi_emoji, classic_block_puzzel;
    Music_Manager music_manager;
    AdView mAdView;
    /**
     * Created only on launches where clickads draws 1, so it stays null otherwise.
     */
    private InterstitialAd interstitialAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers this activity as both the connected and the connection-failed listener. The
        // client is not connected here; GG_Sign_In, GG_ShowLeaderBoards or onActivityResult
        // connects it later.
        mGoogleApiClient = new GoogleApiClient.Builder(this, this, this).build();
        System.out.println("Score==================>>>>>>>>>" + Leaderboard_value);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        music_manager = new Music_Manager(getApplicationContext());
        block_puzzel = (ImageView) findViewById(R.id.ad_block_puzzel);
        candy_jam_blast = (ImageView) findViewById(R.id.ad_candy_jam_blast);
        tic_tac_toi_emoji = (ImageView) findViewById(R.id.ad_tic_tac_toi_emoji);
        classic_block_puzzel = (ImageView) findViewById(R.id.ad_classic_block_puzzel);

        // Each of the four image listeners opens a store listing through an ACTION_VIEW https
        // intent, which whatever app claims that link handles.
        classic_block_puzzel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.hexa.block.puzzle")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.hexa.block.puzzle")));

                }
            }
        });


        block_puzzel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.steptoforward.blockpuzzle")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.steptoforward.blockpuzzle")));

                }
            }
        });

        candy_jam_blast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.candy.jam.blast")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.candy.jam.blast")));

                }

            }
        });

        tic_tac_toi_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.tictactoe.emoji")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.quavidor.tictactoe.emoji")));

                }
            }
        });

        // repeating alarm, roughly once a day
        Intent myIntent = new Intent(this, ReceiverPlayToEarn.class);
        // Request code 0 is shared with the second alarm, but the two intents name different
        // receiver classes. They therefore do not match, and the two PendingIntents and alarms
        // stay separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // INTERVAL_DAY is 86,400,000 ms, so the first broadcast fires 86,399,996 ms from now and
        // repeats at that interval. Rerunning onCreate replaces this alarm rather than stacking a
        // second one, because setRepeating cancels any alarm for an equal PendingIntent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 4,
                AlarmManager.INTERVAL_DAY - 4, pendingIntent);


        // second repeating alarm
        Intent myIntent1 = new Intent(this, ReceiverMoreGamesToEarn.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, myIntent1, 0);
        AlarmManager alarmManager1 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        // Same scheme with 2 ms taken off: the first fire is 86,399,998 ms away, 2 ms after the
        // first alarm's first fire.
        alarmManager1.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY - 2,
                AlarmManager.INTERVAL_DAY - 2, pendingIntent1);

        Button button_play = (Button) findViewById(R.id.button_play);
        button_play.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                music_manager.B_click();
                // The click sound plays before the level list opens, and this screen stays on the
                // back stack beneath it.
                startActivity(new Intent(getApplicationContext(), LevelActivity.class));
            }
        });


        Button button_setting = (Button) findViewById(R.id.button_setting1);
        button_setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                music_manager.B_click();
                // setting_Dialogue is static and takes the activity, so the dialog is not tied to
                // this screen's instance.
                setting_Dialogue(MainActivity.this);
            }
        });
        Button leaderboard = (Button) findViewById(R.id.button_leaderboard);
        leaderboard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                music_manager.B_click();
                // Opens Activity_Leaderboard rather than going through GG_ShowLeaderBoards.
                startActivity(new Intent(getApplicationContext(), Activity_Leaderboard.class));
            }
        });

        // The stored id is read only to print it; nothing below uses s.
        String s = LoginPreferenceManager.GetStringData(getApplicationContext(), "uniq_user_id");
        System.out.println("====<<>>>>----> " + s);


        // Constructed with the application context just before the static getSound() read. The
        // instance itself is not kept.
        new PrefClass(getApplicationContext());
        // The service is started in both branches, with isPlay carrying the sound flag, so it is
        // told whether to play each time this screen is created.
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
        // About one launch in three requests an interstitial; see clickads.
        clickads();
        // The analytics event is logged only when Fabric has been initialized; otherwise logging
        // is skipped.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logCustom(new CustomEvent("1. Main Activity"));

        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        System.out.println("  onConnected()>...............");
        Log.e("=>>>>", ">>>>> onConnected()>...............");
        // Closes this screen as soon as the client connects. The extra listener added in
        // GG_ShowLeaderBoards fires on the same connection as well.
        finish();
    }

    /**
     * Suspension is ignored; no reconnect is attempted here.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

        Log.e("=>>>>", "" + connectionResult.getErrorCode());


        // Without a resolution, the failure is only logged and nothing retries.
        if (connectionResult.hasResolution()) {
            try {
                // The result comes back as RC_SIGN_IN (1524), which onActivityResult answers with
                // a reconnect.
                connectionResult.startResolutionForResult(MainActivity.this, RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                // If the resolution intent cannot be sent, the trace is printed and the client
                // stays disconnected.
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits a fixed score of 10 to the guess-the-word leaderboard, and only while the client is
     * connected; otherwise the call does nothing.
     */
    public void GG_SubmitScore() {
        if (gg_isSignedIn()) {
            Games.Leaderboards.submitScore(mGoogleApiClient, getString(R.string.leaderboard_guess_the_word), 10);
        }
    }

    /**
     * Starts a connection only when not already connected. The outcome arrives through onConnected
     * or onConnectionFailed.
     */
    public void GG_Sign_In() {
        System.out.println("In GG_Sign_In");
        if (!gg_isSignedIn()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Null-checked connection test used by the submit and sign-in helpers.
     */
    public boolean gg_isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /**
     * When connected, opens the leaderboard with request code 100. Otherwise it adds a listener
     * that opens it once the connection completes, then calls connect(1).
     */
    public void GG_ShowLeaderBoards() {
        System.out.println("In GG_ShowLeaderBoards");
        System.out.println("mGoogleApiClient:::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::" + mGoogleApiClient);
        if (mGoogleApiClient.isConnected()) {
            System.out.println("is connected");
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_guess_the_word)), 100);
        } else {
            System.out.println("is not connected");
            // This listener is added alongside the activity's own callbacks and is not removed
            // here. Its onConnected both opens the leaderboard and finishes the activity.
            mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(@Nullable Bundle bundle) {
                    System.out.println("is connected 111111111");
                    startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleApiClient, getString(R.string.leaderboard_guess_the_word)), 100);
                    finish();
                }

                @Override
                public void onConnectionSuspended(int i) {
                    System.out.println("is connected 22222222222");
                }
            });
            mGoogleApiClient.connect(1);
        }
    }

    /**
     * Only RC_SIGN_IN results are handled. The leaderboard's request code 100 and any other result
     * pass with no action.
     */
    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        if (request == RC_SIGN_IN) {
            // A cancelled or failed resolution clears signInClicked, but the reconnect below still
            // runs for every response.
            if (response != Activity.RESULT_OK) {
                signInClicked = false;
            }
            // Skipping connect while a connection is in progress avoids starting a second attempt
            // on top of it.
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect(1);
            }
        }
    }

    /**
     * Both sign-in hooks are empty; connection outcomes are handled by the GoogleApiClient
     * callbacks above.
     */
    @Override
    public void onSignInFailed() {
    }

    @Override
    public void onSignInSucceeded() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // App.stop() runs after the framework teardown each time this screen is destroyed.
        App.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume sends isPlay true only when sound is on. With sound off, the service gets no
        // message here and keeps whatever state it was last given.
        if (PrefClass.getSound()) {
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", true);
            startService(svc);
        }
        // Runs when this screen was launched with extra "play" set to true. It clears notification
        // id 1 and credits 10 coins once, for example 25 becomes 35: the extra is then removed.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean("play")) {

            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) getApplicationContext().getSystemService(ns);
            nMgr.cancel(1);
            int coin = PrefUtils.getCoins(getApplicationContext());
            coin = coin + 10;
            PrefUtils.setCoins(getApplicationContext(), coin);
            getIntent().removeExtra("play");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops music only when sound is enabled, mirroring onResume, so playback starts and stops
        // around each visit to this screen.
        if (PrefClass.getSound()) {
            Intent svc = new Intent(this, BackgroundSoundService.class);
            svc.putExtra("isPlay", false);
            startService(svc);
        }
    }

    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the quit dialog decides.
        quit_dialog();
    }

    /**
     * Builds and shows the settings dialog on the given activity. Each switch writes its change to
     * preferences immediately, without waiting for the dialog to close.
     */
    public static void setting_Dialogue(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.GdxTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.setting_dialoge);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        dialogColor.setAlpha(100);
        // This black drawable at alpha 100 of 255 replaces the transparent background set above,
        // so the screen behind shows through a backdrop about 39 percent opaque.
        dialog.getWindow().setBackgroundDrawable(dialogColor);

        // The font is loaded from assets each time the dialog opens.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "Brandon_med.otf");

        final ImageView music = (ImageView) dialog.findViewById(R.id.btn_music);
        final ImageView sound = (ImageView) dialog.findViewById(R.id.btn_sound);

        TextView setting = (TextView) dialog.findViewById(R.id.txt_setting);
        TextView txt_sound = (TextView) dialog.findViewById(R.id.txt_sound);
        TextView txt_music = (TextView) dialog.findViewById(R.id.txt_music);

        setting.setTypeface(typeface);
        txt_sound.setTypeface(typeface);
        txt_music.setTypeface(typeface);

        // Switch images start from the stored flags, so the dialog shows the current state.
        if (PrefUtils.isMusicOn(activity)) {
            music.setImageResource(R.drawable.switchon);
        } else {
            music.setImageResource(R.drawable.switchoff);
        }

        if (PrefUtils.isSoundOn(activity)) {
            sound.setImageResource(R.drawable.switchon);
        } else {
            sound.setImageResource(R.drawable.switchoff);
        }

        music.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The music switch flips three things together: the PrefUtils music flag, the
                // PrefClass sound flag that onResume and onPause read, and the service's isPlay
                // state. Playback therefore changes at once.
                if (PrefUtils.isMusicOn(activity)) {
                    music.setImageResource(R.drawable.switchoff);
                    PrefUtils.markMusicOn(activity, false);
                    PrefClass.setSound(false);
                    Intent svc = new Intent(activity, BackgroundSoundService.class);
                    svc.putExtra("isPlay", false);
                    activity.startService(svc);

                } else {
                    music.setImageResource(R.drawable.switchon);
                    PrefUtils.markMusicOn(activity, true);
                    PrefClass.setSound(true);
                    Intent svc = new Intent(activity, BackgroundSoundService.class);
                    svc.putExtra("isPlay", true);
                    activity.startService(svc);
                }

            }
        });

        sound.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The sound switch flips only the PrefUtils sound flag and its image; nothing here
                // starts or stops the service.
                if (PrefUtils.isSoundOn(activity)) {
                    sound.setImageResource(R.drawable.switchoff);
                    PrefUtils.markSoundOn(activity, false);

                } else {
                    sound.setImageResource(R.drawable.switchon);
                    PrefUtils.markSoundOn(activity, true);

                }
            }
        });

        dialog.show();
    }

    public void quit_dialog() {
        final Dialog dialog = new Dialog(this, R.style.AppTheme_NoActionBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable dialogColor = new ColorDrawable(Color.BLACK);
        // Alpha 230 of 255 makes the backdrop about 90 percent opaque black.
        dialogColor.setAlpha(230);
        dialog.getWindow().setBackgroundDrawable(dialogColor);
        dialog.setContentView(R.layout.quit_dialog);
        Button No = (Button) dialog.findViewById(R.id.button_no);
        Button Yes = (Button) dialog.findViewById(R.id.button_yes);
        No.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // No only cancels the dialog and leaves the activity as it was.
                dialog.cancel();
            }
        });
        Yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // go to the home screen instead of exiting the process
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                // finish() closes this screen behind the home launcher that was just started.
                finish();


            }
        });
        // Back dismisses the dialog, but a touch outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public void clickads() {
        // nextInt(3) yields 0, 1 or 2 with equal chance, so only a draw of 1, about one time in
        // three, requests an interstitial.
        final int l = new Random().nextInt(3);
        Log.e("call_hystory_main", "" + l);
        if (l == 1) {
            interstitialAds = new InterstitialAd(getApplicationContext());
            interstitialAds.setAdUnitId(getResources().getString(R.string.intersial_id));
            interstitialAds.loadAd(new AdRequest.Builder().build());
            // The ad is shown as soon as it finishes loading. A load failure is only passed up to
            // ToastAdListener.
            interstitialAds.setAdListener(new ToastAdListener(getApplicationContext()) {
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitialAds.isLoaded()) {
                        interstitialAds.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                }
            });
        }
    }
}
