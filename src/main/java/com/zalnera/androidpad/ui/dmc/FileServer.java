/*
 * Serves files under a root directory over HTTP. The constructor binds the socket and starts a
 * daemon accept loop (run), which hands each connection to serve on its own thread. serve reads
 * the request, asks resolve for the file, answers with a 404 or the file, and closes the socket.
 * stop clears the shared running flag and closes the listening socket.
 */
package com.zalnera.androidpad.ui.dmc;

import com.zalnera.android.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * A small HTTP server that hands a renderer the local files it is told to play: GET of a path
 * under root answers the file (with a single "Range: bytes=N-" start, so the renderer can seek);
 * anything else is 404. One thread accepts, each request gets its own thread.
 */
public class FileServer implements Runnable {

	private final ServerSocket serverSocket;

	private final File root;

	/**
	 * Volatile because stop writes it from a thread other than the accept loop that reads it.
	 */
	private volatile boolean running = true;

	public FileServer(int port, File root) throws IOException {
		this.root = root;
		// Binding here makes a busy port fail the constructor before any thread starts; port 0
		// lets the system pick one, which getPort reports.
		this.serverSocket = new ServerSocket(port);
		Thread thread = new Thread(this, "dmc-file-server");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() {
		running = false;
		try {
			// Closing makes the blocked accept throw, and since running is already false the loop
			// ends without logging it.
			serverSocket.close();
		} catch (IOException e) {
			Logger.error(e.toString(), e);
		}
	}

	@Override
	public void run() {
		while (running) {
			try {
				final Socket socket = serverSocket.accept();
				new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}).start();
			} catch (IOException e) {
				if (running) {
					Logger.error(e.toString(), e);
				}
			}
		}
	}

	void serve(Socket socket) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
			String requestLine = reader.readLine();
			long start = 0;
			String line;
			// Headers are read up to the blank line. Only the start of a Range header is kept, so
			// "bytes=500-1000" serves from 500 to the end.
			while ((line = reader.readLine()) != null && line.length() > 0) {
				String lower = line.toLowerCase();
				if (lower.startsWith("range:") && lower.contains("bytes=")) {
					String from = lower.substring(lower.indexOf("bytes=") + 6).split("-")[0].trim();
					if (from.length() > 0) {
						start = Long.parseLong(from);
					}
				}
			}
			OutputStream out = socket.getOutputStream();
			File file = requestLine == null ? null : resolve(requestLine);
			if (file == null || !file.isFile()) {
				out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes("UTF-8"));
			} else {
				long length = file.length();
				// A start at or past the end falls back to the whole file: with length 2000, a
				// start of 2500 gives a plain 200.
				if (start < 0 || start >= length) {
					start = 0;
				}
				StringBuilder head = new StringBuilder();
				head.append(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
				head.append("Content-Type: application/octet-stream\r\n");
				head.append("Accept-Ranges: bytes\r\n");
				head.append("Content-Length: ").append(length - start).append("\r\n");
				// For start 500 of 2000 bytes the head is 206, Content-Length 1500, Content-Range
				// bytes 500-1999/2000.
				if (start > 0) {
					head.append("Content-Range: bytes ").append(start).append('-').append(length - 1)
							.append('/').append(length).append("\r\n");
				}
				head.append("Connection: close\r\n\r\n");
				out.write(head.toString().getBytes("UTF-8"));
				// HEAD gets the same headers but no body.
				if (requestLine.startsWith("GET ")) {
					InputStream in = new FileInputStream(file);
					try {
						in.skip(start);
						byte[] buffer = new byte[8192];
						int n;
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
					} finally {
						in.close();
					}
				}
			}
			out.flush();
		} catch (IOException e) {
			Logger.error(e.toString(), e);
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** The file a request line ("GET /path HTTP/1.1") names under root, or null outside it. */
	File resolve(String requestLine) throws IOException {
		String[] parts = requestLine.split(" ");
		if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
			return null;
		}
		String path = parts[1];
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		// Making the path canonical resolves "..", links and the like before the root check.
		File file = new File(root, URLDecoder.decode(path, "UTF-8")).getCanonicalFile();
		String rootPath = root.getCanonicalPath();
		if (!rootPath.endsWith(File.separator)) {
			rootPath = rootPath + File.separator;
		}
		// The trailing separator stops a sibling such as root-other from matching by prefix; root
		// itself also yields null.
		return file.getPath().startsWith(rootPath) ? file : null;
	}
}
