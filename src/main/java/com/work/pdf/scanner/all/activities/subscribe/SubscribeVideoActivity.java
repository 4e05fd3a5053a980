/*
 * Presents a subscription screen with a looping promo video, monthly and yearly plan choices,
 * price text and policy links. onCreate starts billing, reads whether the screen was opened from
 * the start flow, builds the views through initViews (which also starts the video) and registers a
 * home-key listener. Billing callbacks either refresh the prices or, when the subscription status
 * is 3, leave for MainActivity. onClick handles every tap by comparing the clicked view with the
 * stored fields. mCurrentSelectedSku and mSubscribeStatus carry state from those taps to the
 * purchase call and to onDestroy, which records the status once in preferences and releases the
 * player and billing.
 */
package com.work.pdf.scanner.all.activities.subscribe;

import app.support.util.SubscriptionStatus;
import app.util3.ProUserUtils;
import app.tracking.kochava.KochavaTracker;
import app.util3.LanguageHelper;
import app.util3.PrefsHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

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

public class SubscribeVideoActivity extends Activity implements View.OnClickListener {
    public ImageView mCloseButton;
    public ImageView mSkipButton;
    public RelativeLayout mGuideLayout;

    public RelativeLayout mRlVideo;
    public ImageView mVolumeButton;
    /**
     * Starts false. The volume button flips it and swaps the icon to match.
     */
    public Boolean mIsMute             = false;
    public MyVideoView mVideoPlayer;
    /**
     * Stays null until the video's prepared or completion callback hands over the player, which is
     * why the skip and volume handlers check it first.
     */
    public MediaPlayer mediaPlayer = null;
    public MediaController mediaController = null;
    /**
     * Taken from the launching intent in onCreate, defaulting to true. navigateToMain opens
     * MainActivity only when this is set.
     */
    public boolean  isFromStart;

    public HomeKeyDetect homeKeyDetect   = null;

    public ImageView                mMonthlyCheckImage;
    public ImageView                mYearlyCheckImage;
    public TextView monthlyName;
    public TextView yearlyName;
    public TextView monthlyPrice;
    public TextView yearlyPrice;
    public TextView mDescriptionText;
    public RelativeLayout mWeeklyPlanLayout;
    public RelativeLayout mYearlyPlanLayout;
    public RoundRelativeLayout mPurchaseVipLayout;

    public TextView mRestoreButton;
    public TextView mFeedbackTextView;
    public TextView mTermsTextView;
    public TextView mPrivacyTextView;

    /**
     * initViews sets this to 2, so yearly is preselected. A value of 0 matches neither purchase
     * branch.
     */
    public int mCurrentSelectedSku = 0; // 1 monthly, 2 yearly
    // 1 page shown, 2 purchase clicked, 3 purchase clicked and premium
    public int mSubscribeStatus  = -1;
    /**
     * onCreate initialises it, a purchase tap re-initialises it while isBillingReady is still
     * false, and onDestroy releases it.
     */
    public BillingUtils mBillingUtils = new BillingUtils();

    /**
     * Passed to initBilling as the price callback, so the price texts are rebuilt once prices
     * arrive.
     */
    public Action0 mOnPriceRetrieved = () -> refreshPrices();
    public Action0 mOnInventoryReady = new Action0() {
        @Override
        public void call() {
            // A status of 3 is the case that shows the already-subscribed tip and sends the user
            // to MainActivity right away.
            if (SubscriptionStatus.getInstance().getStatus().longValue() == 3L) {
                showToast(getResources().getString(R.string.tips_had_subscribed));
                returnToMain();
            }
        }
    };

    private void showCloseButton() {
        // Runs 3 seconds after initViews, by which time the activity may already be destroyed.
        if (!isDestroyed()) {
            mCloseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the player so the skip and volume handlers can reach it, then begins playback.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        mediaPlayer = mp;
        mp.start();
    }

    /**
     * Restarting on completion makes the video loop for as long as the screen is open.
     */
    private void onVideoCompleted(MediaPlayer mp) {
        mediaPlayer = mp;
        mp.start();
    }

    /**
     * Guards against callbacks from billing that arrive after the activity is gone. The
     * description follows the current selection: 2 gives the yearly text and any other value the
     * monthly text.
     */
    private void refreshPrices() {
        if (isDestroyed())
            return;

        mDescriptionText.setText(buildPriceText(mCurrentSelectedSku == 2));

        monthlyPrice.setText(String.format(getString(R.string.subscribe_price), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly)));
        yearlyPrice.setText(String.format(getString(R.string.subscribe_price_second_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
    }

    private void onTermsClick(View v) {
       openUrl(getResources().getString(R.string.terms_of_use_url));
    }

    private void onPrivacyClick(View v) {
        openUrl(getResources().getString(R.string.privacy_policy_url));
    }

    private void onHelpClick(View v) {
        openUrl(getResources().getString(R.string.tips_help));
    }


    /**
     * Any exception from startActivity, such as no app able to handle the URI, is printed and
     * ignored, so a tapped link simply does nothing.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try{
            startActivity(intent);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins four strings and places spans by their lengths. For example, with lengths 10, 5, 8 and
     * 6, the ranges are black 0–10, black 10–15, blue and clickable 15–23, and black 23–29. The
     * clickable part works only because initViews gives mDescriptionText a LinkMovementMethod.
     */
    public final SpannableString buildPriceText(boolean isYearly) {
        String descPrefix = isYearly ? String.format(getString(R.string.subscribe_desc_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)) : String.format(getString(R.string.subscribe_desc_monthly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly));
        String descCancel = getString(R.string.tips_cancel_anytime);
        String descTerms = getString(R.string.tips_terms_of_service);
        String descPostfix = getString(R.string.tips_apply);

        int prefixLen = descPrefix.length();
        int cancelLen = descCancel.length();
        int termsLen = descTerms.length();
        int postfixLen = descPostfix.length();

        SpannableString ss = new SpannableString(String.format("%s%s%s%s", descPrefix, descCancel, descTerms, descPostfix));
        ForegroundColorSpan blackSpan   = new ForegroundColorSpan(Color.BLACK);
        ForegroundColorSpan blueSpan    = new ForegroundColorSpan(Color.parseColor("#0050C2"));

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                openUrl(getString(R.string.tips_terms_of_service_link));
            }
        };

        // Each range gets its own span object, because setting an already attached span again
        // moves it instead of adding a second copy.
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, prefixLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), prefixLen, prefixLen + cancelLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(blueSpan, prefixLen + cancelLen, prefixLen + cancelLen + termsLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(termsSpan, prefixLen + cancelLen, prefixLen + cancelLen + termsLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(blackSpan, prefixLen + cancelLen + termsLen, prefixLen + cancelLen + termsLen + postfixLen, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    public final void onBackToMain() {
        navigateToMain();
    }

    /**
     * A home press finishes the screen, while lock and recent-apps events are only logged. The
     * receiver is unregistered in onDestroy.
     */
    public final void registerHomeKeyDetector() {
        try {
            homeKeyDetect = new HomeKeyDetect(this, new HomeKeyDetect.OnHomeKeyListener() {
                @Override
                public void onHome() {
                    Log.d("rowan", "onHome = true");
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLock() {
                    Log.d("rowan", "onLock = true");
                }

                @Override
                public void onRecentApps() {
                    Log.d("rowan", "onRecentApps = true");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void initViews() {
        mVideoPlayer        = (MyVideoView) findViewById(R.id.video_view);
        mSkipButton             = (ImageView) findViewById(R.id.skip_image_button);
        mGuideLayout             = (RelativeLayout) findViewById(R.id.ll_guide_step_1);
        mVolumeButton       = (ImageView) findViewById(R.id.volume_image_button);
        mCloseButton        = (ImageView) findViewById(R.id.main_close_image_button);
        mPurchaseVipLayout = (RoundRelativeLayout) findViewById(R.id.subscribe_relative_layout);
        mRestoreButton  = (TextView) findViewById(R.id.restore_button);
        mDescriptionText  = (TextView) findViewById(R.id.privacy_textview);
        // Without this movement method the ClickableSpan in the description would not receive
        // taps.
        mDescriptionText.setMovementMethod(LinkMovementMethod.getInstance());

        mRlVideo = (RelativeLayout)findViewById(R.id.rl_video);
        // Sizes the video box to the full screen width at a 1.125 ratio. For example, 1080 px wide
        // gives a height of 1080 / 1.125 = 960 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlVideo.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        layoutParams.width = dm.widthPixels;
        layoutParams.height =  (int) (layoutParams.width /1.125f);
        mRlVideo.setLayoutParams(layoutParams);

        mTermsTextView = (TextView) findViewById(R.id.terms_of_use);
        mFeedbackTextView = (TextView) findViewById(R.id.privacy_policy_textview);
        mPrivacyTextView   = (TextView) findViewById(R.id.text_description);

        // Yearly text is built here to match the yearly preselection made below.
        SpannableString s = buildPriceText(true);
        mDescriptionText.setText(s);
        setLinkListeners();

        if (ProUserUtils.isProUser3()) {
            // The int setAlpha takes 0–255, so 100 / 4 = 25 makes the close button nearly
            // transparent for pro users. Everyone else gets 255, fully opaque.
            mCloseButton.setAlpha(100 / 4);
        } else {
            mCloseButton.setAlpha(255);
        }

        mWeeklyPlanLayout = (RelativeLayout)findViewById(R.id.weekly_relative_layout);
        mYearlyPlanLayout = (RelativeLayout)findViewById(R.id.yearly_relative_layout);

        ImageView monthlyPlanImage = (ImageView) findViewById(2131362057);
        ImageView yearlyPlanImage = (ImageView) findViewById(2131362058);

        mMonthlyCheckImage = (ImageView)findViewById(R.id.weekly_check_image_button);
        mYearlyCheckImage = (ImageView) findViewById(R.id.yearly_check_image_button);

        monthlyPrice = (TextView)findViewById(R.id.title_text);
        monthlyName = (TextView)findViewById(R.id.monthly_name_text);
        yearlyName = (TextView)findViewById(R.id.yearly_name_text);
        yearlyPrice = (TextView)findViewById(R.id.credit_history_text);

        monthlyPrice.setText(String.format(getString(R.string.subscribe_price), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly)));
        monthlyPrice.setTextColor(getResources().getColor(R.color.colorBlack));
        yearlyName.setText(String.format(getString(R.string.subscribe_price_name_first_line_yearly),mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
        yearlyName.setTextColor(getResources().getColor(R.color.colorGray));
        yearlyPrice.setText(String.format(getString(R.string.subscribe_price_second_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
        yearlyPrice.setTextColor(getResources().getColor(R.color.colorBlack));


        // Yearly is the default plan, consistent with the yearly description set above.
        mCurrentSelectedSku = 2;
        mGuideLayout.setVisibility(View.GONE);

        mWeeklyPlanLayout.setOnClickListener(this);
        mYearlyPlanLayout.setOnClickListener(this);
        mPurchaseVipLayout.setOnClickListener(this);
        mRestoreButton.setOnClickListener(this);
        mSkipButton.setOnClickListener(this);
        mCloseButton.setOnClickListener(this);
        mVolumeButton.setOnClickListener(this);
        // The close button appears only after 3000 ms. showCloseButton skips the change if the
        // activity has been destroyed by then.
        App.postDelayedOnMain(() -> showCloseButton(), 3000);
        // A failure to set up the video is printed and swallowed, so the plans and purchase button
        // still work without it.
        try{
            setupVideo();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setupVideo() {
        mediaController = new MediaController(this);
        mVideoPlayer.setMediaController(mediaController);
        // The controller is attached but hidden, so no playback controls appear over the video.
        mediaController.setVisibility(View.INVISIBLE);
        // This android.resource URI points to the raw video packaged with the app.
        mVideoPlayer.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_subscribe));
        mVideoPlayer.start();
        mVideoPlayer.setOnPreparedListener(mp -> onVideoPrepared(mp));
        mVideoPlayer.setOnCompletionListener(mp -> onVideoCompleted(mp));
    }


    public final void showToast(final String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public final void setLinkListeners() {
        mTermsTextView.setOnClickListener(v -> onTermsClick(v));
        mFeedbackTextView.setOnClickListener(v -> onPrivacyClick(v));
        mPrivacyTextView.setOnClickListener(v -> onHelpClick(v));
    }

    /**
     * MainActivity is launched only when the screen came from the start flow. CLEAR_TOP with
     * SINGLE_TOP reuses an existing MainActivity and removes the activities above it. The screen
     * finishes in every case.
     */
    public final void navigateToMain() {
        try {
            if (isFromStart) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    /**
     * Unlike navigateToMain, this always launches MainActivity before finishing.
     */
    public final void returnToMain() {
        try {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // Taps are matched by view identity against the fields set in initViews.
        if (v == mCloseButton) {
            onBackToMain();
        }else if (v == mSkipButton) {
            // Skipping hides the guide overlay, shows the volume button and resumes playback if
            // the player is ready.
            if(mediaPlayer!=null){
                mediaPlayer.start();
            }
            mGuideLayout.setVisibility(View.GONE);
            mVolumeButton.setVisibility(View.VISIBLE);
        } else if(v.equals(mVolumeButton)){
            // Volume is ignored until the player exists.
            if (mediaPlayer == null) {
                return;
            }
            if (!mIsMute){
                // Mute the video
                AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                am.getStreamVolume(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(0f,0f);
                mIsMute = true;
                mVolumeButton.setImageResource(R.drawable.ic_video_mute);
            }else{
                // Unmute using the music stream volume
                AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                // Maps the music stream index to a player volume by dividing by 10, capping
                // anything above 1 at 0.7. For example, index 5 gives 0.5, index 10 gives 1.0, and
                // index 12 gives 1.2, which becomes 0.7.
                float volumeFloat = am.getStreamVolume(AudioManager.STREAM_MUSIC) / 10.0f;
                if(volumeFloat>1){
                    volumeFloat=0.7f;
                }
                mediaPlayer.setVolume(volumeFloat,volumeFloat);
                mIsMute = false;
                mVolumeButton.setImageResource(R.drawable.ic_video_volume);
            }
        }else if (v ==mWeeklyPlanLayout){
            // Monthly selected: the check images swap and the description switches to the monthly
            // text.
            mCurrentSelectedSku = 1;

            // Toggle check boxes
            mMonthlyCheckImage.setImageResource(R.drawable.checkbox_on);
            mYearlyCheckImage.setImageResource(R.drawable.checkbox_off);

            // Update price and desc
            SpannableString s = buildPriceText(false);
            mDescriptionText.setText(s);
            monthlyPrice.setText(String.format(getString(R.string.subscribe_price), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly)));
            monthlyPrice.setTextColor(getResources().getColor(R.color.colorGray));
            monthlyName.setText(String.format(getString(R.string.subscribe_price_second_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly)));
            monthlyName.setTextColor(getResources().getColor(R.color.colorBlack));
            yearlyName.setText(String.format(getString(R.string.subscribe_price_name_first_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
            yearlyName.setTextColor(getResources().getColor(R.color.colorBlack));
        } else if (v == mYearlyPlanLayout) {
            // Yearly selected: the check images and texts are restored to the layout set up in
            // initViews.
            mCurrentSelectedSku = 2;

            // Toggle check boxes
            mMonthlyCheckImage.setImageResource(R.drawable.checkbox_off);
            mYearlyCheckImage.setImageResource(R.drawable.checkbox_on);

            // Update price and  desc
            SpannableString s = buildPriceText(true);
            mDescriptionText.setText(s);
            monthlyPrice.setText(String.format(getString(R.string.subscribe_price), mBillingUtils.getProductKey("start_page", BillingTimeUnit.monthly)));
            monthlyPrice.setTextColor(getResources().getColor(R.color.colorBlack));
            yearlyName.setText(String.format(getString(R.string.subscribe_price_name_first_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
            yearlyName.setTextColor(getResources().getColor(R.color.colorGray));
            yearlyPrice.setText(String.format(getString(R.string.subscribe_price_second_line_yearly), mBillingUtils.getProductKey("start_page", BillingTimeUnit.yearly)));
            yearlyPrice.setTextColor(getResources().getColor(R.color.colorBlack));
        } else if (v == mPurchaseVipLayout) {
            // 1 monthly, 2 yearly
            if (mCurrentSelectedSku == 1) {
                // If billing is not ready, it is started again and the tap ends here with a toast.
                // Nothing is tracked and the status is not changed.
                if (!mBillingUtils.isBillingReady) {
                    mBillingUtils.initBilling("start_page", "a1", this, mOnPriceRetrieved, mOnInventoryReady);
                    showToast("Billing System is busy, Please wait a moment.");

                    return;
                }

                mBillingUtils.subscribeWithUnit(this, "start_page", BillingTimeUnit.monthly);
            } else if (mCurrentSelectedSku == 2) {
                if (!mBillingUtils.isBillingReady) {
                    mBillingUtils.initBilling("start_page", "a1", this, mOnPriceRetrieved, mOnInventoryReady);
                    showToast("Billing System is busy, Please wait a moment.");

                    return;
                }

                mBillingUtils.subscribeWithUnit(this, "start_page", BillingTimeUnit.yearly);
            }

            // Reached after a purchase flow is started, or when the selection matches neither
            // plan. It logs the click and marks status 2, which onDestroy may raise to 3.
            KochavaTracker.sendEventWithTwoPairs("subscribe_page", "start_page", "a1", "interaction", "click");
            mSubscribeStatus  = 2;
        } else if (v == mRestoreButton) {
            // Restore only checks the current status. When it is 3, it shows the tip and navigates
            // after 2000 ms; otherwise it shows the restore tip.
            if (SubscriptionStatus.getInstance().getStatus().longValue() == 3L) {
                showToast(getResources().getString(R.string.tips_had_subscribed));
                App.postDelayedOnMain(new Runnable() {
                    @Override
                    public void run() {
                        navigateToMain();
                    }
                }, 2000);
            } else {
                showToast(getResources().getString(R.string.tips_restore_subscription));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language is applied before setContentView so the inflated layout uses the chosen
        // locale.
        LanguageHelper.applyLanguage(this);
        setContentView(R.layout.activity_video_subscribe);
        // Billing starts before the views exist, so its callbacks can fire later and update the
        // prices.
        mBillingUtils.initBilling("start_page", "a1", this, mOnPriceRetrieved, mOnInventoryReady);

        Intent intent = getIntent();
        // A missing extra counts as coming from the start flow.
        isFromStart = intent.getBooleanExtra("KEY_IS_FROM_START", true);

        initViews();
        registerHomeKeyDetector();

        // Logs the page display and marks status 1 before any tap can change it.
        KochavaTracker.sendEventWithTwoPairs("subscribe_page", "start_page", "a1", "interaction", "display");
        mSubscribeStatus  = 1;

    }

    @Override
    public void onDestroy() {
        // Releases the player taken from the video callbacks and drops both references.
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(mVideoPlayer!=null){
            mVideoPlayer.destroyDrawingCache();
            mVideoPlayer = null;
        }

        // Runs only until the preference flag is first set, so the status is saved and uploaded
        // just once. A click status of 2 is upgraded to 3 if the user is premium by the time the
        // screen closes.
        if (!PrefsHelper.getInstance().getBoolean("key_begin_subscribe_is_show", false)) {
            PrefsHelper.getInstance().saveBoolean("key_begin_subscribe_is_show", true);
            if (mSubscribeStatus == 2) {
                App.getInstance();
                if (App.isPremiumUser()) {
                    mSubscribeStatus = 3;
                }
            }

            PrefsHelper.getInstance().saveInt("key_begin_subscribe_status", mSubscribeStatus);
            StatTools.uploadData8Hours(this);
        }

        super.onDestroy();

        // Billing and the home-key receiver are released after super.onDestroy. Exceptions are
        // printed so that teardown finishes.
        try {
            mBillingUtils.release(this);

            if (homeKeyDetect != null) {
                homeKeyDetect.unregisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
