/*
 * Holds the posts parsed from a Douban JSON reply, in reply order, and can be serialized. parse
 * builds a new instance on each call and fills its items list with one DoubanItem per usable
 * entry.
 */
package com.zalnera.androidpad.ui.detail.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** Douban posts about a video. */
public class DoubanData implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ArrayList<DoubanItem> items = new ArrayList<DoubanItem>();

	public ArrayList<DoubanItem> getItems() {
		return items;
	}

	/**
	 * Reads a reply of the form {"items":[{"id","user":{"name","avatar"},"text","created_at",
	 * "url","retweet":{"user":{"name"},"text"}}]}; entries without text are skipped.
	 */
	public static DoubanData parse(JSONObject reply) {
		DoubanData data = new DoubanData();
		JSONArray array = reply.optJSONArray("items");
		// A missing "items" array makes array null, so the loop runs zero times and returns empty
		// data rather than an error.
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			// optString gives "" for a missing text, so null entries and entries without text are
			// dropped; for example, three entries where the second lacks text give two items.
			if (o == null || o.optString("text").length() == 0) {
				continue;
			}
			DoubanItem item = new DoubanItem();
			item.id = o.optString("id");
			// Without a user object, userName and avatarUrl stay null; with one, a missing name or
			// avatar becomes "".
			JSONObject user = o.optJSONObject("user");
			if (user != null) {
				item.userName = user.optString("name");
				item.avatarUrl = user.optString("avatar");
			}
			item.text = o.optString("text");
			item.time = o.optString("created_at");
			item.url = o.optString("url");
			JSONObject retweet = o.optJSONObject("retweet");
			if (retweet != null) {
				JSONObject retweetUser = retweet.optJSONObject("user");
				// retweetUser is null when the retweet has no user, but retweetText is still read.
				item.retweetUser = retweetUser == null ? null : retweetUser.optString("name");
				item.retweetText = retweet.optString("text");
			}
			data.items.add(item);
		}
		return data;
	}
}
