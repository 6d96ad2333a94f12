/*
 * Keeps a single selected tab in FeedbackActivity. A click on a TextView clears the selected state
 * of the previously selected tab and restores its normal title color. It then selects the clicked
 * view, gives it the highlight color and stores it in the activity's selectedTab field.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

class FeedbackTabClickListener implements View.OnClickListener {

    final FeedbackActivity feedbackActivity;

    FeedbackTabClickListener(FeedbackActivity activity) {
        feedbackActivity = activity;
    }


    @Override
    public void onClick(View view) {
        if (view instanceof TextView) {
            // selectedTab is null before the first click.
            if (feedbackActivity.selectedTab != null) {
                feedbackActivity.selectedTab.setSelected(false);
                feedbackActivity.selectedTab.setTextColor(feedbackActivity.getResources().getColor(R.color.model_title));
            }
            view.setSelected(true);
            feedbackActivity.selectedTab = (TextView) view;
            feedbackActivity.selectedTab.setTextColor(feedbackActivity.getResources().getColor(R.color.usercenter_orange_btn_color));
        }
    }
}
