package com.velrezo.ivpusic.imagepicker;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files newest first (by last modification), so that the crop screen keeps the most recent
 * cached crops and deletes the older ones.
 */
public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        long ta = a.lastModified();
        long tb = b.lastModified();
        if (ta != tb) {
            return ta > tb ? -1 : 1;
        }
        // Equal times fall back to the name, so files with the same time keep a fixed order.
        return a.getName().compareTo(b.getName());
    }
}
