package com.zalnera.androidpad.ui.entertainment.columns;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

import org.json.JSONObject;

/**
 * The requests of the entertainment (star) channels: a page of a channel's columns, whether the
 * user follows the channel, following and leaving it. Each runs on a pool thread and answers its
 * callback on the main thread: success, then the columns' JSON array text, or a Boolean "followed".
 * The replies are {"err": 0, "data": ...} as the follow service's channel list gives them.
 */
public class ChannelDataService {

	static final String HOST = "http://way.video.example/follow/";

	/** isSubscribe values of updateSubscription: leave, follow, or only ask the state. */
	public static final int UNFOLLOW = 0;
	public static final int FOLLOW = 1;
	public static final int QUERY = 3;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private static Context appContext;

	/** Keeps the application context for the requests' common parameters. */
	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/** A page (from 0) of the channel's columns: data is the JSON array of the columns. */
	public static void loadColumns(Context context, String channelId, int page, int pageSize,
			final ChannelRequestCallback callback) {
		final Bundle b = params(context, channelId);
		b.putString("page", String.valueOf(page));
		b.putString("ps", String.valueOf(pageSize));
		run(callback, new Job() {
			@Override
			public Object load(JSONObject reply) {
				return reply.optJSONArray("data") == null ? "[]" : reply.optJSONArray("data").toString();
			}
		}, "columns", b);
	}

	/** Whether the user follows the channel: data is a Boolean. */
	public static void loadFollowState(Context context, String channelId, String uid, int loadMode,
			ChannelRequestCallback callback) {
		updateSubscription(context, channelId, uid, QUERY, callback);
	}

	/** Follows the channel for the account: data is the Boolean state after the request. */
	public static void follow(Context context, String channelId, String account, ChannelRequestCallback callback) {
		updateSubscription(context, channelId, account, FOLLOW, callback);
	}

	/**
	 * Follows (1), leaves (0) or asks (3) the user's follow of the channel: data is the Boolean state
	 * the service answers.
	 */
	public static void updateSubscription(Context context, String channelId, String uid, int isSubscribe,
			ChannelRequestCallback callback) {
		Bundle b = params(context, channelId);
		b.putString("uid", uid);
		String path = isSubscribe == QUERY ? "state" : "subscribe";
		if (isSubscribe != QUERY) {
			b.putString("isf", String.valueOf(isSubscribe));
		}
		run(callback, new Job() {
			@Override
			public Object load(JSONObject reply) {
				JSONObject data = reply.optJSONObject("data");
				return Boolean.valueOf(data != null && data.optInt("isf") == 1);
			}
		}, path, b);
	}

	private static Bundle params(Context context, String channelId) {
		Bundle b = new Bundle();
		b.putString("cid", channelId);
		b.putString("platform", DataCommon.platform.toString());
		Context c = context != null ? context : appContext;
		if (c != null) {
			DataCommon.addBipParam(c, b);
		}
		return b;
	}

	private interface Job {
		Object load(JSONObject reply) throws Exception;
	}

	private static void run(final ChannelRequestCallback callback, final Job job, final String path,
			final Bundle params) {
		ThreadPool.add(new Runnable() {
			@Override
			public void run() {
				Object data = null;
				boolean success = false;
				try {
					BaseLocalModel reply = HttpUtils.httpGets(HOST + path, params);
					if (reply != null && !TextUtils.isEmpty(reply.getData())) {
						JSONObject json = new JSONObject(reply.getData());
						if (json.optInt("err", -1) == 0) {
							data = job.load(json);
							success = true;
						}
					}
				} catch (Exception e) {
					LogUtils.error("channel request " + path + ": " + e);
				}
				final boolean ok = success;
				final Object result = data;
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onResult(ok, result);
						}
					}
				});
			}
		});
	}
}
