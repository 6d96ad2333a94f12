/*
 * Checks length as the user types: after every edit it trims the whole content, measures it with
 * getWeiboLength, and updates the counter, error text and OK button against the limit from
 * shareTarget.getShareIcon().
 */
package com.zalnera.androidphone.ui.share;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalnera.androidpad.R;

class ShareDetailTextWatcher implements TextWatcher {

    final ShareDetailActivity activity;

    ShareDetailTextWatcher(ShareDetailActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the entire edit box rather than just the changed span s.
        String text = ShareDetailActivity.trimText(activity.contentEdit.getText().toString(), null);
        int realLength = activity.getWeiboLength(text);

        activity.numView.setText(realLength + "/" + activity.shareTarget.getShareIcon());
        // Example: with a limit of 140 and a length of 150, the counter shows "150/140" in red, OK
        // is disabled and share_overlength gets "10". A length equal to the limit is accepted.
        if (realLength > activity.shareTarget.getShareIcon()) {
            activity.numView.setTextColor(Color.RED);
            activity.okButton.setEnabled(false);
            activity.errorView.setText(activity.getString(R.string.share_overlength, (realLength - activity.shareTarget.getShareIcon()) + ""));
        } else {
            activity.numView.setTextColor(activity.getResources().getColor(R.color.detail_light_gray));
            activity.errorView.setText("");
            activity.okButton.setEnabled(true);
        }
    }

    public void afterTextChanged(Editable s) {
    }

}
