/*
 * Login fragment for an account type that needs no captcha, so the base class's risk and captcha
 * path never runs here. It adds a block of third-party login buttons under the shared form. Those
 * flows either use an SsoAgent, when one is set, which then receives forwarded activity results,
 * or open a passport web page through PageLinkRouter. A receiver registered for the fragment's
 * lifetime listens for the login-from-weixin action.
 */
package com.zalnera.androidphone.ui.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.network.HttpUtils;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.login.sso.SsoAgent;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.net.URLEncoder;

public class PptvLoginFragment extends LoginFragment {

    /**
     * Registered in onCreate and unregistered in onDestroy against the host activity.
     */
    private BroadcastReceiver weixinReceiver = new WeixinLoginReceiver(PptvLoginFragment.this);
    SsoAgent ssoAgent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            getActivity().registerReceiver(weixinReceiver, new IntentFilter(
                    "com.zalnera.androidphone.action.ACTION_LOGIN_FROM_WEIXIN"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from unregistering, such as when no receiver was registered, are caught and
        // logged.
        try {
            getActivity().unregisterReceiver(weixinReceiver);
        } catch (Exception e) {
            LogUtils.error("jsmith unregisterReceiver error:" + e);
        }
    }

    /**
     * A null type does nothing. Otherwise it builds the query from fixed parameters plus the SSO
     * type's return URL and the app version. The whole address is URL-encoded into a page/web link
     * and routed as a native item with code 26. If encoding fails, the item is routed without a
     * link.
     */
    void startOAuthLogin(SsoAgent.SsoType ssoType) {
        if (ssoType != null) {
            Bundle bundle = new Bundle();
            bundle.putString("apptype", "sina");
            bundle.putString("appid", "YOUR_SINA_APP_ID");
            bundle.putString("from", "apd");
            bundle.putString("format", "redirect");
            String oauthUrl = PageLinkRouter.buildOauthLoginUrl(ssoType);
            bundle.putString("returnurl", oauthUrl);
            bundle.putString("version", PackageUtils.getVersionName(context));
            String url = "https://api.passport.video.example/thirdPartyLoginApi.do?" + HttpUtils.generateQuery(bundle);
            Module$DlistItem dlistItem = new Module$DlistItem();
            dlistItem.target = "native";
            try {
                dlistItem.link = "pptv://page/web?url=" + URLEncoder.encode(url, "UTF-8");
                LogUtils.debug("mlopez:loginByOAuth url = " + dlistItem.link);
            } catch (Exception e) {
                LogUtils.error("login error:" + e);
            }
            PageLinkRouter.handleNativeItem(context, dlistItem, 26);
        }
    }

    @Override
    public UserType getUserType() {
        return UserType.PPTV;
    }

    @Override
    public void addExtraLoginViews(ViewGroup container) {
        super.addExtraLoginViews(container);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.thirdlogin_wrapper, container, false);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 绑定第三方登陆点击监听
        bindThirdPartyButtons(container);
    }

    @Override
    public boolean requiresCaptcha() {
        return false;
    }

    private void bindThirdPartyButtons(View container) {
        // One callback instance is shared by two of the buttons; the third listener receives only
        // the fragment.
        SsoLoginCallback callback = new SsoLoginCallback(PptvLoginFragment.this);
        container.findViewById(R.id.login_qq).setOnClickListener(new QqLoginClickListener(PptvLoginFragment.this, callback));
        container.findViewById(R.id.login_sina).setOnClickListener(new SinaLoginClickListener(PptvLoginFragment.this));
        container.findViewById(R.id.login_wx).setOnClickListener(new WeixinLoginClickListener(PptvLoginFragment.this, callback));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class runs first and handles request code 16; every result is then offered to
        // the SSO agent if one exists.
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoAgent != null) {
            ssoAgent.onActivityResult(requestCode, resultCode, data);
        }
    }
}
