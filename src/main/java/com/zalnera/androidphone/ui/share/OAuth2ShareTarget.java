package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A platform reached through its web API with an OAuth 2.0 login: OAuth20Activity opens
 * getAuthUrl, takes the code from the callback (a URL starting with getUrlPrefix) and login trades
 * it for an access token. The token and the platform's user id are kept in the platform's
 * preferences. Shares are posted with the token; a reply's "ret" 0 is success (200), any other
 * value is the share's result code.
 */
public abstract class OAuth2ShareTarget extends SharePlatform {

	private static final int TIMEOUT = 15000;

	protected OAuth2ShareTarget(Context context, String prefsName) {
		this.context = context;
		this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	/** The platform's authorization page. */
	protected abstract String getAuthorizeUrl();

	/** Where a code is traded for a token. */
	protected abstract String getTokenUrl();

	/** Where a share is posted. */
	protected abstract String getPublishUrl();

	/** Where the user's friends are listed, or searched with a keyword. */
	protected abstract String getFriendsUrl();

	/** The app is known to the platform by its package name. */
	protected String getClientId() {
		return context.getPackageName();
	}

	public String getAuthUrl() {
		return getAuthorizeUrl() + "?response_type=code&client_id=" + encode(getClientId())
				+ "&redirect_uri=" + encode(getUrlPrefix());
	}

	/** The "code" parameter of the callback URL, or null when it has none. */
	public String extractCode(String callbackUrl) {
		if (TextUtils.isEmpty(callbackUrl)) {
			return null;
		}
		String code = Uri.parse(callbackUrl).getQueryParameter("code");
		return TextUtils.isEmpty(code) ? null : code;
	}

	/**
	 * Trades the code for a token; on success the token and the user id are stored, so the
	 * platform counts as logged in. Runs off the main thread.
	 */
	public boolean login(String code) {
		String reply = request(getTokenUrl(), "grant_type=authorization_code&code=" + encode(code)
				+ "&client_id=" + encode(getClientId()) + "&redirect_uri=" + encode(getUrlPrefix()));
		try {
			if (reply != null) {
				JSONObject json = new JSONObject(reply);
				String token = json.optString("access_token");
				String uid = json.optString("uid", json.optString("openid"));
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(uid)) {
					prefs.edit().putString("access_token", token).commit();
					saveUserId(uid);
					return true;
				}
			}
		} catch (Exception e) {
			LogUtils.error("oauth token reply error: " + e);
		}
		return false;
	}

	protected final String getAccessToken() {
		return prefs.getString("access_token", null);
	}

	/** Posts a share: 200 when the platform took it, its "ret" code otherwise, -1 without a reply. */
	protected int publish(String text, String link, String image) {
		StringBuilder body = new StringBuilder();
		body.append("access_token=").append(encode(getAccessToken()));
		body.append("&content=").append(encode(text));
		if (!TextUtils.isEmpty(link)) {
			body.append("&url=").append(encode(link));
		}
		if (!TextUtils.isEmpty(image)) {
			body.append("&pic=").append(encode(image));
		}
		String reply = request(getPublishUrl(), body.toString());
		if (reply == null) {
			return -1;
		}
		try {
			int ret = new JSONObject(reply).optInt("ret", -1);
			return ret == 0 ? 200 : ret;
		} catch (Exception e) {
			LogUtils.error("share reply error: " + e);
			return -1;
		}
	}

	@Override
	public int shareText(String text) {
		return publish(text, null, null);
	}

	@Override
	public int shareVideo(String video, String comment) {
		return publish(comment, video, null);
	}

	@Override
	public int shareImage(String image, String comment) {
		return publish(comment, null, image);
	}

	@Override
	public int shareImageUrl(String image, String comment) {
		return publish(comment, null, image);
	}

	@Override
	public int shareLink(String url, String comment) {
		return publish(comment, url, null);
	}

	@Override
	public int shareSpecial(ShareParam param) {
		return publish(param.getComment(), param.getUrl(), param.getImage());
	}

	@Override
	public FriendPage createRequest(int page, int pageSize, int autoMeta) {
		return createRequest(null, page, pageSize, autoMeta);
	}

	/** Reads a page of friends: {"friends":[{"name":..,"id":..}],"hasmore":true}. */
	@Override
	public FriendPage createRequest(String key, int page, int pageSize, int autoMeta) {
		FriendPage result = new FriendPage();
		String url = getFriendsUrl() + "?access_token=" + encode(getAccessToken()) + "&page=" + page
				+ "&count=" + pageSize;
		if (!TextUtils.isEmpty(key)) {
			url += "&keyword=" + encode(key);
		}
		String reply = request(url, null);
		if (reply == null) {
			return result;
		}
		try {
			JSONObject json = new JSONObject(reply);
			JSONArray friends = json.optJSONArray("friends");
			if (friends != null) {
				for (int i = 0; i < friends.length(); i++) {
					JSONObject friend = friends.optJSONObject(i);
					if (friend != null) {
						result.friends.add(new AtUserItem(friend.optString("name"), friend.optString("id")));
					}
				}
			}
			result.hasMore = json.optBoolean("hasmore", result.friends.size() >= pageSize);
			result.success = true;
		} catch (Exception e) {
			LogUtils.error("friends reply error: " + e);
		}
		return result;
	}

	@Override
	public String entryKey(AtUserItem item) {
		return item.nickname;
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/** GET when body is null, else a form POST. The reply's text, or null on any failure. */
	static String request(String address, String body) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			if (body != null) {
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			int n;
			while ((n = in.read(chunk)) != -1) {
				buffer.write(chunk, 0, n);
			}
			in.close();
			return buffer.toString("UTF-8");
		} catch (Exception e) {
			LogUtils.error("share request failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
