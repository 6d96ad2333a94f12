/*
 * Makes the feedback issue tabs act as a single choice. Clicking a TextView tab marks it selected
 * and highlighted and records it as the dialog's issueTextView, which CommitClickListener later
 * reads as the report title.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

/**
 * 错误信息点击事件
 *
 */
class FeedbackTabClickListener implements View.OnClickListener {
    final FeedbackDialog dialog;

    FeedbackTabClickListener(FeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!(v instanceof TextView))
            return;

        // The previous tab is un-highlighted first; on the first click there is none yet.
        if (dialog.issueTextView != null) {
            dialog.issueTextView.setSelected(false);
            dialog.issueTextView.setTextColor(dialog.context.getResources().getColor(R.color.model_title));
        }

        v.setSelected(true);
        dialog.issueTextView = (TextView) v;
        dialog.issueTextView.setTextColor(dialog.context.getResources().getColor(R.color.usercenter_menu_item_color));
    }
}
