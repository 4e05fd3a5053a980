package com.work.pdf.scanner.all.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GridShowViewTest {

    @Test
    public void theIdCardStyleFramesACardInTheMiddleAndTheGridHasNone() {
        GridShowView grid = new GridShowView(RuntimeEnvironment.getApplication());
        grid.layout(0, 0, 500, 1000);
        assertNull(grid.getCardRect());

        grid.setStyle(1);
        // 80% of the width, at the card's 85.6 : 54
        assertEquals(new Rect(50, 374, 450, 626), grid.getCardRect());
    }
}
