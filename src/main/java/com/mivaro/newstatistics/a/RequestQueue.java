/*
 * Runs each added request on a pool of two threads. perform opens the connection, posts form
 * parameters when getParams gives any, and reads the status and body. It then calls deliver with
 * parse's result or deliverError with a RequestError. A status outside 200 to 299 becomes an error
 * that carries the status and body. Any exception, including one from parse, becomes an error that
 * wraps it. The connection is disconnected on every path.
 */
package com.mivaro.newstatistics.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The statistics SDK's request queue: requests added (add) run on its worker threads over
 * HttpURLConnection, and their listeners are told the result on that thread. A status from 200
 * to 299 is a success.
 */
public class RequestQueue {
    /**
     * Used for both the connect and the read timeout, in milliseconds (10 s).
     */
    private static final int TIMEOUT = 10000;
    /**
     * With two threads, at most two requests run at once; later ones wait in the pool's queue.
     */
    private final ExecutorService workers = Executors.newFixedThreadPool(2);

    public void add(final Request request) {
        workers.execute(new Runnable() {
            @Override
            public void run() {
                perform(request);
            }
        });
    }

    private static void perform(Request request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setUseCaches(request.useCaches);
            // Any non-null map, even an empty one, makes the request a POST; an empty map posts an
            // empty body.
            Map params = request.getParams();
            if (params != null) {
                byte[] body = encode(params);
                // The method and output flag must be set before getOutputStream, which sends the
                // request.
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            // For a status of 400 and up, the body comes from the error stream, which can be null;
            // a null stream gives an empty array.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] data = in == null ? new byte[0] : readAll(in);
            // A status such as 304 or 404 goes to deliverError with its status and body, and parse
            // is never called.
            if (status < 200 || status > 299) {
                request.deliverError(new RequestError(new NetworkResponse(status, data)));
                return;
            }
            String charset = "UTF-8";
            String type = conn.getContentType();
            // For "text/plain; charset=ISO-8859-1", everything after "charset=" is taken, giving
            // "ISO-8859-1"; with no charset, UTF-8 stays.
            if (type != null && type.toLowerCase().contains("charset=")) {
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
            }
            request.deliver(request.parse(data, charset));
        } catch (Exception e) {
            // Covers bad URLs, I/O failures and parse exceptions alike; this error carries no
            // NetworkResponse.
            request.deliverError(new RequestError(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Joins key=value pairs with '&', each side URL-encoded in UTF-8, in the map's iteration
     * order; a null value becomes empty, so {a=1, b=null} gives "a=1&b=".
     */
    static byte[] encode(Map params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    /**
     * Reads the stream to its end in 4 KB chunks and closes it even when a read fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
