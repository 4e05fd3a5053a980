package com.work.pdf.scanner.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.work.pdf.scanner.all.activities.settings.SettingsActivity;
import com.work.pdf.scanner.all.views.RateV2Dialog;

import com.common.statistics.HostStatisticsApi;
import com.common.statistics.api.StatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    /** The prompt's flags live in the statistics preferences, which App starts once AppStatisticsApi is in the build. */
    @Before
    public void startStatistics() {
        StatManager.getInstance().init(new HostStatisticsApi());
    }

    /** The prompt comes once a day, the exit and second-show offers once each. */
    @Test
    public void promptRulesAreOneShot() {
        assertTrue(RateV2Dialog.shouldShowByTime());
        assertFalse(RateV2Dialog.shouldShowByTime());
        assertTrue(RateV2Dialog.tryMarkExit());
        assertFalse(RateV2Dialog.tryMarkExit());
        assertTrue(RateV2Dialog.tryMarkShowSecond());
        assertFalse(RateV2Dialog.tryMarkShowSecond());
    }

    /** Once the user went to the store or to feedback, nothing offers the prompt again. */
    @Test
    public void noPromptAfterStoreOrFeedback() {
        RateV2Dialog.setHasGoneToGpOrFeedback(true);
        assertFalse(RateV2Dialog.shouldShowByTime());
        assertFalse(RateV2Dialog.tryMarkExit());
        assertFalse(RateV2Dialog.tryMarkShowSecond());
    }

    /** The dialog shows over a screen; "later" turns it to the star rating, five stars to the store offer. */
    @Test
    public void dialogShowsAndFiveStarsOfferTheStore() {
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RateV2Dialog.showRateDialog(false, host);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("RateDialog");
        assertNotNull(dialog);
        View view = dialog.getView();
        view.findViewById(R.id.card_later).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_rate_rating).getVisibility());

        view.findViewById(R.id.image_star5).performClick();
        view.findViewById(R.id.card_submit).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_rate_rating_star5).getVisibility());
    }
}
