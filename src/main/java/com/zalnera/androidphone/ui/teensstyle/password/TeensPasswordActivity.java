/*
 * Teens-mode password screen whose mode comes from the boolean intent extra is_set_pw, default
 * false. In set mode PasswordTextWatcher collects a password twice and SetPasswordTask stores it;
 * in check mode one entry goes to CheckPasswordTask to leave teens mode. Results come back through
 * PasswordHandler; on the matching code the handlers update TeensStateHelper and return to
 * MainFragmentActivity, otherwise they clear the field and show the error.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.util.KeyboardUtil;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.teensstyle.LoadingDialog;
import com.zalnera.androidphone.ui.teensstyle.TeensBaseActivity;
import com.zalnera.androidphone.ui.teensstyle.TeensStateHelper;

public class TeensPasswordActivity extends TeensBaseActivity implements View.OnClickListener {

    private View backButton;
    private View forgetButton;
    TextView tipText;
    EditText passwordEdit;
    TextView errorText;
    boolean isSetPwMode = false; // true: set pw: false: check pw
    /**
     * Built with the activity on the main thread, so result handling runs where views may be
     * updated.
     */
    Handler handler = new PasswordHandler(this);
    Runnable clearTask = new PasswordClearTask(this);
    String firstPassword;
    String secondPassword;

    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_teens_pw);
        // Without an intent the screen stays in check mode.
        if (getIntent() != null)
            isSetPwMode = getIntent().getBooleanExtra("is_set_pw", false);

        backButton = findViewById(R.id.teens_back);
        tipText = (TextView) findViewById(R.id.teens_pw_text);
        passwordEdit = (EditText) findViewById(R.id.teens_pw_edit);
        errorText = (TextView) findViewById(R.id.teens_pw_error);
        forgetButton = findViewById(R.id.teens_pw_forget);

        loadingDialog = new LoadingDialog(this);

        updateForgetButton();
        bindListeners();

        passwordEdit.postDelayed(new PasswordFocusTask(this), 1000);
    }

    /**
     * The forget button is visible only in check mode; both branches also reset the tip text.
     */
    private void updateForgetButton() {
        if (isSetPwMode) {
            tipText.setText("");
            forgetButton.setVisibility(View.GONE);
        } else {
            tipText.setText("");
            forgetButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * Dismisses the loader first; a null model leaves code null and takes the last branch. The
     * first branch turns teens state off and starts MainFragmentActivity with CLEAR_TOP and
     * SINGLE_TOP, so if it is already in the task the activities above it close and it receives
     * this intent, then finishes this screen.
     */
    final void onCheckPasswordResult(TeensPasswordModel model) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String code = null;
        if (model != null)
            code = model.getCode();

        if ("".equals(code)) {
            errorText.setVisibility(View.GONE);
            TeensStateHelper.setTeensState(getApplicationContext(), false);// exit teens mode
            Intent intent = new Intent(TeensPasswordActivity.this, MainFragmentActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("extra_key_selected_tab", "pptv://page/home");
            intent.putExtra("extra_key_channel_location", "pptv://page/home");
            intent.putExtra("teensStatusChanged", true);
            startActivity(intent);
            finish();
        } else if ("".equals(code)) {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("");
            passwordEdit.setText("");
            ChannelDetailToastUtil.showCustomToast(this, "", Toast.LENGTH_LONG, true);
        } else {
            // Clears the field and secondPassword and shows the error, so the next four characters
            // start a fresh check.
            passwordEdit.setText("");
            secondPassword = null;
            errorText.setText("");
            errorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focus is restored first because PasswordTextWatcher disabled it before the request. On the
     * matching code teens state is turned on and the app returns home as in onCheckPasswordResult;
     * otherwise only secondPassword is cleared, so the next entry is compared with the kept
     * firstPassword. A null model changes nothing beyond focus and the loader.
     */
    final void onSetPasswordResult(TeensPasswordModel model) {
        passwordEdit.setFocusable(true);
        passwordEdit.setFocusableInTouchMode(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (model != null) {
            if ("".equals(model.getCode())) {
                TeensStateHelper.setTeensState(getApplicationContext(), true);
                Intent intent = new Intent(TeensPasswordActivity.this, MainFragmentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_key_selected_tab", "pptv://page/home");
                intent.putExtra("extra_key_channel_location", "pptv://page/home");
                intent.putExtra("teensStatusChanged", true);
                startActivity(intent);
                finish();
            } else {
                passwordEdit.setText("");
                secondPassword = null;
                errorText.setText("");
                errorText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the field 200 ms after the first entry, using the shared clearTask.
     */
    final void scheduleClear() {
        handler.postDelayed(clearTask, 200);
    }

    /**
     * Drops both entries after a mismatch so the set step starts over; the field clear reaches the
     * watcher with length 0, which starts nothing.
     */
    final void resetInput() {
        firstPassword = null;
        secondPassword = null;
        passwordEdit.setText("");
        tipText.setText("");
        errorText.setVisibility(View.VISIBLE);
    }

    private void showForgetDialog() {
        Dialog forgetDialog = new ForgetPwDialog(this);
        forgetDialog.show();
    }

    /**
     * Hides the keyboard after super.finish(); the null check skips this when passwordEdit was
     * never bound.
     */
    @Override
    public void finish() {
        super.finish();
        if (passwordEdit != null)
            KeyboardUtil.hideKeyboard(passwordEdit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.teens_back:
                finish();
                break;
            case R.id.teens_pw_forget:
                showForgetDialog();
                break;
        }
    }
}
