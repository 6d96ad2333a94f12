package com.zalnera.androidphone.ui.login;

import com.zalnera.androidphone.ui.riskcontrol.RiskCallback;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;

/**
 * The risk check of one username on the login screen. verifying stays true until the answer
 * comes; the answer (a code layout, or none) goes to the screen.
 */
class RiskVerifyHandler implements RiskCallback {

    final LoginFragment fragment;

    /** The username this check is for. */
    final String riskKey;

    volatile boolean verifying;

    RiskVerifyHandler(LoginFragment fragment, String riskKey) {
        this.fragment = fragment;
        this.riskKey = riskKey;
    }

    @Override
    public boolean isImageMode(String account) {
        return fragment.getActivity() != null && !fragment.getActivity().isFinishing();
    }

    @Override
    public void onLayout(String account, RiskLayout layout, String uuid) {
        verifying = false;
        fragment.showRiskLayout(layout, uuid);
    }

    @Override
    public void onError(String account, int code, String message) {
        verifying = false;
        // as on the register screen: without an answer the slider check is shown
        if (fragment.getActivity() != null) {
            fragment.showRiskLayout(new RiskSliderLayout(fragment.getActivity()), "siller");
        }
    }
}
