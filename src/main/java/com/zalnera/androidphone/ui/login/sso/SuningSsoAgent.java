/*
 * Logs in by launching another installed app and receiving an auth code back, which then feeds the
 * backend login. `login` stores the callback and starts that app's activity for a result.
 * `onActivityResult` turns a returned `authCode` extra into `loginWithToken`. `isInstalled`
 * requires the package to be present with a version code above 169, and `logout` does nothing.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidphone.utils.AppUtils;

/**
 * 苏宁 SSO 登录
 */
public class SuningSsoAgent extends SsoAgent {

    private static final int SUNING_SSO_REQUEST_CODE = 0x1107;

    /**
     * Stays `null` when the agent is built from an activity.
     */
    private Fragment fragment;

    private SsoCallback callback;

    SuningSsoAgent(Activity activity, String appId, String scope) {
        super(activity, SsoType.SUNING, appId, scope);
    }

    SuningSsoAgent(Fragment fragment, String appId, String scope) {
        super(fragment.getActivity(), SsoType.SUNING, appId, scope);
        // The activity is taken from the fragment at construction, so the fragment must already be
        // attached.
        this.fragment = fragment;
    }

    public static boolean isInstalled(Context context) {
        return AppUtils.isPackageInstalled(context, "com.mivaro.mobile.ebuy")
                && AppUtils.getPackageVersionCode(context, "com.mivaro.mobile.ebuy") > 169;
    }

    @Override
    public void logout() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving before `login` stored a callback, or after the activity was collected,
        // are ignored.
        if (activityRef.get() != null && callback != null) {
            if (requestCode == SUNING_SSO_REQUEST_CODE) {
                // A cancel, or a result without an auth code, shows a toast only; the callback is
                // not told.
                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastUtil.showShortMsg(activityRef.get(), "取消登录");
                } else if (data != null && data.hasExtra("authCode")) {
                    AccountPreferences.putUserLastLoginType(activityRef.get(), 4);
                    // The auth code goes in as the token, with an empty uid.
                    loginWithToken("", data.getStringExtra("authCode"), callback);
                } else {
                    ToastUtil.showShortMsg(activityRef.get(), "登录失败");
                }
            }
        }
    }

    @Override
    public void login(SsoCallback callback) {
        this.callback = callback;

        Intent not_login_suning = new Intent();
        not_login_suning.setClassName("com.mivaro.mobile.ebuy", "com.mivaro.mobile.ebuy.base.host.InitialActivity");
        not_login_suning.putExtra("client_id", "pptv");

        // Starting from the fragment makes the result arrive at the fragment's `onActivityResult`;
        // otherwise it arrives at the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(not_login_suning, SUNING_SSO_REQUEST_CODE);
        } else if (activityRef.get() != null) {
            activityRef.get().startActivityForResult(not_login_suning, SUNING_SSO_REQUEST_CODE);
        }
    }
}
