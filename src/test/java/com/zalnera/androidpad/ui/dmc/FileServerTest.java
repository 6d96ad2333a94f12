/*
 * Starts a FileServer on a temporary folder in plain JUnit, without Robolectric, and fetches files
 * over HTTP from 127.0.0.1. A URL-encoded path maps to the file under the root. A Range header of
 * bytes=4- returns 206 with the bytes from offset 4, and a missing file or a ".." path gets 404.
 */
package com.zalnera.androidpad.ui.dmc;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private FileServer server;

	@After
	public void tearDown() {
		// The server is only set once a test creates it, so stopping it is guarded by the null
		// check.
		if (server != null) {
			server.stop();
		}
	}

	private HttpURLConnection open(String path, String range) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
		if (range != null) {
			conn.setRequestProperty("Range", range);
		}
		return conn;
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[256];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}

	@Test
	public void servesFilesUnderItsRootFromTheAskedByte() throws Exception {
		File dir = tmp.newFolder("my videos");
		FileOutputStream out = new FileOutputStream(new File(dir, "clip 1.mp4"));
		out.write("0123456789".getBytes("UTF-8"));
		out.close();
		// Port 0 lets the server take any free port, which each request reads back through
		// getPort.
		server = new FileServer(0, tmp.getRoot());

		HttpURLConnection whole = open("/my%20videos/clip%201.mp4", null);
		assertEquals(200, whole.getResponseCode());
		assertEquals("0123456789", read(whole.getInputStream()));

		HttpURLConnection part = open("/my%20videos/clip%201.mp4", "bytes=4-");
		assertEquals(206, part.getResponseCode());
		// The file holds 0123456789, so bytes=4- starts at index 4 and returns 456789.
		assertEquals("456789", read(part.getInputStream()));

		assertEquals(404, open("/my%20videos/missing.mp4", null).getResponseCode());
		assertEquals(404, open("/../etc/passwd", null).getResponseCode());
	}
}
