package com.work.pdf.scanner.all.activities.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoActivity;
import com.work.pdf.scanner.all.activities.subscribe.TheNumberOfFreeDialog;
import com.work.pdf.scanner.all.activities.watch.TextFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.db.service.DbManager;
import app.db.service.MessageRepository;
import app.util3.PrefsHelper;
import app.vision.detect.DocumentDetectorTest;

/** Signing from the process screen: the free-use gate, drawing, placing on the page and merging back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignScreenTest {
    private ActivityController<PictureProcessActivity> controller;
    private PictureProcessActivity process;

    @Before
    public void openTheProcessScreen() {
        PrefsHelper.instance = null;
        DbManager.instance = null;
        MainActivity.pendingSource = "";
        ScanActivity.scanAction = "";
        TextFragment.pendingAction = "";
        PictureProcessActivity.pendingAction = "";
        App.initialized = false;
        App.startupDone = false;
        SignActivity.Companion.setShouldFinish(false);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PictureProcessActivity.Companion.start(caller,
                MessageRepository.createDirectory(RuntimeEnvironment.getApplication(), "Scan", false), null, DocumentDetectorTest.page());
        controller = Robolectric.buildActivity(PictureProcessActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        process = controller.get();
    }

    private Intent signWithFreeUsesLeft(int left) {
        PrefsHelper.getInstance().saveInt("number_of_can_use_sign", left);
        process.findViewById(R.id.btn_sign).performClick();
        TheNumberOfFreeDialog dialog = (TheNumberOfFreeDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_price_2).performClick();
        return shadowOf(process).getNextStartedActivity();
    }

    @Test
    public void anUnpaidUserSignsWhileFreeUsesAreLeftAndIsAskedToSubscribeWhenTheyAreUsedUp() {
        // before any free use: the subscribe page first, the free-use offer on coming back
        process.findViewById(R.id.btn_sign).performClick();
        assertTrue(shadowOf(process).getNextStartedActivity().getComponent().getClassName().startsWith(
                SubscribeVideoActivity.class.getName().replace("Activity", "")));
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TheNumberOfFreeDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        assertEquals(SignActivity.class.getName(), signWithFreeUsesLeft(3).getComponent().getClassName());
        assertSame(process.getSourceBitmap(), SignActivity.Companion.getSignBitmap());

        // the subscribe page of the user's group (A or B)
        assertTrue(signWithFreeUsesLeft(0).getComponent().getClassName().startsWith(SubscribeVideoActivity.class.getName().replace("Activity", "")));
    }

    private static void stroke(View board, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x1, y1, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void idleAll() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void aRedSignatureIsPlacedOnThePageAndMergedBackAndAFreeUseIsCounted() throws Exception {
        PrefsHelper.getInstance().saveInt("number_of_can_use_sign", 3);
        SignActivity.Companion.start(process, process.getSourceBitmap());
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, shadowOf(process).getNextStartedActivity()).setup().get();
        View board = sign.findViewById(R.id.painted_board_view);
        stroke(board, 10, 10, 100, 10);
        sign.findViewById(R.id.btn_clean).performClick();
        sign.findViewById(R.id.btn_red).performClick();
        stroke(board, 20, 40, 200, 40);
        sign.findViewById(R.id.btn_ok).performClick();

        Intent place = shadowOf(sign).getNextStartedActivity();
        assertEquals(SignCropActivity.class.getName(), place.getComponent().getClassName());
        Bitmap drawn = SignCropActivity.Companion.getSignBitmap();
        int ink = drawn.getPixel(100, 40);
        assertTrue(Color.red(ink) > 200 && Color.green(ink) < 60);
        // the stroke before clearing is gone
        assertTrue(Color.red(drawn.getPixel(50, 10)) < 200 || Color.green(drawn.getPixel(50, 10)) > 60);
        assertTrue(sign.isFinishing());

        Bitmap page = process.getSourceBitmap();
        SignCropActivity crop = Robolectric.buildActivity(SignCropActivity.class, place).setup().get();
        for (int i = 0; i < 50 && ((ImageView) crop.findViewById(R.id.iv_sign)).getDrawable() == null; i++) {
            idleAll();
        }
        crop.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, PrefsHelper.getInstance().getInt("number_of_can_use_sign", 5));
        assertNotSame(page, process.getSourceBitmap());
        assertTrue(SignActivity.Companion.getShouldFinish());
        assertTrue(crop.isFinishing());

        // the sign screen opened next stays open
        SignActivity.Companion.start(process, process.getSourceBitmap());
        assertFalse(Robolectric.buildActivity(SignActivity.class, shadowOf(process).getNextStartedActivity()).setup().get().isFinishing());
    }
}
