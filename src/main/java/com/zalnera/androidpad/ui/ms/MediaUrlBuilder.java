package com.zalnera.androidpad.ui.ms;

import android.content.Context;
import android.net.Uri;

import com.zalnera.androidpad.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.dlna.DLNASdkUIReceiver;

/**
 * The address a renderer fetches a local file from: this device's Wi-Fi address on the DLNA
 * SDK's HTTP server port, then the file's path.
 */
public class MediaUrlBuilder {

	public static final int HTTP_PORT = 10000;

	/** With startServer the SDK's HTTP server is started first. */
	public static String buildUrl(Context context, String path, boolean startServer) {
		if (startServer) {
			DLNASdkUIReceiver.StartHttpServer(context, HTTP_PORT);
		}
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return "http://" + DMCUIReceiver.getLocalIp(context) + ":" + HTTP_PORT + Uri.encode(path, "/");
	}
}
