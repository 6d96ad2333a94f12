/*
 * Base class of the third-party login agents. It holds the host activity weakly, together with the
 * provider type, app id and scope. Subclasses implement `login`, `logout` and `onActivityResult`
 * forwarding, and call `loginWithToken` once the provider returns a credential. That method builds
 * the backend `ThirdPartyLoginTask` and posts a starter to the UI thread.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.app.Activity;
import android.content.Intent;

import com.zalnera.androidphone.ui.login.ThirdPartyLoginTask;

import java.lang.ref.WeakReference;

public abstract class SsoAgent {

    /**
     * Each type carries a short lowercase name, for example `WEIXIN` maps to `"wx"`.
     */
    public enum SsoType {
        QQ("qq"),SINA("sina"),RENREN("renren"),QQTW("qqtw"),ALIPAY("alipay"),WEIXIN("wx"),SUNING("suning");

        private final String mName;

        private SsoType(String name){
            this.mName = name;
        }

        public String getName(){
            return mName;
        }
    }

    /**
     * A weak reference lets a finished activity be collected while the agent still exists, so
     * every `get` may return `null`.
     */
    protected final WeakReference<Activity> activityRef;

    private final SsoType ssoType;

    final String appId;

    final String scope;

    SsoAgent(Activity activity, SsoType type, String appId, String scope) {
        this.activityRef = new WeakReference<>(activity);
        this.ssoType = type;
        this.appId = appId;
        this.scope = scope;
    }

    public abstract void login(SsoCallback callback);

    public abstract void logout();

    public abstract void onActivityResult(int requestCode, int resultCode,
                                          Intent data);

    protected void runOnUi(Runnable runnable) {
        // If the activity is gone, the runnable is silently dropped and no callback is notified.
        if (activityRef.get() != null) {
            activityRef.get().runOnUiThread(runnable);
        }
    }

    void loginWithToken(String uid, String token, SsoCallback callback) {
        SsoLoginListener thirdPartyCallback = new SsoLoginListener(this, callback);
        // The activity is read without a `null` check here, so the task may receive `null`.
        ThirdPartyLoginTask loginTask = new ThirdPartyLoginTask(activityRef.get(), ssoType, uid,
                token, thirdPartyCallback);
        SsoLoginStarter loginStarter = new SsoLoginStarter(this, callback, loginTask);
        runOnUi(loginStarter);
    }
}
