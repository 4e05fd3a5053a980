package app.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.vending.standin.ReviewServiceStandIn;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import tasks.impl.Task;

@RunWith(RobolectricTestRunner.class)
public class ReviewManagerTest {

    static void waitFor(Task<?> task) throws InterruptedException {
        for (int i = 0; i < 500 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reviewFlowIsRequestedFromBoundServiceAndLaunched() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(store);
        ReviewServiceStandIn host = new ReviewServiceStandIn(activity.getApplicationContext());
        ShadowApplication application = shadowOf(activity.getApplication());
        application.setComponentNameAndServiceForBindServiceForIntent(
                ReviewSession.SERVICE_INTENT, new ComponentName("com.android.vending", "ReviewService"), host);

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        waitFor(request);

        assertTrue(request.isSuccessful());
        assertEquals(activity.getPackageName(), host.requests.get(0));
        Intent dialog = shadowOf(request.getResult().getPendingIntent()).getSavedIntent();
        assertEquals(ReviewServiceStandIn.DIALOG_ACTION, dialog.getAction());
        // The callback unbinds from the service.
        for (int i = 0; i < 100 && application.getUnboundServiceConnections().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, application.getUnboundServiceConnections().size());

        Task<Void> launch = manager.launchReviewFlow(activity, request.getResult());
        Intent wrapperIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), wrapperIntent.getComponent().getClassName());
        PlayCoreDialogWrapperActivity wrapper =
                Robolectric.buildActivity(PlayCoreDialogWrapperActivity.class, wrapperIntent).setup().get();
        Intent shown = shadowOf(wrapper).getNextStartedActivityForResult().intent;
        assertEquals(ReviewServiceStandIn.DIALOG_ACTION, shown.getAction());
        assertFalse(launch.isComplete());
        shadowOf(wrapper).receiveResult(shown, Activity.RESULT_OK, null);
        waitFor(launch);
        assertTrue(launch.isSuccessful());
        assertTrue(wrapper.isFinishing());
    }

    @Test
    public void withoutStoreAppRequestFailsAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Task<ReviewInfo> request = ReviewManagerFactory.create(activity).requestReviewFlow();
        assertTrue(request.isComplete());
        assertTrue(request.getException() instanceof PlayStoreUnavailableException);
    }
}
