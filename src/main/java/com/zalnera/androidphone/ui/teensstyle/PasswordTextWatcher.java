/*
 * Watches the TeensLockActivity password field. Every edit hides the error label if it has text.
 * Once the text is exactly four characters, it stores the input, toggles the loading state and
 * queues TeensStateRequestTask to verify it off the main thread.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.zalnera.android.util.ThreadPool;

class PasswordTextWatcher implements TextWatcher {
    final TeensLockActivity activity;

    PasswordTextWatcher(TeensLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //输入后隐藏错误信息框
        if (activity.pwError.length() != 0) {
            activity.pwError.setVisibility(View.GONE);
        }

        // Only an edit that leaves exactly four characters triggers verification, so typing a
        // fifth character sends nothing.
        if (s.length() == 4) {
            activity.pwInput = s.toString();
            activity.toggleLoading();
            ThreadPool.add(new TeensStateRequestTask(this));
        }
    }

}
