/*
 * Stand-in for the app's content servers (the http hosts ending in ".example" that the code names):
 * not those servers. A small HTTP server on this machine, on the JDK's com.sun.net.httpserver; the
 * JVM's http proxy setting points the app's own hosts and URLs at it. Every answer is computed from
 * the catalog (stubs/server/catalog.json) and the request's parameters, in the format that the app's
 * own parser for that request reads; a request that no route serves answers 404. It is compiled with
 * the host (test scope), never into the app.
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.ProtocolSocketFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ContentServer {

	/** Answers the requests of one host and path. */
	public interface Route {
		Response answer(Request request) throws Exception;
	}

	private static ContentServer running;

	private final HttpServer server;
	private final List<Object[]> routes = new ArrayList<>();
	private volatile boolean answering = true;

	/**
	 * Starts the stand-in once on a free port of this machine and points the JVM's http proxy at
	 * it, so that every http request of the app reaches it with its own host and path.
	 */
	public static synchronized ContentServer start() throws IOException {
		if (running == null) {
			running = new ContentServer();
		}
		running.answering = true;
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(running.port()));
		return running;
	}

	/** With answering off, every request answers 404 (the servers are down). */
	public void setAnswering(boolean answering) {
		this.answering = answering;
	}

	private ContentServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		}));
		httpClient3FollowsProxy();
		Images.register(this);
		PhoneHomeRoutes.register(this);
		PhoneDetailRoutes.register(this);
		PhoneListRoutes.register(this);
		PhoneAppRoutes.register(this);
		PadRoutes.register(this);
		PadStoreRoutes.register(this);
		TvRoutes.register(this);
		WidgetRoutes.register(this);
		server.start();
	}

	/**
	 * commons-httpclient 3 (the mini FM SDK's client, Caller) reads no proxy property: its plain
	 * sockets go where the JVM's http proxy setting points, as HttpURLConnection's requests do.
	 */
	private static void httpClient3FollowsProxy() {
		Protocol.registerProtocol("http", new Protocol("http", new ProtocolSocketFactory() {
			@Override
			public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws java.io.IOException {
				return createSocket(host, port, localAddress, localPort, null);
			}

			@Override
			public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
					HttpConnectionParams params) throws java.io.IOException {
				return createSocket(host, port);
			}

			@Override
			public Socket createSocket(String host, int port) throws java.io.IOException {
				String proxy = System.getProperty("http.proxyHost");
				Socket socket = new Socket();
				socket.connect(proxy == null ? new InetSocketAddress(host, port)
						: new InetSocketAddress(proxy, Integer.getInteger("http.proxyPort", 80)), 20000);
				return socket;
			}
		}, 80));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/**
	 * Serves requests to host (or any host, for "*") whose path starts with pathPrefix. The first
	 * route registered that fits a request answers it.
	 */
	public void route(String host, String pathPrefix, Route route) {
		routes.add(new Object[] { host, pathPrefix, route });
	}

	private void handle(HttpExchange exchange) throws IOException {
		Response response = Response.notFound();
		try {
			Request request = Request.of(exchange);
			if (answering) {
				for (Object[] r : routes) {
					if ((r[0].equals("*") || ((String) r[0]).equalsIgnoreCase(request.host))
							&& request.path.startsWith((String) r[1])) {
						Response answer = ((Route) r[2]).answer(request);
						if (answer != null) {
							response = answer;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = new Response(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
		if (Boolean.getBoolean("contentserver.log")) {
			System.out.println("content-server: " + response.status + " " + exchange.getRequestURI());
		}
		exchange.getResponseHeaders().set("Content-Type", response.contentType);
		response.headers.forEach(exchange.getResponseHeaders()::set);
		exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(response.body);
		}
	}

	/** One request: its host, path, decoded query (and form) parameters and body. */
	public static final class Request {
		public final String method;
		public final String host;
		public final String path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public final byte[] body;

		private Request(String method, String host, String path, byte[] body) {
			this.method = method;
			this.host = host;
			this.path = path;
			this.body = body;
		}

		static Request of(HttpExchange exchange) throws IOException {
			// Through a proxy the request line holds the whole URL; without one, the Host header.
			URI uri = exchange.getRequestURI();
			String host = uri.getHost();
			if (host == null) {
				host = exchange.getRequestHeaders().getFirst("Host");
				host = host == null ? "" : host.replaceFirst(":\\d+$", "");
			}
			Request request = new Request(exchange.getRequestMethod(), host,
					uri.getRawPath() == null ? "/" : uri.getRawPath(), readAll(exchange.getRequestBody()));
			request.parse(uri.getRawQuery());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				request.parse(new String(request.body, StandardCharsets.UTF_8));
			}
			return request;
		}

		private void parse(String query) {
			if (query == null) {
				return;
			}
			for (String pair : query.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (Exception e) {
					params.put(key, value);
				}
			}
		}

		/** The parameter, or def when it is absent or empty. */
		public String param(String name, String def) {
			String value = params.get(name);
			return value == null || value.isEmpty() ? def : value;
		}

		/** The parameter as a number, or def when it is absent or not a number. */
		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	/** One answer: status, content type, body and any further headers. */
	public static final class Response {
		public final int status;
		public final String contentType;
		public final byte[] body;
		public final Map<String, String> headers = new LinkedHashMap<>();

		public Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		public static Response json(Object json) {
			return text("application/json; charset=utf-8", String.valueOf(json));
		}

		public static Response xml(String xml) {
			return text("text/xml; charset=utf-8", xml);
		}

		public static Response text(String contentType, String text) {
			return new Response(200, contentType, text.getBytes(StandardCharsets.UTF_8));
		}

		public static Response notFound() {
			return new Response(404, "text/plain", new byte[0]);
		}
	}
}
