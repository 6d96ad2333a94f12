/*
 * Coordinates login, registration, auto-login and logout behind a lazily created singleton.
 * doLogin and launchAuthFlow queue a PendingLogin keyed by request code and open
 * AuthAssitActivity. onAuthResult later matches the returned code to that entry, removes it and
 * reports cancel, success or error to its listener. Auto-login picks a path from stored
 * AccountPreferences state and runs a login AsyncTask, whose result reaches the caller through
 * AutoLoginCallback. pendingListeners and the static fields are not synchronized.
 */
package com.zalnera.androidphone.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.account.ImeiLoginTask;
import com.zalnera.androidphone.ui.login.ExLoginTask;
import com.zalnera.androidphone.ui.login.LoginResultListener;
import com.zalnera.androidphone.ui.login.ThirdPartyLoginTask;
import com.zalnera.androidphone.ui.login.UserType;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class AuthManager {

	/**
	 * Extra key carrying the request code on each intent sent to AuthAssitActivity.
	 */
	static String requestCodeKey = "_pptv_auth_requestCode";

	/**
	 * Extra key marking a registration flow. createRegisterIntent sets it, and dispatchResult
	 * reads it back from the result data.
	 */
	static String registerKey = "_pptv_auth_register";

	/**
	 * Time of the last createLoginIntent call, used to drop login starts that come closer than 800
	 * ms apart. It is static, so it is shared by all callers.
	 */
	private static long lastLoginTime = 0l;

	/**
	 * Login requests awaiting a result, in order of creation. An entry leaves on a matched result
	 * or when starting its flow fails.
	 */
	private List<PendingLogin> pendingListeners = null;

	/**
	 * Bundle set by setExtras, copied into the next login intent and then cleared.
	 */
	private Bundle pendingExtras = null;

	private static AuthManager instance = null;

	private AuthManager() {
		pendingListeners = new ArrayList<PendingLogin>();
	}

	public static AuthManager getInstance() {
		if (instance == null) {
			instance = new AuthManager();
		}
		return instance;
	}

    /**
     * 处理返回
     * @param activity
     * @param requestCode    发起时填的requestcode
     * @param resultCode    resultcode
     * @param data    数据
     */
	void onAuthResult(Activity activity, int requestCode,
			  int resultCode, Intent data) {
		LogUtils.error("janedoe login onAuth result => "+requestCode+" , "+resultCode);
		if (pendingListeners == null || pendingListeners.isEmpty()) {
			finishAuthActivity(activity, resultCode, data);
			return;
		}
		// The loop keeps the last match, so if two entries share a request code the one added most
		// recently wins.
		int findid = -1;
		for (int i = 0 ; i < pendingListeners.size(); i++ ) {
			final PendingLogin pl = pendingListeners.get(i);
			if (pl.getRequestCode() == requestCode
					&& pl.getListener() != null) {
				findid = i;
			}
		}
		// With no listener for this code, the result is handed to whatever started the activity
		// via setResult, and the activity finishes.
		if (findid < 0 || findid >= pendingListeners.size()) {  //  尚未根据requestCode找到Listener
			finishAuthActivity(activity, resultCode, data);
			return;
		}

		final IAuthUiListener listener = pendingListeners.get(findid).getListener();
		// The entry is removed before the callback runs, so each pending entry is notified at most
		// once.
		pendingListeners.remove(findid);
		// Any code other than RESULT_CANCELED is read as a result whose outcome is in data's
		// error code.
		if (resultCode == Activity.RESULT_CANCELED) {  //  授权取消
			listener.onCancel();
		} else {  //  授权结果
			dispatchResult(data, listener);
		}
		if (activity != null && !activity.isFinishing()) {
			activity.finish();
		}
	}

	private void finishAuthActivity(Activity actvity, int resultCode, Intent data) {
		if (actvity != null && !actvity.isFinishing()) {
			actvity.setResult(resultCode, data);
			actvity.finish();
		}
	}

	private void dispatchResult(Intent data, IAuthUiListener listener) {
		// An absent error code reads as 0, meaning success. On success, a registration result
		// calls onComplete with a null user; otherwise a missing user is reported as an error.
		int error = data.getIntExtra(PPTVAuth.AUTH_RESULT_ERROR_CODE, 0);
		if (error == 0) {  //  成功
			User user = (User) data.getSerializableExtra(PPTVAuth.AUTH_RESULT_USER_OBJ);
			boolean bregister = data.getBooleanExtra(registerKey, false);
			if (bregister) {
				listener.onComplete(null); //  注册成功的逻辑
			} else if (user != null) {
				listener.onComplete(user);
			} else {
				listener.onError("返回的用户信息为null");
			}
		} else {  //  失败
			String msg = data.getStringExtra(PPTVAuth.AUTH_RESULT_ERROR_MSG);
			listener.onError(msg);
		}
	}

    /**
     * 登出
     * @param context
     * @return
     */
	int logout(Context context) {
		// Returns 0 once the play record report, the account logout and both service starts ran
		// without exception. Returns -1 if any of them threw, and the steps after the throw are
		// skipped.
		int ret = -1;
		try {
			AppUtils.reportPlayRecord(context, "0");
			AccountManager.logout(context);

			Intent intent = new Intent(context, SyncAdapterService.class);
			intent.putExtra("user", AccountPreferences.getUsername(context));
			context.startService(intent);
			intent = new Intent(context, WAYService.class);
			intent.putExtra("devicetype", "aphone");
			intent.setAction("get");
			context.startService(intent);
			
			ret = 0;
		} catch (Exception e) {
			e.printStackTrace();
			ret = -1;
		}
		return ret;
	}

    /**
     * 自动登录
     *
     * @return
     */
	int autoLogin(Context context, final IAuthUiListener listener) {
		// With a third-party account, tries the refresh token first, then the login token plus
		// ppuid. An IMEI account runs the IMEI task. Any other account tries the refresh token
		// first, then the stored old password, as the SUNING or PPTV user type. Returns -1 when no
		// username or no usable credential is stored, for example a third-party account with
		// neither token.
		int ret = -1;
		final String username = AccountPreferences.getUsername(context);
		if (!TextUtils.isEmpty(username)) {
			if (AccountPreferences.isThirdPartLogin(context)) {//third login

				String refreshToken = AccountPreferences.getRefreshToken(context);

				if (!TextUtils.isEmpty(refreshToken)) {
					ret = loginWithToken(context, username, refreshToken, listener);

				} else {
					final String loginToken = AccountPreferences.getLoginToken(context);
					final String ppuid = AccountPreferences.getPPuid(context);

					if (!TextUtils.isEmpty(loginToken)) {
						ret = loginWithTokenAndPuid(context, username, loginToken, ppuid, listener);
					}
				}

			} else if (AccountPreferences.isImeiLogin(context)) {
				ret = autoLoginImei(context, listener);

			} else {
				final String refreshToken = AccountPreferences.getRefreshToken(context);

				UserType userType = null;
				// Any stored login type other than SUNING's string falls back to PPTV.
				if (UserType.SUNING.toString().equals(AccountPreferences.getUsernameLoginType(context))) {
					userType = UserType.SUNING;
				} else {
					userType = UserType.PPTV;
				}

				if (!TextUtils.isEmpty(refreshToken)) {
					ret = loginWithRefreshToken(context, username, refreshToken, userType, listener);

				} else {
					final String oldPassword = AccountPreferences.getOldPassword(context);
					if (!TextUtils.isEmpty(oldPassword)) {
						ret = loginWithUserType(context, username, oldPassword, userType, listener);
					}
				}
			}

		}

		return ret;
	}

	private int autoLoginImei(final Context context, final IAuthUiListener listener) {

		// A return of 0 means the task was started, not that login succeeded; the outcome arrives
		// later through the callback.
		int ret = 0;
		if (context == null) {
			ret = -1;
		} else {
			LoginResultListener loginCallback = createLoginCallback(context, listener);
			ImeiLoginTask task = new ImeiLoginTask(context, loginCallback);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return ret;
	}

	private int loginWithToken(final Context context, final String username, final String refreshToken,
			final IAuthUiListener listener) {

		int ret = 0;
		if (context == null || TextUtils.isEmpty(username) 
				|| TextUtils.isEmpty(refreshToken)) {
			ret = -1;

		} else {
			LoginResultListener loginCallback = createLoginCallback(context, listener);
			ThirdPartyLoginTask task = new ThirdPartyLoginTask(context, username, refreshToken, loginCallback);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return ret;
	}
	
	int loginWithUserType(final Context context, final String username, final String pwd,
			final UserType usertype, final IAuthUiListener listener) {
		int ret = 0;
		if (context == null || TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
			ret = -1;

		} else {
			LoginResultListener loginCallback = createLoginCallback(context, listener);
			ExLoginTask exLoginTask = new ExLoginTask(context, username, pwd, usertype, "", "", loginCallback);
			exLoginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return ret;
	}

	/**
	 * Every credential path shares this wrapper, which starts WAYService and forwards the outcome
	 * to listener.
	 */
	private LoginResultListener createLoginCallback(final Context context, final IAuthUiListener listener) {
		return new AutoLoginCallback(this, context,
				listener);
	}

	private int loginWithTokenAndPuid(Context context, String username,
			String loginToken, String ppuid, IAuthUiListener listener) {
		int ret = 0;
		if (context == null || TextUtils.isEmpty(username) 
				|| TextUtils.isEmpty(loginToken)) {
			ret = -1;

		} else {
			LoginResultListener loginResultListener = createLoginCallback(context, listener);
			ThirdPartyLoginTask task = new ThirdPartyLoginTask(context, username, loginToken, ppuid,
					loginResultListener);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return ret;
	}
	
	private int loginWithRefreshToken(Context context, String username,
			String refreshToken, UserType userType, IAuthUiListener listener) {
		int ret = 0;
		if (context == null || TextUtils.isEmpty(refreshToken) || TextUtils.isEmpty(username)) {
			ret = -1;

		} else {
			LoginResultListener loginResultListener = createLoginCallback(context, listener);
			ExLoginTask loginTask = new ExLoginTask(context, username, refreshToken, userType, loginResultListener);
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		return ret;
	}
	
	int doLogin(final Object from, final IAuthUiListener core,
			int requestCode) {
		if (!(from instanceof Fragment) && !(from instanceof Context)) {
			return -1;
		}
		if (requestCode == 0) {
			// A code of 0 means none was given, so a negative one is made with magnitude 1 to 100
			// plus the pending count. For example, nextInt giving 41 with 2 entries pending yields
			// -44. Generated codes can collide with existing ones.
			requestCode = -(new Random().nextInt(100) + pendingListeners
					.size() + 1);  //  随机数+pendingListeners.size()+1
		}
		LogUtils.error("janedoe doLogin requestCode  => "+requestCode);
		
		final PendingLogin pending = new PendingLogin(requestCode, core);
		// The entry is added before the intent is built, so every failure branch below removes it
		// again.
		pendingListeners.add(pending);
		AuthAssitActivity.setAuthManager(this);
		if (from instanceof Activity) {
			final Intent i = this.createLoginIntent(((Activity) from),
					requestCode);
			if (i == null) {
				pendingListeners.remove(pending);
				return -1;
			}
			// A negative code uses startActivity, so the caller gets no activity result and only
			// the listener path applies. A positive code uses startActivityForResult.
			if (requestCode < 0) {
				((Activity) from).startActivity(i);
			} else {
				((Activity) from).startActivityForResult(i, requestCode);
			}
		} else if (from instanceof Fragment) {
			FragmentActivity activity = ((Fragment) from).getActivity();
			if (activity == null) {
				pendingListeners.remove(pending);
				return -1;
			}
			final Intent i = createLoginIntent(activity, requestCode);
			if (i == null) {
				pendingListeners.remove(pending);
				return -1;
			}
			if (requestCode < 0) {
				((Fragment) from).startActivity(i);
			} else {
				((Fragment) from).startActivityForResult(i, requestCode);
			}
		} else {
			final Intent i = createLoginIntent(((Context) from), requestCode);
			if (i == null) {
				pendingListeners.remove(pending);
				return -1;
			}
			// Starting an activity from a context that is not an activity requires NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((Context) from).startActivity(i);
		}
		return 0;
	}

	private Intent createLoginIntent(Context activity, int requestCode) {

		long currentMills = System.currentTimeMillis();
		// A second call within 800 ms returns null but still moves lastLoginTime, so rapid repeats
		// keep being dropped. For example, with calls at 0, 500 and 1100 ms, the call at 500 is
		// dropped, and so is the one at 1100, since it comes 600 ms after the one at 500.
		if (currentMills - lastLoginTime < 800) {  //  避免重复多次点击
			lastLoginTime = currentMills;
			return null;
		}
		lastLoginTime = currentMills;
		
		final Intent i = new Intent(
				activity.getApplicationContext(),
				AuthAssitActivity.class);
		i.putExtra(requestCodeKey, requestCode);
		if (this.pendingExtras != null) {
			i.putExtras(pendingExtras);
			// Intent.putExtras copies the mappings, so clearing here keeps the extras to this one
			// login.
			pendingExtras.clear();
		}
		return i;
	}

	int launchAuthFlow(Object from, IAuthUiListener lsner) {
		// Codes here are positive, 1 to 100 plus the pending count, but the activity is always
		// opened with startActivity. Unlike doLogin there is no 800 ms guard, and callers that are
		// neither an activity nor a fragment get -1.
		int requestCode = new Random().nextInt(100) + pendingListeners.size()
				+ 1;
		final PendingLogin pending = new PendingLogin(requestCode, lsner);
		pendingListeners.add(pending);
		AuthAssitActivity.setAuthManager(this);
		if (from instanceof Activity) {
			Intent i = this.createRegisterIntent((Activity) from, requestCode);
			((Activity) from).startActivity(i);
		} else if (from instanceof Fragment) {
			FragmentActivity activity = ((Fragment) from).getActivity();
			if (activity == null) {
				pendingListeners.remove(pending);
				return -1;
			}
			Intent i = this.createRegisterIntent(activity, requestCode);
			((Fragment) from).startActivity(i);
		} else {
			pendingListeners.remove(pending);
			return -1;
		}
		return 0;
	}

	private Intent createRegisterIntent(Context context, int requestCode) {
		final Intent i = new Intent(
				context.getApplicationContext(),
				AuthAssitActivity.class);
		i.putExtra(requestCodeKey, requestCode);
		i.putExtra(registerKey, true);
		return i;
	}

	/**
	 * Only the first bundle is kept. An empty or null array leaves any earlier, unused extras in
	 * place.
	 */
	public AuthManager setExtras(Bundle... bs) {
		if (bs != null && bs.length > 0) {
			pendingExtras = bs[0];
		}
		return this;
	}
}
