package com.work.pdf.scanner.all;

import static com.work.pdf.scanner.all.ScreenData.folder;
import static com.work.pdf.scanner.all.ScreenData.idle;
import static com.work.pdf.scanner.all.ScreenData.page;
import static com.work.pdf.scanner.all.ScreenData.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.work.pdf.scanner.all.activities.dialog.EditTextDialog;
import com.work.pdf.scanner.all.activities.main.MainFileActivity;
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainFileBeans;
import com.work.pdf.scanner.all.activities.selected.SelectedActivity;
import com.work.pdf.scanner.all.activities.watch.WatchActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;
import com.work.pdf.scanner.all.greendao.FileMessageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.db.service.DbManager;
import host.ShadowPdfDocument;

/** The folder screen (MainFileActivity) as Main's folder tap opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class FolderScreenTest {

    @Before
    public void forgetSingletons() {
        ScreenData.forgetSingletons();
    }

    /** List, rename, the four sort orders, a gallery picture imported into the folder, a page opened. */
    @Test
    public void filesAreListedRenamedSortedImportedAndOpened() throws Exception {
        DirectoryMessage folder = folder("Docs", 1000, 1000);
        page(folder, "c", 1, 3, 200);
        page(folder, "a", 2, 1, 10);
        page(folder, "b", 3, 2, 400);
        MainFileActivity screen = open(folder);
        assertEquals("[b, a, c]", names(screen).toString());

        screen.getTitleView().performClick();
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditTextDialog.class.getName(), ask.getComponent().getClassName());
        shadowOf(screen).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT", "Taxes"));
        assertEquals("Taxes", screen.getTitleView().getText().toString());
        assertEquals("Taxes", DbManager.getInstance().getDirectoryMessageDao().load(1000L).getName());

        android.view.View sorts = screen.getSortPopup().getContentView();
        sorts.findViewById(R.id.name).performClick();
        assertEquals("[a, b, c]", names(screen).toString());
        sorts.findViewById(R.id.time).performClick();
        assertEquals("[c, b, a]", names(screen).toString());
        sorts.findViewById(R.id.size).performClick();
        assertEquals("[b, c, a]", names(screen).toString());
        sorts.findViewById(R.id.type).performClick();
        assertEquals("[b, a, c]", names(screen).toString());

        File picked = new File(App.getAppContext().getCacheDir(), "picked.jpg");
        ScreenData.writeJpeg(picked, 50);
        screen.getAddPopup().getContentView().findViewById(R.id.pop_import).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        List<FileMessage> stored = pagesOf(1000L);
        assertEquals(4, stored.size());
        assertEquals(4, names(screen).size());
        assertEquals(4, new File(folder.getAbsolutePath()).list().length);

        row(list(screen), 0).findViewById(R.id.root).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(WatchActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(screen.getAdapter().getData().get(0).getFileMessage().getAbsolutePath(),
                ((FileMessage) view.getSerializableExtra("KEY_FILE")).getAbsolutePath());
    }

    /** A chosen page moves to the folder SelectedActivity hands back; the rest are deleted from disk and database. */
    @Test
    public void pagesMoveToAnotherFolderAndAreDeleted() throws Exception {
        DirectoryMessage from = folder("From", 1000, 1000);
        DirectoryMessage to = folder("To", 2000, 2000);
        FileMessage moved = page(from, "m", 1, 1, 20);
        FileMessage kept = page(from, "k", 2, 2, 20);
        MainFileActivity screen = open(from);

        row(list(screen), 1).findViewById(R.id.root).performLongClick();
        screen.findViewById(R.id.btn_move).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SelectedActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEY_DIRECTORY_MESSAGE", to));
        assertEquals(1, pagesOf(2000L).size());
        assertEquals(moved.getAbsolutePath(), pagesOf(2000L).get(0).getAbsolutePath());
        assertEquals("[k]", names(screen).toString());

        screen.getAddPopup().getContentView().findViewById(R.id.pop_n).performClick();
        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        assertEquals(0, pagesOf(1000L).size());
        assertFalse(new File(kept.getAbsolutePath()).exists());
        assertTrue(new File(moved.getAbsolutePath()).exists());
        assertTrue(names(screen).isEmpty());
    }

    /** Chosen pages are shared as one-page PDFs, and saved as images where the user points. */
    @Test
    public void pagesAreSharedAsPdfsAndSavedAsImages() throws Exception {
        DirectoryMessage folder = folder("Docs", 1000, 1000);
        page(folder, "p", 1, 1, 30);
        page(folder, "q", 2, 2, 40);
        MainFileActivity screen = open(folder);

        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        assertEquals(2, ScreenData.sharedOnePagePdfs(shadowOf(screen).getNextStartedActivity()));

        screen.getAddPopup().getContentView().findViewById(R.id.pop_n).performClick();
        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_image).performClick();
        for (FileMessage page : pagesOf(1000L)) {
            ShadowActivity.IntentForResult save = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.intent.getAction());
            assertEquals("image/*", save.intent.getType());
            File saved = new File(App.getAppContext().getFilesDir(), save.intent.getStringExtra(Intent.EXTRA_TITLE));
            shadowOf(screen).receiveResult(save.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
        }
        for (FileMessage page : pagesOf(1000L)) {
            File source = new File(page.getAbsolutePath());
            assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(new File(App.getAppContext().getFilesDir(), source.getName()).toPath()));
        }
    }

    /** A PDF save whose destination can't be written stops the queue: the next save is not asked for. */
    @Test
    public void aFailedPdfSaveStopsTheQueue() throws Exception {
        DirectoryMessage folder = folder("Docs", 1000, 1000);
        page(folder, "p", 1, 1, 30);
        page(folder, "q", 2, 2, 40);
        MainFileActivity screen = open(folder);

        screen.findViewById(R.id.btn_select_all).performClick();
        screen.findViewById(R.id.btn_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        Intent save = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", save.getType());
        File nowhere = new File(App.getAppContext().getFilesDir(), "missing/out.pdf");
        shadowOf(screen).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(nowhere)));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static MainFileActivity open(DirectoryMessage folder) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainFileActivity.Companion.start(host, folder);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MainFileActivity.class, intent).setup().get();
    }

    private static List<FileMessage> pagesOf(long folderTime) {
        return DbManager.getInstance().getFileMessageDao().queryBuilder()
                .where(FileMessageDao.Properties.DirectoryId.eq(folderTime)).list();
    }

    private static RecyclerView list(MainFileActivity screen) {
        return screen.findViewById(R.id.recycler);
    }

    private static List<String> names(MainFileActivity screen) {
        List<String> names = new ArrayList<>();
        for (AdapterMainFileBeans bean : screen.getAdapter().getData()) {
            if (!bean.isAdd()) names.add(bean.getFileMessage().getName());
        }
        return names;
    }
}
