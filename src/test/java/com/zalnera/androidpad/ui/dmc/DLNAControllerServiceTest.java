/*
 * Drives the DLNA controller service under Robolectric in two ways. Renderer broadcasts that
 * appear and disappear are checked against the device list. Files cast to renderers are checked
 * against the service's local file server, which answers for each cast file and returns 404 for
 * another file and for a path that climbs out with "..". Each broadcast needs the main looper
 * idled before assertions, and each cast registers its device and session before the capability
 * message is dispatched.
 */
package com.zalnera.androidpad.ui.dmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.dlna.dmc.DMCService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class DLNAControllerServiceTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Sends the renderer-device broadcast with id, name and connect flag in a Bundle, and idles
	 * the main looper so it is delivered before the caller checks the list. A connect of false for
	 * the same id empties the list again, as the first test shows.
	 */
	private static void renderer(DLNAControllerService service, boolean connect) {
		Bundle value = new Bundle();
		value.putString("id", "uuid:tv-1");
		value.putString("name", "Living room");
		value.putBoolean("connect", connect);
		Intent intent = new Intent(DMCService.ACTION_DMC);
		intent.putExtra(DMCService.EXTRA_KEY, DMCService.ON_RENDER_DEVICE);
		intent.putExtra(DMCService.EXTRA_VALUE, value);
		service.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void renderersThatComeAndGoAreListed() {
		DLNAControllerService service = Robolectric.buildService(DLNAControllerService.class)
				.create().startCommand(0, 1).get();

		renderer(service, true);
		assertEquals(1, service.getDevices().size());
		DLNADevice device = (DLNADevice) service.getDevices().get(0);
		assertEquals("Living room", device.name);
		assertTrue(device.connected);

		renderer(service, false);
		assertTrue(service.getDevices().isEmpty());
	}

	private static File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	/** Casts the file to the renderer once it reports its capabilities; answers the address set. */
	private static String cast(DLNAControllerService service, String id, File file) {
		// The device is added and the session registered before message 9 is dispatched, so the
		// capability report for this id finds both. The play address is then read back from the
		// session.
		DLNADevice device = new DLNADevice(id, id);
		service.getDevices().add(device);
		DMCPlaySession session = new DMCPlaySession();
		session.device = device;
		session.playItem = new PlaybackState(Uri.fromFile(file));
		service.addSession(session);
		Bundle caps = new Bundle();
		caps.putString("id", id);
		caps.putString("deviceCap", "");
		service.dispatchMessage(9, caps);
		return session.playUrl;
	}

	/** What this device's file server answers for the address's path, or its status when not 200. */
	private static String fetch(String url, String path) throws Exception {
		URL address = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + address.getPort()
				+ (path != null ? path : address.getFile())).openConnection();
		if (conn.getResponseCode() != 200) {
			return "" + conn.getResponseCode();
		}
		InputStream in = conn.getInputStream();
		// One read of up to 256 bytes is taken, which covers the short bodies these tests write.
		byte[] buffer = new byte[256];
		int n = in.read(buffer);
		in.close();
		return new String(buffer, 0, n, "UTF-8");
	}

	@Test
	public void castFilesAreServedAndOtherFilesAreNot() throws Exception {
		ServiceController<DLNAControllerService> controller = Robolectric.buildService(DLNAControllerService.class)
				.create().startCommand(0, 1);
		DLNAControllerService service = controller.get();
		try {
			File secret = write(tmp.getRoot(), "secret.txt", "secret");
			File clip = write(tmp.newFolder("my videos"), "clip 1.mp4", "clip one");
			File other = write(tmp.newFolder("downloads"), "clip2.mp4", "clip two");

			String first = cast(service, "uuid:tv-1", clip);
			String second = cast(service, "uuid:tv-2", other);
			// Both the absolute path of a file outside the cast folders and a ".." path get 404,
			// while each cast address returns its own file's contents.
			assertEquals("404", fetch(first, secret.getAbsolutePath()));
			assertEquals("404", fetch(first, "/../secret.txt"));
			assertEquals("clip one", fetch(first, null));
			assertEquals("clip two", fetch(second, null));
		} finally {
			controller.destroy();
		}
	}
}
