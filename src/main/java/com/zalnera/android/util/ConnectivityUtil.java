package com.zalnera.android.util;

import android.content.Context;

import com.zalnera.android.util.imageloader.AsyncImageView;

/** Reads the network state again into the image loader's mobile-network flag. */
public class ConnectivityUtil {

	public static void refresh(Context context) {
		AsyncImageView.setNetworkState(NetworkUtils.getActiveNetwork(context));
	}
}
