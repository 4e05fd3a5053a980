package analytics.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.flurry.sdk.fs;
import com.flurry.sdk.gh;
import com.flurry.sdk.ji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FrameRulesTest {

    static Report event(String name, int id, Map<String, String> params, boolean timed, boolean starting, long time) {
        return new AnalyticsEvent(new gh(name, id, gh.a.CUSTOM, params, null, timed, starting, time, 0, 0));
    }

    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void timedEventEndsPairWithTheirStartAndStrayEndsAreDropped() {
        DropModule module = new DropModule(null);
        assertEquals(1, DropModule.processFrame(module, event("crop", 1, params("a", "1", "b", "2"), true, true, 2000)).size());
        assertTrue(DropModule.processFrame(module, event("rotate", 2, params(), true, false, 2500)).isEmpty());

        Report end = event("crop", 3, params("b", "3"), true, false, 5000);
        assertEquals(1, DropModule.processFrame(module, end).size());
        gh merged = (gh) end.getPayload();
        assertEquals(1, merged.OooO0OO);
        assertEquals(3000, merged.OooOO0O);
        assertEquals(params("a", "1", "b", "3"), merged.OooO0o0);
    }

    @Test
    public void sessionFinalizeCompletesOpenTimedEventsBeforeTheFlushFrame() {
        DropModule module = new DropModule(null);
        DropModule.processFrame(module, event("ocr", 1, params(), true, true, System.currentTimeMillis() - 1000));
        Report flush = FlushFrameEvent.createFlushFrame(1, fs.a.REASON_SESSION_FINALIZE.j);
        List<Report> out = DropModule.processFrame(module, flush);
        assertEquals(2, out.size());
        assertEquals(ji.ANALYTICS_EVENT, out.get(0).getType());
        assertTrue(((gh) out.get(0).getPayload()).OooOO0O >= 1000);
        assertSame(flush, out.get(1));
    }

    @Test
    public void blocksReadBackWithTheVersionTheyWereWrittenInAndOtherSignaturesAreRefused() throws IOException {
        BlockStoreFactory<SenderBlock> factory = new BlockStoreFactory<SenderBlock>() {
            @Override
            public StreamSerializer<SenderBlock> create(int schemaVersion) {
                return new SenderBlock.SenderBlockSerializer(schemaVersion);
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new VersionedSerializer<>("sig", 1, factory).writeObject(out, new SenderBlock(new byte[] {4, 5, 6}));

        SenderBlock read = new VersionedSerializer<>("sig", 2, factory).readObject(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(3, read.bytes.length);
        assertEquals(6, read.bytes[2]);
        try {
            new VersionedSerializer<>("other", 2, factory).readObject(new ByteArrayInputStream(out.toByteArray()));
            fail();
        } catch (IOException expected) {
        }
    }
}
