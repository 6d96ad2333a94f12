/*
 * Talks to the remote WAY service in two directions: fetchWayInfo sends the user name and device
 * code by GET and turns the reply into a UserInfo, and uploadRecords sends the records kept by
 * SessionManager by POST. Each request picks a random index from 1 to 10, passes it to
 * ThreeDESUtil to encode the payload, and sends it as the "index" parameter. An MD5 signature over
 * the encoded values plus a fixed salt goes with each request. uploadRecords needs a UserInfo
 * saved earlier, because it takes the server time from it. Errors are logged and give null rather
 * than being thrown.
 */
package com.zalnera.android.data.way;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.database.SessionManager;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.UnicomHttpUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.ThreeDESUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WAY API访问类
 *
 */
public class WayApiClient {

	/**
	 * 从WAY服务获取用户信息
	 * 
	 * @param deviceCode 设备号，为空则获取设备号
	 */
	public static UserInfo fetchWayInfo(Context context, String deviceCode,String channel) {
		// The user name stays empty unless the account is logged in. An empty name means no "ustr"
		// parameter is sent, and an empty ustr goes into the signature.
		String username = "";
		if (AccountPreferences.getLogin(context)) {
			username = AccountPreferences.getUsername(context);
		}else{
		    username = "";
		}
		try {
			Bundle bundle = new Bundle();

			Random random = new Random();
			// nextInt(10) gives 0 to 9, so the index is 1 to 10. The same index encodes the
			// request and decodes the reply, so it must not change in between.
			int index = random.nextInt(10) + 1;
			// ustr
			String ustr = "";
			if (!TextUtils.isEmpty(username)) {
				// The name is URL-encoded as UTF-8 before the 3DES step, so the encoder only sees
				// ASCII.
				ustr = ThreeDESUtil.Encode(URLEncoder.encode(username, "UTF-8"),
						index);
				bundle.putString("ustr", ustr);
			}
			LogUtils.error("ustr:" + ustr);

			// devicecode
			if (TextUtils.isEmpty(deviceCode)) {
				// When the caller passes null or an empty code, the UUID stored on the device is
				// used instead.
				deviceCode = UUIDDatabaseHelper.getInstance(context).getUUID();
			}
			LogUtils.error("devicecode:" + deviceCode);
			String dstr = ThreeDESUtil.Encode(URLEncoder.encode(deviceCode,
					"UTF-8"), index);
			// dstr is always sent. The signature below hashes ustr + dstr + the salt, so with no
			// login it covers dstr alone.
			bundle.putString("dstr", dstr);

			// md5
			bundle
					.putString("md5", MD5.MD5_32(ustr + dstr
							+ "YOUR_WAY_SIGN_SALT"));

			// index
			bundle.putString("index", index + "");
			
			// getVersionName returns "" when the lookup fails. "av" and "sv" are only sent when
			// non-empty, but "appver" below is put even when it is empty.
			String av = getVersionName(context);
			if(!"".equals(av)){
				bundle.putString("av", av);
			}
			
			String sv = android.os.Build.VERSION.SDK;
			if(!"".equals(sv)){
				bundle.putString("sv", sv);
			}
			
			//appplt
        	bundle.putString("appplt", "apd");
        	
        	bundle.putString("appver", av);
        	bundle.putString("appid", context.getPackageName());
			
			// The channel is appended to the path. A missing or empty body returns null before any
			// decode is tried.
			String response = HttpUtils.httpGets("http://way.service.example/get/" + channel,bundle).getData();
			
			if(TextUtils.isEmpty(response)){
				return null;
			}

			// The reply is decoded with the same index that encoded the request.
			response = ThreeDESUtil.Decode(response, index);

			LogUtils.error("response:" + response);
			if (!TextUtils.isEmpty(response)) {
				JSONObject root = new JSONObject(response);
				UserInfo info = new UserInfo();
				info.username = username;
				// getInt and getLong throw JSONException when iscool, time, daytype, nightbeg,
				// nightend or dctime is missing. The catch below turns that into a null result.
				// Only areacode and localcode fall back to "".
				info.isCool = root.getInt("iscool");
				if(root.has("areacode")){
					info.areaCode = root.getString("areacode");
				}else{
					info.areaCode = "";
				}
				if (root.has("localcode")) {
				    info.localCode = root.getString("localcode");
				} else {
				    info.localCode = "";
				}
				info.time = root.getLong("time");
				// Pairs the server time with the local monotonic clock, so uploadRecords can later
				// estimate the current server time.
				info.localTimeAtFetch = SystemClock.elapsedRealtime();
				info.dayType = root.getInt("daytype");
				info.nightBegin = root.getInt("nightbeg");
				info.nightEnd = root.getInt("nightend");
				info.dcTime = root.getLong("dctime");
				// userType is set only when the reply has usertype. A local cloud-control value of
				// 10 or 11 then replaces it; any other value keeps the server's value.
				if(root.has("usertype")){
				    info.userType = root.getInt("usertype");
				    
				    // 本地云控值覆盖用户分类
				    int cloudControl = ConfigUtil.getCloudControl(context);
	                if (cloudControl == 10
	                        || cloudControl == 11) {
	                    info.userType = cloudControl;
	                }
				}
				return info;
			}

		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
		}
		// Reached on any exception, or when the decoded reply is empty.
		return null;
	}
	
	/**
	 * Returns "" when the package lookup throws, so callers can test for "" instead of null.
	 */
	private static String getVersionName(Context context){
		String version = "";
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Builds one JSON object per record. "devicecode" is always included; ac keeps the first UUID
	 * lookup, so later records reuse it. Numeric fields are only written when greater than 0, so
	 * zero counters are left out. An empty list gives "[]", and a JSONException gives null.
	 */
	private static String buildRecordsJson(Context context, ArrayList<WayRecord> list, String deviceCode){
		JSONArray array = new JSONArray();
		String data = null;
		try {
			String ac = deviceCode;
			for (WayRecord record : list) {
				JSONObject object = new JSONObject();
				if (TextUtils.isEmpty(ac)) {
					ac = UUIDDatabaseHelper.getInstance(context).getUUID();
				}
				object.put("devicecode", ac);
				
				if (!TextUtils.isEmpty(record.username)) {
					object.put("username", record.username);
				}
				if (record.mTime > 0) {
					object.put("mtime", record.mTime);
				}
				if (record.dTime > 0) {
					object.put("dtime", record.dTime);
				}
				if (record.cTime > 0) {
					object.put("ctime", record.cTime);
				}
				if (record.sTime > 0) {
					object.put("stime", record.sTime);
				}
				if (record.maTime > 0) {
					object.put("matime", record.maTime);
				}
				if (record.daTime > 0) {
					object.put("datime", record.daTime);
				}
				if (record.caTime > 0) {
					object.put("catime", record.caTime);
				}
				if (record.saTime > 0) {
					object.put("satime", record.saTime);
				}
				if (record.mvv > 0) {
					object.put("mvv", record.mvv);
				}
				if (record.dvv > 0) {
					object.put("dvv", record.dvv);
				}
				if (record.cvv > 0) {
					object.put("cvv", record.cvv);
				}
				if (record.svv > 0) {
					object.put("svv", record.svv);
				}
				if (record.nightVv > 0) {
					object.put("nightvv", record.nightVv);
				}
				if (record.holidayVv > 0) {
					object.put("holidayvv", record.holidayVv);
				}
				if (record.shareNum > 0) {
					object.put("sharenum", record.shareNum);
				}
				if (record.feedbackNum > 0) {
					object.put("feedbacknum", record.feedbackNum);
				}
				if (record.maxLiveTime > 0) {
					object.put("maxlivetime", record.maxLiveTime);
				}
				if (record.liveBackNum > 0) {
					object.put("livebacknum", record.liveBackNum);
				}
				if (record.seekNum > 0) {
					object.put("seeknum", record.seekNum);
				}
				
				array.put(object);
			}
			data = array.toString();
		} catch (JSONException e) {
			LogUtils.error(e.toString(), e);
		}
		return data;
	}

	/**
	 * Sends a form-encoded POST with 10-second connect and read timeouts and up to 3 retries.
	 * Retries happen even after the request was sent. The body is returned only for HTTP 200; any
	 * other status or an IOException gives null.
	 */
	private static String executeHttpPost(String path, Bundle bundle) {
		DefaultHttpClient client = null;
		try {
			HttpParams params = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(params, timeoutSocket);

			client = new DefaultHttpClient(params);
			client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
					3, true));
			
			HttpPost request = UnicomHttpUtil.getHttpPost(path, null);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			// Every value is read back with getString, so callers must put only strings into the
			// bundle.
			for(String key : bundle.keySet()){
				pairs.add(new BasicNameValuePair(key,bundle.getString(key)));
			}
			request.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
			
			HttpResponse response = client.execute(request);
			if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
				String result = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
				LogUtils.error("response:" + result);
				return result;
			}
		} catch (IOException e) {
			LogUtils.error(e.toString(), e);
		} finally {
			if (client != null) {
				// Shutting down the connection manager in finally frees the connections whether
				// the call succeeded or not.
				client.getConnectionManager().shutdown();
			}
		}
		return null;
	}

	/**
	 * Returns null when no UserInfo has been saved or there are no records. Otherwise it returns
	 * the server body, or null on failure. It does not clear the records itself.
	 */
	public static String uploadRecords(Context context, String deviceCode, String channel) {
		String response = null;
		ArrayList<WayRecord> list = SessionManager.getInstance(context)
				.getRecords();
		UserInfo wayGet = SessionManager.getInstance(context).getWayInfo();
		if (wayGet == null) {
			LogUtils.error("wayGet==null");
			return response;
		}

		if (list != null && !list.isEmpty()) {
			String data = buildRecordsJson(context,list, deviceCode);
			if (TextUtils.isEmpty(data)) {
				LogUtils.error("TextUtils.isEmpty(data)");
				return response;
			}

			LogUtils.error(data);

			try {
				Bundle bundle = new Bundle();

				// Random code
				Random random = new Random();
				// A fresh random index from 1 to 10, used for encoding and sent as "index".
				int page = random.nextInt(10) + 1;

				// data
				data = ThreeDESUtil.Encode(data, page);// 上传的用户信息、播放信息等，经3des加密
				bundle.putString("data", data);

				// time
				long utc = wayGet.time
						+ (SystemClock.elapsedRealtime() - wayGet.localTimeAtFetch);
				// Estimated server time is the saved server time plus the milliseconds elapsed
				// since the fetch. For example, 1,000,000 plus 5,000 elapsed gives 1,005,000.
				String time = utc + "";
				bundle.putString("time", time);

				// md5
				String md5 = MD5.MD5_32(data + time
						+ "YOUR_WAY_SIGN_SALT");
				// The signature covers the already-encoded data, so it is computed after encoding.
				bundle.putString("md5", md5);

				// index
				bundle.putString("index", page + "");
				
				String av = getVersionName(context);
				if(!"".equals(av)){
					bundle.putString("av", av);
				}
				
				String sv = android.os.Build.VERSION.SDK;
				if(!"".equals(sv)){
					bundle.putString("sv", sv);
				}

				// An exception while encoding or posting is caught below and leaves response null.
				response = executeHttpPost("http://way.service.example/post/" + channel, bundle);
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}else{
			LogUtils.error("list == null || list.isEmpty()");
		}
		return response;
	}
}
