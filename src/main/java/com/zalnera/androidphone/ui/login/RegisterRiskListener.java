/*
 * Places the risk-control view chosen by the risk service into the activity's riskContainer. An
 * image layout gets half-dp side margins and a white background. A slider layout restyles the
 * surrounding input rows and gets wider margins. Any other type hides the check area. The layout
 * is stored in activity.riskLayout, where RegisterSubmitClickListener later decides how to submit.
 * isImageMode answers true for every account, and onError falls back to a slider layout.
 */
package com.zalnera.androidphone.ui.login;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.riskcontrol.RiskCallback;
import com.zalnera.androidphone.ui.riskcontrol.RiskImageLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;

class RegisterRiskListener implements RiskCallback{

    final RegisterActivity activity;

    RegisterRiskListener(RegisterActivity ra) {
        activity = ra;
    }

    @Override
    public void onLayout(String account, RiskLayout riskLayout, String uuid) {
        // With a null layout or a finishing activity, nothing changes, including
        // activity.riskLayout.
        if (riskLayout == null || activity.isFinishing()) {
            return;
        }
        // The uuid is set before the view is added to the container.
        riskLayout.setUuid(uuid);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.riskLayout = riskLayout;
        // The margins are edited on the container's existing params object rather than on a new
        // one.
        LinearLayout.LayoutParams rlp = (LinearLayout.LayoutParams) activity.riskContainer.getLayoutParams();
        if (riskLayout instanceof RiskImageLayout) {
            // Half a dp converted to pixels, used for both side margins.
            rlp.leftMargin = DisplayUtil.dip2px(activity, 0.5);
            rlp.rightMargin = rlp.leftMargin;
            activity.riskCheckLayout.setVisibility(View.VISIBLE);
            ((RiskImageLayout) riskLayout).setBackground(R.color.white);
            activity.riskContainer.addView(riskLayout, params);
        } else if (riskLayout instanceof RiskSliderLayout) {
            // For the slider, the dividers are hidden and the phone and password rows get their
            // own rounded backgrounds.
            activity.findViewById(R.id.layoutAccount).setBackgroundResource(R.drawable.transparent);
            activity.findViewById(R.id.divider_phone).setVisibility(View.GONE);
            activity.findViewById(R.id.phone_layout).setBackgroundResource(R.drawable.login_input_corner_bg);
            activity.findViewById(R.id.divider_risk).setVisibility(View.GONE);
            activity.findViewById(R.id.message_passwd).setBackgroundResource(R.drawable.login_input_corner_bg);
            // 7 dp above and below and 25 dp on each side, converted to pixels.
            rlp.topMargin = DisplayUtil.dip2px(activity, 7.0);
            rlp.bottomMargin = rlp.topMargin;
            rlp.leftMargin = DisplayUtil.dip2px(activity, 25.0);
            rlp.rightMargin = rlp.leftMargin;
            activity.riskCheckLayout.setVisibility(View.VISIBLE);
            activity.riskContainer.addView(riskLayout, params);
            activity.riskCheckLayout.setBackgroundResource(R.color.model_normal_bg);
        } else {
            activity.riskCheckLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String account, int code, String message) {
        // fall back to the slider check
        onLayout(null, new RiskSliderLayout(activity), "siller");
    }

    @Override
    public boolean isImageMode(String account) {
        return true;
    }
}
