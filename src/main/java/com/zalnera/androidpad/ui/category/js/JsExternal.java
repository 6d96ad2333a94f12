/*
 * Bridge object for a WebView page, with INTERFACE_NAME "external". Each public method takes the
 * name of a JavaScript function and answers it through callback. Login and share start activities
 * for a result on the hosting CategoryWebActivity and remember the function name to answer. The
 * host must forward its onActivityResult here with the same request codes, or those stored names
 * are never called.
 */
package com.zalnera.androidpad.ui.category.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.zalnera.android.data.TunnelUtil;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.util.AppInfo;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.share.ShareDialogActivity;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsExternal {
	/**
	 * Interface name
	 */
	public static final String INTERFACE_NAME = "external";
	/**
	 * Request code of start login activity
	 */
	public static final int LOGIN_REQUEST_CODE = 917;
	/**
	 * Request code of start share activity
	 */
	public static final int SHARE_REQUEST_CODE = 918;
	/**
	 * Must be a CategoryWebActivity for socialShare and userLogin, which cast it to start
	 * activities for a result.
	 */
	private Context context;
	private WebView mWebView;

	private final String MESSAGE_OK = "ok";
	private final int CODE_SUCCESS = 1;
	private final int CODE_FAILURE = 0;
	/**
	 * Kept between userLogin and onActivityResult. A newer call overwrites it, so only the latest
	 * pending login gets an answer.
	 */
	private String loginCallbackName;
	private String shareCallbackName;

	public JsExternal(Context context, WebView webView) {
		this.context = context;
		this.mWebView = webView;
	}

	/**
	 * Call JavaScript function
	 * 
	 * @param method
	 *            callback method
	 * @param code
	 *            request status state code
	 * @param msg
	 *            request status message
	 * @param jsonObject
	 *            args
	 */
	private void callback(String method, int code, String msg,
			JSONObject jsonObject) {
		// With no WebView nothing is sent. The reply is a JSON object with code, message and
		// content, where content is "" when no object is given. JSONObject.quote turns that JSON
		// into a JavaScript string literal, so a call to fn receives a string the page must parse
		// itself, for example "{\"code\":1,\"message\":\"ok\",\"content\":\"\"}". If building the
		// JSON throws, result stays null and the page receives the string "null".
		if (mWebView != null) {
			JSONObject json = new JSONObject();
			String result = null;
			try {
				json.put("code", code);
				json.put("message", msg);
				json.put("content", jsonObject == null ? "" : jsonObject);
				result = json.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mWebView.loadUrl("javascript: " + method + "("
					+ JSONObject.quote(String.valueOf(result)) + ")");
		}
	}

	/**
	 * Pass info of current device to the callback
	 */
	public void currentDeviceInfo(String method) {
		// Collects device id, OS release, model, tunnel, app version and app id. The app id is
		// stored as a string, and ostype is always "aph".
		JSONObject data = new JSONObject();
		try {
			data.put("udid", AccountManager.getUuid(context));
			data.put("osv", android.os.Build.VERSION.RELEASE);
			data.put("dm", android.os.Build.MODEL);
			data.put("tunnel", TunnelUtil.getTunnel());
			data.put("appv", AppInfo.getVersionName(context));
			data.put("appid", String.valueOf(AppInfo.getAppId(context)));
			data.put("ostype", "aph");
			callback(method, CODE_SUCCESS, MESSAGE_OK, data);
		} catch (JSONException e) {
			callback(method, CODE_FAILURE, "JSONException", null);
			e.printStackTrace();
		}
	}

	/**
	 * Get user info of current logined user
	 */
	public void currentUserInfo(String method) {
		// Name and TBD value are URL-encoded with the single-argument URLEncoder.encode, which
		// uses the platform default charset, so the page has to decode them.
		if (UserSession.isLogin(context)) {
			JSONObject data = new JSONObject();
			try {
				data.put("userName",
						URLEncoder.encode(UserSession.getUserName(context)));
				data.put("TBD", URLEncoder.encode(UserSession.getTbd(context)));
				callback(method, CODE_SUCCESS, MESSAGE_OK, data);
			} catch (JSONException e) {
				callback(method, CODE_FAILURE, "JSONException", null);
				e.printStackTrace();
			}
		} else {
			// When nobody is logged in, the page gets code 0 with the message "user not login".
			callback(method, CODE_FAILURE, "user not login", null);
		}

	}

	/**
	 * Get UDID of current device
	 */
	public String getUDID() {
		// Unlike the other methods, this one returns its value directly instead of through a
		// JavaScript callback, and it returns null when context is null.
		return context == null ? null : AccountManager.getUuid(context);
	}

	/**
	 * Listening result of activity
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The resultCode is not checked here. The session is queried again, so a cancelled login
		// ends up as the "user not login" failure.
		case LOGIN_REQUEST_CODE: {
			currentUserInfo(this.loginCallbackName);
			break;
		}
		case SHARE_REQUEST_CODE: {
			// Only RESULT_OK counts as success; any other result, cancel included, reports "share
			// failure!".
			if (resultCode == Activity.RESULT_OK) {
				callback(this.shareCallbackName, CODE_SUCCESS, MESSAGE_OK, null);
			} else {
				callback(this.shareCallbackName, CODE_FAILURE,
						"share failure!", null);
			}
			break;
		}
		}
	}

	/**
	 * Show share
	 */
	public void socialShare(String imgUrl, String method) {
		// Overwrites any earlier pending share callback, so only the latest share is answered.
		shareCallbackName = method;
		Intent intent = new Intent();
		intent.setAction("text");
		// This overload sends the image URL with share_type "image", while the other overload
		// sends a "platform" extra instead.
		intent.putExtra("share_type", "image");
		intent.putExtra("content", imgUrl);
		intent.setClass(context, ShareDialogActivity.class);
		((CategoryWebActivity) context).startActivityForResult(intent,
				SHARE_REQUEST_CODE);
	}

	/**
	 * Show share
	 */
	public void socialShare(String share, String content2, String method) {
		shareCallbackName = method;
		Intent intent = new Intent();
		intent.setAction("text");
		intent.putExtra("platform", share);
		intent.putExtra("content", content2);
		intent.setClass(context, ShareDialogActivity.class);
		((CategoryWebActivity) context).startActivityForResult(intent,
				SHARE_REQUEST_CODE);
	}

	/**
	 * Login user account
	 */
	public void userLogin(String method) {
		// A user who is already logged in gets the user info right away, with no login screen.
		if (UserSession.isLogin(context)) {
			currentUserInfo(method);
		} else {
			this.loginCallbackName = method;
			Intent intent = new Intent(context, LoginActivity.class);
			((CategoryWebActivity) context).startActivityForResult(intent,
					LOGIN_REQUEST_CODE);
		}
	}
}
