package com.work.pdf.scanner.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;


import com.work.pdf.scanner.all.activities.dialog.EditTextDialog;
import com.work.pdf.scanner.all.activities.settings.SettingsActivity;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;
import com.work.pdf.scanner.all.greendao.FileMessage;
import com.work.pdf.scanner.all.greendao.FileMessageDao;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.service.DbManager;
import app.db.service.MessageRepository;
import app.model.wrapper.DirectoryMessageWrapper;
import app.util3.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class AppCoreTest {

    private final List<Object> posted = new ArrayList<>();

    /** Singletons that an earlier test in this sandbox opened on its own app's files. */
    @Before
    public void forgetSingletons() {
        DbManager.instance = null;
        PrefsHelper.instance = null;
    }

    @Subscribe
    public void onDirectory(DirectoryMessageWrapper wrapper) {
        posted.add(wrapper);
    }

    /** The language row flips the stored English choice and its check box, both ways. */
    @Test
    public void settingsLanguageRowTogglesEnglish() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox english = activity.findViewById(R.id.checkbox_english);
        assertTrue(english.isChecked());

        activity.findViewById(R.id.settings_language_row).performClick();
        assertFalse(english.isChecked());
        assertFalse(PrefsHelper.getInstance().getBoolean("is_english_in_settings", true));

        activity.findViewById(R.id.settings_language_row).performClick();
        assertTrue(english.isChecked());
        assertTrue(PrefsHelper.getInstance().getBoolean("is_english_in_settings", false));
    }

    /** Creating a folder: the name dialog hands back what was typed, and refuses an empty name. */
    @Test
    public void nameDialogReturnsTypedNameAndRefusesEmpty() {
        Intent intent = new Intent(App.getAppContext(), EditTextDialog.class)
                .putExtra("KEY_TITLE", "This folder").putExtra("KEY_INPUT", "PSC 1");
        ActivityController<EditTextDialog> controller = Robolectric.buildActivity(EditTextDialog.class, intent).setup();
        EditTextDialog dialog = controller.get();
        EditText input = dialog.findViewById(R.id.edittext_dialog_input);
        assertEquals("PSC 1", input.getText().toString());

        input.setText("");
        dialog.findViewById(R.id.edittext_dialog_btn_sure).performClick();
        assertFalse(dialog.isFinishing());

        input.setText("Receipts");
        dialog.findViewById(R.id.edittext_dialog_btn_sure).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("Receipts", shadowOf(dialog).getResultIntent().getStringExtra("KEY_INPUT"));
    }

    /** Creating and deleting a folder: its row is stored and announced, its pages leave disk and database. */
    @Test
    public void folderIsCreatedAnnouncedAndDeletedWithItsPages() throws Exception {
        EventBus.getDefault().register(this);
        DirectoryMessage folder = MessageRepository.createDirectory(App.getAppContext(), "Receipts", true);
        EventBus.getDefault().unregister(this);
        assertNotNull(folder);
        assertEquals(1, posted.size());
        assertTrue(App.getAppContext().getDatabasePath("PortableScanner_db").exists());
        List<DirectoryMessage> stored = DbManager.getInstance().getDirectoryMessageDao().queryBuilder().list();
        assertEquals("Receipts", stored.get(0).getName());

        File page = new File(folder.getAbsolutePath(), "page.jpg");
        assertTrue(page.createNewFile());
        FileMessage fileMessage = new FileMessage(folder.getTime() + 1, folder.getTime(), "page", page.getAbsolutePath(), 0, "text");
        DbManager.getInstance().getFileMessageDao().insert(fileMessage);
        List<FileMessage> pages = DbManager.getInstance().getFileMessageDao().queryBuilder()
                .where(FileMessageDao.Properties.DirectoryId.eq(folder.getTime())).list();
        assertEquals("text", pages.get(0).getText());

        MessageRepository.deleteFiles(pages);
        MessageRepository.deleteDirectories(Collections.singletonList(folder));
        assertFalse(page.exists());
        assertEquals(0, DbManager.getInstance().getFileMessageDao().count());
        assertEquals(0, DbManager.getInstance().getDirectoryMessageDao().count());
    }
}
