package com.work.pdf.scanner.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.db.service.DbManager;
import app.util3.PrefsHelper;

/** Folders and pages the screen tests start from, written where the app keeps them. */
final class ScreenData {

    static void forgetSingletons() {
        DbManager.instance = null;
        PrefsHelper.instance = null;
    }

    static DirectoryMessage folder(String name, long time, long updateTime) {
        File dir = new File(App.getAppContext().getFilesDir(), "folder" + time);
        dir.mkdirs();
        DirectoryMessage folder = new DirectoryMessage(time, name, dir.getAbsolutePath(), updateTime, null);
        DbManager.getInstance().getDirectoryMessageDao().insert(folder);
        return folder;
    }

    /** A page of side x side pixels: a bigger side makes a bigger file. */
    static FileMessage page(DirectoryMessage folder, String name, long time, long updateTime, int side) throws Exception {
        File file = new File(folder.getAbsolutePath(), name + time + ".jpg");
        writeJpeg(file, side);
        FileMessage page = new FileMessage(time, folder.getTime(), name, file.getAbsolutePath(), updateTime, null);
        DbManager.getInstance().getFileMessageDao().insert(page);
        return page;
    }

    static void writeJpeg(File file, int side) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < side; x++) bitmap.setPixel(x, x, Color.rgb(x * 7 % 256, 0, 255));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view of a list at a position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The chooser a share started: checks each file is a one-page PDF and returns their count. */
    static int sharedOnePagePdfs(Intent chooser) throws Exception {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        for (Uri uri : uris) {
            File pdf = new File(App.getAppContext().getCacheDir(), "pdf/" + uri.getLastPathSegment());
            assertEquals(1, pdfPages(pdf));
        }
        return uris.size();
    }

    static int pdfPages(File pdf) throws Exception {
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF-"));
        Matcher pages = Pattern.compile("/Type\\s*/Page\\b").matcher(text);
        int count = 0;
        while (pages.find()) count++;
        return count;
    }

    private ScreenData() {
    }
}
