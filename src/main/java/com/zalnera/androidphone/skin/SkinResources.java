/*
 * Process-wide holder of the active skin: a Resources object built from a skin APK file, with its
 * package name, path and expiry time. updateInfo is the entry point. It keeps the current skin
 * while it is valid and unexpired, extends the expiry when given the same file, and otherwise
 * clears the state and loads the new file. Skin reads resources and packageName after checking
 * isValid and isLoaded.
 */
package com.zalnera.androidphone.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;

public class SkinResources {

	public Resources resources;
	public String packageName;
	public String skinPath;
	private boolean loaded;
	private long expireTime = 0;
	private static SkinResources instance;
	private Context context;

	private SkinResources(Context context) {
		this.context = context.getApplicationContext();
	}

	private static PackageInfo getPackageInfo(Context context, String filePath) {
		PackageInfo result = null;
		try {
			PackageManager pm = context.getPackageManager();
			result = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
		} catch (Throwable tr) {
			Log.e("jdoe theme", "jdoe, getSkinPackageInfo error :" + tr, tr);
		}
		return result;
	}

	public static SkinResources getInstance(Context context) {
		if (instance == null) {
			synchronized (SkinResources.class) {
				if (instance == null) {
					instance = new SkinResources(context);
				}
			}
		}
		return instance;
	}

	/**
	 * Creates an AssetManager reflectively and calls its non-SDK addAssetPath on the archive,
	 * reusing the app's display metrics and configuration. Any throwable is logged and yields
	 * null.
	 */
	private static Resources loadResources(Context context, String filePath) {
		Resources result = null;
		try {
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
			addAssetPath.invoke(assetManager, filePath);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			Configuration config = context.getResources().getConfiguration();
			result = new Resources(assetManager, metrics, config);
		} catch (Throwable tr) {
			Log.e("jdoe theme", "jdoe, getSkinResources error :" + tr, tr);
		}
		return result;
	}

	/**
	 * Accepts only an existing, readable, non-directory file whose installSucTime is in the
	 * future. The fields change, and loaded becomes true, only if both the package info and the
	 * Resources were obtained.
	 */
	private void applyInfo(SkinInfo skinInfo) {
		if (context == null || skinInfo == null || TextUtils.isEmpty(skinInfo.filePath)) {
			return;
		}
		if (skinInfo.installSucTime < System.currentTimeMillis()) {
			return;
		}
		File file = new File(skinInfo.filePath);
		if (!file.exists() || file.isDirectory() || !file.canRead()) {
			return;
		}
		PackageInfo packageInfo = getPackageInfo(context, skinInfo.filePath);
		Resources resources = loadResources(context, skinInfo.filePath);
		if (packageInfo == null || resources == null) {
			return;
		}
		this.resources = resources;
		this.packageName = packageInfo.packageName;
		this.skinPath = skinInfo.filePath;
		this.expireTime = skinInfo.installSucTime;
		loaded = true;
	}
	

	/**
	 * loaded is recomputed first, so an expired skin becomes unloaded here. Example: a valid skin
	 * expiring in an hour leaves everything unchanged. An expired skin given the same filePath
	 * with a future installSucTime only extends expireTime. A different path makes reset clear the
	 * fields, since loaded is already false, and applyInfo then loads the new file.
	 */
	public void updateInfo(SkinInfo skinInfo) {
		
		loaded = isValid() && expireTime > System.currentTimeMillis();
		if (loaded || skinInfo == null || TextUtils.isEmpty(skinInfo.filePath)) {
			return;
		}
		if (skinInfo.installSucTime < System.currentTimeMillis()) {
			return;
		}
		if (skinInfo.filePath.equals(skinPath)) {
			expireTime = skinInfo.installSucTime;
			loaded = true;
		} else {
			reset();
			applyInfo(skinInfo);
		}
	}

	public boolean isValid() {
		return resources != null && !TextUtils.isEmpty(packageName);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Clears only while not loaded, so a live skin stays in place. updateInfo makes sure loaded is
	 * false before calling it.
	 */
	public void reset() {
		if (!loaded) {
			resources = null;
			packageName = null;
			skinPath = null;
			expireTime = 0;
		}
	}

}
