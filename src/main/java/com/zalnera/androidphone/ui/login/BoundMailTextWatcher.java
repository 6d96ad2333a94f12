/*
 * Watches the email input of BoundMailActivity, showing or hiding the clear button and choosing
 * the bind button's label.
 */
package com.zalnera.androidphone.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.androidpad.R;

class BoundMailTextWatcher implements TextWatcher {

    final BoundMailActivity activity;
    
    BoundMailTextWatcher(BoundMailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // An empty field only hides the clear button; the button label keeps its previous text.
        if (TextUtils.isEmpty(s)) {
            activity.emailClearButton.setVisibility(View.GONE);
            return;
        }

        // Typing the address already stored in activity.email turns the button into resend; any
        // other address shows the bind label.
        if (s.toString().equals(activity.email)) {
            activity.bindButton.setText(R.string.resend_email);
        } else {
            activity.bindButton.setText(R.string.bound);
        }
        activity.emailClearButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
