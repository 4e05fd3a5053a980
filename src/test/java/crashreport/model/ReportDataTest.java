package crashreport.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import org.junit.Test;

import java.util.Collections;

public class ReportDataTest {

    private static CrashlyticsReport.OooO0O0 header() {
        return new ReportData.Builder().OooO0oo("18.2").OooO0Oo("1:app").OooO0oO(4)
                .OooO0o0("uuid").OooO0O0("42").OooO0OO("1.0");
    }

    @Test
    public void builtReportReadsBackItsPartsAndFiles() {
        CrashlyticsReport.OooO0o_2 files = new FilesPayload.Builder()
                .OooO0O0(new ModelList<>(Collections.emptyList())).OooO0OO("org").OooO00o();
        CrashlyticsReport report = header().OooO0o(files).OooO00o();

        assertEquals("18.2", report.OooO());
        assertEquals("1:app", report.OooO0o0());
        assertEquals(4, report.OooO0oo());
        assertEquals("uuid", report.OooO0o());
        assertEquals("42", report.OooO0OO());
        assertEquals("1.0", report.OooO0Oo());
        assertNull(report.OooOO0());
        assertSame(files, report.OooO0oO());
        assertEquals("org", report.OooO0oO().OooO0OO());
    }

    @Test
    public void toBuilderKeepsTheRestAndLeavesTheOriginal() {
        CrashlyticsReport report = header().OooO00o();
        CrashlyticsReport changed = report.OooOO0O().OooO0OO("2.0").OooO00o();

        assertEquals("2.0", changed.OooO0Oo());
        assertEquals("1.0", report.OooO0Oo());
        assertNotEquals(report, changed);
        assertEquals(report, report.OooOO0O().OooO00o());
        assertEquals(report.hashCode(), report.OooOO0O().OooO00o().hashCode());
    }

    @Test
    public void buildNamesEveryMissingRequiredField() {
        try {
            new ReportData.Builder().OooO0oo("18.2").OooO0o0("uuid").OooO0O0("42").OooO0OO("1.0").OooO00o();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: gmpAppId platform", e.getMessage());
        }
        try {
            new FilesPayload.Builder().OooO0OO("org").OooO00o();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: files", e.getMessage());
        }
    }
}
