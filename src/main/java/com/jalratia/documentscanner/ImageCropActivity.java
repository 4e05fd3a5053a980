/*
 * Lets the user adjust a four-corner crop box over a chosen image, rotate the image, and pass a
 * perspective-corrected crop to the picture-processing screen. A caller places the bitmap in the
 * static ScannerConstants.selectedImageBitmap slot and stores itself in static fields; initView
 * and onResume move it into originalBitmap and workingBitmap. reloadCropView copies workingBitmap
 * into sourceBitmap, tries document detection on an I/O thread in up to four orientations, then
 * displayCropImage scales the image into the frame and seeds the polygon. Rotate and Next run
 * their work on I/O threads through RxJava and finish on the main thread, with the whole container
 * disabled meanwhile.
 */
package com.jalratia.documentscanner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Point;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.model.wrapper.FileMessageWrapper;
import app.tracking.kochava.KochavaTracker;
import app.vision.detect.DocumentDetector;

import com.work.pdf.scanner.all.R;
import com.jalratia.documentscanner.helpers.ScannerConstants;
import com.jalratia.documentscanner.libraries.PolygonView;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

public class ImageCropActivity extends BaseActivity {

    /**
     * Bitmap taken from the ScannerConstants slot; it is kept so that a resume with an empty slot
     * can restart from it.
     */
    public Bitmap originalBitmap;
    /**
     * Current orientation of the image: rotations replace it, and cropping replaces it with the
     * warped result, or with null on failure. Being static, it is shared by every instance of this
     * activity.
     */
    public static Bitmap workingBitmap;
    /**
     * Bitmap that the crop view is built from and that cropToPolygon warps; autoRotateToEdges may
     * replace it with a rotated copy.
     */
    public Bitmap sourceBitmap;
    /**
     * Corners set by displayCropImage, either detected or the full-image fallback; toggleCropBox
     * compares the live polygon against them.
     */
    public Map<Integer, PointF> defaultPoints;
    public FrameLayout frameLayout;
    public ProgressBar progressBar;
    public ImageView imageView;
    public View closeView;

    public PolygonView polygonView;
    /**
     * Holds every background job; onStop clears it and onDestroy disposes it.
     */
    public CompositeDisposable disposables2 = new CompositeDisposable();
    public DocumentDetector cropper = new DocumentDetector();
    /**
     * Set to true on each resume and flipped by toggleCropBox, where it only chooses the button
     * icon.
     */
    public Boolean fullImageMode;
    public static ScanActivity scanActivity;
    public static MainActivity mainActivity;
    /**
     * Context of the caller, used to start PictureProcessActivity once a crop succeeds.
     */
    public static Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_crop;
    }

    @Override
    public void initView() {

        if (ScannerConstants.selectedImageBitmap != null) {
            originalBitmap = ScannerConstants.selectedImageBitmap;
        }
        // Emptied so a later open of this screen cannot pick up the same bitmap again.
        ScannerConstants.selectedImageBitmap = null;
        workingBitmap = originalBitmap;

        // Null when neither the slot nor an earlier originalBitmap supplied an image; the screen
        // then closes without wiring its views.
        if (workingBitmap != null) {
            // initialize view
            initViews();
        } else {
            Toast.makeText(this, "No image selected, please try again.", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The caller is kept statically so onCropResult can choose the output directory. Each start
     * clears the other caller, so only the latest one is set.
     */
    public static void startFromMainActivity(MainActivity mainActivity, Context activity, Bitmap originalBitmap, @Nullable Bundle extras) {
        ImageCropActivity.mainActivity = mainActivity;
        ImageCropActivity.scanActivity = null;
        ImageCropActivity.context = activity;
        Intent intent = new Intent(activity, ImageCropActivity.class);
        ScannerConstants.selectedImageBitmap = originalBitmap;
        activity.startActivity(intent);
    }

    /**
     * Mirror of startFromMainActivity that sets scanActivity instead, so onCropResult takes the
     * scan branch.
     */
    public static void startFromScanActivity(ScanActivity scanActivity, Context activity, Bitmap originalBitmap, @Nullable Bundle extras) {
        ImageCropActivity.scanActivity = scanActivity;
        ImageCropActivity.mainActivity = null;
        ImageCropActivity.context = activity;
        Intent intent = new Intent(activity, ImageCropActivity.class);
        ScannerConstants.selectedImageBitmap = originalBitmap;
        activity.startActivity(intent);
    }


    public final void initViews() {
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        frameLayout = findViewById(R.id.sourceFrame);
        imageView = findViewById(R.id.imageView);
        polygonView = findViewById(R.id.polygonView);
        progressBar = findViewById(R.id.progressBar);
        closeView = findViewById(R.id.close);

        polygonView.setOnCropPointOnCLickListener(() -> {
            KochavaTracker.sendEventWithTwoPairs("normal_page","crop","box_change","interaction","click");
        });
        findViewById(R.id.saveBtn).setOnClickListener(this::onNextClick);
        findViewById(R.id.rotateRightBtn).setOnClickListener(this::onRightRotateClick);
        findViewById(R.id.rotateLeftBtn).setOnClickListener(this::onLeftRotateClick);
        findViewById(R.id.fullBtn).setOnClickListener(this::toggleCropBox);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        KochavaTracker.sendEventWithTwoPairs("normal_page", "crop", "page", "interaction", "display");
    }

    /**
     * The check below is true only if all four current corners equal defaultPoints. An untouched
     * box then expands to the full displayed bitmap; a moved box snaps back to defaultPoints. For
     * example, dragging corner 2 and pressing the button restores the detected box.
     */
    private void toggleCropBox(View v) {
        Map<Integer, PointF> pointMap;
        boolean flag = true;
        pointMap = polygonView.getPoints();
        // Exact float equality, so any drag of any corner ends the loop with flag false.
        for (int i = 0; i < 4; i++) {
            if (defaultPoints.get(i).x == pointMap.get(i).x && defaultPoints.get(i).y == pointMap.get(i).y) {
            } else {
                flag = false;
                break;
            }
        }
        // The icon flips on every press whichever branch runs below, because the branch depends
        // only on flag.
        fullImageMode = !fullImageMode;

        ((ImageView) findViewById(R.id.fullBtn)).setImageResource(fullImageMode ? R.drawable.ic_frame_off : R.drawable.ic_frame_on);
        if (flag) {
            KochavaTracker.sendEventWithTwoPairs("normal_page","crop","switch_box","full","click");
            // Uses the scaled bitmap shown in imageView, because polygon coordinates are in that
            // bitmap's pixels, not sourceBitmap's.
            Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            pointMap = createDefaultPoints(bmp);
            polygonView.setPoints(pointMap);
        } else {
            KochavaTracker.sendEventWithTwoPairs("normal_page","crop","switch_box","system_box","click");
            pointMap = defaultPoints;
            polygonView.setPoints(pointMap);
        }

        polygonView.invalidate();
    }

    private void onNextClick(View v) {
        KochavaTracker.sendEventWithTwoPairs("normal_page", "crop", "next", "interaction", "click");
        showProgress();
        // Cropping runs on an I/O thread; on error only the progress is hidden and the screen
        // stays as it was.
        disposables2.add(Observable.fromCallable(() -> cropImageInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCropResult(result), ex -> { ex.printStackTrace(); hideProgress(); }));
    }

    private Boolean cropImageInBackground() throws Exception {
        workingBitmap = cropToPolygon();
        // The returned value is ignored by onCropResult; the outcome travels through
        // workingBitmap.
        return false;
    }

    private void onCropResult(Boolean result) throws Throwable {
        hideProgress();
        // workingBitmap is null when cropToPolygon failed, in which case only the progress is
        // hidden.
        if (workingBitmap != null) {
            setResult(RESULT_OK);
            Bitmap outBitmap = Bitmap.createBitmap(workingBitmap);
            // Only the caller of the latest start is set.
            if (scanActivity != null && outBitmap != null) {
                // Returns so the main-activity branch below cannot also start the next screen.
                PictureProcessActivity.Companion.start(context, scanActivity.getOrCreateDirectory(), null, outBitmap);
                return;
            }
            if (mainActivity != null && outBitmap != null) {
                PictureProcessActivity.Companion.start(context, mainActivity.getDirectoryMessage(), null, outBitmap);
            }
        }
    }


    /**
     * A positive angle in android.graphics.Matrix rotates clockwise on screen, so this turns the
     * image right.
     */
    private void onRightRotateClick(View v) {
        showProgress();
        disposables2.add(Observable.fromCallable(() -> rotateRightInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRightRotateDone(result), ex -> { ex.printStackTrace(); hideProgress(); }));
    }

    private Boolean rotateRightInBackground() throws Exception {
        workingBitmap = rotateBitmap(workingBitmap, 90);
        return false;
    }

    private void onRightRotateDone(Boolean result) throws Throwable {
        hideProgress();
        // Rotation changes the orientation, so detection and the crop box are rebuilt from the new
        // workingBitmap.
        reloadCropView();
    }

    private void onLeftRotateClick(View v) {
        KochavaTracker.sendEventWithTwoPairs("normal_page", "crop", "rotate_button", "interaction", "click");
        showProgress();
        disposables2.add(Observable.fromCallable(() -> rotateLeftInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLeftRotateDone(result), ex -> { ex.printStackTrace(); hideProgress(); }));
    }

    private Boolean rotateLeftInBackground() throws Exception {
        // Rotates a quarter turn counter-clockwise.
        workingBitmap = rotateBitmap(workingBitmap, -90);
        return false;
    }

    private void onLeftRotateDone(Boolean result) throws Throwable {
        hideProgress();
        reloadCropView();
    }

    // ---------- BEGIN: Auto-rotation logics --------------//

    private Boolean autoRotateInBackground() throws Exception {
        autoRotateToEdges();
        return false;
    }

    private void onAutoRotateDone(Boolean result) throws Throwable {
        displayCropImage();
        toggleProgress(false);
    }

    /**
     * Runs detection up to four times, rotating a copy by 90 × i degrees after each miss, so the
     * turns accumulate as 90, then 270, then 540. The orientations tested are therefore 0, 90, 270
     * and 180 degrees. If none yields a quad, sourceBitmap stays unrotated.
     */
    public final void autoRotateToEdges() {
        // Works on a mutable copy so that sourceBitmap changes only when detection succeeds.
        Bitmap tempBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

        // If no edges detected, rotate to 4 sides until edges get detected)
        for (int i = 1; i <= 4; i++) {
            MatOfPoint2f quad = cropper.detectDocument(tempBitmap);

            if (quad != null) {
                sourceBitmap = tempBitmap.copy(sourceBitmap.getConfig(), true);
                break;
            } else {
                tempBitmap = rotateBitmap(tempBitmap, 90 * i);
            }
        }
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // With a quarter turn, width and height of the result swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Fits bm inside width × height while keeping its aspect ratio. For example, 2000×1000 into a
     * 1000×1000 frame gives scale 0.5 and a 1000×500 result.
     */
    public Bitmap scaleBitmap(Bitmap bm, int width, int height) {
        Matrix mtx = new Matrix();
        mtx.setRectToRect(
                new RectF(0, 0, bm.getWidth(), bm.getHeight()),
                new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER
        );
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mtx, true);
    }


    // ---------- END: Auto-rotation logics --------------//

    public void reloadCropView() {
        // Detection starts from the latest working bitmap, and input stays blocked until
        // onAutoRotateDone re-enables it.
        sourceBitmap = workingBitmap;
        toggleProgress(true);
        disposables2.add(Observable.fromCallable(() -> autoRotateInBackground())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onAutoRotateDone(result)));
    }

    public final void displayCropImage() {
        Bitmap bMap = scaleBitmap(sourceBitmap, frameLayout.getWidth(), frameLayout.getHeight());
        imageView.setImageBitmap(bMap);
        // Detection runs on this scaled bitmap, so both defaultPoints and polygon coordinates are
        // in displayed-image pixels.
        Bitmap tempBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        try {
            Map<Integer, PointF> pointMap = detectPoints(tempBitmap);
            defaultPoints = pointMap;
            polygonView.setPoints(pointMap);

            polygonView.setVisibility(View.VISIBLE);
            int padding = (int) getResources().getDimension(R.dimen.scanPadding);

            // The polygon view is the image size plus the padding on every side, centred over it.
            // For example, a 1000×500 image with 16 px padding gives 1032×532.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(tempBitmap.getWidth() + 2 * padding, tempBitmap.getHeight() + 2 * padding);
            layoutParams.gravity = Gravity.CENTER;
            polygonView.setLayoutParams(layoutParams);
            polygonView.setPointColor(getResources().getColor(R.color.blue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap cropToPolygon() {
        Bitmap polygon = null;
        try {
            Map<Integer, PointF> points = polygonView.getPoints();

            // Maps displayed coordinates back to source pixels. For example, a 2000×1000 source in
            // a 1000×500 imageView gives a ratio of 2, so the point (100,50) becomes (200,100).
            float xRatio = (float) sourceBitmap.getWidth() / imageView.getWidth();
            float yRatio = (float) sourceBitmap.getHeight() / imageView.getHeight();

            // A missing corner throws here. The catch shows the toast on the main thread, and the
            // method returns null.
            float x1 = (Objects.requireNonNull(points.get(0)).x) * xRatio;
            float x2 = (Objects.requireNonNull(points.get(1)).x) * xRatio;
            float x3 = (Objects.requireNonNull(points.get(2)).x) * xRatio;
            float x4 = (Objects.requireNonNull(points.get(3)).x) * xRatio;
            float y1 = (Objects.requireNonNull(points.get(0)).y) * yRatio;
            float y2 = (Objects.requireNonNull(points.get(1)).y) * yRatio;
            float y3 = (Objects.requireNonNull(points.get(2)).y) * yRatio;
            float y4 = (Objects.requireNonNull(points.get(3)).y) * yRatio;

            // Corners are passed in the key order 0 to 3 of the polygon map.
            polygon = cropper.warpDocument(sourceBitmap, x1, y1, x2, y2, x3, y3, x4, y4);

        } catch (Exception e) {
            // This runs on an I/O thread, so the toast is posted to the UI thread.
            runOnUiThread(() -> Toast.makeText(this, "You have not selected a valid field. Please correct until the line turns blue.", Toast.LENGTH_LONG).show());
        }
        return polygon;
    }

    /**
     * Detected corners go through getValidPoints, so an unusable detection falls back to
     * full-image corners.
     */
    public final Map<Integer, PointF> detectPoints(Bitmap bmp) throws Exception {
        List<PointF> pointFList = detectPolygonPoints(bmp);
        return getValidPoints(bmp, pointFList);
    }

    public final List<PointF> detectPolygonPoints(Bitmap bmp) {
        MatOfPoint2f quad = cropper.detectDocument(bmp);
        if (quad == null) {
            // A missed detection becomes an empty point list instead of failing here;
            // getValidPoints decides what follows.
            quad = new MatOfPoint2f();
        }
        Point[] points = quad.toArray();
        List<Point> detectedPointList = Arrays.asList(points);
        List<PointF> pointFList = new ArrayList<>();
        for (int j = 0; j < detectedPointList.size(); j++) {
            pointFList.add(new PointF((float) detectedPointList.get(j).x, (float) detectedPointList.get(j).y));
        }

        return pointFList;
    }

    public final Map<Integer, PointF> getValidPoints(Bitmap bmp, List<PointF> pointFList) {
        List<PointF> params = pointFList;
        Map<Integer, PointF> orderedPoints = polygonView.getOrderedPoints(params);
        // Any shape that PolygonView rejects is replaced by the outline of bmp.
        return !polygonView.isValidShape(orderedPoints) ? createDefaultPoints(bmp) : orderedPoints;
    }

    /**
     * Keys are 0 top-left, 1 top-right, 2 bottom-left and 3 bottom-right, in pixels of bmp.
     */
    public final Map<Integer, PointF> createDefaultPoints(Bitmap bmp) {
        Map<Integer, PointF> outlinePoints = new HashMap<>();
        outlinePoints.put(0, new PointF(0, 0));
        outlinePoints.put(1, new PointF(bmp.getWidth(), 0));
        outlinePoints.put(2, new PointF(0, bmp.getHeight()));
        outlinePoints.put(3, new PointF(bmp.getWidth(), bmp.getHeight()));
        return outlinePoints;
    }

    public void showProgress() {
        // Disabling the whole container stops the buttons from starting a second job while one is
        // running.
        setViewTreeEnabled((RelativeLayout) findViewById(R.id.containerRelativeLayout), false);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        setViewTreeEnabled((RelativeLayout) findViewById(R.id.containerRelativeLayout), true);
        progressBar.setVisibility(View.GONE);
    }

    public final void toggleProgress(boolean show) {
        if (show) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Recurses through every descendant, so nested buttons are disabled or enabled too.
     */
    public final void setViewTreeEnabled(View rootView, boolean enabled) {
        rootView.setEnabled(enabled);
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            for (int i = 0; i < group.getChildCount(); i++) {
                setViewTreeEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Any FileMessageWrapper event closes this screen; ThreadMode.MAIN delivers it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteFileEvent(FileMessageWrapper message) {
        if (!isDestroyed()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        KochavaTracker.sendEventWithTwoPairs("normal_page", "crop", "back", "interaction", "click");
        // Backing out clears MainActivity.pendingSource before the screen closes.
        MainActivity.pendingSource = "";
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // After dispose, the RxJava CompositeDisposable disposes any job added later straight
        // away.
        disposables2.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The polygon stays hidden until displayCropImage shows it with fresh corners.
        fullImageMode = true;
        imageView.setImageBitmap(null);
        polygonView.setVisibility(View.GONE);

        // On a first start initView has already emptied the slot, so the originalBitmap kept from
        // initView is reused.
        if (ScannerConstants.selectedImageBitmap != null) {
            originalBitmap = ScannerConstants.selectedImageBitmap;
        }
        ScannerConstants.selectedImageBitmap = null;
        workingBitmap = originalBitmap;

        if (workingBitmap != null) {
            // Each resume rebuilds from originalBitmap, so earlier rotations are discarded.
            reloadCropView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear cancels running jobs but leaves the container usable for the next resume.
        disposables2.clear();
    }
}
