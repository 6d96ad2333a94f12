/*
 * Fetches a user's tip count over HttpURLConnection and reads it from a "callback(n)" style body
 * instead of parsing XML. execute delegates to fetchCount, which builds the URL from the params
 * Bundle, connects through UnicomHttpUtil, reads the whole body with readStream and extracts the
 * number with parseCount. The finally block reports completion to loadingCallback and DacJarRunner
 * on both success and failure, before the stream and connection are closed. The SAX callbacks only
 * defer to the superclass.
 */
package com.zalnera.android.data.handler;

import android.os.Bundle;

import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.common.DebugLog;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TipNumHandler extends
		AbstractDataHandler {

	public TipNumHandler(Bundle params) {
		super(params);
	}

	@Override
	public String buildUrl() {
		StringBuffer url = new StringBuffer("http://tips.passport.media.example/getUsertipNum.do");
		if (params != null) {
			int i = 0;
			// Keys follow the Bundle's iteration order, and values are appended unencoded, with
			// "?" before the first pair and "&" before the rest. For example, {uid=5, t=1} may
			// give ?uid=5&t=1.
			for (String key : ((Bundle)params).keySet()) {
				if (i == 0) {
					url.append("?");
				} else {
					url.append("&");
				}
				url.append(key + "=" + ((Bundle)params).getString(key));
				i++;
			}
		}
		return url.toString().trim();
	}

	// reads the number wrapped in a "callback(...)" response
	int parseCount(String count){
		int result = 0;
		// A body without "callback" gives 0. "callback(12)" captures "12" and returns 12, and a
		// non-numeric capture makes Integer.valueOf throw NumberFormatException.
		if(count.contains("callback")){
			Pattern pa = Pattern.compile(".+\\((.+)\\)");
			Matcher ma = pa.matcher(count);
			if(ma.find()){
				result = Integer.valueOf(ma.group(1));
			}
		}
		return result;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
	}

	@Override
	public Object execute() throws ParserConfigurationException,
			SAXException, IOException {
		return fetchCount();
	}

	public Integer fetchCount()
			throws ParserConfigurationException, SAXException, IOException {
		InputStream is = null;
		HttpURLConnection conn = null;
		Integer count = null;
		try {
			String url = buildUrl();

			LogUtils.error("url:"+url);
			conn = (HttpURLConnection) UnicomHttpUtil
					.getConntion(url, context);

			conn.setDoInput(true);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			DebugLog.logError("BaseXmlHandler","conn.getResponseCode():"+conn.getResponseCode());
			is = conn.getInputStream();

			String line = readStream(is);
			DebugLog.logError("TipNumHandler",line);
			// The body is already held as a string, so the connection can be dropped before
			// parsing. The finally block disconnects again in every case.
			conn.disconnect();
			
			count = parseCount(line);
			return count;

		} finally {
			// Reports success when a count was parsed or the base result is set. If an exception
			// escapes before parsing, count is still null.
			loadingCallback.onFinished(getResult() != null || count != null);
			DacJarRunner
					.report(type, loadingCallback);
			// The stream is closed here if it was opened, and the connection whenever it was obtained.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LogUtils.error(e.toString().trim(), e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
	}
}
