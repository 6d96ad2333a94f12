/*
 * Base for Weibo API calls made for one user. Subclasses build a URL and parameters and pass them
 * to sendSignedRequest. That method adds the held access token and hands the request to the Weibo
 * SDK's asynchronous runner. The context, uid and token are set at construction and shared with
 * subclasses.
 */
package com.zalnera.androidphone.ui.login.sso.sina;

import android.content.Context;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;
import com.sina.weibo.sdk.utils.LogUtil;

public abstract class OAuthRequestBase {
    private static final String TAG = OAuthRequestBase.class.getName();

    protected Context context;
    protected Oauth2AccessToken accessToken;
    protected String uid;

    public OAuthRequestBase(Context context, String uid, Oauth2AccessToken accessToken) {
        this.context = context;
        this.uid = uid;
        this.accessToken = accessToken;
    }

    protected void sendSignedRequest(String url, WeiboParameters parameters, String type,
            RequestListener listener) {

        // If the token, URL, parameters, method type or listener is missing, the method only logs
        // an error and returns, so the listener is not called.
        if (accessToken == null || TextUtils.isEmpty(url) || null == parameters
                || TextUtils.isEmpty(type) || null == listener) {
            LogUtil.e(TAG, "Argument error!");
            return;
        }

        // The token is written into the caller's own parameters object, so that object is changed
        // by this call.
        parameters.put("access_token", accessToken.getToken());
        AsyncWeiboRunner reqRunner = new AsyncWeiboRunner(context);

        reqRunner.requestAsync(url, parameters, type,listener);
    }

}
