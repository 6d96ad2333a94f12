package com.zalnera.androidpad.ui.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * A place to share to. A platform account is bound once its token is stored (in the
 * "share_<platform>" preferences); the people last mentioned are kept there too.
 */
public abstract class ShareItem {

	protected final Context context;
	protected final SharedPreferences prefs;
	private final String platform;

	protected ShareItem(Context context, String platform) {
		this.context = context;
		this.platform = platform;
		this.prefs = context.getSharedPreferences("share_" + platform, Context.MODE_PRIVATE);
	}

	/** Name shown for the platform. */
	public abstract String getName();

	/** The label under the platform's icon in the player's share grid: its name. */
	public String getTitle() {
		return getName();
	}

	/** Icon of the platform. */
	public abstract int getIconResId();

	/** The platform's tag in statistics ("sina", "tx_weibo"...). */
	public String getPlatformName() {
		return platform;
	}

	/** Tells the platforms apart where a screen needs to: the platform's icon. */
	public int getAppType() {
		return getIconResId();
	}

	/** 0 for a text post; 1 and 2 for a chat and a timeline share. */
	public int getShareType() {
		return 0;
	}

	/** 1 for OAuth 1.0 platforms, 2 for OAuth 2.0 ones. */
	public int getAuthType() {
		return 2;
	}

	public boolean isBound() {
		return !TextUtils.isEmpty(getToken());
	}

	/** A bound account posts at once; an unbound one signs in first. */
	public boolean supportsDirectShare() {
		return isBound();
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	public String getUserName() {
		return prefs.getString("user_name", "");
	}

	public void bind(String token, String uid, String userName) {
		prefs.edit().putString("token", token).putString("uid", uid).putString("user_name", userName).commit();
	}

	public void unbind() {
		prefs.edit().clear().commit();
	}

	/** The name a friend is mentioned by. */
	public String userKey(ShareFriend friend) {
		return TextUtils.isEmpty(friend.name) ? friend.nickname : friend.name;
	}

	public String formatName(ShareFriend friend) {
		return userKey(friend);
	}

	/** The people mentioned last time, most recent first. */
	public ArrayList<ShareFriend> getFriends() {
		ArrayList<ShareFriend> friends = new ArrayList<ShareFriend>();
		String saved = prefs.getString("recent", "");
		for (String line : saved.split("\n")) {
			ShareFriend friend = ShareFriend.fromLine(line);
			if (friend != null) {
				friends.add(friend);
			}
		}
		return friends;
	}

	/** Puts the people just mentioned first in the recent list, which keeps 20. */
	public void saveSelection(Map<String, ShareFriend> selected) {
		ArrayList<ShareFriend> recent = new ArrayList<ShareFriend>(selected.values());
		for (ShareFriend old : getFriends()) {
			if (!selected.containsKey(userKey(old))) {
				recent.add(old);
			}
		}
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < recent.size() && i < 20; i++) {
			text.append(recent.get(i).toLine()).append('\n');
		}
		prefs.edit().putString("recent", text.toString()).commit();
	}

	/**
	 * One page of the account's friends whose names hold keyword (all when empty), from the
	 * platform; null when the account is not bound or the platform cannot be reached.
	 */
	public ShareDataList loadFriends(String cursor, int page, String keyword) {
		return null;
	}

	/** Posts text (with link appended when given); false when nothing was posted. */
	public boolean share(String text, String link) {
		return false;
	}

	/** POSTs form to url and returns the reply, or null on any failure. */
	protected static String post(String url, String[] form) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < form.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(form[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder reply = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				reply.append(line);
			}
			reader.close();
			return reply.toString();
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
