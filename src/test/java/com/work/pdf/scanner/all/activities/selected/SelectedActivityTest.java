package com.work.pdf.scanner.all.activities.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.greendao.DirectoryMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.db.service.DbManager;

/** Moving files: the folder picker lists every folder and hands the tapped one back. */
@RunWith(RobolectricTestRunner.class)
public class SelectedActivityTest {

    @Test
    public void tappedFolderComesBackAsTheResult() {
        DbManager.getInstance().getDirectoryMessageDao().insert(new DirectoryMessage(1L, "First", "/data", 1L, null));
        DbManager.getInstance().getDirectoryMessageDao().insert(new DirectoryMessage(2L, "Second", "/data", 2L, null));

        SelectedActivity activity = Robolectric.buildActivity(SelectedActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_main);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Second", ((DirectoryMessage) result.getSerializableExtra("KEY_DIRECTORY_MESSAGE")).getName());
    }
}
