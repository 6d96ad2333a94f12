/*
 * Background job that brings the locally stored teens-mode flag in line with the server's answer.
 * Without a context it does nothing, and a logged-out user is simply set to non-teens. Otherwise
 * it reads the phone number and calls TeensApi.getTeensMode; if reading the number throws, the
 * same request is sent with an empty number instead. Only a response with an empty code counts,
 * and the flag changes only on a real switch, together with the matching listener call.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.teens.TeensApi;
import com.zalnera.android.data.teens.TeensStateModel;
import com.zalnera.android.util.DeviceInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PackageUtils;

final class TeensStateCheckTask implements Runnable {

    final Context context;
    final TeensStateListener listener;

    TeensStateCheckTask(Context context, TeensStateListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if(context==null){
            //context为null 不做处理
            return;
        }
        //如果用户未登录则设置状态为非青少年模式
        if (!AccountPreferences.getLogin(context)) {
            // setTeensState(false) also stops the usage timer in TeensTimeManager and clears its
            // stored records.
            TeensStateHelper.setTeensState(context, false);
            return;
        }

        String phoneNumber = "";
        TeensStateModel model = null;
        //先获取手机号码 获取失败则不传递手机号码
        try {
            phoneNumber = DeviceInfo.getPhoneNumber(context);
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
            //手机号码获取失败 则不传递手机号码
            model = TeensApi.getTeensMode(AccountPreferences.getUsername(context),
                    AccountPreferences.getLoginToken(context), "", context.getPackageName(),
                    "", PackageUtils.getVersionName(context));

            // An empty code is the only success case; a null model or any other code leaves the
            // local flag unchanged.
            if (model != null && "".equals(model.getCode())) {
                boolean isLocalTeens = TeensStateHelper.isTeensState(context);
                // Only data equal to 1 means teens mode; any other value, such as 0, is treated as
                // off.
                boolean isRequestTeens = model.getData() == 1 ? true : false;
                // Listeners fire only when local and server disagree: local on with server off
                // turns the mode off, and local off with server on turns it on.
                if (isLocalTeens) {
                    if (!isRequestTeens) {
                        TeensStateHelper.setTeensState(context, isRequestTeens);
                        if (listener != null) {
                            listener.onTeensModeOff();
                        }
                        TeensStateHelper.reset();
                    }
                } else {
                    if (isRequestTeens) {
                        TeensStateHelper.setTeensState(context, isRequestTeens);
                        if (listener != null) {
                            listener.onTeensModeOn();
                        }
                    }
                }
            }
            // The fallback path returns here, so the request below, which carries the phone
            // number, is skipped.
            return;
        } catch (Throwable e) {
            //发生错误时同样不传递手机号码 接口成功则处理后再抛出
            model = TeensApi.getTeensMode(AccountPreferences.getUsername(context),
                    AccountPreferences.getLoginToken(context), "", context.getPackageName(),
                    "", PackageUtils.getVersionName(context));

            if (model != null && "".equals(model.getCode())) {
                boolean isLocalTeens = TeensStateHelper.isTeensState(context);
                boolean isRequestTeens = model.getData() == 1 ? true : false;
                if (isLocalTeens) {
                    if (!isRequestTeens) {
                        TeensStateHelper.setTeensState(context, isRequestTeens);
                        if (listener != null) {
                            listener.onTeensModeOff();
                        }
                        TeensStateHelper.reset();
                    }
                } else {
                    if (isRequestTeens) {
                        TeensStateHelper.setTeensState(context, isRequestTeens);
                        if (listener != null) {
                            listener.onTeensModeOn();
                        }
                    }
                }
                // On this path the caught error is rethrown after a successful response has been
                // applied, but it is swallowed when the response did not succeed.
                throw e;
            }
            return;
        }

        //手机号码获取成功则请求接口
        model = TeensApi.getTeensMode(AccountPreferences.getUsername(context),
                AccountPreferences.getLoginToken(context), phoneNumber, context.getPackageName(),
                "", PackageUtils.getVersionName(context));

        if (model != null && "".equals(model.getCode())) {
            boolean isLocalTeens = TeensStateHelper.isTeensState(context);
            boolean isRequestTeens = model.getData() == 1 ? true : false;
            if (isLocalTeens) {
                if (!isRequestTeens) {
                    TeensStateHelper.setTeensState(context, isRequestTeens);
                    if (listener != null) {
                        listener.onTeensModeOff();
                    }
                    TeensStateHelper.reset();
                }
            } else {
                if (isRequestTeens) {
                    TeensStateHelper.setTeensState(context, isRequestTeens);
                    if (listener != null) {
                        listener.onTeensModeOn();
                    }
                }
            }
        }

    }


}
