package com.zalnera.androidpad.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The signed-in user's growth values (nickname, level and its name, experience, points to the next
 * level, points), kept in preferences; screens that show them listen for changes.
 */
public class LoginUserInfo {

	private static final String PREFS = "login_user_info";
	private static LoginUserInfo instance;

	private final SharedPreferences prefs;
	private final ArrayList<WeakReference<UserInfoListener>> listeners = new ArrayList<WeakReference<UserInfoListener>>();

	private LoginUserInfo(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized LoginUserInfo getInstance(Context context) {
		if (instance == null) {
			instance = new LoginUserInfo(context);
		}
		return instance;
	}

	public String getNickname() {
		return prefs.getString("nickname", "");
	}

	public String getLevel() {
		return prefs.getString("level", "0");
	}

	public String getLevelName() {
		return prefs.getString("levelName", "");
	}

	public String getExperience() {
		return prefs.getString("experience", "0");
	}

	public String getNextLevelPoints() {
		return prefs.getString("nextLevelPoints", "0");
	}

	public String getPoints() {
		return prefs.getString("points", "0");
	}

	/**
	 * Takes the values present in a growth reply ({"nickname", "level", "levelName", "experience",
	 * "nextLevelPoints", "points"}); the others keep theirs. Listeners hear of it. False when the
	 * reply is not such an object.
	 */
	public boolean update(String json) {
		JSONObject o;
		try {
			o = new JSONObject(json);
		} catch (Exception e) {
			return false;
		}
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : new String[] { "nickname", "level", "levelName", "experience", "nextLevelPoints", "points" }) {
			if (o.has(key)) {
				editor.putString(key, o.optString(key));
			}
		}
		editor.commit();
		notifyListeners(true);
		return true;
	}

	public synchronized void registerListener(UserInfoListener listener) {
		for (WeakReference<UserInfoListener> ref : listeners) {
			if (ref.get() == listener) {
				return;
			}
		}
		listeners.add(new WeakReference<UserInfoListener>(listener));
	}

	private synchronized void notifyListeners(boolean isRefresh) {
		Iterator<WeakReference<UserInfoListener>> it = listeners.iterator();
		while (it.hasNext()) {
			UserInfoListener listener = it.next().get();
			if (listener == null) {
				it.remove();
			} else {
				listener.onUserInfoChanged(isRefresh);
			}
		}
	}

	/** Lights one star of the level layout per level reached (its ImageView children), the rest dim. */
	public void bindLevelView(ViewGroup levelLayout) {
		int level = ChannelIdUtil.parseInt(getLevel());
		for (int i = 0; i < levelLayout.getChildCount(); i++) {
			View child = levelLayout.getChildAt(i);
			if (child instanceof ImageView) {
				((ImageView) child).setImageResource(i < level ? R.drawable.level_star_on : R.drawable.level_star_off);
			}
		}
	}
}
