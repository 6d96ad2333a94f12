/*
 * Static helpers that call the sync server for the "Recent" and "Favorites" record types: they
 * fetch a record set with an optional etag, post local changes, and trigger a server-side delete.
 * Every request carries the same "from" and "version" parameters and an Authorization header built
 * from the login username and token. Timestamps sent to the server use Windows file time, which is
 * converted both ways here. Network methods catch their exceptions and report failure as null or
 * false; posts and deletes succeed only when the returned token equals "1".
 */
package com.zalnera.android.data.sync;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.handler.SyncDeleteLoader;
import com.zalnera.android.data.handler.SyncRecordLoader;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.MD5;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.android.util.ThreeDESUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同步数据请求与生成类
 * 
 */
public class SyncRequestHelper {
	/**
	 * 将windows的时间戳转换为java的时间戳
	 * 
	 * @param timeStamp
	 *            windows时间（1601/01/01UTC 起的计数），100ns为单位。
	 * @return
	 */
	public static long fileTimeToMillis(long timeStamp) {
		// Divides 100 ns ticks down to milliseconds and subtracts the offset between the two
		// epochs; for example, 116444736000000000 becomes 0.
		return timeStamp / 10000 - 11644473600000L;
	}

	/**
	 * 获取上传的时间戳
	 * 
	 * @param context
	 * @param user
	 * @param type
	 * @return
	 */
	public static long getSyncTimestamp(Context context, String user, String type) {
		long result;
		SyncData data = SyncStore.getInstance(context).getEtag(user, type);
		// Without stored etag data the device clock is used; Calendar in UTC gives the same
		// millisecond count as System.currentTimeMillis. For example, 0 ms maps to
		// 116444736000000000.
		if (data == null) {
			long current = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
			result = (current + 11644473600000L) * 10000; // convert to windows file time
		} else {
			// With stored data, the result is data.modifyTime advanced by how far elapsedRealtime
			// has moved past data.serverTime, so changes to the device wall clock do not affect
			// it.
			long now = SystemClock.elapsedRealtime();
			long current = now - data.serverTime + data.modifyTime;
			result = (current + 11644473600000L) * 10000; // convert to windows file time
		}
		return result;
	}

	/**
	 * 构建同步请求头
	 * 
	 * @param user
	 *            用户名
	 * @param token
	 *            登录时获取的token
	 * @param etag
	 *            同步时返回的etag
	 * @return 请求头Bundle
	 */
	private static Bundle buildRequestHeaders(String user, String token, String etag) {
		Bundle result = new Bundle();
		try {
			final StringBuilder builder = new StringBuilder();
			final String m = "" + System.currentTimeMillis();
			// i is random from 1 to 10, and the same value goes both to ThreeDESUtil.Encode and
			// into the header as i=.
			final int iValue = new Random().nextInt(10) + 1;
			final String dValue = ThreeDESUtil.Encode(URLEncoder.encode(user, "UTF-8"), iValue);
			builder.append("tk=").append(token).append(" ");
			// d is URL-encoded again for the header, but the m digest is taken over the unencoded
			// dValue, the mi timestamp and a fixed string.
			builder.append("d=").append(URLEncoder.encode(dValue, "UTF-8")).append(" ");
			builder.append("mi=").append(m).append(" ");
			builder.append("m=").append(MD5.MD5_32(dValue + m + "SYNC_SIGN_KEY_PLACEHOLDER")).append(" ");
			builder.append("i=").append(iValue);
			// The header is added only after every part is built, so an exception leaves the
			// returned Bundle without Authorization.
			result.putString("Authorization", builder.toString());
			// If-None-Match is set only for a non-empty etag, and the post and delete paths pass
			// "".
			if (!TextUtils.isEmpty(etag)) {
				result.putString("If-None-Match", etag);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 拉取同步观看记录数据
	 * 
	 * @param context
	 * @param etag
	 *            用于标识数据集内容的etag
	 * @return
	 */
	public static SyncData fetchRecent(Context context, String etag) {
		return fetchRecord(context, "Recent", etag);
	}

	/**
	 * 将列表转换为上传的格式
	 * 
	 * @param type
	 *            同步类型
	 * @param changes
	 *            同步的改变集合
	 * @return
	 */
	private static String buildSyncPayload(String type, ArrayList<SyncItem> changes) {
		String payload = "";
		// A null or empty list gives "". Otherwise statuses 1 and 2 go to "modify", 3 goes to
		// "remove", and other statuses are dropped. Empty arrays are left out, so a list with none
		// of these statuses yields "{}".
		if (changes != null && !changes.isEmpty()) {
			JSONArray removed = new JSONArray();
			JSONArray modified = new JSONArray();
			for (SyncItem change : changes) {
				if (change != null) {
					if (change.syncStatus == 1 || change.syncStatus == 2) {
						modified.put(change.toJson());
					}
					if (change.syncStatus == 3) {
						removed.put(change.toJson());
					}
				}
			}
			JSONObject object = new JSONObject();
			try {
				if (removed.length() > 0) {
					object.put("remove", removed);
				}
				if (modified.length() > 0) {
					object.put("modify", modified);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			payload = object.toString();
		}
		return payload;
	}

	/**
	 * 同步方法
	 * 
	 * @param context
	 *            上下文
	 * @param recordType
	 *            同步的类型，是收藏还是观看记录
	 * @param changes
	 *            同步的数据集合
	 * @return
	 */
	private static boolean postSyncChanges(Context context, String recordType, ArrayList<SyncItem> changes) {
		boolean result = false; // 是否上传成功
		if (context == null) {
			return false;
		} else {
			String user = AccountPreferences.getUsername(context);
			// Returns false without a request for a null or empty list, no username, or an empty
			// payload; a payload of "{}" still passes this check.
			if (changes == null || changes.isEmpty() || TextUtils.isEmpty(user)) {
				return false;
			}
			String payload = buildSyncPayload(recordType, changes);
			if (TextUtils.isEmpty(payload)) {
				return false;
			}
			try {
				Bundle params = new Bundle();
				params.putString("from", "apd");
				params.putString("version", PackageUtils.getVersionName(context));
				// The JSON payload is sent under an empty-string key.
				params.putString("", payload);
				Bundle bundle = buildRequestHeaders(user, AccountPreferences.getLoginToken(context), "");
				SyncData data = new SyncRecordLoader(user, recordType, params, bundle, true).fetchSyncRecords();
				if (data != null) {
					// Success requires a response token of "1"; a null response or any other token
					// yields false.
					result = "1".equals(data.token);
				}
			} catch (Exception e) {
				LogUtils.error(e + "", e);
			}
		}
		return result;
	}

	/**
	 * 观看记录的上传方法，将最新数据一键提交
	 * 
	 * @param context
	 *            上下文
	 * @param changes
	 *            观看记录改变后的数据集合
	 * 
	 * @return
	 */
	public static boolean postRecentChanges(Context context, ArrayList<SyncItem> changes) {
		return postSyncChanges(context, "Recent", changes);
	}

	/**
	 * 拉取同步收藏数据
	 * 
	 * @param context
	 * @param etag
	 * @return
	 */
	public static SyncData fetchFavorite(Context context, String etag) {
		return fetchRecord(context, "Favorites", etag);
	}

	/**
	 * 拉取同步数据
	 * 
	 * @param context
	 * @param type
	 * @param etag
	 * @return
	 */
	private static SyncData fetchRecord(Context context, String type, String etag) {
		SyncData data = null;
		// Returns null without a request when there is no context or no logged-in username, and
		// also when the loader throws.
		if (context != null && !TextUtils.isEmpty(AccountPreferences.getUsername(context))) {
			try {
				Bundle extra = new Bundle();
				extra.putString("from", "apd");
				extra.putString("version", PackageUtils.getVersionName(context));
				String user = AccountPreferences.getUsername(context);
				Bundle headers = buildRequestHeaders(user, AccountPreferences.getLoginToken(context), etag);
				data = new SyncRecordLoader(user, type, extra, headers).fetchSyncRecords();
			} catch (Exception e) {
				LogUtils.error(e + "", e);
			}
		}
		return data;
	}

	/**
	 * 收藏数据提交
	 * 
	 * @param context
	 * @param changes
	 * @return
	 */
	public static boolean postFavoriteChanges(Context context, ArrayList<SyncItem> changes) {
		return postSyncChanges(context, "Favorites", changes);
	}

	/**
	 * 触发同步
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            同步类型
	 * @return
	 */
	public static boolean triggerSync(Context context, String type) {
		boolean result = false;
		if (context != null) {
			String user = AccountPreferences.getUsername(context);
			try {
				Bundle extra = new Bundle();
				extra.putString("from", "apd");
				extra.putString("version", PackageUtils.getVersionName(context));
				Bundle headers = buildRequestHeaders(user, AccountPreferences.getLoginToken(context), "");
				// Uses SyncDeleteLoader rather than SyncRecordLoader, with an empty etag; it
				// returns true only for a response token of "1".
				SyncData data = new SyncDeleteLoader(user, type, extra, headers).deleteSync();
				if (data != null) {
					result = "1".equals(data.token);
				}
			} catch (Exception e) {
				LogUtils.error(e.toString());
			}
		}
		return result;
	}
}
