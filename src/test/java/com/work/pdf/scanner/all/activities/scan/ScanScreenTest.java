package com.work.pdf.scanner.all.activities.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalratia.documentscanner.ImageCropActivity;
import com.jalratia.documentscanner.helpers.ScannerConstants;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoActivity;
import com.work.pdf.scanner.all.activities.watch.TextFragment;
import com.work.pdf.scanner.all.views.GridShowView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.guide.layer.GuideDialog;
import app.util3.PrefsHelper;
import app.vision.detect.DocumentDetectorTest;
import host.ShadowStillCamera;

/** The camera screen (its own JVM: OpenCV loads in this sandbox): shots in each mode, the top bar's switches, the gallery and the coach marks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowStillCamera.class, ShadowStillCamera.Frame.class})
public class ScanScreenTest {

    @Before
    public void reset() {
        PrefsHelper.instance = null;
        ScanActivity.Companion.setDocType(ScanActivity.DOCUMENT_TYPE_DOC);
        ScanActivity.scanAction = "";
        MainActivity.pendingSource = "";
        TextFragment.pendingAction = "";
        ScannerConstants.selectedImageBitmap = null;
        ShadowStillCamera.scene = DocumentDetectorTest.page();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    private static ScanActivity open(boolean firstRun) throws InterruptedException {
        if (!firstRun) {
            PrefsHelper.getInstance().saveBoolean("is_freshman", false);
        }
        ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class).setup();
        idle();
        return controller.get();
    }

    /** The camera's thread and the main thread, until both are quiet. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            Thread.sleep(10);
        }
    }

    private static Intent shoot(ScanActivity scan) throws InterruptedException {
        scan.findViewById(R.id.iv_take).performClick();
        idle();
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void aShotInDocModeGoesToTheCropScreen() throws Exception {
        ScanActivity scan = open(false);

        Intent crop = shoot(scan);

        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(300, ScannerConstants.selectedImageBitmap.getWidth());
        assertEquals(400, ScannerConstants.selectedImageBitmap.getHeight());
    }

    @Test
    public void idCardModeFramesTheCardAndCutsTheShotToItAndOcrModeGoesOnToOcr() throws Exception {
        ScanActivity scan = open(false);
        View grid = scan.findViewById(R.id.gv_grid);

        scan.findViewById(R.id.rbIdCard).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getVisibility());
        Intent crop = shoot(scan);

        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        // the card's frame on the preview, scaled to the 300x400 picture
        Bitmap card = ScannerConstants.selectedImageBitmap;
        Rect frame = ((GridShowView) grid).getCardRect();
        assertEquals(frame.width() * 300f / grid.getWidth(), card.getWidth(), 1);
        assertEquals(frame.height() * 400f / grid.getHeight(), card.getHeight(), 1);

        scan.findViewById(R.id.rbOCR).performClick();
        assertEquals("intoOcrChoose", ScanActivity.scanAction);
        assertEquals(ScanActivity.DOCUMENT_TYPE_STRING, ScanActivity.Companion.getDocType());
    }

    @Test
    public void gridAndFlashCycleAndHdAsksAnUnpaidUserToSubscribe() throws Exception {
        ScanActivity scan = open(false);
        PrefsHelper prefs = PrefsHelper.getInstance();

        scan.findViewById(R.id.iv_grid).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.gv_grid).getVisibility());
        scan.findViewById(R.id.iv_grid).performClick();
        assertEquals(View.GONE, scan.findViewById(R.id.gv_grid).getVisibility());
        for (int expected : new int[]{1, 2, 0}) {
            scan.findViewById(R.id.iv_flash).performClick();
            assertEquals(expected, prefs.getInt(ScanActivity.KEY_FLASH_STATE, -1));
        }

        View quality = scan.getHdPopup().getContentView();
        quality.findViewById(R.id.ui_para).performClick();
        assertEquals(0, prefs.getInt(ScanActivity.KEY_HD_QUALITY, -1));
        quality.findViewById(R.id.ui_hd).performClick();
        assertEquals(0, prefs.getInt(ScanActivity.KEY_HD_QUALITY, -1));
        assertEquals(SubscribeVideoActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPictureFromTheGalleryGoesToTheCropScreenAndTheCameraCloses() throws Exception {
        ScanActivity scan = open(false);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            DocumentDetectorTest.page().compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        scan.findViewById(R.id.iv_gallery).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();

        assertEquals("Gallery", MainActivity.pendingSource);
        assertEquals(ImageCropActivity.class.getName(),
                shadowOf(scan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(300, ScannerConstants.selectedImageBitmap.getWidth());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void coachMarksShowOnTheFirstRunOnly() throws Exception {
        ScanActivity scan = open(true);
        assertFalse(scan.findViewById(R.id.iv_take).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof GuideDialog && guide.isShowing());
        assertTrue(scan.findViewById(R.id.iv_take).isEnabled());
        // four marks: HD, OCR, Docs, ID card; the last one closes
        View layer = ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        for (int step = 0; step < 4; step++) {
            assertTrue(guide.isShowing());
            layer.performClick();
        }
        assertFalse(guide.isShowing());

        ShadowDialog.reset();
        open(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
