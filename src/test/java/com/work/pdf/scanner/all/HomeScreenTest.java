package com.work.pdf.scanner.all;

import static com.work.pdf.scanner.all.ScreenData.folder;
import static com.work.pdf.scanner.all.ScreenData.idle;
import static com.work.pdf.scanner.all.ScreenData.page;
import static com.work.pdf.scanner.all.ScreenData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalratia.documentscanner.ImageCropActivity;
import com.work.pdf.scanner.all.activities.about.MenuAboutActivity;
import com.work.pdf.scanner.all.activities.dialog.EditTextDialog;
import com.work.pdf.scanner.all.activities.guide.GuideActivity;
import com.work.pdf.scanner.all.activities.main.MainFileActivity;
import com.work.pdf.scanner.all.activities.main.beans.AdapterMainDirectoryBeans;
import com.work.pdf.scanner.all.activities.main.fragment.MainDirectoryFragment;
import com.work.pdf.scanner.all.activities.news.NewsActivity;
import com.work.pdf.scanner.all.activities.scan.ScanActivity;
import com.work.pdf.scanner.all.activities.settings.SettingsActivity;
import com.work.pdf.scanner.all.activities.splash.SplashActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;
import com.work.pdf.scanner.all.views.RateV2Dialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.db.service.DbManager;
import app.model.wrapper.DirectoryMessageWrapper;
import app.util3.PrefsHelper;
import host.ShadowPdfDocument;

/** Start, folders on Main, drawer and back, and Main's multi-select share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPdfDocument.class)
public class HomeScreenTest {

    private final List<Object> failedSubscribers = new ArrayList<>();

    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent failure) {
        failedSubscribers.add(failure.causingSubscriber);
    }

    @Before
    public void forgetSingletons() {
        ScreenData.forgetSingletons();
    }

    /** The launcher's Splash opens the guide on a first run; the guide pages (or skips) to Main; the next start goes to Main. */
    @Test
    public void firstRunGoesThroughTheGuideAndTheNextStartStraightToMain() throws Exception {
        Context context = App.getAppContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Intent next = routed(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.pageViews.get(0).findViewById(R.id.tv_tos).performClick();
        assertEquals(guide.getString(R.string.link_terms_of_service), shadowOf(guide).getNextStartedActivity().getDataString());
        guide.pageViews.get(0).findViewById(R.id.tv_privacy).performClick();
        assertEquals(guide.getString(R.string.link_privacy_policy), shadowOf(guide).getNextStartedActivity().getDataString());
        for (int page = 0; page < 3; page++) {
            guide.pageViews.get(page).findViewById(R.id.btn_start).performClick();
            assertEquals(page + 1, guide.viewPager.getCurrentItem());
        }
        guide.pageViews.get(3).findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.pageViews.get(1).findViewById(R.id.tv_next).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        next = routed(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
    }

    /** The drawer's items start their screens; back leaves selection mode, closes the drawer, then asks to exit. */
    @Test
    public void drawerItemsStartTheirScreensAndBackStepsOut() {
        folder("Receipts", 1000, 1000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getMenuButton().performClick();
        settle(main.getDrawerLayout());
        assertTrue(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));
        assertStarts(main, main.getBtn_settings(), SettingsActivity.class.getName());
        assertStarts(main, main.getBtn_about(), MenuAboutActivity.class.getName());
        MenuAboutActivity about = Robolectric.buildActivity(MenuAboutActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertStarts(main, main.getBtnNews(), NewsActivity.class.getName());
        main.getTvUpgrade().performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().contains("Subscribe"));

        main.onBackPressed();
        settle(main.getDrawerLayout());
        assertFalse(main.getDrawerLayout().isDrawerOpen(GravityCompat.START));

        row(list(main), 0).findViewById(R.id.root).performLongClick();
        assertTrue(fragment(main).getAdapter().getEditMode());
        main.onBackPressed();
        assertFalse(fragment(main).getAdapter().getEditMode());

        RateV2Dialog.setHasGoneToGpOrFeedback(true);
        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }

    /** New folder through the name dialog, the four sort orders, opening a folder, multi-select share and save as PDF, delete. */
    @Test
    public void foldersAreCreatedSortedOpenedSharedAsPdfAndDeleted() throws Exception {
        DirectoryMessage a = folder("a", 1000, 3000);
        DirectoryMessage b = folder("B", 2000, 1000);
        FileMessage large = page(a, "large", 10, 10, 400);
        FileMessage small = page(b, "small", 20, 20, 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.getMoreButton().performClick();
        main.getNewFolderPopup().getContentView().findViewById(R.id.lin_btn_new_folder).performClick();
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EditTextDialog.class.getName(), ask.getComponent().getClassName());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("KEY_INPUT", "c"));
        idle();
        DirectoryMessage c = DbManager.getInstance().getDirectoryMessageDao().queryBuilder()
                .where(com.work.pdf.scanner.all.greendao.DirectoryMessageDao.Properties.Name.eq("c")).unique();
        assertTrue(new File(c.getAbsolutePath()).isDirectory());
        assertEquals("[c, B, a]", names(main).toString());

        View sorts = main.getSortPopup().getContentView();
        sorts.findViewById(R.id.sort_name_radio).performClick();
        assertEquals("[B, a, c]", names(main).toString());
        sorts.findViewById(R.id.sort_time_radio).performClick();
        assertEquals("[c, a, B]", names(main).toString());
        sorts.findViewById(R.id.sort_size_radio).performClick();
        assertEquals("[a, B, c]", names(main).toString());
        sorts.findViewById(R.id.sort_default_radio).performClick();
        assertEquals("[c, B, a]", names(main).toString());

        row(list(main), 1).findViewById(R.id.root).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MainFileActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("B", ((DirectoryMessage) open.getSerializableExtra("KEY_PARENT")).getName());

        main.getMoreButton().performClick();
        main.getNewFolderPopup().getContentView().findViewById(R.id.lin_btn_multiple).performClick();
        main.findViewById(R.id.btn_all).performClick();
        main.findViewById(R.id.shareButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        assertEquals(2, ScreenData.sharedOnePagePdfs(shadowOf(main).getNextStartedActivity()));

        main.showDirectory(null);
        main.findViewById(R.id.btn_all).performClick();
        main.findViewById(R.id.saveGalleryButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_pdf).performClick();
        for (int i = 0; i < 2; i++) {
            Intent save = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals("application/pdf", save.getType());
            File saved = new File(App.getAppContext().getFilesDir(), "saved" + i + ".pdf");
            shadowOf(main).receiveResult(save, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(saved)));
            assertEquals(1, ScreenData.pdfPages(saved));
        }

        main.showDirectory(null);
        main.findViewById(R.id.btn_all).performClick();
        main.findViewById(R.id.deleteButton).performClick();
        assertEquals(0, DbManager.getInstance().getDirectoryMessageDao().count());
        assertEquals(0, DbManager.getInstance().getFileMessageDao().count());
        assertFalse(new File(small.getAbsolutePath()).exists());
        assertFalse(new File(large.getAbsolutePath()).exists());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
    }

    /** A folder event that comes before Main's list is built fails no subscriber, and the list shows once Main resumes. */
    @Test
    public void aFolderEventBeforeMainResumesIsHarmless() {
        folder("a", 1000, 1000);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new DirectoryMessageWrapper(null));
        EventBus.getDefault().unregister(this);
        assertFalse(failedSubscribers.contains(fragment(main.get())));
        main.resume().visible();
        assertEquals("[a]", names(main.get()).toString());
    }

    /** Camera and gallery start the scan and crop screens; the avatar, the HD quality gate and the start-from-camera switch. */
    @Test
    public void picturesQualityAndCameraStartGoWhereTheyShould() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(App.getAppContext().getCacheDir(), "picked.jpg");
        ScreenData.writeJpeg(picked, 50);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertStarts(main, main.getScanButton(), ScanActivity.class.getName());

        main.getGalleryButton().performClick();
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(ImageCropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.getIvPortrait().performClick();
        gallery = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(new File(PrefsHelper.getInstance().getString("HEAD_IMAGE_PATH", "")).length() > 0);

        Spinner quality = main.findViewById(R.id.spinner_quality);
        quality.setSelection(3);
        idle();
        assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().contains("Subscribe"));
        assertEquals(2, PrefsHelper.getInstance().getInt("HD_QUALITY", 2));

        main.getSwitchCamera().setChecked(true);
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(ScanActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }

    /** After a picture, a pick that is no picture opens nothing, not the crop screen with the picture before. */
    @Test
    public void aGalleryPickThatIsNoPictureDoesNotCropTheLastOne() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File picked = new File(App.getAppContext().getCacheDir(), "picked.jpg");
        ScreenData.writeJpeg(picked, 50);
        File notes = new File(App.getAppContext().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "not a picture".getBytes(StandardCharsets.UTF_8));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.getGalleryButton().performClick();
        Intent gallery = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(ImageCropActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.getGalleryButton().performClick();
        gallery = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Follows Splash's animation or delay until it starts the next screen. */
    private static Intent routed(Activity splash) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the drawer's slide to its end, as drawing frames would. */
    private static void settle(androidx.drawerlayout.widget.DrawerLayout drawer) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static void assertStarts(Activity activity, View item, String screen) {
        item.performClick();
        assertEquals(screen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static MainDirectoryFragment fragment(MainActivity main) {
        return (MainDirectoryFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout);
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.recyclerView);
    }

    private static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (AdapterMainDirectoryBeans bean : fragment(main).getAdapter().getData()) names.add(bean.getDirectoryMessage().getName());
        return names;
    }
}
