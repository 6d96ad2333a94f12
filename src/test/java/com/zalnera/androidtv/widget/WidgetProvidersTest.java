package com.zalnera.androidtv.widget;

import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

	/** Answers each request (the provider's, sent through it as an HTTP proxy) with reply; keeps the last request line. */
	static final class ReplyServer extends Thread {
		final ServerSocket socket;
		final String reply;
		volatile String requestLine;

		ReplyServer(String reply) throws Exception {
			this.socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
			this.reply = reply;
			setDaemon(true);
			start();
		}

		@Override
		public void run() {
			try {
				while (true) {
					Socket s = socket.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
					requestLine = in.readLine();
					for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
					}
					byte[] body = reply.getBytes("UTF-8");
					OutputStream out = s.getOutputStream();
					out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
							+ "\r\n\r\n").getBytes("UTF-8"));
					out.write(body);
					out.flush();
					s.close();
				}
			} catch (Exception e) {
				// closed
			}
		}
	}

	@Test
	public void theBigPictureRowsAreTheRecommendationsUpToTheCountAsked() throws Exception {
		ReplyServer server = new ReplyServer("[{\"title\":\"First\",\"type\":\"1\",\"sub\":\"s\",\"bg\":\"b\",\"imgb\":\"ib\","
				+ "\"imgs\":\"is\",\"channelid\":\"11\",\"vid\":\"12\"},{\"title\":\"Second\",\"type\":\"2\",\"sub\":\"\","
				+ "\"bg\":\"\",\"imgb\":\"\",\"imgs\":\"\",\"channelid\":\"21\",\"vid\":\"22\"}]");
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.socket.getLocalPort()));
		try {
			BigRecProvider provider = Robolectric.setupContentProvider(BigRecProvider.class);
			Cursor cursor = provider.query(Uri.parse("content://tv.bigrec/rec?count=1"), null, null, null, null);
			assertTrue(server.requestLine.contains("count=1"));
			assertEquals(10, cursor.getColumnCount());
			assertEquals(1, cursor.getCount());
			cursor.moveToFirst();
			assertEquals("First", cursor.getString(cursor.getColumnIndex("title")));
			assertEquals("12", cursor.getString(cursor.getColumnIndex("vid")));
			assertTrue(cursor.getString(cursor.getColumnIndex("pptvs")).length() > 0);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.socket.close();
		}
	}

	@Test
	public void aSearchWithoutAKeyAnswersNothing() {
		SearchWatchProvider provider = Robolectric.setupContentProvider(SearchWatchProvider.class);
		assertNull(provider.query(Uri.parse("content://tv.search/search?c=1"), null, null, null, null));
	}
}
