/*
 * Loads the native P2P libraries once per process, chosen by CPU ABI, and starts the native
 * engine. launch first calls init with the app's lib and cache directories, then starts the engine
 * with the given URL, address and play link, and returns its result.
 */
package com.zalnera.p2p;

import android.content.Context;
import android.os.Build;

public class P2PEngine {
	static {
		// x86 and mips load gnustl_shared before their engine library. Any other ABI, including a
		// null one, gets the ARM build.
		if (Build.CPU_ABI != null && Build.CPU_ABI.contains("x86")) {
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("ppbox-android-x86-gcc44-mt-1.0.0");
		} else if (Build.CPU_ABI != null && Build.CPU_ABI.contains("mips")) {
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("ppbox-mips-android-gcc44-mt-1.0.0");
		} else {
			System.loadLibrary("ppbox-armandroid-r4-gcc44-mt-1.0.0");
		}
		System.loadLibrary("pplivep2p-jni");
	}

	private static native long startP2PEngine(String urlstr, String advip, String playlink);

	private static native int init(String libPath, String cachePath);

	public static long launch(Context ctx, String urlstr, String advip, String playlink){
		String cachePath = ctx.getCacheDir().getAbsolutePath();
		// The lib path is the cache directory's parent plus "/lib"; for example, a cache dir of
		// /data/data/app/cache gives /data/data/app/lib.
		init(ctx.getCacheDir().getParentFile().getAbsolutePath() + "/lib", cachePath);
		long result = startP2PEngine(urlstr, advip, playlink);
		// A native result of 2 is returned as 0; any other value is returned unchanged.
		if (2 == result) {
			result = 0;
		}
		return result;
	}
}
