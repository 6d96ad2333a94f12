/*
 * Drives the change-password steps from a single field. Each time the text reaches length 4, it
 * fills the first empty slot among oldPassword, newPassword and confirmPassword: the old one is
 * verified in the background, the new one is kept and the field cleared shortly after, and the
 * confirmation either submits or resets.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.android.util.ThreadPool;

class ChangePwTextWatcher implements TextWatcher {

    final TeensChangePwActivity activity;

    ChangePwTextWatcher(TeensChangePwActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing hides an earlier error; the activity's setText("") leaves length 0, so clearing
        // the field never triggers a step.
        if (s.length() > 0) {
            activity.errorText.setVisibility(View.GONE);
        }

        // Example: 1234 is stored and verified; 5678 becomes newPassword; 5678 again matches and
        // is submitted. Typing 5679 instead clears both new slots but keeps oldPassword, so the
        // next entry is a new password again.
        if (s.length() == 4) {
            if (TextUtils.isEmpty(activity.oldPassword)) { // check old pw
                activity.oldPassword = s.toString();
                activity.toggleLoading();
                ThreadPool.add(new ChangePwStateTask(this));
            } else if (TextUtils.isEmpty(activity.newPassword)) { // first entry
                activity.newPassword = s.toString();
                activity.scheduleClear();
            } else if (TextUtils.isEmpty(activity.confirmPassword)) { // second entry
                activity.confirmPassword = s.toString();
                if (activity.newPassword.equals(activity.confirmPassword)) {// two entry matched, submit pw
                    activity.toggleLoading();
                    ThreadPool.add(new ChangePwSubmitTask(this));
                } else { // two entry not matched, clear and input again
                    activity.resetInput();
                }
            }
        }
    }
}
