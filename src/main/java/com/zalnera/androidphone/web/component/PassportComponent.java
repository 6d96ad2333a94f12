/*
 * Exposes the stored account to web pages and drives the login screens. getUserInfo builds a JSON
 * reply from AccountPreferences, using either the saved login-result JSON or, for third-party
 * logins, an object rebuilt field by field, then adds names and cookie values. login and register
 * open the auth UI and, after success, wait 500 ms before answering through getUserInfo. handleUrl
 * reacts to a finish URL by returning to VipActivity with the order id and closing the current
 * activity.
 */
package com.zalnera.androidphone.web.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.auth.IAuthUiListener;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.ui.usercenter.vip.VipActivity;
import com.zalnera.androidphone.web.JsApiMethod;
import com.zalnera.androidphone.web.WebCallback;
import com.zalnera.androidphone.web.WebContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录模块
 */
public class PassportComponent extends BaseWebComponent {

    private final static String URL_PATTERN = "^ppvip://activity.finish.*";

    @Override
    public String getUrlPattern() {
        return URL_PATTERN;
    }

    /**
     * Rebuilds a login-result-like object from separate preferences: a token, a vipinfo object
     * (viptype 1 or 0, plus validdate) and a userprofile object. level becomes an int, and score
     * becomes a long stored under experience. Any exception is logged and yields null.
     */
    private JSONObject getThirdLoginResultJson(Context context) {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("token", AccountPreferences.getLoginToken(context));

            JSONObject vipInfoJson = new JSONObject();
            vipInfoJson.put("viptype", AccountPreferences.isVip(context) ? 1 : 0);
            vipInfoJson.put("validdate", AccountPreferences.getVipValidDate(context));
            json.put("vipinfo", vipInfoJson);

            JSONObject userJson = new JSONObject();
            userJson.put("facepic", AccountPreferences.getAvatarURL(context));
            userJson.put("birthday", AccountPreferences.getBirthday(context));
            userJson.put("username", AccountPreferences.getUsername(context));
            userJson.put("level", ParseUtil.parseInt(AccountPreferences.getLevel(context)));
            userJson.put("nickname", AccountPreferences.getNickName(context));
            userJson.put("province", AccountPreferences.getProvince(context));
            userJson.put("city", AccountPreferences.getCity(context));
            userJson.put("gender", AccountPreferences.getGender(context));
            userJson.put("experience", ParseUtil.parseLong(AccountPreferences.getScore(context)));

            json.put("userprofile", userJson);
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
            json = null;
        }
        return json;
    }

    @JsApiMethod(name = "getUserInfo")
    public void getUserInfo(String params, WebContext context, WebCallback callback) {
        Context activity = context.context;
        // A user who is not logged in gets code 101 before any JSON is touched.
        if (!AccountPreferences.getLogin(activity)) {
            callback.onError(101, "");
            return;
        }

        try {
            JSONObject jsonObj = new JSONObject();
            if (AccountPreferences.isThirdPartLogin(activity)) {
                jsonObj = getThirdLoginResultJson(activity);
            } else {
                // The stored login result is kept as a string and reparsed on every call; a
                // malformed string raises JSONException and ends in error 100 with its message.
                String jsonStr = AccountPreferences.getLoginResultJson(activity);
                jsonObj = new JSONObject(jsonStr);
            }

            // These top-level keys are overwritten from preferences whichever source built the
            // object, so the reply carries the current names.
            jsonObj.put("userName", AccountPreferences.getUsername(activity));
            jsonObj.put("nickname", AccountPreferences.getNickName(activity));

            String jsonStr = AccountPreferences.getCookieJson(activity);
            // The cookie values are copied with optString, so a missing one becomes an empty
            // string instead of an error; the cookie string itself must still parse.
            JSONObject cookieObj = new JSONObject(jsonStr);

            jsonObj.put("PPKey", cookieObj.optString("PPKey"));
            jsonObj.put("PPName", cookieObj.optString("PPName"));
            jsonObj.put("", cookieObj.optString(""));

            callback.onSuccess(jsonObj.toString());
        } catch (JSONException e) {
            LogUtils.error("get user info fails, msg: " + e.getMessage());
            callback.onError(100, e.getMessage());
        }

    }

    /**
     * Requires context.context to be an Activity, since it is cast unconditionally. CLEAR_TOP with
     * SINGLE_TOP brings an existing VipActivity forward, clears the activities above it and
     * delivers the orderid extra to that instance instead of creating a new one. The current
     * activity is then finished. When the activity is already finishing, all of this is skipped,
     * but the URL is still reported handled.
     */
    @Override
    public boolean handleUrl(WebContext context, String url, WebCallback callback) {
        Uri uri = Uri.parse(url);
        if (!((Activity) context.context).isFinishing()) {
            Intent intent = new Intent(context.context, VipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_order_id", uri.getQueryParameter("orderid"));
            context.context.startActivity(intent);
            ((Activity) context.context).finish();
        }
        return true;
    }

    @JsApiMethod(name = "login")
    public void login(final String params, final WebContext context, final WebCallback callback) {
        // A user who is already logged in gets their info straight away, with no auth UI.
        if (AccountPreferences.getLogin(context.context)) {
            getUserInfo(params, context, callback);
            return;
        }

        boolean autoLogin = false;
        try {
            JSONObject jsonObj = new JSONObject(params);
            autoLogin = jsonObj.optBoolean("autologin", false);
        } catch (Exception e) {
            autoLogin = false;
            LogUtils.error("parse js request params fails: " + e.getMessage());
        }

        int authResult;
        if (autoLogin) {
            authResult = PPTVAuth.autoLogin(context.context, new IAuthUiListener() {
                @Override
                public void onError(String message) {
                    callback.onError(100, message);
                }

                @Override
                public void onComplete(User object) {
                    // new Handler() binds to the looper of the thread running onComplete, and the
                    // 500 ms delay comes before getUserInfo reads the preferences.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo(params, context, callback);
                        }
                    }, 500);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        } else {
            authResult = PPTVAuth.login(context.context, new IAuthUiListener() {
                @Override
                public void onError(String message) {
                    callback.onError(100, message);
                }

                @Override
                public void onComplete(User object) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getUserInfo(params, context, callback);
                        }
                    }, 500);
                }

                @Override
                public void onCancel() {
                    callback.onCancel();
                }
            });
        }

        // A non-zero return from the auth call is reported as error 100 with an empty message,
        // independent of what the listener does later.
        if (authResult != 0) {
            callback.onError(100, "");
        }
    }

    @JsApiMethod(name = "register")
    public void register(final String params, final WebContext context, final WebCallback callback) {
        // Registration is refused with code 102 when a user is already logged in. Unlike login,
        // the return value of PPTVAuth.register is not checked.
        if (AccountPreferences.getLogin(context.context)) {
            callback.onError(102, "用户已经登录");
            return;
        }

        PPTVAuth.register(context.context, new IAuthUiListener() {
            @Override
            public void onError(String message) {
                callback.onError(100, message);
            }

            @Override
            public void onComplete(User object) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfo(params, context, callback);
                    }
                }, 500);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
