package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import com.work.pdf.scanner.all.views.AutoFitTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    private static void idleAll() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
                shadowOf(looper).idle();
            }
            TimeUnit.MILLISECONDS.sleep(10);
        }
    }

    @Test
    public void opensTheBackCameraOnResumeAndShapesThePreviewToItsPictures() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(front)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        ShadowCameraManager shadowManager = shadowOf(manager);
        shadowManager.addCamera("1", front);
        shadowManager.addCamera("0", back);
        AutoFitTextureView preview = new AutoFitTextureView(activity);
        CameraController controller = new CameraController(activity, preview);
        controller.onResume();
        idleAll();

        // the back camera's pictures (1920x1440 turned by its 90 degrees) set the preview's shape
        preview.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(600, android.view.View.MeasureSpec.EXACTLY));
        assertEquals(300, preview.getMeasuredWidth());
        assertEquals(400, preview.getMeasuredHeight());
        controller.setFlashMode(2);
        controller.takePicture();
        controller.onPause();
        idleAll();
    }

    @Test
    public void asksForTheCameraWhenNotAllowedAndTakesOnlyItsOwnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CameraController controller = new CameraController(activity, new AutoFitTextureView(activity));

        controller.onResume();

        assertEquals(CameraController.REQUEST_CAMERA_PERMISSION,
                shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(controller.onRequestPermissionsResult(CameraController.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED}));
        assertFalse(controller.onRequestPermissionsResult(7, new String[0], new int[0]));
        controller.onPause();
    }
}
