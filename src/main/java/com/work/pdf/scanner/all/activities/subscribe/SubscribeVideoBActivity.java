/*
 * Runs a subscription screen with a looping promo video, a monthly or yearly plan picker, a
 * subscribe button and a free-trial button. onCreate starts billing and reads whether the screen
 * was opened at startup. initViews then binds the views, sizes the video area, builds the exit
 * dialog, reveals the close button after a delay and starts the video. Every tap goes through
 * onClick. Billing results reach billingCallback, which opens MainActivity once the subscription
 * status is 3. onDestroy frees the player, billing and the home-key receiver, and on the first
 * visit only it saves subscribeStatus2 (1 shown, 2 subscribe tapped, 3 tapped and premium) and
 * uploads statistics.
 */
package com.work.pdf.scanner.all.activities.subscribe;

import app.support.util.SubscriptionStatus;
import app.ui.subscribe.SubscribeDialog;
import app.util3.AppConfig2;
import app.tracking.kochava.KochavaTracker;
import app.util3.LanguageHelper;
import app.util3.PrefsHelper;
import app.util3.AppLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.common.statistics.utils.HomeKeyDetect;
import com.common.statistics.utils.StatTools;
import com.common.statistics.utils.action.Action0;
import com.common.statistics.views.RoundRelativeLayout;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;
import com.work.pdf.scanner.all.utils.billing.BillingUtils;
import com.work.pdf.scanner.all.views.MyVideoView;

public class SubscribeVideoBActivity extends Activity implements View.OnClickListener {
    /**
     * Billing helper shared by every purchase path; initBilling runs in onCreate, in
     * onActivityResult, and again whenever a subscribe tap finds it not ready.
     */
    public BillingUtils billingUtils = new BillingUtils();

    public ImageView closeButton;
    public MyVideoView videoView;
    public ImageView playButton;
    public RelativeLayout overlayLayout;
    public SubscribeDialog progressDialog;
    /**
     * Read from the intent extra with a default of true; decides whether leaving through
     * navigateToMainIfFromStart opens MainActivity or just finishes.
     */
    public boolean isFromStart;
    /**
     * Makes the close button a two-step exit: the first tap shows the dialog, any later tap
     * leaves.
     */
    public boolean dialogShown;
    public MediaController mediaController;
    /**
     * Set only from the prepared and completion callbacks, so it stays null until the video is
     * ready; play and volume taps check for that.
     */
    public MediaPlayer mediaPlayer;
    public Boolean volumeMuted = false;
    public HomeKeyDetect homeKeyDetector = null;
    public RelativeLayout videoContainer;
    public ImageView volumeButton;
    public RoundRelativeLayout subscribeButton;
    public TextView freeTrialButton;

    // 设置关闭按钮的恢复
    private void showCloseButton() {
        // The caller runs this from a runnable posted 3000 ms after initViews, which can fire
        // after the activity has been destroyed.
        if (!isDestroyed())
            closeButton.setVisibility(View.VISIBLE);

    }


    public final void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug("tovik", "触发回调");
        // The campaign tag passed to billing depends on the exit dialog: "b2" while it is showing,
        // "b1" otherwise.
        if (progressDialog != null && progressDialog.isShowing()) {
            billingUtils.initBilling("start_page", "b2", this, purchaseAction, billingCallback);
        } else {
            billingUtils.initBilling("start_page", "b1", this, purchaseAction, billingCallback);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void initVideo() {
        // 初始化 MediaController
        mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.INVISIBLE);
        int videoResId = R.raw.start_video_ab;
        // Builds an android.resource URI from the package name and the raw resource id so
        // VideoView can load the bundled clip.
        Uri videoUri = Uri.parse(String.format("android.resource://%s/%s", getPackageName(), videoResId));
        videoView.setVideoURI(videoUri);
        // Playback is requested before the listeners are attached; onVideoPrepared calls start
        // again once the player is ready.
        videoView.start();
        videoView.setOnPreparedListener(mediaPlayer -> {
            onVideoPrepared(mediaPlayer);
        });

        // Restarting on completion makes the clip loop for as long as the screen is open.
        videoView.setOnCompletionListener(mp -> {
            onVideoCompletion(mp);
        });
    }

    private void onVideoPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        mp.start();
    }

    private void onVideoCompletion(MediaPlayer mp) {
        mediaPlayer = mp;
        mp.start();
    }

    // Back presses are ignored on this screen.
    @Override
    public void onBackPressed() {
        if (AppConfig2.appState == 1) {
        }
    }

    /**
     * Called by the close button; the dialog itself exits through exitActivity when its close
     * action fires.
     */
    public final void toggleExitDialog() {
        if (!dialogShown) {
            progressDialog.show();
            dialogShown = true;
        } else {
            navigateToMainIfFromStart();
        }

    }


    public Action0 purchaseAction = new Action0() {
        @Override
        public void call() {
            onPurchaseCheck();
        }
    };

    public Action0 billingCallback = new Action0() {
        @Override
        public void call() {
            // Only status 3 produces the success toast and the move to MainActivity; any other
            // status leaves the screen as it is.
            if (SubscriptionStatus.getInstance().getStatus() == 3) {
                showToast(getResources().getString(R.string.toast_subscription_success));
                navigateToMain();
            }
        }
    };

    /**
     * 0 means no plan, 1 monthly, 2 yearly; initViews sets it to 2 before any tap.
     */
    public int selectedPlan = 0;
    public RelativeLayout monthlyLayout, yearlyLayout;
    public ImageView monthlyRadio, yearlyRadio;
    public TextView monthlyPrice, yearlyPrice;


    /**
     * Stays -1 until onCreate sets it to 1, becomes 2 after a subscribe tap, and is written to
     * preferences in onDestroy.
     */
    public int subscribeStatus2 = -1;

    private void onPurchaseCheck() {
        if (isDestroyed()) {
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {


        if (view == closeButton) {
            toggleExitDialog();
        } else if (view == playButton) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            // Hiding the overlay and showing the volume button happens even when the player is not
            // ready yet.
            overlayLayout.setVisibility(View.GONE);
            volumeButton.setVisibility(View.VISIBLE);


        } else if (view.equals(volumeButton)) {
            if (mediaPlayer == null) {
                return;
            }
            // The mute branch reads the stream volume only for the log line; it zeroes both
            // channels on the player, not the system stream.
            if (!volumeMuted) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                Log.d("mira", "currentVolume is " + currentVolume);
                mediaPlayer.setVolume(0, 0);
                volumeMuted = true;
                volumeButton.setImageResource(R.drawable.ic_start_video_open);

            } else {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Unmute scales the stream volume by one tenth, e.g. 7 gives 0.7 and 10 gives 1.0.
                // Anything above 10, e.g. 15 giving 1.5, is replaced by 0.7, because MediaPlayer
                // volumes range from 0 to 1.
                float volume = currentVolume / 10f;
                if (volume > 1) volume = 0.7f;
                mediaPlayer.setVolume(volume, volume);
                Log.d("mira", "currentVolume 22 is " + volume);
                volumeMuted = false;
                volumeButton.setImageResource(R.drawable.ic_start_video_close);
            }
        } else if (view == monthlyLayout) {
            selectedPlan = 1;
            monthlyRadio.setImageResource(R.drawable.checked_round_button);
            yearlyRadio.setImageResource(R.drawable.default_round_button);
            monthlyPrice.setTextColor(getResources().getColor(R.color.primary));
            yearlyPrice.setTextColor(getResources().getColor(R.color.color_hint_gray));

        } else if (view == yearlyLayout) {
            selectedPlan = 2;
            monthlyRadio.setImageResource(R.drawable.default_round_button);
            yearlyRadio.setImageResource(R.drawable.checked_round_button);
            monthlyPrice.setTextColor(getResources().getColor(R.color.color_hint_gray));
            yearlyPrice.setTextColor(getResources().getColor(R.color.primary));

        } else if (view == subscribeButton) {
            // If billing is not ready, it is restarted, a toast is shown and the method returns
            // early, so neither the tracking event nor status 2 is recorded for that tap. With
            // selectedPlan 0 neither branch runs, but the event is still sent.
            if (selectedPlan == 1) { // Monthly plan
                if (billingUtils.isBillingReady) {
                    billingUtils.subscribeWithUnit(this, "start_page", BillingTimeUnit.monthly);
                } else {
                    billingUtils.initBilling("start_page", "b1", this, purchaseAction, billingCallback);
                    showToast("Billing System is busy, Please wait a moment.");
                    return;
                }

            } else if (selectedPlan == 2) { // Yearly plan
                if (billingUtils.isBillingReady) {
                    billingUtils.subscribeWithUnit(this, "start_page", BillingTimeUnit.yearly);
                } else {
                    billingUtils.initBilling("start_page", "b1", this, purchaseAction, billingCallback);
                    showToast("Billing System is busy, Please wait a moment.");
                    return;
                }
            }

            // Sent only after a purchase flow was started or no plan was chosen; status 2 is what
            // onDestroy may upgrade to 3.
            KochavaTracker.sendEventWithTwoPairs("subscribe_page", "start_page", "b1", "interaction", "click");
            subscribeStatus2 = 2;
        } else if (view == freeTrialButton) {
            // The free-trial button only acts for status 3: it shows the toast, then leaves after
            // 2000 ms (250 * 8) so the toast can be seen first.
            if (SubscriptionStatus.getInstance().getStatus() == 3) {
                showToast(getResources().getString(R.string.toast_subscription_success));
                App.postDelayedOnMain(new Runnable() {
                    @Override
                    public void run() {
                        navigateToMainIfFromStart();
                    }
                }, 250 * 8);

            } else {
                showToast(getResources().getString(R.string.free_trial_is_unavailable));
            }


        }
    }


    /**
     * Opens MainActivity only when the screen came from startup, but always finishes. An exception
     * from starting the activity is logged, and finish still runs.
     */
    public final void navigateToMainIfFromStart() {
        try {
            if (isFromStart) {
                Intent intent = new Intent(this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and removes the
                // activities above it instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        } catch (Exception x) {

            x.printStackTrace();
        }


        finish();


    }

    /**
     * Same as navigateToMainIfFromStart without the isFromStart check; used after a successful
     * subscription.
     */
    public final void navigateToMain() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } catch (Exception x) {
            x.printStackTrace();
        }


        finish();


    }

    private void exitActivity() {
        navigateToMainIfFromStart();
        // The dialog is dismissed after finish has been requested, so it does not outlive the
        // activity window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_video_b);

        //初始化 google pay
        billingUtils.initBilling("start_page", "b1", this, purchaseAction, billingCallback);
        LanguageHelper.applyLanguage(this);
        // A missing extra counts as coming from startup.
        isFromStart = getIntent().getBooleanExtra("KEY_IS_FROM_START", true);
        initViews();
        initHomeKeyDetector();

        KochavaTracker.sendEventWithTwoPairs("subscribe_page", "start_page", "b1", "interaction", "display");
        subscribeStatus2 = 1;

    }


    public final void initHomeKeyDetector() {
        try {
            // The home key finishes this screen; lock and recent-apps events are only logged.
            homeKeyDetector = new HomeKeyDetect(this, new HomeKeyDetect.OnHomeKeyListener() {
                @Override
                public void onHome() {
                    Log.d("mira", "onHome = true");
                    try {
                        finish();
                    } catch (Exception x) {
                        x.printStackTrace();
                    }

                }

                @Override
                public void onLock() {
                    Log.d("mira", "onLock = true");

                    // 锁屏

                }

                @Override
                public void onRecentApps() {
                    Log.d("mira", "onRecentApps = true");

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initViews() {
        videoView = findViewById(R.id.videoView);
        playButton = findViewById(R.id.playButton);
        overlayLayout = findViewById(R.id.overlayLayout);
        volumeButton = findViewById(R.id.volumeButton);
        closeButton = findViewById(R.id.closeButton);
        subscribeButton = findViewById(R.id.subscribeButton);
        freeTrialButton = findViewById(R.id.freeTrialButton);
        videoContainer = findViewById(R.id.videoContainer);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        // The container takes the full screen width, and its height follows from the 9:8 ratio,
        // e.g. a width of 1080 gives a height of 960.
        params.width = metrics.widthPixels;
        // 宽高比 9：8
        params.height = (int) (params.width / 1.125f);
        videoContainer.setLayoutParams(params);
        progressDialog = new SubscribeDialog.Builder(this)
                .setCloseAction(new Action0() {
                    @Override
                    public void call() {
                        exitActivity();
                    }
                }).build();

        // The close button stays hidden for 3000 ms (300 * 10) after the views are set up.
        App.postDelayedOnMain(new Runnable() {
            @Override
            public void run() {
                showCloseButton();
            }
        }, 300 * 10);


        monthlyLayout = findViewById(R.id.monthlyLayout);
        yearlyLayout = findViewById(R.id.yearlyLayout);

        ImageView monthlyBoxImageView = findViewById(R.id.monthlyBoxImageView);
        ImageView yearlyBoxImageView = findViewById(R.id.yearlyBoxImageView);

        monthlyRadio = findViewById(R.id.monthlyRadio);
        yearlyRadio = findViewById(R.id.yearlyRadio);

        monthlyPrice = findViewById(R.id.monthlyPrice);

        // 格式化价格字符串
        String formattedText = String.format(getString(R.string.free_trial_price), billingUtils.getProductKey("start_page", BillingTimeUnit.monthly));
        monthlyPrice.setText(formattedText);


        yearlyPrice = findViewById(R.id.yearlyPrice);

        // A subscribe tap with no plan chosen therefore buys the yearly plan.
        selectedPlan = 2; // Default to yearly
        // The overlay starts hidden, so the video plays without a tap on the play button.
        overlayLayout.setVisibility(View.GONE);

        monthlyLayout.setOnClickListener(this);

        yearlyLayout.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        freeTrialButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);

        // Set up video
        try {
            // A failure while setting up the video is only logged, so the plan picker still works
            // without the clip.
            initVideo();
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            // The player is released before the reference is cleared, so later null checks skip
            // it.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (videoView != null) {
            videoView.destroyDrawingCache();
            videoView = null;
        }

        // Runs once per install: the flag is set first, status 2 becomes 3 if the user is premium
        // by now, and the result is saved before the stats upload.
        if (!PrefsHelper.getInstance().getBoolean("key_begin_subscribe_is_show", false)) {
            PrefsHelper.getInstance().saveBoolean("key_begin_subscribe_is_show", true);
            if (subscribeStatus2 == 2) {
                App.getInstance();
                if (App.isPremiumUser()) {
                    subscribeStatus2 = 3;
                }
            }
            PrefsHelper.getInstance().saveInt("key_begin_subscribe_status", subscribeStatus2);
            StatTools.uploadData8Hours(SubscribeVideoBActivity.this);
        }
        super.onDestroy();
        try {
            // Billing release and receiver removal come after super.onDestroy, inside a try block
            // so a failure here is logged rather than thrown.
            billingUtils.release(this);
            if (null != homeKeyDetector) {
                homeKeyDetector.unregisterReceiver();
            }
        } catch (Exception x) {
            x.printStackTrace();
        }

    }
}
