/*
 * Reacts to the password field reaching four characters, in the mode given by the activity's
 * isSetPwMode. In set mode the first entry is kept and the field cleared shortly after; a matching
 * second entry locks the field and queues SetPasswordTask, and a mismatch resets both. In check
 * mode each entry is stored as firstPassword and sent to CheckPasswordTask.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.comment.util.KeyboardUtil;

class PasswordTextWatcher implements TextWatcher {

    final TeensPasswordActivity activity;

    PasswordTextWatcher(TeensPasswordActivity activity) {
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
        // Typing hides an earlier error; clearing the field leaves length 0, so it never starts a
        // step.
        if (s.length() > 0) {
            activity.errorText.setVisibility(View.GONE);
        }

        if (s.length() == 4) {
            if (activity.isSetPwMode) {// set password
                if (TextUtils.isEmpty(activity.firstPassword)) {// first entry
                    activity.firstPassword = s.toString();
                    activity.scheduleClear();
                } else if (TextUtils.isEmpty(activity.secondPassword)) {// second entry
                    activity.secondPassword = s.toString();
                    if (activity.firstPassword.equals(activity.secondPassword)) {// two entry matched, submit pw
                        // The field is made unfocusable while the request runs so no more input
                        // arrives; onSetPasswordResult turns focus back on.
                        KeyboardUtil.hideKeyboard(activity.passwordEdit);
                        activity.passwordEdit.setFocusable(false);
                        activity.passwordEdit.setFocusableInTouchMode(false);//forbid touch
                        activity.errorText.setVisibility(View.GONE);
                        if (!activity.loadingDialog.isShowing()) {
                            activity.loadingDialog.show();
                        }
                        ThreadPool.add(new SetPasswordTask(this));
                    } else {// two entry not matched, clear and input again
                        // resetInput clears both entries, so after 1234 then 1243 the next entry
                        // is taken as a new first password.
                        activity.resetInput();
                    }
                }
            } else { // check password
                // Every four-character entry here overwrites firstPassword and queues another
                // check; the loader is shown only if it is not already visible.
                activity.firstPassword = s.toString();
                if (!activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.show();
                }
                ThreadPool.add(new CheckPasswordTask(this));
            }
        }
    }
}
