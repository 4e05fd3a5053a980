package app.util3;

import static org.junit.Assert.assertTrue;

import com.common.statistics.HostStatisticsApi;
import com.common.statistics.api.StatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LearnInfoTest {

    /**
     * StatUploader.uploadLearnData sends the report through ReportBase.encryptedReport. The cipher's
     * name is an encoded string, so the text is AesCipher's own error answer, quoted.
     */
    @Test
    public void learnReportIsBuiltAsTheQuotedCipherText() {
        StatManager.getInstance().init(new HostStatisticsApi());
        LearnInfo info = new LearnInfo(RuntimeEnvironment.getApplication());
        String report = info.encryptedReport();

        assertTrue(report, report.startsWith("\"") && report.endsWith("\""));
    }
}
