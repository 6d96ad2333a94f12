package com.zalnera.androidphone.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose names end with the given extension (".cr" for crash logs).
 */
class ExtensionFileFilter implements FilenameFilter {

    private final String extension;

    ExtensionFileFilter(String extension) {
        this.extension = extension;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && extension != null && name.endsWith(extension)
                && new File(dir, name).isFile();
    }
}
