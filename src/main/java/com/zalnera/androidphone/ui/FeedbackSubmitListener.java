/*
 * Click handler for the feedback form's submit button. It validates the owning FeedbackActivity's
 * selected tab, issue text and contact field, then checks the network. It then builds a record and
 * hands it to FeedbackActivity.submitFeedbackFor. Each failing check shows a short toast and
 * returns before anything is sent.
 */
package com.zalnera.androidphone.ui;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

class FeedbackSubmitListener implements View.OnClickListener{

    final FeedbackActivity feedbackActivity;

    FeedbackSubmitListener(FeedbackActivity feedbackActivity) {
        this.feedbackActivity = feedbackActivity;
    }

    @Override
    public void onClick(View v) {
        // A submission needs either a selected tab or non-blank issue text. For example, no tab
        // plus issue text of three spaces trims to empty and is rejected.
        if(this.feedbackActivity.selectedTab == null && TextUtils.isEmpty(this.feedbackActivity.issueEditText.getText().toString().trim())){
            ToastUtil.showShortMsg(this.feedbackActivity, R.string.feedback_please_select_or_input);
            return;
        }
        
        // Contact is required even when a tab or issue is given, and whitespace-only contact
        // counts as empty.
        if(TextUtils.isEmpty(this.feedbackActivity.contactEditText.getText().toString().trim())){
            ToastUtil.showShortMsg(this.feedbackActivity, R.string.feedback_contact_error);
            return;
        }
        
        // The network check runs after the field checks, so field errors are reported even while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(this.feedbackActivity)) {
            ToastUtil.showShortMsg(this.feedbackActivity.getApplicationContext(),
                    R.string.commit_error);
            return;
        }
        
        String type = null;
        String typeDetail = null;
        String contact = null;
        // Missing values become "" so buildFeedbackRecord never gets null. The trims above only apply
        // to the checks; the sent detail and contact keep their whitespace.
        if(this.feedbackActivity.selectedTab == null){
            type = "";
        }else{
            // Concatenating with "" turns the tab's CharSequence text into a String.
            type = "" + this.feedbackActivity.selectedTab.getText();
        }
        
        if(TextUtils.isEmpty(this.feedbackActivity.issueEditText.getText())){
            typeDetail = "";
        }else{
            typeDetail = this.feedbackActivity.issueEditText.getText().toString();
        }
        
        if(TextUtils.isEmpty(this.feedbackActivity.contactEditText.getText())){
            contact = "";
        }else{
            contact = this.feedbackActivity.contactEditText.getText().toString();
        }
        
        LogUtils.info("jsmith feedback => " + type + "," + typeDetail + "," + contact);
       
        // The record is built only after all three checks pass, from the untrimmed strings
        // collected above.
        FeedbackActivity.submitFeedbackFor(this.feedbackActivity, this.feedbackActivity.buildFeedbackRecord(type, typeDetail, contact));
    }
}
