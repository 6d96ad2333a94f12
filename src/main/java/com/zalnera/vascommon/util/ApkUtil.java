package com.zalnera.vascommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class ApkUtil {
	
	public static int STATE_0 = 0;
	public static int STATE_1 = 1;
	public static int STATE_2 = 2;
	public static int STATE_3 = 3;
	
	/**
	 * 应用错误
	 *
	 */
	public enum ApkError {

		none,

		illegal_packageName

		;

	}

	/**
	 * 获取本应用的VersionName，取不到时返回空串
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context == null ? ""
					: context.getPackageManager()
							.getPackageInfo(context.getPackageName(), 0)
							.versionName;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
		}
		return versionName;
	}
	
	public static String joinPackageNames(PackageManager manager,
			String[] keywords, String split) {
		List<String> packageNames = findPackagesByKeywords(manager, keywords);
		String value = "";
		for (String packageName : packageNames) {
			value += packageName;
			value += split;
		}
		if (value.endsWith(split)) {
			value = value.substring(0, value.length() - 1);
		}
		return value;
	}

	public static List<String> findPackagesByKeywords(PackageManager manager,
			String[] keywords) {

		List<PackageInfo> piList = manager
				.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		List<String> packageNames = new ArrayList<String>(20);

		for (PackageInfo pi : piList) {
			boolean flag = false;
			for (String keyword : keywords) {
				if (pi.packageName.contains(keyword)) {
					flag = true;
					break;
				}
			}

			if (flag) {
				packageNames.add(pi.packageName);
			}
		}

		return packageNames;
	}
}
