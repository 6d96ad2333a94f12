/*
 * A FileFilter that keeps only directories whose hidden flag is off, so plain files are rejected.
 */
package com.zalnera.androidpad.ui.download;

import java.io.File;
import java.io.FileFilter;

/** Folders that are not hidden. */
class FolderOnlyFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return file.isDirectory() && !file.isHidden();
	}
}
