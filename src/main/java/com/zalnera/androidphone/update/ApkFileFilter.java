package com.zalnera.androidphone.update;

import java.io.File;
import java.io.FileFilter;

/** The downloaded installers (*.apk files) of a folder. */
class ApkFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().toLowerCase().endsWith(".apk");
    }
}
