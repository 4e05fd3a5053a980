package app.guide.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.github.easyguide.layer.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.guide.layer.util.GuideBuilder;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {

    @Test
    public void showsTheMarksInTurnAndTheLastOneCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> heard = new ArrayList<>();
        TextView firstTip = new TextView(activity);
        TextView secondTip = new TextView(activity);
        GuideBuilder first = new GuideBuilder(activity);
        first.setTargetView(new View(activity));
        first.setTipView(firstTip, 0, 0, Location.TO_BOTTOM);
        first.setNextListener((index, controller) -> {
            heard.add(index);
            controller.next();
        });
        GuideBuilder second = new GuideBuilder(activity);
        second.setTargetView(new View(activity));
        second.setTipView(secondTip, 0, 0, Location.TO_BOTTOM);
        second.setNextListener((index, controller) -> {
            heard.add(index);
            controller.dismiss();
        });
        GuideDialog dialog = new GuideDialog(activity);
        dialog.addBuilder(first);
        dialog.addBuilder(second);

        dialog.show();
        assertNotNull(firstTip.getParent());
        View layer = (View) firstTip.getParent();
        layer.performClick();
        assertNull(firstTip.getParent());
        assertNotNull(secondTip.getParent());
        assertTrue(dialog.isShowing());
        layer.performClick();

        assertEquals(List.of(0, 1), heard);
        assertFalse(dialog.isShowing());
    }
}
