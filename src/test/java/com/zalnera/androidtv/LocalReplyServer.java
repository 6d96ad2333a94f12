/*
 * Runs on its own daemon thread from the moment it is constructed. For each connection it reads
 * the request line, headers and body by hand, records the line and body, answers with the fixed
 * reply as JSON over HTTP/1.0, and closes the socket. Tests read the recorded lists from their own
 * thread. Closing points HTTP back at direct connections and makes the accept loop end.
 */
package com.zalnera.androidtv;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A loopback server that answers every request with one reply. While it runs it is this JVM's HTTP
 * proxy, so the code's own server addresses reach it; it keeps each request's line and body (other
 * code running meanwhile may send some too).
 */
public final class LocalReplyServer extends Thread implements AutoCloseable {
	private final ServerSocket socket;
	private final String reply;
	/**
	 * Copy-on-write lists let the test thread iterate while the server thread appends, with no
	 * lock and no ConcurrentModificationException.
	 */
	public final List<String> requestLines = new CopyOnWriteArrayList<String>();
	public final List<String> bodies = new CopyOnWriteArrayList<String>();

	public LocalReplyServer(String reply) throws Exception {
		// Port 0 asks for a free port on loopback, with a backlog of 5. The socket is bound before
		// the thread starts, so early connections wait in the backlog.
		this.socket = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		this.reply = reply;
		setDaemon(true);
		start();
		// Setting the proxy properties after start() means a client can be sent here as soon as
		// the constructor returns.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket s = socket.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
				String first = in.readLine();
				int length = 0;
				boolean chunked = false;
				// Headers end at the first empty line. Names are compared in lower case, so any
				// capitalisation matches. A request with neither header is read as having an empty
				// body.
				for (String line = in.readLine(); line != null && line.length() > 0; line = in.readLine()) {
					String lower = line.toLowerCase();
					if (lower.startsWith("content-length:")) {
						// 15 is the length of "content-length:", so the rest after trimming is the
						// number, for example "42".
						length = Integer.parseInt(lower.substring(15).trim());
					} else if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) {
						chunked = true;
					}
				}
				StringBuilder text = new StringBuilder();
				if (chunked) {
					// Each chunk begins with a hex size line, so "1a" means 26 characters. A size
					// of 0 ends the body.
					for (int size = Integer.parseInt(in.readLine().trim(), 16); size > 0; size = Integer.parseInt(
							in.readLine().trim(), 16)) {
						char[] chunk = new char[size];
						// A read may return fewer characters than asked for, so the loop keeps
						// reading until the chunk is full.
						for (int read = 0; read < size;) {
							read += in.read(chunk, read, size - read);
						}
						text.append(chunk);
						// Skips the line break that ends each chunk, so the next readLine gets the
						// next size line.
						in.readLine();
					}
				} else {
					char[] chunk = new char[length];
					for (int read = 0; read < length;) {
						read += in.read(chunk, read, length - read);
					}
					text.append(chunk);
				}
				bodies.add(text.toString());
				requestLines.add(first);
				byte[] out = reply.getBytes("UTF-8");
				OutputStream os = s.getOutputStream();
				// An HTTP/1.0 reply with a Content-Length, followed by closing the socket, tells
				// the client that the whole reply has arrived.
				os.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + out.length
						+ "\r\n\r\n").getBytes("UTF-8"));
				os.write(out);
				os.flush();
				s.close();
			}
		} catch (Exception e) {
			// closed
		}
	}

	/** The first request line holding part, or null. */
	public String requestWith(String part) {
		// Returns the first match in arrival order. A null request line, from a connection closed
		// before sending anything, is skipped.
		for (String line : requestLines) {
			if (line != null && line.contains(part)) {
				return line;
			}
		}
		return null;
	}

	/** The first body holding part, or null. */
	public String bodyWith(String part) {
		// Bodies are never null, because each comes from StringBuilder.toString().
		for (String body : bodies) {
			if (body.contains(part)) {
				return body;
			}
		}
		return null;
	}

	@Override
	public void close() throws Exception {
		// The proxy is cleared before the socket closes, so later connections no longer go to a
		// port that nobody is listening on. Closing the socket makes accept() throw, which ends
		// run().
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		socket.close();
	}
}
