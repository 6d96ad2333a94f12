/*
 * Posted to the UI thread by `SsoAgent.loginWithToken`. It shows a progress message, then runs the
 * backend login task on AsyncTask's shared thread pool, not its default serial executor.
 */
package com.zalnera.androidphone.ui.login.sso;

import android.os.AsyncTask;

import com.zalnera.androidphone.ui.login.ThirdPartyLoginTask;

class SsoLoginStarter implements Runnable {

    final SsoAgent agent;

    final SsoCallback callback;

    final ThirdPartyLoginTask loginTask;

    SsoLoginStarter(SsoAgent agent, SsoCallback callback, ThirdPartyLoginTask loginTask) {
        this.agent = agent;
        this.callback = callback;
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        callback.onMessage("正在带你登录...");
        loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
