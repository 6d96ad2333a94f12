/*
 * File filter that accepts existing files whose FileUtil.getExtension result is .apk or .zip, and
 * rejects null or missing files.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.android.util.FileUtil;

import java.io.File;
import java.io.FileFilter;

class SkinPackageFileFilter implements FileFilter {

    final SettingsSkinActivity activity;

    SkinPackageFileFilter(SettingsSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        if (file != null && file.exists()) {
            String ext = FileUtil.getExtension(file.getAbsolutePath());
            // This is an exact, case-sensitive match against the dotted extension string.
            return ".apk".equals(ext) || ".zip".equals(ext);
        }
        return false;
    }
}
