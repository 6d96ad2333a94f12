package com.zalnera.android.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Sizes, deletes, reads and writes files and folders. */
public class FileUtil {

	private static long bytes(File file) {
		if (file == null || !file.exists()) return 0;
		if (file.isFile()) return file.length();
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File f : children) total += bytes(f);
		}
		return total;
	}

	/** The size of a file or of everything under a folder, in megabytes. */
	public static double getDirSize(File file) {
		return bytes(file) / (1024.0 * 1024.0);
	}

	/** Deletes the files under a folder, and the folders under it; the folder itself stays. */
	public static void deleteAllFiles(File dir) {
		if (dir == null || !dir.exists()) return;
		File[] children = dir.listFiles();
		if (children == null) return;
		for (File f : children) {
			if (f.isDirectory()) {
				deleteAllFiles(f);
			}
			f.delete();
		}
	}

	/** The name's extension with its dot (".apk"), or "" without one. */
	public static String getExtension(String name) {
		if (name == null) return "";
		int dot = name.lastIndexOf('.');
		int slash = name.lastIndexOf('/');
		return dot > slash ? name.substring(dot).toLowerCase() : "";
	}

	/** Whether the address names a file on this device rather than something on the network. */
	public static boolean isLocalUri(String uri) {
		return uri != null && (uri.startsWith("/") || uri.startsWith("file://"));
	}

	/** Writes the text (UTF-8) to the file, replacing it; false when it cannot. */
	public static boolean saveFile(String path, String content) {
		if (path == null || content == null) return false;
		OutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
			return true;
		} catch (Exception e) {
			LogUtils.error("save file " + path + ": " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** The file's text (UTF-8), or null when it cannot be read. */
	public static String getStringFromFile(File file) {
		if (file == null || !file.isFile()) return null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.error("read file " + file + ": " + e);
			return null;
		} finally {
			close(in);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
