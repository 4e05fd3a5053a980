package com.work.pdf.scanner.all.activities.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoActivity;
import com.work.pdf.scanner.all.activities.subscribe.TheNumberOfFreeDialog;
import com.work.pdf.scanner.all.activities.watch.TextFragment;
import com.work.pdf.scanner.all.activities.watch.WatchActivity;
import com.work.pdf.scanner.all.greendao.FileMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;
import java.util.Arrays;

import app.db.service.DbManager;
import app.scanner.pdf.main.core.network.service.impl.OcrApiImpl;
import app.support.util.SubscriptionStatus;
import app.util3.PrefsHelper;
import ocrserver.OcrServer;

/** The OCR screens: choose a language, recognise a page through the OCR stand-in, use the text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrScreensTest {
    private static OcrServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OcrServer.start();
        System.setProperty("api.base.url", server.baseUrl());
        OcrApiImpl.baseUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetShared() {
        PrefsHelper.instance = null;
        SubscriptionStatus.instance = null;
        DbManager.instance = null;
        BillingProcessor.clearPurchases();
        PictureProcessActivity.Companion.setOcrText(null);
        PictureProcessActivity.pendingAction = "";
        ScanActivity.scanAction = "";
        TextFragment.pendingAction = "";
        MainActivity.pendingSource = "";
        WatchActivity.Companion.setCurrentFile(null);
        App.languageApplied = false;
        App.startupDone = false;
        App.initialized = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A white page with each line drawn in large black letters. */
    private static Bitmap page(String... lines) {
        Bitmap bitmap = Bitmap.createBitmap(1400, 200 + 200 * lines.length, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        for (int i = 0; i < lines.length; i++) {
            new Canvas(bitmap).drawText(lines[i], 80, 200 + 200 * i, paint);
        }
        return bitmap;
    }

    /** Opens the OCR screen as the language screen starts it, and waits for the text or the fail state. */
    private static OcrActivity recognise(Intent intent) throws InterruptedException {
        OcrActivity screen = Robolectric.buildActivity(OcrActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 60_000;
        while (screen.getOcrText() == null && screen.getLlFail().getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        return screen;
    }

    private static OcrLangChooseActivity chooser(Bitmap bitmap) {
        OcrActivity.Companion.setLastBitmap(bitmap);
        return Robolectric.buildActivity(OcrLangChooseActivity.class).setup().get();
    }

    @Test
    public void favouriteLanguagesComeFirstAndTheRestOnNext() {
        OcrLangChooseActivity screen = chooser(page());
        LanguageAdapter adapter = screen.getLanguageAdapter();
        assertEquals(Arrays.asList("English", "Portuguese", "French", "Indonesian", "Spanish", "German"), adapter.getData());

        RecyclerView list = screen.findViewById(com.work.pdf.scanner.all.R.id.language_recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("French", screen.getSelectedLanguage());
        assertEquals("fr", App.cache.get("French"));

        screen.getNextButton().performClick();
        assertEquals(11, adapter.getData().size());
        assertEquals("Dutch", adapter.getData().get(6));
        assertEquals(View.GONE, screen.getNextButton().getVisibility());
    }

    /** Unpaid: the camera button opens the subscribe page; back, the free-use dialog starts OCR and a use is counted. */
    @Test
    public void unpaidUserRecognisesAPageThroughTheFreeUseDialog() throws Exception {
        org.robolectric.android.controller.ActivityController<OcrLangChooseActivity> controller =
                Robolectric.buildActivity(OcrLangChooseActivity.class);
        OcrActivity.Companion.setLastBitmap(page("HELLO WORLD", "SCAN THIS PAGE", "LAST LINE"));
        OcrLangChooseActivity screen = controller.setup().get();
        screen.findViewById(com.work.pdf.scanner.all.R.id.camera_button).performClick();
        assertEquals(SubscribeVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        TheNumberOfFreeDialog dialog = (TheNumberOfFreeDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.okButton.performClick();
        Intent ocr = shadowOf(screen).getNextStartedActivity();
        assertEquals("en", ocr.getStringExtra("KEY_LANG_CODE"));

        OcrActivity result = recognise(ocr);
        assertEquals("HELLO WORLD\nSCAN THIS PAGE\nLAST LINE\n", result.getEditText().getText().toString());
        assertEquals(4, PrefsHelper.getInstance().getInt("number_of_can_use_ocr", 5));
        assertNotNull("the OCR native ad slot asks the waterfall for an unpaid user", result.getAdUtil().loader);

        PrefsHelper.getInstance().saveInt("number_of_can_use_ocr", 0);
        screen.findViewById(com.work.pdf.scanner.all.R.id.camera_button).performClick();
        shadowOf(screen).getNextStartedActivity();
        controller.pause().resume();
        assertEquals("X0", dialog.usedText.getText().toString());
        dialog.okButton.performClick();
        assertEquals(SubscribeVideoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageWithoutTextShowsTheFailStateAndRetakeCloses() throws Exception {
        OcrActivity.Companion.setLastBitmap(page());
        OcrActivity screen = recognise(new Intent().putExtra("KEY_LANG_CODE", "en"));
        assertEquals(View.VISIBLE, screen.getLlFail().getVisibility());
        assertEquals(View.GONE, screen.getSaveButton().getVisibility());
        assertFalse(screen.getBtnCopy().isClickable());
        assertEquals(5, PrefsHelper.getInstance().getInt("number_of_can_use_ocr", 5));

        screen.getBtnAgain().performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnreachableOcrServerShowsTheFailState() throws Exception {
        String saved = OcrApiImpl.baseUrl;
        try (ServerSocket closed = new ServerSocket(0)) {
            OcrApiImpl.baseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        }
        try {
            OcrActivity.Companion.setLastBitmap(page("HELLO WORLD"));
            OcrActivity screen = recognise(new Intent().putExtra("KEY_LANG_CODE", "en"));
            assertEquals(View.VISIBLE, screen.getLlFail().getVisibility());
        } finally {
            OcrApiImpl.baseUrl = saved;
        }
    }

    @Test
    public void aCancelledHoldShowsTheTextAgain() throws Exception {
        OcrActivity.Companion.setLastBitmap(page("FIRST LINE"));
        OcrActivity screen = recognise(new Intent().putExtra("KEY_LANG_CODE", "en"));
        long now = SystemClock.uptimeMillis();
        screen.getBtnSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        screen.getBtnSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(View.GONE, screen.getPreviewImage().getVisibility());
        assertEquals(View.VISIBLE, screen.getRl_tv_sv().getVisibility());
    }

    /** Hold shows the page, copy and share take the text, save writes the edited text to the page. */
    @Test
    public void recognisedTextIsCopiedSharedAndSavedToThePage() throws Exception {
        FileMessage file = new FileMessage(1000L, 1L, "page", "/none.jpg", 1000L, "");
        DbManager.getInstance().getFileMessageDao().insert(file);
        WatchActivity.Companion.setCurrentFile(file);
        TextFragment.pendingAction = "outfromOcrChoose";
        OcrActivity.Companion.setLastBitmap(page("FIRST LINE", "SECOND LINE"));
        OcrActivity screen = recognise(new Intent().putExtra("KEY_LANG_CODE", "en"));

        long now = SystemClock.uptimeMillis();
        screen.getBtnSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, screen.getPreviewImage().getVisibility());
        assertEquals(View.GONE, screen.getRl_tv_sv().getVisibility());
        screen.getBtnSwitch().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(View.GONE, screen.getPreviewImage().getVisibility());
        assertEquals("FIRST LINE\nSECOND LINE\n", screen.getEditText().getText().toString());

        screen.getEditText().setText("FIRST LINE edited");
        screen.getBtnCopy().performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("FIRST LINE edited", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.getBtnShare().performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("FIRST LINE edited", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        screen.getSaveButton().performClick();
        assertTrue(screen.isFinishing());
        assertEquals("outfromOcrChooseAndClickSave", TextFragment.pendingAction);
        DbManager.getInstance().getFileMessageDao().detachAll();
        assertEquals("FIRST LINE edited", DbManager.getInstance().getFileMessageDao().load(1000L).getText());
    }
}
