package com.zalnera.android.data.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the XML data handlers: a subclass builds its request URL and fills result from the SAX
 * callbacks; load fetches the URL, parses the reply with the subclass as handler and returns the
 * result. A failed request, an unreadable reply or a result that resolveStatus rejects gives null,
 * and the listener, if any, hears of it.
 *
 * @param <P> the request parameters
 * @param <R> the parsed result
 */
public abstract class AbstractDataHandler<P, R> extends DefaultHandler {

    /** The application context, set once by init. */
    public static Context appContext;

    private static String releaseChannel = "";

    protected Context context = appContext;
    /** The context whose package and version go into the bip parameters. */
    protected Context bipParam = appContext;

    /** The request parameters; the names are the ones the subclasses read. */
    protected P param;
    protected P params;
    protected P request;
    protected P content;
    protected P queryParams;

    protected R result;
    /** A list result that a subclass fills instead of result. */
    protected R dataList;

    protected String url;
    protected String baseUrl;
    protected String path;
    protected String requestUrl;
    /** The raw reply of the last load. */
    protected String xml;

    protected int type;
    protected int requestType;
    /** Connect and read timeout, in seconds. */
    protected int timeout = 10;
    /** Extra request values; "host" is sent as the Host header. */
    protected Bundle bundle;

    protected LoadingCallback loadingCallback = new LoadingCallback();
    /** The text of the element being read, between startText and endText. */
    protected StringBuilder text;

    public AbstractDataHandler(P param) {
        this.param = param;
        this.params = param;
        this.request = param;
        this.content = param;
        this.queryParams = param;
    }

    public static void init(Context context, String channel) {
        appContext = context.getApplicationContext();
        releaseChannel = channel == null ? "" : channel;
    }

    public static String getReleaseChannel() {
        return releaseChannel;
    }

    /** The values every statistics record starts from. */
    public static Map<String, String> getBaseParams(Context context) {
        Map<String, String> b = new LinkedHashMap<String, String>();
        b.put("platform", String.valueOf(DataCommon.platform));
        b.put("appplt", DataCommon.getAppPlt());
        if (context != null) {
            b.put("deviceid", DataCommon.getDeviceId(context));
            b.put("appid", context.getPackageName());
            b.put("appver", DataCommon.getVersionName(context));
        }
        b.put("channel", releaseChannel);
        return b;
    }

    /** The base values a statistics record is made with; see getBaseParams. */
    public static Map<String, String> createHandler(Context context) {
        return getBaseParams(context);
    }

    public P getParam() {
        return param;
    }

    public P getParams() {
        return params;
    }

    public String buildUrl() {
        if (url != null) {
            return url;
        }
        return baseUrl != null ? baseUrl : path;
    }

    public String buildRequestUrl() {
        return buildUrl();
    }

    public String getUrl() {
        return buildRequestUrl();
    }

    public String getRequestUrl() {
        return getUrl();
    }

    /** A host or address becomes an http URL; a URL stays as it is. */
    protected String resolveUrl(String host) {
        if (host == null) {
            return null;
        }
        if (host.startsWith("http://") || host.startsWith("https://")) {
            return host;
        }
        return "http://" + host;
    }

    /** 0 when the parsed result can be used, another code otherwise. */
    protected int resolveStatus(R obj) {
        return obj != null ? 0 : 3;
    }

    /** The result of the parse: result, or the list a subclass filled instead. */
    public R getParsedResult() {
        return result != null ? result : dataList;
    }

    public R getResult() throws ParserConfigurationException, SAXException, IOException {
        return getParsedResult();
    }

    public R load() throws ParserConfigurationException, SAXException, IOException {
        return loadWithListener(null);
    }

    public R execute() throws ParserConfigurationException, SAXException, IOException {
        return load();
    }

    public R loadWithListener(HttpUtils.HttpListener listener)
            throws ParserConfigurationException, SAXException, IOException {
        loadingCallback.start();
        R r = null;
        HttpURLConnection conn = null;
        try {
            String u = resolveUrl(getRequestUrl());
            LogUtils.debug("data request: " + u);
            conn = (HttpURLConnection) UnicomHttpUtil.getConntion(u, context);
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
            if (bundle != null && bundle.getString("host") != null) {
                conn.setRequestProperty("Host", bundle.getString("host"));
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                LogUtils.error("data request failed: " + code + " " + u);
                if (listener != null) {
                    listener.httpStateError(code, null);
                }
                return null;
            }
            InputStream is = conn.getInputStream();
            try {
                xml = readStream(is);
            } finally {
                is.close();
            }
            r = parse(xml);
            int status = resolveStatus(r);
            if (status != 0) {
                if (listener != null) {
                    listener.httpStateError(status, null);
                }
                r = null;
            }
            return r;
        } catch (IOException e) {
            LogUtils.error("data request error: " + e, e);
            if (listener != null) {
                listener.httpStateError(-1, e);
            }
            return null;
        } catch (SAXException e) {
            LogUtils.error("data parse error: " + e, e);
            if (listener != null) {
                listener.httpStateError(-2, e);
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            loadingCallback.onFinished(r != null);
            DacJarRunner.report(type, loadingCallback);
        }
    }

    /** Parses a reply with this handler, external entities left out, and returns the result. */
    public R parse(String reply) throws ParserConfigurationException, SAXException, IOException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Handlers match an element's local name, which only a namespace-aware parser reports.
        factory.setNamespaceAware(true);
        XMLReader reader = factory.newSAXParser().getXMLReader();
        reader.setContentHandler(this);
        reader.setEntityResolver(this);
        reader.parse(new InputSource(new StringReader(reply == null ? "" : reply)));
        return getParsedResult();
    }

    /** The element's name, whether or not the parser is namespace aware. */
    protected static String tagName(String localName, String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    /** Starts collecting the text of the element that starts. */
    protected void startText() {
        text = new StringBuilder();
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    /** The trimmed text of the element that ends ("" when none was collected); stops collecting. */
    protected String endText() {
        String value = text == null ? "" : text.toString().trim();
        text = null;
        return value;
    }

    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }

    protected String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = is.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * Times one request: start when it goes out, onFinished with the outcome. DacJarRunner
     * reports it with the handler's type.
     */
    public static class LoadingCallback {
        private long startTime;
        private long duration;
        private boolean success;

        public void start() {
            startTime = SystemClock.elapsedRealtime();
        }

        public void onFinished(boolean success) {
            this.success = success;
            duration = startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0;
        }

        public long getDuration() {
            return duration;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
