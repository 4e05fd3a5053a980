package com.jalratia.documentscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.jalratia.documentscanner.libraries.PolygonView;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.db.service.DbManager;
import app.util3.PrefsHelper;
import app.vision.detect.DocumentDetectorTest;

/** The crop screen: edges found on a drawn page, a corner moved, rotation, full/detected box, the crop. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropScreenTest {
    private ScanActivity scan;
    private ImageCropActivity crop;
    private PolygonView box;

    @Before
    public void openFromTheCamera() throws Exception {
        PrefsHelper.instance = null;
        PrefsHelper.getInstance().saveBoolean("is_freshman", false);
        MainActivity.pendingSource = "";
        ScanActivity.scanAction = "";
        PictureProcessActivity.Companion.setSharedBitmap(null);
        scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        ImageCropActivity.startFromScanActivity(scan, scan, DocumentDetectorTest.page(), null);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        box = crop.findViewById(R.id.polygonView);
        waitFor(() -> box.getVisibility() == View.VISIBLE);
    }

    /** Detection and cropping run on Rx's io thread and come back on the main looper. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            Thread.sleep(10);
        }
        assertEquals(true, done.getAsBoolean());
    }

    private float shown() {
        return ((BitmapDrawable) crop.imageView.getDrawable()).getBitmap().getWidth() / 300f;
    }

    @Test
    public void findsThePageCornersAndCropsToAStraightPage() throws Exception {
        Map<Integer, PointF> corners = box.getPoints();
        float[][] page = {{60, 50}, {250, 70}, {40, 330}, {230, 350}};
        for (int i = 0; i < 4; i++) {
            assertEquals(page[i][0] * shown(), corners.get(i).x, 6);
            assertEquals(page[i][1] * shown(), corners.get(i).y, 6);
        }

        crop.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> PictureProcessActivity.Companion.getSharedBitmap() != null);

        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(PictureProcessActivity.class.getName(), next.getComponent().getClassName());
        Bitmap flat = PictureProcessActivity.Companion.getSharedBitmap();
        assertEquals(191, flat.getWidth(), 8);
        assertEquals(281, flat.getHeight(), 8);
    }

    @Test
    public void fullImageAndBackAndAMovedCornerGoesBackToTheDetectedBox() throws Exception {
        Map<Integer, PointF> detected = box.getPoints();
        Bitmap shown = ((BitmapDrawable) crop.imageView.getDrawable()).getBitmap();

        crop.findViewById(R.id.fullBtn).performClick();
        assertEquals(new PointF(shown.getWidth(), shown.getHeight()), box.getPoints().get(3));
        crop.findViewById(R.id.fullBtn).performClick();
        assertEquals(detected, box.getPoints());

        float pad = crop.getResources().getDimension(R.dimen.scanPadding);
        PointF corner = detected.get(3);
        long t = SystemClock.uptimeMillis();
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, corner.x + pad, corner.y + pad, 0));
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, corner.x + pad - 20, corner.y + pad - 30, 0));
        box.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, corner.x + pad - 20, corner.y + pad - 30, 0));
        assertEquals(corner.x - 20, box.getPoints().get(3).x, 0.5);

        crop.findViewById(R.id.fullBtn).performClick();
        assertEquals(detected, box.getPoints());
    }

    @Test
    public void rotatingTurnsThePictureAndFindsThePageAgain() throws Exception {
        crop.findViewById(R.id.rotateRightBtn).performClick();
        waitFor(() -> crop.imageView.getDrawable() != null
                && crop.imageView.getDrawable().getIntrinsicWidth() > crop.imageView.getDrawable().getIntrinsicHeight());
        assertEquals(400, ImageCropActivity.workingBitmap.getWidth());

        Bitmap shown = ((BitmapDrawable) crop.imageView.getDrawable()).getBitmap();
        assertEquals(true, shown.getWidth() > shown.getHeight());
        assertNotNull(box.getPoints().get(3));
        assertEquals(true, box.isValidShape(box.getPoints()));
    }

    /** A box with a corner missing says so and gives the screen back; so does turning after it. */
    @Test
    public void aFailedCropSaysSoAndGivesTheScreenBack() throws Exception {
        Map<Integer, PointF> corners = box.getPoints();
        corners.remove(3);
        box.setPoints(corners);
        crop.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> crop.progressBar.getVisibility() == View.GONE);
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("You have not selected a valid field."));

        crop.findViewById(R.id.rotateRightBtn).performClick();
        waitFor(() -> crop.progressBar.getVisibility() == View.GONE);
        assertEquals(true, crop.findViewById(R.id.saveBtn).isEnabled());
    }

    /** A crop started from Main after one from the scan screen goes to Main's folder. */
    @Test
    public void aCropFromMainAfterOneFromTheScanScreenGoesToMainsFolder() throws Exception {
        DbManager.instance = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).getNextStartedActivity();
        long mainFolder = main.getDirectoryMessage().getTime();
        ImageCropActivity.startFromMainActivity(main, main, DocumentDetectorTest.page(), null);
        crop = Robolectric.buildActivity(ImageCropActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> crop.polygonView.getVisibility() == View.VISIBLE);

        crop.findViewById(R.id.saveBtn).performClick();
        waitFor(() -> PictureProcessActivity.Companion.getSharedBitmap() != null);
        DirectoryMessage folder = (DirectoryMessage) shadowOf(main).getNextStartedActivity().getSerializableExtra("KEY_PARENT");
        assertEquals(mainFolder, folder.getTime());
    }
}
