/*
 * Looks up the image captcha's child views once, so listeners can reach them through
 * package-private fields. It must be built after inflation, or findViewById returns null.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class RiskImageViews {

    public RiskImageViews(View view) {
        codeEdit = ((EditText) view.findViewById(R.id.risk_control_code_et));
        codeImage = ((ImageView) view.findViewById(R.id.risk_control_img_iv));
        errorText = ((TextView) view.findViewById(R.id.risk_control_img_tv));
        refreshButton = (ImageView) view.findViewById(R.id.refresh);
    }

    EditText codeEdit;

    ImageView codeImage;

    TextView errorText;

    ImageView refreshButton;
}
