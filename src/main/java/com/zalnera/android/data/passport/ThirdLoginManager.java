package com.zalnera.android.data.passport;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.user.AsyncRequest;
import com.zalnera.android.data.user.ResponseCallback;

import java.util.concurrent.Callable;

/**
 * Sign-in with an outside account: the passport's page for it, what that page hands back on the
 * return address, and the sign-in with the token it gave.
 */
public class ThirdLoginManager {

    static final String LOGIN_PAGE_URL = "https://passport.service.example/v3/thirdlogin/";

    private ThirdLoginManager() {
    }

    /** The page that signs in with the outside account appCode, then goes to the (URL-encoded) return address. */
    public static String buildLoginUrl(String appCode, String appPlt, String channel, String encodedReturnUrl) {
        return LOGIN_PAGE_URL + appCode + "?appplt=" + appPlt + "&channel=" + (channel == null ? "" : channel)
                + "&returnUrl=" + encodedReturnUrl;
    }

    /**
     * What the page handed back, read from the address it went to (returnUrl with the query
     * errorcode, message, username, token); null for another address.
     */
    public static ThirdLoginResult parseResult(String url, String returnUrl) {
        if (TextUtils.isEmpty(url) || returnUrl == null || !url.startsWith(returnUrl)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter("errorcode") == null) {
            return null;
        }
        ThirdLoginResult result = new ThirdLoginResult();
        result.errorCode = uri.getQueryParameter("errorcode");
        result.message = uri.getQueryParameter("message");
        result.username = uri.getQueryParameter("username");
        result.token = uri.getQueryParameter("token");
        return result;
    }

    /**
     * Signs in with the token the page gave, in the background; the callback hears the user on
     * the main thread (onSuccess then onResult), or onResult with null when it was not signed in.
     */
    public static void login(final ThirdLoginResult result, ResponseCallback<User> callback,
            final Context context) {
        AsyncRequest.run(new Callable<User>() {
            @Override
            public User call() {
                User user = AccountManager.loginWithToken(context, result.username, result.token);
                return user != null && user.errorCode == 0 && !TextUtils.isEmpty(user.token) ? user : null;
            }
        }, callback);
    }
}
