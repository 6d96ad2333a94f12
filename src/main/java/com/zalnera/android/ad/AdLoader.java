package com.zalnera.android.ad;

import android.content.Context;
import android.text.TextUtils;

import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

/**
 * The pad ad slots' ads, each kept in a file of the ad folder under the slot's file name
 * ("pptvAdfile", "videoplayerAdfile" + slot code) and held in memory once read.
 */
public class AdLoader {

	private static AdLoader instance;

	private final HashMap<String, AdData> ads = new HashMap<String, AdData>();
	private final File dir;

	private AdLoader(Context context) {
		this.dir = new File(DirectoryManager.AD_DIR);
	}

	public static synchronized AdLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AdLoader(context);
		}
		return instance;
	}

	/** The slot's ad: the one held, else the one in its file; null when it has none. */
	public synchronized AdData getAd(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		AdData data = ads.get(fileName);
		return data != null ? data : readAdData(fileName);
	}

	/** Reads the slot's ad from its file (and holds it); null when there is none or it cannot be read. */
	public synchronized AdData readAdData(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		File file = new File(dir, fileName);
		if (!file.isFile()) {
			return null;
		}
		ObjectInputStream in = null;
		FileInputStream fileIn = null;
		try {
			fileIn = new FileInputStream(file);
			in = new ObjectInputStream(fileIn);
			AdData data = (AdData) in.readObject();
			ads.put(fileName, data);
			return data;
		} catch (Exception e) {
			LogUtils.error("ad file " + file + " unreadable: " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			} else if (fileIn != null) {
				try {
					fileIn.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
