/*
 * Shows a splash screen, then routes to the guide, the subscribe page or the main screen. initView
 * picks one of two layouts: if the stored enter-app time differs from TimeUtils.currentTime(), it
 * plays the Lottie animation and routes when it ends; otherwise it shows the static layout and
 * routes after 800 ms. Both paths reach routeFromSplash through the companion onSplashComplete.
 * That method saves the current time, so a later launch that sees the same value takes the static
 * path.
 */
package com.work.pdf.scanner.all.activities.splash

import android.animation.Animator
import android.content.Intent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.work.pdf.scanner.all.App
import com.work.pdf.scanner.all.MainActivity
import com.work.pdf.scanner.all.R
import com.work.pdf.scanner.all.activities.common.BaseActivity
import com.work.pdf.scanner.all.activities.guide.GuideActivity
import app.util3.PrefsHelper as PreferenceHelper
import app.util3.SubscribeNavigator
import lib.common.core.base.shared.utils.TimeUtils

class SplashActivity : BaseActivity() {
    /**
     * Only one of animateLayout and splashLayout is shown at a time; initView sets the other to
     * GONE.
     */
    var animateLayout: View? = null
    var splashLayout: View? = null
    private var animationView: LottieAnimationView? = null

    public override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Each findViewById result may be null, so every use is guarded; on the animated path, a
     * missing animationView means no listener is added and routing is never triggered.
     */
    public override fun initView() {
        animateLayout = findViewById(R.id.a_splash_animate)
        splashLayout = findViewById(R.id.a_splash_begin)
        animationView = findViewById(R.id.a_splash_loading)
        // Play the animation unless the stored enter time matches the current one
        if (PreferenceHelper.getInstance().getLong("KEY_TODAY_ENTER_APP_TIME", 0) != TimeUtils.currentTime()) {
            if (animateLayout != null) {
                animateLayout!!.visibility = View.VISIBLE
            }
            if (splashLayout != null) {
                splashLayout!!.visibility = View.GONE
            }
            if (animationView != null) {
                // Only onAnimationEnd routes, so a cancelled animation does not leave the splash
                // screen.
                animationView!!.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        onSplashComplete(this@SplashActivity)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
            }
            if (animationView != null) {
                // The listener is added before playback starts, so the end of this run is caught.
                animationView!!.playAnimation()
            }
        } else {
            if (animateLayout != null) {
                animateLayout!!.visibility = View.GONE
            }
            if (splashLayout != null) {
                splashLayout!!.visibility = View.VISIBLE
            }
            if (splashLayout != null) {
                // The runnable runs on the view's thread after 800 ms.
                splashLayout!!.postDelayed(object : Runnable {
                    override fun run() {
                        onSplashComplete(this@SplashActivity)
                    }
                }, 800)
            }
        }
    }

    /**
     * The time is saved before any branch, so the guide path and the main path both record it.
     */
    private fun routeFromSplash() {
        PreferenceHelper.getInstance().saveLong("KEY_TODAY_ENTER_APP_TIME", TimeUtils.currentTime())

        // A "key_app_splash" value that was never stored reads as false, so a first launch goes to
        // the guide.
        if (!PreferenceHelper.getInstance().getBoolean("key_app_splash", false)) {
            openGuide()
        } else {
            // The subscribe page opens only for non-premium users of type 2 whose stored subscribe
            // time differs from currentTime. For example, a stored 0 shows the page and saves the
            // current value, and a later launch with the same value goes to main. This path
            // returns without calling finish().
            if (!App.isPremiumUser()) {
                if (App.getApplication().getUserType() == 2) {
                    if (PreferenceHelper.getInstance().getLong(
                            "KEY_SHOW_SUBSCRIBE_BEGIN_TIME",
                            0
                        ) != TimeUtils.currentTime()
                    ) {
                        SubscribeNavigator.openSubscribePage(this, true)
                        PreferenceHelper.getInstance().saveLong(
                            "KEY_SHOW_SUBSCRIBE_BEGIN_TIME", TimeUtils.currentTime()
                        )
                        return
                    }
                }
            }
            openMain()
        }
    }

    private fun openGuide() {
        val intent = Intent()
        intent.setClass(this, GuideActivity::class.java)
        startActivity(intent)
        // Called right after startActivity, so the custom enter and exit animations apply to this
        // switch, and finish() drops the splash from the back stack.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        finish()
    }

    private fun openMain() {
        val intent = Intent()
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        finish()
    }

    companion object {
        /**
         * Shared by the animation listener and the delayed runnable, so both layouts end in the
         * same routing.
         */
        private fun onSplashComplete(activity: SplashActivity) {
            activity.routeFromSplash()
        }
    }
}
