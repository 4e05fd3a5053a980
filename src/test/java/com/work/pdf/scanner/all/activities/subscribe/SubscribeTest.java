package com.work.pdf.scanner.all.activities.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.utils.billing.BillingTimeUnit;
import com.work.pdf.scanner.all.utils.billing.BillingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.support.util.SubscriptionStatus;
import app.util3.PrefsHelper;
import app.util3.ProUserUtils;
import app.util3.SubscribeNavigator;
import common.ads.sdk.base.core.helper.billing.AdRuleHelper;

/** The subscribe pages, the premium rule and the free-use dialog, with the billing stand-in unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {

    @Before
    public void resetShared() {
        PrefsHelper.instance = null;
        SubscriptionStatus.instance = null;
        com.common.statistics.utils.UserManager.instance = null;
        BillingProcessor.clearPurchases();
        App.languageApplied = false;
        App.startupDone = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageAShowsPricesAndSubscribeEndsUnpaid() {
        // An organic install's channel, as attribution stores it, keeps page A.
        com.common.statistics.utils.UserManager.getInstance().saveBuyUserChannel(com.common.statistics.utils.UserManager.USER_TYPE_NATURE);
        SubscribeNavigator.checkBuyChannel();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeNavigator.openSubscribePage(host, true);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscribeVideoActivity.class.getName(), opened.getComponent().getClassName());

        SubscribeVideoActivity page = Robolectric.buildActivity(SubscribeVideoActivity.class, opened).setup().get();
        idle();
        assertTrue(page.mBillingUtils.isBillingReady);
        assertTrue(page.monthlyPrice.getText().toString().contains("$4.99"));
        assertTrue(page.yearlyPrice.getText().toString().contains("$29.99"));

        page.mWeeklyPlanLayout.performClick();
        assertEquals(1, page.mCurrentSelectedSku);
        page.mPurchaseVipLayout.performClick();
        idle();
        assertEquals("Payment fail, please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, SubscriptionStatus.getInstance().getStatus().longValue());
        assertFalse(App.isPremiumUser());

        page.mRestoreButton.performClick();
        assertEquals(page.getString(R.string.tips_restore_subscription), ShadowToast.getTextOfLatestToast());

        page.mCloseButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageBIsForUsersFromAPaidChannel() {
        com.common.statistics.utils.UserManager.getInstance().saveBuyUserChannel("campaign");
        SubscribeNavigator.checkBuyChannel();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeNavigator.openSubscribePage(host, false);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscribeVideoBActivity.class.getName(), opened.getComponent().getClassName());

        SubscribeVideoBActivity page = Robolectric.buildActivity(SubscribeVideoBActivity.class, opened).setup().get();
        idle();
        assertTrue(page.monthlyPrice.getText().toString().contains("$4.99"));
        assertFalse(page.yearlyPrice.getText().toString().isEmpty());
        page.monthlyLayout.performClick();
        assertEquals(1, page.selectedPlan);
        page.subscribeButton.performClick();
        idle();
        assertEquals("Payment fail, please try again.", ShadowToast.getTextOfLatestToast());

        page.closeButton.performClick();
        assertTrue(page.progressDialog.isShowing());
        page.closeButton.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageATermsAndPrivacyLinksOpenTheirOwnPages() {
        SubscribeVideoActivity page = Robolectric.buildActivity(SubscribeVideoActivity.class).setup().get();
        page.mTermsTextView.performClick();
        assertEquals(page.getString(R.string.terms_of_use_url), shadowOf(page).getNextStartedActivity().getDataString());
        page.mFeedbackTextView.performClick();
        assertEquals(page.getString(R.string.privacy_policy_url), shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void aVolumeTapBeforeTheVideoIsReadyDoesNothing() {
        SubscribeVideoActivity pageA = Robolectric.buildActivity(SubscribeVideoActivity.class).setup().get();
        pageA.mVolumeButton.performClick();
        assertFalse(pageA.mIsMute);
        SubscribeVideoBActivity pageB = Robolectric.buildActivity(SubscribeVideoBActivity.class).setup().get();
        pageB.volumeButton.performClick();
        assertFalse(pageB.volumeMuted);
    }

    @Test
    public void onlyAPurchaseTheStoreReportsMakesThePremiumUser() {
        assertFalse(App.isPremiumUser());
        assertFalse(ProUserUtils.isProUser3());
        assertFalse(AdRuleHelper.isAdLocked("OCR"));

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        new BillingUtils().initBilling("start_page", "a1", page, null, null);
        idle();
        assertEquals(1L, SubscriptionStatus.getInstance().getStatus().longValue());
        assertFalse(App.isPremiumUser());

        BillingProcessor.recordPurchase(AdRuleHelper.getSkuEntity("start_page", BillingTimeUnit.yearly).skuId);
        new BillingUtils().initBilling("start_page", "a1", page, null, null);
        idle();
        assertEquals(3L, SubscriptionStatus.getInstance().getStatus().longValue());
        assertTrue(App.isPremiumUser());
        assertTrue(ProUserUtils.isProUser());
        assertTrue(com.common.statistics.utils.UserManager.getInstance().isProUser());
        assertTrue(AdRuleHelper.isAdLocked("OCR"));
    }

    @Test
    public void freeUseDialogCountsAndActions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsHelper.getInstance().saveInt("number_of_can_use_ocr", 3);
        AtomicReference<String> called = new AtomicReference<>();
        TheNumberOfFreeDialog dialog = new TheNumberOfFreeDialog.Builder(host, TheNumberOfFreeDialog.FreeDialogPage.OCR)
                .setPositiveAction(() -> called.set("positive"))
                .setNegativeAction(() -> called.set("negative"))
                .setCancelAction(() -> called.set("cancel"))
                .create();
        dialog.show();
        assertEquals("X3", dialog.usedText.getText().toString());
        assertEquals("X2", dialog.remainingText.getText().toString());
        dialog.okButton.performClick();
        assertEquals("negative", called.get());

        PrefsHelper.getInstance().saveInt("number_of_can_use_ocr", 0);
        dialog.show();
        assertEquals(host.getString(R.string.get_a_plan), dialog.okButton.getText().toString());
        dialog.okButton.performClick();
        assertEquals("cancel", called.get());
        assertTrue(App.startupDone);

        dialog.show();
        dialog.closeButton.performClick();
        assertEquals("positive", called.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void usedUpDialogShowsItsTitleAfterAShowWithUsesLeft() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PrefsHelper.getInstance().saveInt("number_of_can_use_ocr", 3);
        TheNumberOfFreeDialog dialog = new TheNumberOfFreeDialog.Builder(host, TheNumberOfFreeDialog.FreeDialogPage.OCR).create();
        dialog.show();
        dialog.dismiss();
        PrefsHelper.getInstance().saveInt("number_of_can_use_ocr", 0);
        dialog.show();
        assertEquals(View.VISIBLE, dialog.titleText.getVisibility());
        assertEquals(host.getString(R.string.free_times_used_up), dialog.titleText.getText().toString());
    }
}
