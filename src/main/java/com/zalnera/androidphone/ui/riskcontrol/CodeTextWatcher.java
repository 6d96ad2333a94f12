package com.zalnera.androidphone.ui.riskcontrol;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the image-code layout's code equal to what the user typed (trimmed), so getCode and
 * verify read it.
 */
class CodeTextWatcher implements TextWatcher {

    final RiskImageLayout layout;

    CodeTextWatcher(RiskImageLayout layout) {
        this.layout = layout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        layout.code = s == null ? "" : s.toString().trim();
    }
}
