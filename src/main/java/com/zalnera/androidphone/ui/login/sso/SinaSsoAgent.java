/*
 * Runs Weibo login. `login` builds an `AuthInfo` from the app key, a fixed redirect URL and the
 * scope, creates an `SsoHandler`, clears WebView cookies and starts authorization with a
 * `SinaAuthListener`. `onActivityResult` forwards matching results to that same handler. `logout`
 * revokes the stored access token when one exists.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.zalnera.androidphone.ui.login.sso.sina.RevokeTokenRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class SinaSsoAgent extends SsoAgent {

    private SsoHandler ssoHandler = null;
    private Oauth2AccessToken accessToken = null;

    SinaSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.SINA, appId, scope);
    }

    @Override
    public void logout() {
        if (accessToken != null && activityRef.get() != null) {
            RevokeTokenRequest revokeTokenTask = new RevokeTokenRequest(activityRef.get(), appId,
                    accessToken);
            revokeTokenTask.revokeToken(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before `login` has created the handler, results are dropped; results with other request
        // codes are dropped too.
        if (ssoHandler != null && requestCode == 32973) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void login(SsoCallback callback) {
        AuthInfo info = new AuthInfo(activityRef.get(),
                appId,
                "https://api.weibo.com/oauth2/default.html",
                scope);
        ssoHandler = new SsoHandler(activityRef.get(), info);
        // `CookieSyncManager` must be created before `getInstance` can be used. Removing all
        // cookies means the web authorization page starts without earlier stored cookies.
        CookieSyncManager.createInstance(activityRef.get());
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        ssoHandler.authorize(new SinaAuthListener(this, callback));
    }
}
