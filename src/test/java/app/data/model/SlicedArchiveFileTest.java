package app.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

public class SlicedArchiveFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private byte[] archive;

    /** Slices of 100, 50 and 30 bytes, plus a file outside the named range. */
    private SlicedArchiveFile buildArchive() throws Exception {
        archive = new byte[180];
        for (int i = 0; i < archive.length; i++) {
            archive[i] = (byte) (i * 7);
        }
        File first = write("arc.000", 0, 100);
        write("arc.001", 100, 150);
        File last = write("arc.002", 150, 180);
        Files.write(new File(folder.getRoot(), "other").toPath(), new byte[] {1, 2, 3});
        return new SlicedArchiveFile(first, last);
    }

    private File write(String name, int from, int to) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), Arrays.copyOfRange(archive, from, to));
        return file;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void readsRangesAcrossSlices() throws Exception {
        SlicedArchiveFile file = buildArchive();

        assertEquals(180, file.size());
        // 10 bytes of the first slice, all of the middle one, 20 of the last.
        assertArrayEquals(Arrays.copyOfRange(archive, 90, 170), readAll(file.openStream(90, 80)));
        // Within one slice, and ending exactly on a slice boundary.
        assertArrayEquals(Arrays.copyOfRange(archive, 110, 120), readAll(file.openStream(110, 10)));
        assertArrayEquals(Arrays.copyOfRange(archive, 40, 100), readAll(file.openStream(40, 60)));
        assertArrayEquals(archive, readAll(file.openStream()));
    }

    @Test
    public void refusesEmptyArchivesAndRangesOutOfBounds() throws Exception {
        SlicedArchiveFile file = buildArchive();

        assertThrows(StorageException.class, () -> file.openStream(100, 81));
        assertThrows(StorageException.class, () -> file.openStream(-1, 10));
        File missing = new File(folder.newFolder("empty"), "arc.000");
        assertThrows(StorageException.class, () -> new SlicedArchiveFile(missing, missing));
    }
}
