package analytics.events;

import com.flurry.sdk.ff;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The end of the frame chain. Frames collect here, and each flush writes them as one sender block
 * file, a list of Payload records.
 */
public final class RootModule implements ff {

    public final List<Payload> pending = new ArrayList<>();

    @Override
    public synchronized void OooO0Oo(Report report) {
        byte[] json = report.getJsonString().getBytes(StandardCharsets.UTF_8);
        pending.add(new Payload(null, json, report.isValid(), report.getType().ordinal()));
    }

    @Override
    public ff.a OooO0O0(Report report) {
        OooO0Oo(report);
        return ff.a.QUEUED;
    }

    @Override
    public synchronized void OooO0o(Report report) {
        if (pending.isEmpty() || AppContext.getContext() == null) {
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            new ListSerializer<>(new Payload.PayloadSerializer()).writeObject(bytes, pending);
            SenderBlock block = new SenderBlock(bytes.toByteArray());
            if (SenderBlock.store(block.id).write(block)) {
                pending.clear();
            }
        } catch (IOException e) {
            FlurryLog.logErrorWithThrowable("RootModule", "Error writing frames", e);
        }
    }

    /**
     * Reads back every block written so far, each as its list of Payload records.
     */
    public static List<List<Payload>> readBlocks() throws IOException {
        List<List<Payload>> blocks = new ArrayList<>();
        File dir = AppContext.getContext().getFilesDir();
        String[] names = dir.list(new PatternFilter(Pattern.compile(Pattern.quote(SenderBlock.fileName("")) + ".+")));
        if (names == null) {
            return blocks;
        }
        for (String name : names) {
            SenderBlock block = SenderBlock.store(name.substring(SenderBlock.fileName("").length())).read();
            if (block != null) {
                blocks.add((List<Payload>) new ListSerializer<>(new Payload.PayloadSerializer()).readObject(new ByteArrayInputStream(block.bytes)));
            }
        }
        return blocks;
    }
}
