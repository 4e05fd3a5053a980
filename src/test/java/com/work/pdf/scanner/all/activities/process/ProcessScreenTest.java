package com.work.pdf.scanner.all.activities.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.pdf.scanner.all.App;
import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.ocr.OcrLangChooseActivity;
import com.work.pdf.scanner.all.activities.result.ResultActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;
import com.work.pdf.scanner.all.activities.subscribe.SubscribeVideoActivity;
import com.work.pdf.scanner.all.activities.watch.TextFragment;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

import app.db.service.DbManager;
import app.db.service.MessageRepository;
import app.image.filter.impl.DesaturateFilter;
import app.util3.PrefsHelper;
import app.vision.detect.DocumentDetectorTest;

/** The process screen: filters (premium ones gated), sliders, auto-enhance, save with the result screen, delete. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessScreenTest {
    private DirectoryMessage folder;

    @Before
    public void reset() {
        PrefsHelper.instance = null;
        DbManager.instance = null;
        MainActivity.pendingSource = "";
        ScanActivity.scanAction = "";
        TextFragment.pendingAction = "";
        PictureProcessActivity.pendingAction = "";
        App.initialized = false;
        App.startupDone = false;
        folder = MessageRepository.createDirectory(RuntimeEnvironment.getApplication(), "Scan", false);
    }

    /** Opens the screen the way the crop screen does (a picture) or the viewer does (a saved file). */
    static PictureProcessActivity open(DirectoryMessage folder, FileMessage file, Bitmap picture) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PictureProcessActivity.Companion.start(caller, folder, file, picture);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PictureProcessActivity screen = Robolectric.buildActivity(PictureProcessActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static int pixel(Bitmap bitmap) {
        return bitmap.getPixel(5, 5);
    }

    @Test
    public void aFreeFilterAppliesAndAPremiumOneAsksAnUnpaidUserToSubscribe() {
        PictureProcessActivity screen = open(folder, null, DocumentDetectorTest.page());
        RecyclerView list = screen.findViewById(R.id.filter_recycler);
        list.measure(3000, 300);
        list.layout(0, 0, 3000, 300);
        assertEquals(9, list.getAdapter().getItemCount());
        View relief = list.findViewHolderForAdapterPosition(1).itemView;
        View gray = list.findViewHolderForAdapterPosition(6).itemView;
        assertEquals(View.GONE, relief.findViewById(R.id.noask).getVisibility());
        assertEquals(View.VISIBLE, gray.findViewById(R.id.noask).getVisibility());

        relief.findViewById(R.id.lin).performClick();
        assertTrue(screen.getImageFilter() instanceof DesaturateFilter);
        int shown = pixel(screen.getResultBitmap());
        assertEquals(Color.red(shown), Color.blue(shown));

        gray.findViewById(R.id.lin).performClick();
        assertTrue(screen.getImageFilter() instanceof DesaturateFilter);
        assertEquals(SubscribeVideoActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPageShotInOcrModeGoesStraightOnToChooseTheLanguage() {
        ScanActivity.scanAction = "intoOcrChoose";
        PictureProcessActivity screen = open(folder, null, DocumentDetectorTest.page());

        assertEquals(OcrLangChooseActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("outfromOcrChoose", ScanActivity.scanAction);
    }

    @Test
    public void brightnessScalesThePageAndContrastZeroTurnsItGray() {
        PictureProcessActivity screen = open(folder, null, DocumentDetectorTest.page());
        SeekBar brightness = screen.findViewById(R.id.brightness_bar);
        SeekBar contrast = screen.findViewById(R.id.contrast_bar);
        assertEquals(Color.rgb(30, 30, 40), pixel(screen.getResultBitmap()));

        shadowOf(brightness).getOnSeekBarChangeListener().onProgressChanged(brightness, 100, true);
        int doubled = pixel(screen.getResultBitmap());
        assertEquals(60, Color.red(doubled), 2);
        assertEquals(80, Color.blue(doubled), 2);
        shadowOf(contrast).getOnSeekBarChangeListener().onProgressChanged(contrast, 0, true);
        int gray = pixel(screen.getResultBitmap());
        assertEquals(Color.red(gray), Color.blue(gray), 1);
    }

    @Test
    public void autoEnhanceReplacesThePicture() throws Exception {
        PictureProcessActivity screen = open(folder, null, DocumentDetectorTest.page());
        Bitmap before = screen.getSourceBitmap();

        screen.findViewById(R.id.btn_era).performClick();
        for (int i = 0; i < 500 && screen.getSourceBitmap() == before; i++) {
            Thread.sleep(10);
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper.getThread().isAlive()) {
                    shadowOf(looper).idle();
                }
            }
        }
        assertNotSame(before, screen.getSourceBitmap());
        assertNotSame(before, screen.getResultBitmap());
    }

    @Test
    public void savingWritesTheJpegAndItsRowAndTheResultScreenShowsItThenDeleteRemovesBoth() {
        PictureProcessActivity screen = open(folder, null, DocumentDetectorTest.page());
        PictureProcessActivity.Companion.setOcrText("recognised words");

        screen.findViewById(R.id.btn_ok).performClick();

        List<FileMessage> rows = DbManager.getInstance().getFileMessageDao().loadAll();
        assertEquals(1, rows.size());
        FileMessage saved = rows.get(0);
        File jpeg = new File(saved.getAbsolutePath());
        assertTrue(jpeg.getName().endsWith(".jpg") && jpeg.length() > 0);
        assertEquals(folder.getAbsolutePath(), jpeg.getParent());
        assertEquals("recognised words", saved.getText());
        assertTrue(saved.getName().startsWith("PSC "));
        assertEquals(1, DbManager.getInstance().getDirectoryMessageDao().loadAll().size());
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        ResultActivity shown = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(saved.getName(), ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());

        MainActivity.pendingSource = "WatchActivity";
        PictureProcessActivity editing = open(folder, saved, null);
        editing.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(jpeg.exists());
        assertEquals(0, DbManager.getInstance().getFileMessageDao().loadAll().size());
        assertTrue(editing.isFinishing());
    }
}
