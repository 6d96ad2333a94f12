/*
 * Converts network and server outcomes into integer error codes, using fixed values chosen by
 * exception type, HTTP status or result string.
 */
package com.zalnera.androidphone.common;

import android.text.TextUtils;

import com.zalnera.android.network.ParseUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.conn.ConnectTimeoutException;
import org.xml.sax.SAXException;

/**
 * 网络异常状态码
 *
 */
public class NetErrorMapper {

	/**
	 * 生成状态码
	 *
	 * @param stateCode 负状态码
	 */
	public static int toErrorCode(int stateCode) {
		// Puts 460 in front of the absolute value; for example, -5 becomes "4605", which parses to
		// 4605, and 460 is the fallback given to ParseUtil.parseInt.
		return ParseUtil.parseInt("460" + (stateCode < 0 ? -stateCode : stateCode), 460);
	}

	public static int getNetworkErrorCode(int statusCode, Exception e) {
		// An exception takes precedence over the status: a SocketTimeoutException with status 200
		// gives 4121, while no exception with status 503 gives 4123 and with 404 gives 411.
		if (e != null) {
			if (e instanceof UnknownHostException) {
				return 4124;
			}
			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				return 4121;
			}
			if ((e instanceof SAXException) || (e instanceof ParserConfigurationException)) {
				return 413;
			}
		}

		if (statusCode == 200) {
			return 0;
		}
		return statusCode >= 500 ? 4123 : 411;
	}

	/**
	 * Null or empty gives 0; any value other than "100", "201" or "202" gives 411.
	 */
	public static int fromResultCode(String resultCode) {
		if(TextUtils.isEmpty(resultCode)) {
			return 0;
		}
		if("100".equals(resultCode))
			return 414;
		
		if ("201".equals(resultCode) || "202".equals(resultCode)) {
			return 416;
		}
		return 411;
	}

	public static int getRequestErrorCode(int statusCode, Exception e) {
		// Unlike getNetworkErrorCode, there is no separate code for UnknownHostException, and
		// every status other than 200 gives 4304.
		if (e != null) {
			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				return 4301;
			}
			if ((e instanceof SAXException) || (e instanceof ParserConfigurationException)) {
				return 4302;
			}
		}
		if (statusCode == 200) {
			return 0;
		}
		return 4304;
	}
}
