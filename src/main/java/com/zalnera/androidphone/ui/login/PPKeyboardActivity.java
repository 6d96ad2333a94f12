/*
 * Base activity that manages a custom keyboard alongside the system input method. Back first
 * dismisses whichever keyboard is showing, pause clears field focus and hides the custom keyboard,
 * and destroy closes it.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.keyboard.PPKeyboardWrapper;

public abstract class PPKeyboardActivity extends BaseActivity {
    private EditText[] editTexts;
    protected PPKeyboardWrapper keyboard;
    private int focusIndex = -1;

    /**
     * Returns true when the system reports the soft input hidden or when the custom keyboard was
     * visible and is now gone; always false while finishing.
     */
    protected boolean hideKeyboard() {
        boolean success = false;
        if (!isFinishing()) {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    success = inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
            if (keyboard != null && keyboard.getVisibility() == View.VISIBLE) {
                keyboard.setVisibility(View.GONE);
                success = true;
            }
        }
        return success;
    }

    @Override
    public void onBackPressed() {
        // A back press that hides a keyboard is consumed; only when nothing was hidden does the
        // activity handle back normally.
        if (!hideKeyboard()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A failure while closing the keyboard is logged, not rethrown.
        try {
            keyboard.close();
        } catch (Exception e) {
            LogUtils.error("jsmith keyboard close error:" + e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Focus is cleared and the custom keyboard hidden only when a field array has been set.
        if (editTexts != null) {
            for (EditText editText : editTexts) {
                if (editText != null && editText.hasFocus()) {
                    editText.clearFocus();
                }
            }
            if (keyboard != null) {
                keyboard.setVisibility(View.GONE);
            }
        }
    }
}
