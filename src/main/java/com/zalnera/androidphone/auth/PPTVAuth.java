/*
 * Public static entry points for login, auto-login, registration and logout, each handing off to
 * the shared AuthManager instance and returning its 0 or -1 status. Login overloads that take a
 * listener use request code 0, so AuthManager generates a negative code and the result comes only
 * through the listener. Overloads that take a caller's code pass a null listener, which
 * onAuthResult never matches, so AuthAssitActivity's result goes back to the caller via setResult.
 */
package com.zalnera.androidphone.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.androidphone.ui.login.UserType;

public class PPTVAuth {

    /** 登录成功后返回给调用方的用户信息,调用方需解析成User类型,如:User user =(User)bundle.getSerializable(AUTH_RESULT_USER_OBJ); */
    public static final String AUTH_RESULT_USER_OBJ = "auth_result_user_obj";

    /** 调用SDK登录失败后的错误信息提示,该字段返回时是String类型 */
    public static final String AUTH_RESULT_ERROR_MSG = "auth_result_error_msg";

    /** 调用SDK登录失败后返回的错误码 */
    public static final String AUTH_RESULT_ERROR_CODE = "auth_result_error_code";

    /**
     * With a null listener the login still runs, but its outcome is reported to no caller.
     */
    public static int autoLogin(Context context) {
        return AuthManager.getInstance().autoLogin(context, null);
    }

    public static int autoLogin(Context context, IAuthUiListener listener) {
        return AuthManager.getInstance().autoLogin(context, listener);
    }

    /**
     * 通过帐号类型自动登录
     */
    public static int autoLogin(Context context, String userName, String pwd,
                                UserType userType, IAuthUiListener listener) {
        return AuthManager.getInstance().loginWithUserType(context, userName, pwd, userType, listener);
    }

    /**
     * 通过帐号登录，登录完成后向调用方返回自定义requestCode，方便调用方区分登录触发点。
     *
     * @param extras 通过extras向登录页传递参数
     * @return 成功返回0，失败返回-1
     */
    public static int login(Context context, int requestCode, Bundle... extras) {
        return login(context, null, requestCode, extras);
    }

    private static int login(Context context, IAuthUiListener lsner,
                             int requestCode, Bundle... extras) {
        // setExtras runs first, so its bundle is in place when doLogin builds the intent.
        return AuthManager.getInstance().setExtras(extras)
                .doLogin(context, lsner, requestCode);
    }

    public static int login(Context context, IAuthUiListener lsner,
                            Bundle... extras) {
        // Request code 0 asks doLogin to generate a negative one.
        return login(context, lsner, 0, extras);
    }

    /**
     * 帐号登录接口
     *
     * @param requestCode 自定义requestCode，配合Fragment onActivityResult使用。
     * @return 返回错误码
     */
    public static int login(Fragment fragment, int requestCode, Bundle... extras) {
        return login(fragment, null, requestCode, extras);
    }

    private static int login(Fragment fragment, IAuthUiListener lsner,
                             int requestCode, Bundle... extras) {
        return AuthManager.getInstance().setExtras(extras)
                .doLogin(fragment, lsner, requestCode);
    }

    public static int login(Fragment fragment, IAuthUiListener lsner,
                            Bundle... extras) {
        return login(fragment, lsner, 0, extras);
    }

    /**
     * 注册流程：注册成功后自动登录，成功回调onComplete
     */
    public static int register(Context context, final IAuthUiListener callback) {
        // Wraps the callback in RegisterListener, so a finished registration is followed by an
        // auto-login before the callback hears of success.
        return AuthManager.getInstance().launchAuthFlow(
                context, new RegisterListener(callback, context));
    }

    public static int logout(Context context) {
        return AuthManager.getInstance().logout(context);
    }
}
