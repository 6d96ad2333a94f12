/*
 * Sends two broadcasts through the application and checks which service each one starts. The
 * binding-code action starts DMRSdkService with ACTION_REMOTE_CONNECT. The download-control action
 * with COMMAND 0 starts DownloadService with ACTION_STOP.
 */
package com.zalnera.dlna.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.androidpad.ui.download.provider.DownloadService;
import com.zalnera.dlna.dmr.DMRSdkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XiaomiReceiverTest {

	/** Sent as broadcasts, as the box does: its binding-code request starts the remote link; its download control 0 stops the downloads. */
	@Test
	public void boxRequestsStartTheRemoteLinkAndStopDownloads() {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(XiaomiReceiver.ACTION_GET_BINDING_CODE));
		// Broadcasts are delivered on the main looper, so it is idled before the recorded start is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent remote = shadowOf(app).getNextStartedService();
		assertEquals(DMRSdkService.class.getName(), remote.getComponent().getClassName());
		assertEquals(DMRSdkService.ACTION_REMOTE_CONNECT, remote.getAction());

		// The action is given as a literal string here, and COMMAND 0 is the value under test for
		// stopping downloads.
		app.sendBroadcast(new Intent("com.duokan.duokantv.action.DOWNLOAD_CONTROL.PPTV").putExtra("COMMAND", 0));
		shadowOf(Looper.getMainLooper()).idle();
		Intent stop = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), stop.getComponent().getClassName());
		assertEquals(DownloadService.ACTION_STOP, stop.getAction());
	}
}
