package com.zalnera.androidphone.utils;

import java.io.File;
import java.util.Comparator;

/**
 * Orders crash files oldest first (by the time they were written, then by name, which carries the
 * time too), so that CrashReporter deletes the oldest when it trims them.
 */
class CrashFileComparator implements Comparator<File> {

    private final CrashReporter reporter;

    CrashFileComparator(CrashReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public int compare(File lhs, File rhs) {
        long l = lhs.lastModified();
        long r = rhs.lastModified();
        if (l != r) {
            return l < r ? -1 : 1;
        }
        return lhs.getName().compareTo(rhs.getName());
    }
}
