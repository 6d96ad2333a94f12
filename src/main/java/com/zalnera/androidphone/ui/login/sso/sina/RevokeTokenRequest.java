/*
 * Revokes the user's Weibo OAuth token by posting to the revoke endpoint through the base class,
 * which adds the access token; the result reaches the given listener asynchronously.
 */
package com.zalnera.androidphone.ui.login.sso.sina;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class RevokeTokenRequest extends OAuthRequestBase {
    public RevokeTokenRequest(Context context, String uid, Oauth2AccessToken accessToken) {
        super(context, uid, accessToken);
    }
    
    public void revokeToken(RequestListener listener) {
        String url = "https://api.weibo.com/oauth2/revokeoauth2";
        WeiboParameters parameters = new WeiboParameters(uid);
        sendSignedRequest(url, parameters, "POST", listener);
    }
}
