package com.work.pdf.scanner.all.activities.result;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @Test
    public void pdfNameKeepsATitleAndReplacesWhatAPathCannotHold() {
        assertEquals("PSC 2024-01-31 09.05", ResultActivity.getPdfName("PSC 2024-01-31 09.05"));
        assertEquals("a_b_c", ResultActivity.getPdfName("a/b:c"));
        assertEquals("scan", ResultActivity.getPdfName("  "));
    }
}
