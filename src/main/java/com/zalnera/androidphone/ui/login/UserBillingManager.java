/*
 * Keeps one process-wide store of the user's grade, points and credit in the USER_BILLING
 * preferences. Per-user watch and online-time stats go in a "tongji_" preferences file named after
 * the username. It listens to AccountManager: login records the login time and schedules one grade
 * refresh, and logout records online seconds and clears the billing store. fetchGrade saves server
 * values only while logged in and notifies every registered LoginStateCallback once credit is
 * saved. Day checks compare calendar days using the default time zone's raw offset.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountListener;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ParamHolder;
import com.zalnera.android.data.user.ResponseCallback;
import com.zalnera.android.data.user.UserGradeRequest;
import com.zalnera.android.data.user.UserGradeResult;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.HttpResultAction;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class UserBillingManager implements AccountListener {

	Context context;
	/**
	 * Notified after grade data is saved; as a HashSet, it keeps one entry when the same callback
	 * is added twice.
	 */
	Set<LoginStateCallback> listeners;
	
	SharedPreferences preferences;

	/**
	 * getInstance builds it once from the application context, so the singleton holds no activity.
	 */
	private static UserBillingManager instance;
	
	
	/**
	 * Makes only the first addListener call schedule RefreshUserGradeTask; later calls only add
	 * callbacks.
	 */
	boolean listenerRegistered;
	
	private boolean paused;
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
	
	private UserBillingManager(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("USER_BILLING", Context.MODE_APPEND);
		listeners = new HashSet<LoginStateCallback>();
		// Registers for login and logout events for as long as the singleton exists.
		AccountManager.addListener(this);
	}
	
	/**
	 * Synchronized so that concurrent first calls create a single instance.
	 */
	public static synchronized UserBillingManager getInstance(Context context) {
		if (instance == null) {
			instance = new UserBillingManager(context.getApplicationContext());
		}
		return instance;
	}

	public void fetchGrade() {
		UserGradeRequest request = new UserGradeRequest(context);
		
		request.get(UserGradeResult.class, new ResponseCallback<UserGradeResult>(){
			
			public void onSuccess(UserGradeResult response) {
				// A response that lands after logout is dropped, so it cannot refill the cleared
				// preferences.
				if (!AccountPreferences.getLogin(context)) {
					return;
				}
				putPreference("user_grade", response.mUserGrade);
				putPreference("avilable_points", response.availablePoints);
			}

			public void onResult(UserGradeResult response) {
				String credit = response.userCredit;
				// Credit of "null" or "" skips the update entirely, so the "0" fallback below
				// applies only to a null credit.
				if (AccountPreferences.getLogin(context)
						&& !"null".equals(credit) && !"".equals(credit)) {
					if (TextUtils.isEmpty(credit)) {
						credit = "0";
					}
					putPreference("user_credit", credit);
					putPreference("gradeEnd", response.gradeEnd);
					// Callbacks run only after credit and gradeEnd are saved, so they can read the
					// new values.
					for(LoginStateCallback listener : listeners) {
                        if (listener != null) {
                            listener.onResult(true);
                        }
					}
				}
			}
		});
	}

	public void putPreference(String name, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	public String getStringValue(String name) {
		// A missing key reads as "".
		return preferences.getString(name, "");

	}

	public String getStringValueOrDefault(String name, String def) {
		return preferences.getString(name, def);
		
	}
	public String getUserGrade(){
		return getStringValueOrDefault("user_grade", "0");
	}
	public void refresh() {
		fetchGrade();
	}

	/**
	 * Returns gradeEnd minus user_credit with two decimals, or "" if either is missing; for
	 * example, gradeEnd "100" and credit "37.5" give "62.50".
	 */
	public String getGradeBalance() {
		String startStr = getStringValue("gradeEnd");
		String endStr = getStringValue("user_credit");
		DecimalFormat format = new DecimalFormat("#0.00");
		return (!TextUtils.isEmpty(startStr) && !TextUtils.isEmpty(endStr)) ? format
				.format(ParseUtil.parseDouble(startStr, 0)
						- ParseUtil.parseDouble(endStr, 0)) : "";
	}

	public String getWatchTimeText() {
		String ret = "";
		SharedPreferences stateSp = getStatsPreferences();
		if (stateSp == null) {
			return ret;
		}

		// Stats from an earlier day are not shown, so a new day reads as empty until
		// recordWatchTime runs.
		long lastDate = stateSp.getLong("_date", 0);
		if (!isSameDay(lastDate)) {
			return ret;
		}

		long totalWatchTime = stateSp.getLong("_wt", 0);
		// _wt holds seconds; 3725 splits into 1 h, 2 min and 5 s and shows as "01:02:05".
		long hr = totalWatchTime / 3600;
		long min = (totalWatchTime - hr * 3600) / 60;
		long sec = totalWatchTime % 60;
		ret = String.format("%02d:%02d:%02d", hr, min, sec);
		return ret;
	}

	public String getWatchCountText() {
		// Stays "0" when there is no user or the stats are from another day.
		String ret = "0";
		SharedPreferences stateSp = getStatsPreferences();
		if (stateSp == null) {
			return ret;
		}

		long lastDate = stateSp.getLong("_date", 0);
		if (!isSameDay(lastDate)) {
			return ret;
		}
		ret = "" + stateSp.getInt("_wc", 0);
		return ret;
	}

	public String getAvailablePoints() {
		return getStringValueOrDefault("avilable_points", "0");
	}

	public void recordWatchTime(long duration, long watchtime) {
		if (!AccountPreferences.getLogin(context)) {
			return;
		}
		SharedPreferences stateSp = getStatsPreferences();
		if (stateSp == null) {
			return;
		}
		SharedPreferences.Editor stateEb = stateSp.edit();

		long lastDate = stateSp.getLong("_date", 0);
		long nowDate = System.currentTimeMillis();
		// The date is rewritten on every call, so the next call compares against this moment.
		stateEb.putLong("_date", nowDate);


		// A lastDate of 0 means nothing was recorded yet and takes the add branch from zero
		// counts. A record from another day restarts the count at 1 and the time at this
		// watchtime.
		if (lastDate != 0
				&& !isSameDay(lastDate)) {
			stateEb.putInt("_wc", 1);
			stateEb.putLong("_wt", watchtime);
		} else {
			stateEb.putInt("_wc", stateSp.getInt("_wc", 0) + 1);
			stateEb.putLong("_wt", stateSp.getLong("_wt", 0) + watchtime);
		}
		stateEb.commit();
	}

	public double getGradeEnd() {
		String a = (getStringValue("gradeEnd"));
        return !TextUtils.isEmpty(a) ? ParseUtil.parseDouble(a, 0) : 0;
	}

	public double getCredit() {
		String a = (getStringValue("user_credit"));
        return !TextUtils.isEmpty(a) ? ParseUtil.parseDouble(a, 0) : 0;
	}
	
	/**
	 * On login this stores the login time; on logout it stores the day's running online total.
	 */
	private void recordSession(boolean isLogin) {
		SharedPreferences stateSp = getStatsPreferences();
		if (stateSp == null) {
			return;
		}
		SharedPreferences.Editor stateEb = stateSp.edit();
		if (isLogin) {
			stateEb.putLong("_login", System.currentTimeMillis());
		} else {
			stateEb.putLong("_ttos", getTotalOnlineSeconds(stateSp));
		}
		stateEb.commit();
	}

	/**
	 * Shifting by the raw offset and dividing by 86,400,000 ms gives a local day number; the raw
	 * offset leaves out daylight saving.
	 */
	private boolean isSameDay(long lastDate) {
		long nowDate = System.currentTimeMillis();
		long timeZoneOffset = TimeZone.getDefault().getRawOffset();
		return ((lastDate + timeZoneOffset) / (1000 * 3600) / 24) == ((nowDate + timeZoneOffset)
				/ (1000 * 3600) / 24);
	}

	/**
	 * Returns milliseconds since local midnight; with offset 0 and ms 90,000,000 it returns
	 * 3,600,000, which is one hour.
	 */
	private long timeOfDay(long ms) {
		long timeZoneOffset = TimeZone.getDefault().getRawOffset();
		return (ms + timeZoneOffset)- ((timeZoneOffset+ms)/(1000*3600)/24*1000*3600*24);
	}

	/**
	 * Null when there is no username, and each stats method then does nothing.
	 */
	private SharedPreferences getStatsPreferences() {
		String username = AccountPreferences.getUsername(context);
		if (TextUtils.isEmpty(username)) {
			return null;
		}
		return context.getSharedPreferences("tongji_"+username, Context.MODE_APPEND);
	}

	/**
	 * A login on the same day adds its elapsed seconds to the stored total. Otherwise, such as a
	 * login from an earlier day or none recorded, the total becomes the seconds since local
	 * midnight.
	 */
	private long getTotalOnlineSeconds(SharedPreferences stateSp) {
		long lastDate = stateSp.getLong("_login", 0);
		long ttos;
		if (isSameDay(lastDate)) {
			long nowDate = System.currentTimeMillis();
			ttos = stateSp.getLong("_ttos", 0) + (nowDate - lastDate)/1000;
		} else {
			ttos = timeOfDay(System.currentTimeMillis())/1000;
		}
		return ttos;
	}

	/**
	 * A null listener only triggers the one-time refresh, which is how onLogin uses it.
	 */
	public void addListener(LoginStateCallback listener) {
		if (listener != null) {
			listeners.add(listener);
		}
		if (!listenerRegistered) {
			listenerRegistered = true;
			ThreadPool.add(new RefreshUserGradeTask(this));
		}
	}

	public void removeListener(LoginStateCallback listener) {
		listeners.remove(listener);
	}

	@Override
	public void onLogin() {
		recordSession(true);
		// Passing null schedules the refresh without adding a callback, and only if no refresh was
		// scheduled before.
		addListener(null);
	}

	@Override
	public void onLogout() {
		recordSession(false);
		setPaused(false);
		// Clears only the grade store; the per-user stats file is kept.
		preferences.edit().clear().commit();
	}

	/**
	 * Reads the VIP_1 and VIP_2 params from a grade response and stores double_policy text under
	 * vip_tip and vipyear_tip, built from the URL-decoded key and the extra value.
	 */
	private static final class VipTipsGradeAction extends HttpResultAction<com.zalnera.android.data.user.GradeResponse> {
	    final UserBillingManager manager;

	    VipTipsGradeAction(UserBillingManager manager) {
	        super();
	        this.manager = manager;
	    }

	    @Override
	    public void onFail(Throwable throwable) {
	        super.onFail(throwable);
	    }

	    @Override
	    public void onSuccess(com.zalnera.android.data.user.GradeResponse billing) {
	        try {

	            com.zalnera.android.data.user.UserGrade userGrade = billing.getUserGrade();

	            if (userGrade != null) {

	                List<ParamHolder> list = userGrade.getParams();
	                if (list != null)
	                    for (ParamHolder param : list) {
	                        if ("VIP_1".equals(param.value)) {
	                            SharedPreferences.Editor editor = this.manager.preferences.edit();
	                            // Each match commits separately, so a later param with the same
	                            // value overwrites the earlier tip.
	                            editor.putString("vip_tip", this.manager.context.getString(R.string.double_policy, URLDecoder
	                                    .decode(param.key, "UTF-8"), param.extra));
	                            editor.commit();
	                        } else if ("VIP_2".equals(param.value)) {
	                            SharedPreferences.Editor editor = this.manager.preferences.edit();
	                            editor.putString("vipyear_tip", this.manager.context.getString(R.string.double_policy, URLDecoder
	                                    .decode(param.key, "UTF-8"), param.extra));
	                            editor.commit();
	                        }
	                    }
	            }

	        } catch (Exception e) {
	        }

	    }
	}
}
