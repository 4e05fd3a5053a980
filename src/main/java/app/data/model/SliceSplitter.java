package app.data.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the slice files of a sliced archive: the files beside the first slice whose names sort from
 * the first slice's name through the last one's, in name order (e.g. "base.000" to "base.002").
 */
public final class SliceSplitter {

    private SliceSplitter() {}

    /** Empty when the first slice's folder holds no such files. */
    public static List<File> split(File first, File last) {
        List<File> slices = new ArrayList<>();
        File[] files = first.getAbsoluteFile().getParentFile().listFiles();
        if (files == null) {
            return slices;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isFile() && name.compareTo(first.getName()) >= 0 && name.compareTo(last.getName()) <= 0) {
                slices.add(file);
            }
        }
        return slices;
    }
}
