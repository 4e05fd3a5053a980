package com.work.pdf.scanner.all;

import static com.work.pdf.scanner.all.ScreenData.folder;
import static com.work.pdf.scanner.all.ScreenData.idle;
import static com.work.pdf.scanner.all.ScreenData.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.work.pdf.scanner.all.activities.dialog.EditTextDialog;
import com.work.pdf.scanner.all.activities.process.PictureProcessActivity;
import com.work.pdf.scanner.all.activities.watch.PhotoFragment;
import com.work.pdf.scanner.all.activities.watch.TextFragment;
import com.work.pdf.scanner.all.activities.watch.WatchActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.db.service.DbManager;
import host.ShadowPdfDocument;

/** The page viewer as the folder screen opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class WatchScreenTest {

    private FileMessage page;
    private WatchActivity screen;

    @Before
    public void openPage() throws Exception {
        ScreenData.forgetSingletons();
        DirectoryMessage folder = folder("Docs", 1000, 1000);
        page = page(folder, "Invoice", 1, 1, 60);
        page.setText("Total 12");
        DbManager.getInstance().getFileMessageDao().update(page);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WatchActivity.Companion.start(host, folder, page, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        idle();
    }

    /** The photo and text tabs, the text saved and copied, OCR and edit opening the process screen, rename, delete. */
    @Test
    public void tabsRenameEditAndDelete() {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals("Total 12", screen.getTextFragment().textEditor.getText().toString());
        screen.getTextFragment().textEditor.setText("Total 13");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("Total 13", DbManager.getInstance().getFileMessageDao().load(1L).getText());
        screen.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Total 13", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.getTextFragment().ocrButton.performClick();
        assertEquals(PictureProcessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("intoOcrChoose", TextFragment.pendingAction);
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_layout).getVisibility());

        screen.findViewById(R.id.btn_rename).performClick();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditTextDialog.class.getName(), ask.getComponent().getClassName());
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT", "Receipt"));
        assertEquals("Receipt", screen.getTitleView().getText().toString());
        assertEquals("Receipt", DbManager.getInstance().getFileMessageDao().load(1L).getName());

        screen.findViewById(R.id.btn_edit).performClick();
        assertEquals(PictureProcessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The viewer decodes the deleted page once more, and the host's decodeFile leaves an empty file behind.
        assertEquals(0, new File(page.getAbsolutePath()).length());
        assertNull(DbManager.getInstance().getFileMessageDao().load(1L));
        assertTrue(screen.isFinishing());
    }

    /** Share as an image or a one-page PDF; save as an image or a PDF where the user points. */
    @Test
    public void pageIsSharedAndSavedAsImageOrPdf() throws Exception {
        screen.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_image).performClick();
        Intent image = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", image.getType());

        screen.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", pdf.getType());
        Uri shared = pdf.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(1, ScreenData.pdfPages(new File(App.getAppContext().getCacheDir(), "pdf/" + shared.getLastPathSegment())));

        screen.findViewById(R.id.btn_album).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_image).performClick();
        assertEquals("image/*", shadowOf(screen).getNextStartedActivityForResult().intent.getType());

        screen.findViewById(R.id.btn_album).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        ShadowActivity.IntentForResult save = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("application/pdf", save.intent.getType());
        File saved = new File(App.getAppContext().getFilesDir(), "saved.pdf");
        shadowOf(screen).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        assertEquals(1, ScreenData.pdfPages(saved));
    }

    /** A page recreated after its process died reads its file from the intent; a page started with only a bitmap shows it. */
    @Test
    public void aRecreatedPageAndABitmapOnlyPageOpen() {
        DirectoryMessage folder = WatchActivity.Companion.getCurrentDirectory();
        WatchActivity.Companion.setCurrentFile(null);
        WatchActivity.Companion.setCurrentDirectory(null);
        WatchActivity.Companion.setCurrentText(null);
        WatchActivity.Companion.setCurrentBitmap(null);
        WatchActivity recreated = Robolectric.buildActivity(WatchActivity.class, screen.getIntent()).setup().get();
        idle();
        assertEquals("Invoice", recreated.getTitleView().getText().toString());
        recreated.findViewById(R.id.btn_edit).performClick();
        assertEquals(PictureProcessActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        WatchActivity.Companion.start(host, folder, null, bitmap);
        WatchActivity bitmapOnly = Robolectric.buildActivity(WatchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        idle();
        PhotoFragment photo = (PhotoFragment) bitmapOnly.getFragments().get(0);
        assertSame(bitmap, ((BitmapDrawable) photo.photoView.getDrawable()).getBitmap());
    }
}
