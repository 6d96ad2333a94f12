/*
 * Gates the registration submit button. The phone must be valid. A slider check must already hold
 * a code. An image check is verified asynchronously, and submission then continues through
 * RegisterRiskResultListener. With no risk layout, registration is submitted directly.
 */
package com.zalnera.androidphone.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.riskcontrol.RiskImageLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;

class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitClickListener(RegisterActivity ra) {
        activity = ra;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isPhoneValid()) {
            ToastUtil.showShortMsg(activity.getApplicationContext(), R.string.registry_phone_error);
            return;
        }

        // A slider with an empty code blocks submission; a slider with a code falls through to the
        // direct submission below, since it is not an image layout.
        if (activity.riskLayout != null && activity.riskLayout instanceof RiskSliderLayout) {
            if (TextUtils.isEmpty(activity.riskLayout.getCode())) {
                ToastUtil.showShortMsg(activity.getApplicationContext(), "请执行滑块验证!");
                return;
            }
        }

        if (activity.riskLayout != null && activity.riskLayout instanceof RiskImageLayout) {
            activity.riskLayout.verify(new RegisterRiskResultListener(this));
            // The return keeps submitRegistration from also running here; for image checks it runs
            // only from the verify callback.
            return;
        }
        activity.submitRegistration();
    }
}
