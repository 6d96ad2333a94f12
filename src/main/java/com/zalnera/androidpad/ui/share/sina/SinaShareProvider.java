/*
 * Binds an account through the OAuth 2.0 flow of OAuth20Share, which asks this class for the
 * authorize and token addresses and the client id, and then uses the stored token to post a status
 * and to page through the account's followings. Both share and loadFriends stop at once, with
 * false or null, while no account is bound. loadFriends fetches one page over HttpURLConnection,
 * reads the whole body as UTF-8 and hands the JSON to parseFriends, which builds the ShareDataList
 * and its next cursor.
 */
package com.zalnera.androidpad.ui.share.sina;

import android.content.Context;
import android.net.Uri;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.share.OAuth20Share;
import com.zalnera.androidpad.ui.share.ShareDataList;
import com.zalnera.androidpad.ui.share.ShareFriend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sina Weibo. */
public class SinaShareProvider extends OAuth20Share {

	static final String API = "https://api.weibo.com";

	public SinaShareProvider(Context context) {
		super(context, "sina");
	}

	@Override
	public String getName() {
		return context.getString(R.string.share_suffix_sina);
	}

	@Override
	public int getIconResId() {
		return R.drawable.ic_share_follow_sina;
	}

	@Override
	protected String authorizeEndpoint() {
		return API + "/oauth2/authorize";
	}

	@Override
	protected String tokenEndpoint() {
		return API + "/oauth2/access_token";
	}

	@Override
	protected String clientId() {
		return context.getString(R.string.share_sina_app_key);
	}

	@Override
	public boolean share(String text, String link) {
		if (!isBound()) {
			return false;
		}
		// A null link leaves the text alone; otherwise a single space joins them, e.g. "hi" and
		// "u" give "hi u".
		String status = link == null ? text : text + " " + link;
		// post gets the parameters as alternating names and values, and any non-null reply counts
		// as a successful share.
		return post(API + "/2/statuses/update.json", new String[] { "access_token", getToken(), "status", status }) != null;
	}

	/** The account's followings, 50 a page, from cursor on; keyword filters the page by name. */
	@Override
	public ShareDataList loadFriends(String cursor, int page, String keyword) {
		if (!isBound()) {
			return null;
		}
		HttpURLConnection conn = null;
		try {
			// The uid comes from prefs, empty when absent; a null cursor asks for the first page
			// with "0".
			String url = Uri.parse(API + "/2/friendships/friends.json").buildUpon()
					.appendQueryParameter("access_token", getToken())
					.appendQueryParameter("uid", prefs.getString("uid", ""))
					.appendQueryParameter("count", "50")
					.appendQueryParameter("cursor", cursor == null ? "0" : cursor).build().toString();
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any status other than 200 gives the same null as an exception, so the caller cannot
			// tell the two apart.
			if (conn.getResponseCode() != 200) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder text = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line);
			}
			reader.close();
			// page is never sent to the server; parseFriends only copies it into the result.
			return parseFriends(new JSONObject(text.toString()), page, keyword);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static ShareDataList parseFriends(JSONObject reply, int page, String keyword) {
		ShareDataList result = new ShareDataList();
		JSONArray users = reply.optJSONArray("users");
		for (int i = 0; users != null && i < users.length(); i++) {
			JSONObject user = users.optJSONObject(i);
			if (user == null) {
				continue;
			}
			ShareFriend friend = new ShareFriend();
			// idstr is preferred, falling back to the numeric id read as text.
			friend.id = user.optString("idstr", user.optString("id"));
			friend.name = user.optString("screen_name");
			friend.nickname = user.optString("name", friend.name);
			friend.avatar = user.optString("profile_image_url");
			// The keyword is a case-sensitive match on screen names within this page only, so a
			// page can come back empty while hasMore is still true.
			if (keyword == null || keyword.length() == 0 || friend.name.contains(keyword)) {
				result.items.add(friend);
			}
		}
		// A next_cursor of 0, or none in the reply, marks the last page; e.g. 50 gives cursor "50"
		// and hasMore true, and the caller passes "50" back as cursor.
		long next = reply.optLong("next_cursor", 0);
		result.cursor = String.valueOf(next);
		result.page = page;
		result.hasMore = next != 0;
		return result;
	}
}
