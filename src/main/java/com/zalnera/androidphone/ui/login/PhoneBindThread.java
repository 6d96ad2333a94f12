/*
 * Builds and sends the phone-binding request off the UI thread, then reports to the activity's
 * handler. It posts message 2 with the decoded server message when errorCode is "0", and otherwise
 * message 1 with the server message or bound_err. Before sending, it stores the phone number in
 * thirdPartLoginName and, for third-party or IMEI logins, the typed password in imeiLoginName.
 * BoundPhoneHandler reads both after success.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.ApiResponse;
import com.zalnera.android.data.user.BindPhoneApi;
import com.zalnera.android.data.user.BindPhoneRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;

import java.net.URLDecoder;

class PhoneBindThread extends Thread {
    final BindSubmitClickListener owner;

    PhoneBindThread(BindSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BindPhoneRequest request = new BindPhoneRequest(
                owner.activity.getApplicationContext());
        // The phone and the code are trimmed here, while the click listener checked the phone text
        // as typed.
        request.phone = owner.activity.phoneEditText.getText().toString().trim();
        request.token = AccountPreferences.getLoginToken(owner.activity.getApplicationContext());
        request.checkCode = owner.activity.codeEditText.getText().toString().trim();
        request.thirdPartLogin = AccountPreferences.isThirdPartOrImeiLogin(owner.activity.getApplicationContext());
        // Third-party or IMEI accounts send the password typed on the form; other accounts send
        // the stored password, which the listener already required them to retype.
        if (request.thirdPartLogin) {
            request.password = owner.activity.passwordField.getText().toString();
            owner.activity.imeiLoginName = request.password;
        } else {
            request.password = AccountPreferences
                    .getPassword(owner.activity.getApplicationContext());
        }
        request.username = AccountPreferences.getUsername(owner.activity.getApplicationContext());
        // This is set before the request so the handler can read it when message 2 arrives.
        owner.activity.thirdPartLoginName = request.phone;
        ApiResponse resp = null;
        try {
            BindPhoneApi response = new BindPhoneApi(
                    request);
            resp = response.execute();
            if (resp != null) {
                resp.message = URLDecoder.decode(resp.message, "UTF-8");
                if ("0".equals(resp.errorCode)) {
                    owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(2, resp.message));
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.error(e.toString(), e);
        }
        // Reached on a nonzero errorCode, a null response or an exception; for example, a null
        // resp yields the bound_err string.
        owner.activity.handler.sendMessage(owner.activity.handler.obtainMessage(1,
                resp != null && !TextUtils.isEmpty(resp.message) ? resp.message : owner.activity.getString(R.string.bound_err)
        ));
    }
}
