/*
 * A rating dialog fragment walks the user from a hint panel to a star picker. Submitting one to
 * four stars closes it with a thank-you toast, while five stars swaps in a further panel; other
 * buttons open the store rating flow or the feedback screen. Static helpers keep yes/no flags in
 * the statistics preference file and a show-begin time in PrefsHelper, and callers consult them
 * before calling showRateDialog. Choosing Google Play or feedback sets a flag that makes
 * shouldShowByTime, tryMarkExit and tryMarkShowSecond return false from then on. Star taps write
 * the state field that the submit handler reads, and the stars stay disabled while the swipe demo
 * plays.
 */
package com.work.pdf.scanner.all.views;

import app.tracking.kochava.KochavaTracker;
import app.util3.PrefsHelper;
import app.util3.StoreRatingHelper;
import lib.common.core.base.shared.utils.TimeUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.common.statistics.constant.StatConstants;
import com.common.statistics.utils.SharedPreferencesUtil;
import com.common.statistics.utils.action.Action0;
import app.util.DensityUtils;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.feedback.FeedBackActivity;

public class RateV2Dialog extends DialogFragment {

    /**
     * Each star state equals the number of stars picked. STATE_INITIAL means nothing is picked
     * yet, and the submit handler does nothing in that state.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_1_STAR = 1;
    private static final int STATE_2_STAR = 2;
    private static final int STATE_3_STAR = 3;
    private static final int STATE_4_STAR = 4;
    private static final int STATE_5_STAR = 5;

    /**
     * The three flag keys are read with a default of false, so a fresh install counts as never
     * exited, never shown twice and never sent to the store or feedback.
     */
    private static final String PREF_HAS_EXIT = "has_exit";
    private static final String PREF_HAS_SHOW_SECOND = "has_show_second";
    private static final String PREF_HAS_GO_GP_OR_FEEDBACK = "has_go_gp_or_feedback";
    private static final String KEY_RATE_DIALOG_SHOW_BEGIN_TIME = "KEY_RATE_DIALOG_SHOW_BEGIN_TIME";

    /**
     * The star listeners write this field and the submit listener reads it. It is not saved in the
     * instance bundle, so a recreated fragment starts at STATE_INITIAL again.
     */
    private int state;
    /**
     * onDismiss calls this listener after the framework's own dismissal work, on every close path.
     * It may stay null.
     */
    public DismissListener dismissListener;

    /**
     * These view fields are bound in onCreateView and are null before then. setupClickListeners
     * and the animation code dereference them without checks.
     */
    private CardView cardLater;
    private CardView cardRate;
    private CardView cardClose;
    private CardView cardFeedback;
    private CardView cardGoogle;
    private CardView cardNotNow;
    private CardView cardCancel;
    private CardView cardSubmit;
    private RelativeLayout layoutHint;
    private RelativeLayout layoutRating;
    private RelativeLayout layoutCongrats;
    private RelativeLayout layoutRatingStars;
    private ImageView faceImage;
    private ImageView swipeImage;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;


    /**
     * DialogFragment needs a public no-argument constructor so the framework can recreate the
     * fragment, which is why newInstance simply calls it.
     */
    public RateV2Dialog() {
        state = STATE_INITIAL;
    }

    public static RateV2Dialog newInstance() {
        return new RateV2Dialog();
    }

    /**
     * Check-then-set: with fresh prefs the first call stores the flag and returns true, and every
     * later call returns false. Calls also return false once the Google Play or feedback flag is
     * set.
     */
    public static boolean tryMarkShowSecond() {
        if (hasGoneToGpOrFeedback() || hasShownSecond()) {
            return false;
        }
        setHasShowSecond(true);
        return true;
    }

    /**
     * These flags live in the statistics preference file, while the show begin time is kept in
     * PrefsHelper. Clearing one store does not reset the other.
     */
    public static boolean hasGoneToGpOrFeedback() {
        return SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).getBoolean(PREF_HAS_GO_GP_OR_FEEDBACK, false);
    }

    /**
     * This flag is only set through setHasExit, which tryMarkExit calls.
     */
    public static boolean hasExited() {
        return SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).getBoolean(PREF_HAS_EXIT, false);
    }

    public static boolean hasShownSecond() {
        return SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).getBoolean(PREF_HAS_SHOW_SECOND, false);
    }

    /**
     * Works the same way as tryMarkShowSecond but uses its own flag, so each of the two can return
     * true once independently.
     */
    public static boolean tryMarkExit() {
        if (hasGoneToGpOrFeedback() || hasExited()) {
            return false;
        }
        setHasExit(true);
        return true;
    }

    /**
     * Returns 0 when no time has ever been stored.
     */
    public static long getShowBeginTime() {
        return PrefsHelper.getInstance().getLong(KEY_RATE_DIALOG_SHOW_BEGIN_TIME, 0L);
    }

    /**
     * Returns false when the stored begin time equals TimeUtils.currentTime(), so a second call that sees
     * the same value is refused. The time is stored only when true is returned. A refusal caused
     * by the Google Play or feedback flag leaves the stored time unchanged.
     */
    public static boolean shouldShowByTime() {

        // Only an exact match refuses. Any other stored value, including the default 0, goes on to
        // the flag check.
        if (getShowBeginTime() == TimeUtils.currentTime()) return false;

        // Never show again once the user went to Google Play or feedback
        if (hasGoneToGpOrFeedback()) return false;

        setShowBeginTime(TimeUtils.currentTime());
        return true;
    }

    /**
     * Public, so callers can overwrite the stored begin time directly and skip the checks in
     * shouldShowByTime.
     */
    public static void setShowBeginTime(long time) {
        PrefsHelper.getInstance().saveLong(KEY_RATE_DIALOG_SHOW_BEGIN_TIME, time);
    }

    public static void setHasGoneToGpOrFeedback(Boolean newValue) {
        SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).saveBoolean(PREF_HAS_GO_GP_OR_FEEDBACK, newValue);
    }

    public static void setHasExit(Boolean newValue) {
        SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).saveBoolean(PREF_HAS_EXIT, newValue);
    }

    public static void setHasShowSecond(Boolean newValue) {
        SharedPreferencesUtil.get(StatConstants.DEFAULT_SHAREPREFERENCES_FILE).saveBoolean(PREF_HAS_SHOW_SECOND, newValue);
    }

    /**
     * Builds the dialog and shows it with the tag "RateDialog" on the activity's framework
     * fragment manager. Any exception is printed and swallowed, so a failed show (for example, an
     * IllegalStateException after the activity saved its state) just leaves the dialog unshown.
     */
    public static void showRateDialog(boolean disableButton, Activity activity) {
        try {
            RateV2Dialog rateDialog = RateV2Dialog.newInstance();
            rateDialog.setTitleText(App.getAppContext().getResources().getString(R.string.like_using));
            rateDialog.setButtonText(App.getAppContext().getResources().getString(R.string.RATE));
            // The flag goes straight to setCancelable, so true lets the back key and outside taps
            // close the dialog.
            rateDialog.setCancelable(disableButton);

            rateDialog.show(activity.getFragmentManager(), "RateDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast with a custom thank-you layout.
     */
    private void showThanksToast() {
        // Built with the application context and a null parent, so the toast does not need the
        // dialog's view, which dismiss() has already started to remove.
        Toast toast = new Toast(App.getAppContext());
        View viewToast = LayoutInflater.from(App.getAppContext()).inflate(R.layout.thanks_layout, null);
        ((TextView) viewToast.findViewById(R.id.tvMessage)).setText(R.string.THANKS);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(viewToast);
        toast.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, so a recreated dialog sends the display event again.
        KochavaTracker.sendEventWithTwoPairs("normal_page", "rate_window", "page", "interaction", "display");
        // This call has to happen before the dialog's content is set. DialogFragment sets the
        // content only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflating with a null parent drops the root layout params from the XML.
        View dialogView = inflater.inflate(R.layout.dialog_rate, null);

        faceImage = dialogView.findViewById(R.id.image_face);
        layoutHint = dialogView.findViewById(R.id.layout_rate_hint);
        cardLater = dialogView.findViewById(R.id.card_later);
        cardRate = dialogView.findViewById(R.id.card_rate);
        layoutCongrats = dialogView.findViewById(R.id.layout_rate_congrats);
        cardFeedback = dialogView.findViewById(R.id.card_feedback);
        cardClose = dialogView.findViewById(R.id.card_close);
        layoutRating = dialogView.findViewById(R.id.layout_rate_rating);
        layoutRatingStars = dialogView.findViewById(R.id.layout_rate_rating_star5);
        cardGoogle = dialogView.findViewById(R.id.card_google);
        cardNotNow = dialogView.findViewById(R.id.card_notnow);
        swipeImage = dialogView.findViewById(R.id.image_swipe);
        star1 = dialogView.findViewById(R.id.image_star1);
        star2 = dialogView.findViewById(R.id.image_star2);
        star3 = dialogView.findViewById(R.id.image_star3);
        star4 = dialogView.findViewById(R.id.image_star4);
        star5 = dialogView.findViewById(R.id.image_star5);

        cardCancel = dialogView.findViewById(R.id.card_cancel);
        cardSubmit = dialogView.findViewById(R.id.card_submit);

        // Closes without setting any flag, so the time and flag checks can still allow the dialog
        // again later.
        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // For one to four stars the dialog is dismissed before the toast is shown, and empty
        // catches swallow any failure from either step. Five stars keeps the dialog open and
        // replaces the rating panel with the second panel. STATE_INITIAL matches no branch, so
        // submitting before picking a star does nothing.
        cardSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_1_STAR) {
                    try {
                        dismiss();
                        showThanksToast();
                    } catch (Exception e) {
                    }

                } else if (state == STATE_2_STAR) {
                    try {
                        dismiss();
                        showThanksToast();
                    } catch (Exception e) {
                    }

                } else if (state == STATE_3_STAR) {
                    try {
                        dismiss();
                        showThanksToast();
                    } catch (Exception e) {
                    }

                } else if (state == STATE_4_STAR) {
                    try {
                        dismiss();
                        showThanksToast();
                    } catch (Exception e) {
                    }

                } else if (state == STATE_5_STAR) {
                    // Only the second panel is null-checked here. layoutRating is used without a
                    // check.
                    if (layoutRatingStars == null)
                        return;
                    layoutRating.setVisibility(View.GONE);
                    layoutRatingStars.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must run after every card and star field above is bound, or the listener setup throws a
        // NullPointerException.
        setupClickListeners();

        return dialogView;
    }

    private void setupClickListeners() {
        // Hides the hint and disables the stars, so taps during the demo cannot set state. It then
        // shows the rating panel and waits 400 ms before starting the swipe animation.
        cardLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutHint != null)
                    layoutHint.setVisibility(View.GONE);

                if (layoutRating != null) {

                    star1.setEnabled(false);
                    star2.setEnabled(false);
                    star3.setEnabled(false);
                    star4.setEnabled(false);
                    star5.setEnabled(false);

                    layoutRating.setVisibility(View.VISIBLE);

                    // The delay starts after the panel becomes visible. If star5 still has no
                    // width when updateStars runs, that method falls back to a fixed distance.
                    App.postDelayedOnMain(new Runnable() {
                        @Override
                        public void run() {
                            startSwipeAnimation();
                        }
                    }, 400);
                }
            }
        });
        // Shows the congrats panel with the sad face image. No flag is set on this path.
        cardRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layoutHint != null)
                    layoutHint.setVisibility(View.GONE);

                if (layoutCongrats != null) {
                    faceImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_rate_sad));
                    layoutCongrats.setVisibility(View.VISIBLE);
                }
            }
        });
        cardClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The flag is stored before the feedback screen opens, so the dialog is refused from then
        // on even if the user leaves that screen without sending anything.
        cardFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHasGoneToGpOrFeedback(true);
                KochavaTracker.sendEventWithTwoPairs("normal_page", "rate_window", "go_feedback", "interaction", "click");
                startActivity(FeedBackActivity.createIntent(App.getAppContext()));
                dismiss();
            }
        });
        // The order is the reverse of the feedback button: the event is sent first, then the flag
        // is stored. The empty Action0 passed to StoreRatingHelper means nothing runs when its
        // flow finishes.
        cardGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "rate_window", "go_google", "interaction", "click");
                setHasGoneToGpOrFeedback(true);
                StoreRatingHelper.showRateDialog(getActivity(), new Action0() {
                    @Override
                    public void call() {
                        // no action
                    }
                });
                dismiss();
            }
        });
        // Like the cancel button, this only closes the dialog and leaves every flag unchanged.
        cardNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each star listener sets state to its star count, fills every star up to itself and
        // empties the rest, then sets the submit background and a face image. Stars one and two
        // show the sad face, three and four the just-ok face, and five the love face.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = STATE_1_STAR;
                star1.setImageResource(R.drawable.ic_rate_star_crafted);
                star2.setImageResource(R.drawable.ic_rate_star_empty);
                star3.setImageResource(R.drawable.ic_rate_star_empty);
                star4.setImageResource(R.drawable.ic_rate_star_empty);
                star5.setImageResource(R.drawable.ic_rate_star_empty);
                // findViewById searches only inside cardSubmit. If layout_submit is missing, the
                // resulting NullPointerException is swallowed and the background is left as it
                // was.
                try {
                    View layoutSubmit = cardSubmit.findViewById(R.id.layout_submit);
                    layoutSubmit.setBackground(getResources().getDrawable(R.drawable.bg_rate_r));
                } catch (Exception e) {
                }

                faceImage.setImageResource(R.drawable.ic_rate_sad);
            }
        });
        // Same as star one except star2 is also filled. Neither of these first two stars sends a
        // tracking event.
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = STATE_2_STAR;
                star1.setImageResource(R.drawable.ic_rate_star_crafted);
                star2.setImageResource(R.drawable.ic_rate_star_crafted);
                star3.setImageResource(R.drawable.ic_rate_star_empty);
                star4.setImageResource(R.drawable.ic_rate_star_empty);
                star5.setImageResource(R.drawable.ic_rate_star_empty);
                try {
                    View layoutSubmit = cardSubmit.findViewById(R.id.layout_submit);
                    layoutSubmit.setBackground(getResources().getDrawable(R.drawable.bg_rate_r));
                } catch (Exception e) {
                }

                faceImage.setImageResource(R.drawable.ic_rate_sad);
            }
        });
        // Stars three and four both send the same "just_ok" event before updating state and
        // images.
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "rate_window", "just_ok", "interaction", "click");

                state = STATE_3_STAR;
                star1.setImageResource(R.drawable.ic_rate_star_crafted);
                star2.setImageResource(R.drawable.ic_rate_star_crafted);
                star3.setImageResource(R.drawable.ic_rate_star_crafted);
                star4.setImageResource(R.drawable.ic_rate_star_empty);
                star5.setImageResource(R.drawable.ic_rate_star_empty);
                try {
                    View layoutSubmit = cardSubmit.findViewById(R.id.layout_submit);
                    layoutSubmit.setBackground(getResources().getDrawable(R.drawable.bg_rate_r));
                } catch (Exception e) {
                }

                faceImage.setImageResource(R.drawable.ic_rate_just_ok);
            }
        });
        // Differs from star three only in filling star4 and setting STATE_4_STAR.
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KochavaTracker.sendEventWithTwoPairs("normal_page", "rate_window", "just_ok", "interaction", "click");

                state = STATE_4_STAR;
                star1.setImageResource(R.drawable.ic_rate_star_crafted);
                star2.setImageResource(R.drawable.ic_rate_star_crafted);
                star3.setImageResource(R.drawable.ic_rate_star_crafted);
                star4.setImageResource(R.drawable.ic_rate_star_crafted);
                star5.setImageResource(R.drawable.ic_rate_star_empty);
                try {
                    View layoutSubmit = cardSubmit.findViewById(R.id.layout_submit);
                    layoutSubmit.setBackground(getResources().getDrawable(R.drawable.bg_rate_r));
                } catch (Exception e) {
                }

                faceImage.setImageResource(R.drawable.ic_rate_just_ok);
            }
        });
        // Fills all five stars and shows the love face. This is the only state in which submit
        // keeps the dialog open.
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = STATE_5_STAR;
                star1.setImageResource(R.drawable.ic_rate_star_crafted);
                star2.setImageResource(R.drawable.ic_rate_star_crafted);
                star3.setImageResource(R.drawable.ic_rate_star_crafted);
                star4.setImageResource(R.drawable.ic_rate_star_crafted);
                star5.setImageResource(R.drawable.ic_rate_star_crafted);
                try {
                    View layoutSubmit = cardSubmit.findViewById(R.id.layout_submit);
                    layoutSubmit.setBackground(getResources().getDrawable(R.drawable.bg_rate_r));
                } catch (Exception e) {
                }

                faceImage.setImageResource(R.drawable.ic_rate_love);
            }
        });
    }

    /**
     * Maps animation progress from 0 to 1 onto a slide of swipeImage and a star fill. With 60 px
     * stars, maxDistance is 240, so at progress 0.5 the image moves 120 px and stars two to four
     * are filled (0.5 meets the 0.1, 0.3 and 0.5 thresholds) while star5 stays empty. star1 is
     * never changed here.
     */
    private void updateStars(float progress) {
        float maxDistance = star5.getWidth() * 4;
        // A star that has not been measured reports width 0, so the slide uses a 90 dp distance
        // from DensityUtils instead.
        if (maxDistance <= 0) maxDistance = DensityUtils.dpToPx(App.getAppContext(), 90);
        swipeImage.setTranslationX(maxDistance * progress);


        if (progress >= 0.1f) {
            star2.setImageResource(R.drawable.ic_rate_star_crafted);
        } else {
            star2.setImageResource(R.drawable.ic_rate_star_empty);
        }

        if (progress >= 0.3f) {
            star3.setImageResource(R.drawable.ic_rate_star_crafted);
        } else {
            star3.setImageResource(R.drawable.ic_rate_star_empty);
        }

        if (progress >= 0.5f) {
            star4.setImageResource(R.drawable.ic_rate_star_crafted);
        } else {
            star4.setImageResource(R.drawable.ic_rate_star_empty);
        }

        if (progress >= 0.7f) {
            star5.setImageResource(R.drawable.ic_rate_star_crafted);
        } else {
            star5.setImageResource(R.drawable.ic_rate_star_empty);

        }
    }

    /**
     * Resets any property animation and the translation, then drives updateStars with a
     * ValueAnimator from 0 to 1 over 1200 ms. A repeat count of 1 makes it play twice, 2400 ms in
     * total, jumping back to 0 at the repeat.
     */
    private void startSwipeAnimation() {
        swipeImage.animate().cancel();
        swipeImage.setTranslationX(0f);

        ValueAnimator swipeAnimator = ValueAnimator.ofFloat(0f, 1f);
        swipeAnimator.setDuration(1200);
        swipeAnimator.setRepeatCount(1);
        swipeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                updateStars(progress);
            }
        });
        swipeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once, after the second pass. It clears the demo fill so no star looks
                // chosen, since state is still STATE_INITIAL. It then hides the swipe image for
                // good and re-enables the stars that the later button disabled.
                star1.setImageResource(R.drawable.ic_rate_star_empty);
                star2.setImageResource(R.drawable.ic_rate_star_empty);
                star3.setImageResource(R.drawable.ic_rate_star_empty);
                star4.setImageResource(R.drawable.ic_rate_star_empty);
                star5.setImageResource(R.drawable.ic_rate_star_empty);

                swipeImage.clearAnimation();
                swipeImage.setVisibility(View.GONE);

                star1.setEnabled(true);
                star2.setEnabled(true);
                star3.setEnabled(true);
                star4.setEnabled(true);
                star5.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        swipeAnimator.start();
    }

    public RateV2Dialog setTitleText(String title) {
        return this;
    }

    public RateV2Dialog setButtonText(String buttonText) {
        return this;
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    /**
     * super.onDismiss runs first, then the swipe image is reset and the listener is told. Every
     * close path reaches this method, including the back key when the dialog is cancelable.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        swipeImage.setTranslationX(0);
        swipeImage.clearAnimation();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        // Setting the window background to transparent on each resume removes the default dialog
        // frame, so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onResume();
    }

    /**
     * Callers set this through the public dismissListener field. It has a single callback and no
     * arguments.
     */
    public interface DismissListener {
        void onDismiss();
    }

}
