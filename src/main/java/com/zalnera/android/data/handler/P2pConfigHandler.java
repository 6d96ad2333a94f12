/*
 * Requests the P2P configuration and parses the XML reply into a PlayStatus. The constructor
 * builds a query of device, OS and app details, Base64-encodes all of it and appends the result to
 * the base URL, so the server receives a single encoded string rather than readable key-value
 * pairs. During the parse, startElement resets textBuffer, characters fills it, and endElement
 * copies the trimmed text of flag, msg, level, playmode and player into the result created in the
 * constructor.
 */
package com.zalnera.android.data.handler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.data.common.DebugLog;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.PlayStatus;
import com.zalnera.android.util.Base64;
import com.zalnera.android.util.LogUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取p2p开启方案
 */
public class P2pConfigHandler extends AbstractDataHandler<Void, PlayStatus> {

	private StringBuilder textBuffer;

	public P2pConfigHandler(Void params, Context context, String platform) {
		super(params);
		// The result is created here, not in startDocument, so this handler instance fills one
		// PlayStatus.
		result = new PlayStatus();
		StringBuilder getSb = new StringBuilder();
		getSb.append("deviceid="
				+ UUIDDatabaseHelper.getInstance(context).getUUID());
		// devicetype joins three Build fields with '|'; for example, manufacturer X, model Y and
		// device Z give X|Y|Z.
		getSb.append("&devicetype=" + Build.MANUFACTURER + "|" + Build.MODEL
				+ "|" + Build.DEVICE);
		getSb.append("&osv=" + Build.VERSION.RELEASE);
		PackageInfo manager = null;
		try {
			manager = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			DebugLog.logError("getP2Pstarttype", "获取软件版本名出错" + e.getMessage());
		}
		String appplt = "apd";
		getSb.append("&appplt=" + appplt);
		// appver is added only when the package lookup above succeeded.
		if (manager != null) {
			getSb.append("&appver=" + manager.versionName);
		}
		getSb.append("&appid=" + context.getPackageName());
		getSb.append("&sv=" + manager.versionName);
		getSb.append("&platform=" + platform);
		baseUrl = "http://cldctrl.mobile.vodsite.example/getConfig?";
		LogUtils.debug("获取p2p开启方案url(未加密)：" + baseUrl + "?"
				+ getSb.toString().trim());
		// The trimmed query is encoded from its bytes in the platform default charset. The result
		// follows the '?' that already ends baseUrl.
		baseUrl += new String(Base64.encode(getSb.toString().trim().getBytes()));
		LogUtils.debug("获取p2p开启方案url(加密)：" + baseUrl);

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (!TextUtils.isEmpty(localName)) {
			qName = localName;
		}
		if (textBuffer != null) {
			if ("flag".equals(qName)) {
				result.setFlag(textBuffer.toString().trim());
			} else if ("msg".equals(qName)) {
				result.setMessage(textBuffer.toString().trim());
			} else if ("level".equals(qName)) {
				result.setLevel(textBuffer.toString().trim());
			} else if ("playmode".equals(qName)) {
				result.setPlayMode(textBuffer.toString().trim());
			} else if ("player".equals(qName)) {
				// The text of the player tag is stored as requestId.
				result.requestId = textBuffer.toString().trim();
			}
		}
	}

	@Override
	public void startDocument() throws SAXException {

		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Every start tag resets the buffer, so an element's text is whatever arrived after the
		// latest start tag.
		textBuffer = new StringBuilder();

	}

}
