package app.data.model;

import app.update.service.Source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * A virtual archive file that is built from a number of slices placed one after another.
 *
 * <p>Every slice is keyed by its start offset, so the entire archive is addressable between the
 * first slice start and the last slice end.
 */
public final class SlicedArchiveFile extends Source {

  public final File firstFile;
  public final File secondFile;
  public final NavigableMap<Long, File> sliceOffsets;

  /**
   * Creates an instance of a virtual archive file built from the list of slices.
   *
   * @throws StorageException when no slices are found for the given files.
   */
  public SlicedArchiveFile(File firstFile, File secondFile) throws IOException {
    this.firstFile = firstFile;
    this.secondFile = secondFile;
    this.sliceOffsets = new TreeMap<>();
    // The empty case must throw, because size reads lastEntry() and would fail on an empty
    // map.
    List<File> sliceFiles = SliceSplitter.split(firstFile, secondFile);
    if (sliceFiles.isEmpty()) {
      throw new StorageException(
          String.format(
              "Virtualized slice archive empty for %s, %s",
              firstFile, secondFile));
    }
    // Keys are cumulative start offsets. Slices of 100 and 50 bytes get keys 0 and 100, and the
    // archive length is 150.
    long offset = 0;
    for (File slice : sliceFiles) {
      sliceOffsets.put(offset, slice);
      offset += slice.length();
    }
  }

  @Override
  public void close() {
    // Only files are held; streams are opened per request.
  }

  @Override
  public long size() {
    Map.Entry<Long, File> lastSlice = sliceOffsets.lastEntry();
    return lastSlice.getKey() + lastSlice.getValue().length();
  }

  @Override
  public InputStream openStream(long start, long length) throws IOException {
    if (start < 0 || length < 0) {
      throw new StorageException(String.format("Invalid input parameters %s, %s", start, length));
    }
    long total = size();
    if (start + length > total) {
      throw new StorageException(
          String.format(
              "Trying to access archive out of bounds. Archive ends at: %s. Tried accessing: %s",
              total, start + length));
    }

    Long startKey = sliceOffsets.floorKey(start);
    // If start is 90 and length is 30 over slices at 0 and 100, startKey is 0 and endKey is 100.
    // The range then reads the last 10 bytes of slice 0 and the first 20 of slice 100.
    Long endKey = sliceOffsets.floorKey(start + length);

    if (startKey.equals(endKey)) {
      // The whole range lies in one slice, so skip into it and cut it to length.
      return new LimitedInputStream(openSliceAt(start, startKey), length);
    }

    List<InputStream> inputs = new ArrayList<>();
    // The first stream is not limited, because the range always runs past the end of its slice
    // here.
    inputs.add(openSliceAt(start, startKey));

    // Slices strictly between the start and end slices are read whole.
    Collection<File> middleInputs = sliceOffsets.subMap(startKey, false, endKey, false).values();
    if (!middleInputs.isEmpty()) {
      inputs.add(new PackFileStream(Collections.enumeration(middleInputs)));
    }

    // The tail gets what is left after the bytes from endKey minus start. This can be zero when
    // the range ends exactly on a slice boundary.
    inputs.add(new LimitedInputStream(
        new FileInputStream(sliceOffsets.get(endKey)),
        length - (endKey - start)));

    return new SequenceInputStream(Collections.enumeration(inputs));
  }

  public InputStream openSliceAt(long start, Long sliceStart) throws IOException {
    InputStream stream = new FileInputStream(sliceOffsets.get(sliceStart));
    // A short skip is reported as corruption rather than retried.
    if (stream.skip(start - sliceStart) != start - sliceStart) {
      throw new StorageException(
          String.format(
              "Virtualized slice archive corrupt, could not skip in file with key %s", sliceStart));
    }
    return stream;
  }
}
