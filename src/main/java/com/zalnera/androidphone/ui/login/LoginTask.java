/*
 * Runs a login on a background thread and reports progress and the outcome to a
 * LoginResultListener. doInBackground checks the network, then gets a token either from
 * refreshToken (when the passport constructor set passportLogin) or from the subclass's
 * isRequestReady. loginFlow then loads the profile and makes best-effort account and VIP lookups,
 * and a full success is stored through AccountManager. The worker steps write errorMessage,
 * tokenExpired and user, and onPostExecute reads them on the UI thread: it calls back unless
 * cancelled, then logs the account out if the token expired.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.AccountInfoParser;
import com.zalnera.android.data.user.AccountInfoResult;
import com.zalnera.android.data.user.ResponseDecryptor;
import com.zalnera.android.data.user.VipInfoClient;
import com.zalnera.android.data.user.VipResult;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONObject;

public abstract class LoginTask extends AsyncTask<Void, String, Boolean> {
    
    /**
     * A weak reference, so get() can return null once the context is gone; buildCommonParams copes
     * with that by leaving out the device fields.
     */
    protected WeakReference<Context> contextRef = null;
    
    /**
     * Holds the common parameters, plus the username, refresh token and UUID/channel value from
     * the passport constructor. refreshToken sends it as it is and reads username and refreshToken
     * back out of it.
     */
    protected Bundle requestParams = new Bundle();
    
    private LoginResultListener callback = null;
    
    /**
     * Empty means no specific reason. doInBackground puts in a generic retry text only while it is
     * still empty, so the first specific message set by a step is kept.
     */
    protected String errorMessage = "";
    
    private boolean cancelled = false;
    
    /**
     * Created by refreshToken on the passport path; on the other path the subclass must fill it in
     * isRequestReady. It is passed to the callback even on failure, so it may be null or only
     * partly filled.
     */
    protected User user = null;
    
    /**
     * Set when the server reports an expired session or a refresh returns no token or name;
     * onPostExecute then forces a logout.
     */
    private boolean tokenExpired;
    
    private boolean passportLogin;
    
    public LoginTask(Context context, LoginResultListener callback) {
        this.contextRef = new WeakReference<Context>(context);
        this.callback = callback;
        this.requestParams.putAll(buildCommonParams(context));
        this.passportLogin = false;
    }
    
    /**
     * tokenOrCookie is stored under the key "refreshToken" and later copied to user.refreshToken.
     * parametersToBipValue is the UUID and the release channel joined by a comma.
     */
    public LoginTask(Context context, String username, String tokenOrCookie, LoginResultListener callback){
        this(context, callback);
        requestParams.putString("username", username);
        requestParams.putString("refreshToken", tokenOrCookie);
        requestParams.putString("parametersToBipValue", 
                UUIDDatabaseHelper.getInstance(context).getUUID() + "," + DataService.getReleaseChannel());
        this.passportLogin = true;
    }
    
    /**
     * Returns a new Bundle on every call, so callers can add keys without affecting one another.
     * The same device id goes under three keys.
     */
    public static Bundle buildCommonParams(Context context) {
        Bundle b = new Bundle();
        b.putString("from", "apd");
        b.putString("format", "json");
        b.putString("appplt", "aph");
        // With a null context, only from, format, appplt, channel and devicetype are set.
        if (context != null) {
            b.putString("version", PackageUtils.getVersionName(context));
            b.putString("appid", "" + context.getPackageName());
            b.putString("appver", PackageUtils.getVersionName(context));
            b.putString("deviceid", DataCommon.getDeviceId(context));
            b.putString("uid", DataCommon.getDeviceId(context));
            b.putString("deviceId", DataCommon.getDeviceId(context));
        }
        b.putString("channel", DataService.getReleaseChannel());
        // For example, a manufacturer "Acme", model "X1" and device "x1" give "Acme|X1|x1".
        b.putString("devicetype", Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.DEVICE);
        return b;
    }
    
    /**
     * Progress is sent as a percentage string with a Chinese status text (basic info at 30,
     * account at 60, VIP at 80, then 90). Only the profile step can fail the flow; account and VIP
     * errors are swallowed, so the login still succeeds with partial data.
     */
    private boolean loginFlow() {
        publishProgress("30", "获取用户基本信息");
        if (passportLogin) {
            if (!loginByExToken()) {
                return false;
            }
        } else {
            if (!loadUserProfile()) {
                return false;
            }
        }
        publishProgress("60", "获取用户帐号信息");
        fetchAccountInfo();
        publishProgress("80", "获取用户VIP信息");
        fetchVipInfo();
        publishProgress("90", "获取用户包月信息");
        return true;
    }

    /**
     * Copies the validity flag and date for each of the three VIP tiers. A null result leaves user
     * unchanged, and exceptions are only logged.
     */
    private void fetchVipInfo() {
        try {
            VipResult vipResult = VipInfoClient.queryVipInfo(user.name, user.token);
            LogUtils.info("jdoe 获取到用户VIP信息 --->" + vipResult);
            if (vipResult != null) {
                user.isMvip = vipResult.isMvip;
                user.mvipValidDate = vipResult.mvipValidDate;
                user.isVip = vipResult.isVip;
                user.vipValidDate = vipResult.vipValidDate;
                user.isSvip = vipResult.isSvip;
                user.svipValidDate = vipResult.svipValidDate;
            }
        } catch (Exception e) {
            LogUtils.error("jdoe login getVipInfo error " + e, e);
        }
    }

    private void fetchAccountInfo() {
        try {
            Bundle accountParams = buildCommonParams(contextRef.get());
            AccountInfoResult accountInfoResult = AccountInfoParser.queryAccountInfo(user.name,
                    user.token, accountParams);
            LogUtils.info("jdoe 获取到用户帐号信息 --->" + accountInfoResult);
            if (accountInfoResult != null) {
                AccountInfoParser.fillUser(accountInfoResult, user);
            }
        } catch (Exception e) {
            LogUtils.error("jdoe getAccount info  error: " + e, e);
        }
    }
    
    /**
     * The token is URL-decoded before it is sent. If decoding throws, the token key is left out
     * and the request still goes ahead.
     */
    private boolean loginByExToken() {
        Bundle params = buildCommonParams(contextRef.get());
        try {
            params.putString("username", user.name);
            params.putString("token", URLDecoder.decode(user.token, "UTF-8"));
        } catch (Exception e) {
            LogUtils.error("" + e, e);
        }
        BaseLocalModel model = HttpUtils.httpGets("https://api.passport.example/v3/login/ex_token_login.do", params);
        if (model == null || TextUtils.isEmpty(model.getData())) {
            errorMessage = "请求失败，请重试";
            return false;
        }
        String response = model.getData();
        try {
            // The body goes through ResponseDecryptor with argument 1 before it is parsed;
            // anything thrown there falls into the parse-error branch.
            String decrypt = ResponseDecryptor.decrypt(response, 1);
            LogUtils.info("jdoe 获取到用户基本信息 ex_token_login --->" + decrypt);
            JSONObject jsonObject = new JSONObject(decrypt);
            // A missing errorCode defaults to 11, which the greater-than-10 rule below treats as a
            // failure. 12 means expired, and 0 to 10 count as success: errorCode 5, for example,
            // reads result.userprofile.
            user.errorCode = jsonObject.optInt("errorCode", 11);
            user.errorMsg = jsonObject.optString("message");
            if (user.errorCode == 12) {// 登录过期，需要重新登录
                errorMessage = user.errorMsg;
                tokenExpired = true;
                return false;
            } else if (user.errorCode > 10) {// 其他错误
                errorMessage = user.errorMsg;
                return false;
            } else {
                final JSONObject result = jsonObject.getJSONObject("result");
                JSONObject userProfileJson = result.getJSONObject("userprofile");
                user.personalPictureUrl = userProfileJson.optString("facepic");
                user.nickname = userProfileJson.optString("nickname");
                // Gender is kept as the string form of an int, so a missing gender becomes "0".
                user.gender = userProfileJson.optInt("gender") + "";
                user.province = userProfileJson.optString("province");
                user.city = userProfileJson.optString("city");
                user.birthday = userProfileJson.optString("birthday");
                user.level = userProfileJson.optLong("level");
                user.score = userProfileJson.optLong("experience");
                user.syncStatus = userProfileJson.optInt("status");
                return true;
            }
        } catch (Exception e) {
            // Reached when the JSON is malformed or "result" or "userprofile" is missing;
            // user.errorCode and errorMsg may already have been written.
            LogUtils.info("jdoe get user profile error : " + e);
            errorMessage = "数据解析错误，请重试";
        }
        return false;
    }

    /**
     * The order matters: network first, then the token step, then the check that user has a name
     * and token, since isRequestReady can return true without filling user.
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        if (!NetworkUtils.isNetworkAvailable(contextRef.get())) {
            errorMessage = "未连接到网络";
            return false;
        }
        if (!(passportLogin ? refreshToken() : isRequestReady())) {
            errorMessage = TextUtils.isEmpty(errorMessage) ? "登录失败，请重试" : errorMessage;
            return false;
        }
        if (user == null || TextUtils.isEmpty(user.name) || TextUtils.isEmpty(user.token)) {
            errorMessage = TextUtils.isEmpty(errorMessage) ? "登录失败，请重试" : errorMessage;
            return false;
        }
        final boolean loginResult = loginFlow();
        if (loginResult) {
            // Only a full success is persisted; failed logins leave the stored account untouched.
            AccountManager.onLoginSuccess(contextRef.get(), user);
        }
        return loginResult;
    }
    
    @Override
    protected void onCancelled() {
        super.onCancelled();
        cancelled = true;
    }
    
    /**
     * The callback gets the result, errorMessage (empty on success unless a step set it) and user.
     * The logout below runs after the callback whatever the result or cancellation.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (!cancelled && callback != null) {
            callback.onLoginResult(result, errorMessage, user);
        }
        
        if (tokenExpired && contextRef.get() != null) {
            LogUtils.error("jdoe token 过期，强制登出 ：" + tokenExpired);
            AccountManager.logout(contextRef.get());
        }
    }
    
    /**
     * Progress goes to the listener's onLoginError as a parsed int percentage plus text; any
     * update without exactly two values is dropped.
     */
    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        if (callback != null && values != null && values.length == 2) {
            callback.onLoginError(ParseUtil.parseInt(values[0]), values[1]);
        }
    }
    
    /**
     * On the path without passport, the subclass does its own request here and must leave user
     * with a name and token; returning false ends the task.
     */
    protected abstract boolean isRequestReady();
    
    /**
     * Read only in refreshToken: type 16 sets the third-party flag and 17 sets the IMEI flag, and
     * any other value clears both.
     */
    protected abstract int getLoginType();
    
    /**
     * Unlike the ex-token reply, this response is parsed as plain JSON with no decryption step. A
     * non-zero errorCode or a parse error leaves the token empty, so the final check sets
     * tokenExpired and replaces errorMessage with the generic retry text; every refresh failure
     * therefore leads to a logout.
     */
    protected boolean refreshToken() {
        BaseLocalModel refreshTokenResponseBody = HttpUtils.httpGets("https://api.passport.example/refreshToken", requestParams);
        if (refreshTokenResponseBody == null || TextUtils.isEmpty(refreshTokenResponseBody.getData())) {
            errorMessage = "登录失败，请重试";
            return false;
        }
        String response = refreshTokenResponseBody.getData();
        LogUtils.error("httpUtils-----refreshToken-response received");
        if (TextUtils.isEmpty(response)) {
            errorMessage = "数据解析错误，请重试";
            return false;
        }
      user = new User();

        try {
            JSONObject jsonObject = new JSONObject(response);
            user.errorCode = jsonObject.getInt("errorCode");
            user.errorMsg = jsonObject.getString("message");
            if (user.errorCode == 0) {
                // The login-type flags are written before the token is read, so they stay set even
                // if getString("token") throws.
                AccountPreferences.setThirdPartLogin(contextRef.get(), getLoginType() == 16);
                AccountPreferences.setImeiLogin(contextRef.get(), getLoginType() == 17);
                user.token = jsonObject.getString("token");
                user.name = requestParams.getString("username");
                user.refreshToken = requestParams.getString("refreshToken");
            }
        } catch (Exception e) {
            errorMessage = "数据解析错误，请重试";
        }
        
        if (TextUtils.isEmpty(user.token) || TextUtils.isEmpty(user.name)) {
            tokenExpired = true;
            errorMessage = "登录失败，请重试";
            return false;
        }
        
        return true;
    }
    
    /**
     * Uses user.name and user.token, so it must run after doInBackground has checked both. Codes 1
     * and 2 mean the session expired, and only 0 is success. A missing errorCode or message throws
     * and is reported as a parse error.
     */
    protected boolean loadUserProfile() {
          Bundle params = buildCommonParams(contextRef.get());
          try {
              params.putString("username", user.name);
              params.putString("token", URLDecoder.decode(user.token, "UTF-8"));
          } catch (Exception e) {
            LogUtils.error("" + e, e);
          }
          BaseLocalModel model = HttpUtils.httpGets("https://api.passport.example/v3/query/userprofile.do?", params);
          if (model == null || TextUtils.isEmpty(model.getData())) {
            errorMessage = "请求失败，请重试";
            return false;
          }
          String response = model.getData();
          LogUtils.info("jdoe 获取到用户基本信息 --->" + response);
          try {
            JSONObject jsonObject = new JSONObject(response);
            user.errorCode = jsonObject.getInt("errorCode");
            user.errorMsg = URLDecoder.decode(jsonObject.getString("message"));
            if (user.errorCode == 1 || user.errorCode == 2) {// 登录过期，需要重新登录
              errorMessage = user.errorMsg;
              tokenExpired = true;
              return false;
            } else if (user.errorCode != 0) {// 其他错误
              errorMessage = user.errorMsg;
              return false;
            } else {
              final JSONObject result = jsonObject.getJSONObject("result");
              // The picture URL, province, city and message are URL-decoded here; nickname and
              // birthday are used as received.
              user.personalPictureUrl = URLDecoder.decode(result.optString("facePic"));
              user.nickname = result.optString("nickname");
              user.gender = result.optInt("gender") + "";
              user.province = URLDecoder.decode(result.optString("province"));
              user.city = URLDecoder.decode(result.optString("city"));
              user.birthday = result.optString("birthday");
              user.level = result.optLong("level");
              user.score = result.optLong("experience");
              user.syncStatus = result.optInt("status");
              return true;
            }
          } catch (Exception e) {
            errorMessage = "数据解析错误，请重试";
            return false;
          }
    }
}
