/*
 * Screen for changing the teens-mode password in three four-character steps: verify the old one,
 * enter a new one, confirm it. ChangePwTextWatcher fills oldPassword, newPassword and
 * confirmPassword in order and queues background tasks, whose results return through
 * ChangePwHandler to handleStateResult and handlePasswordResult. Those methods and resetInput null
 * out slots so the watcher repeats the right step.
 */
package com.zalnera.androidphone.ui.teensstyle.password;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.teens.TeensPasswordModel;
import com.zalnera.android.data.teens.TeensStateModel;
import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.util.KeyboardUtil;
import com.zalnera.androidphone.ui.teensstyle.LoadingDialog;
import com.zalnera.androidphone.ui.teensstyle.TeensBaseActivity;

public class TeensChangePwActivity extends TeensBaseActivity implements View.OnClickListener {

    private View backButton;
    private View forgetButton;
    TextView tipText;
    EditText passwordEdit;
    TextView errorText;
    /**
     * Built with the activity on the main thread, so result messages are handled where views may
     * be updated.
     */
    Handler handler = new ChangePwHandler(this);
    /**
     * One shared instance, so scheduleClear posts the same Runnable each time.
     */
    Runnable clearTask = new ChangePwClearTask(this);

    /**
     * Step slots read by the watcher and tasks; the first null or empty slot is the next one the
     * watcher fills.
     */
    String oldPassword;
    String newPassword;
    String confirmPassword;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_teens_pw);
        backButton = findViewById(R.id.teens_back);
        forgetButton = findViewById(R.id.teens_pw_forget);
        tipText = (TextView) findViewById(R.id.teens_pw_text);
        passwordEdit = (EditText) findViewById(R.id.teens_pw_edit);
        errorText = (TextView) findViewById(R.id.teens_pw_error);

        forgetButton.setVisibility(View.VISIBLE);
        tipText.setText("");

        loadingDialog = new LoadingDialog(this);

        bindListeners();

        passwordEdit.postDelayed(new ChangePwFocusTask(this), 1000);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(new ChangePwTextWatcher(this));
    }

    /**
     * Result of the old-password check. A non-null model whose code matches goes to
     * showVerifyResult, with data 1 as correct; otherwise the field is cleared and oldPassword
     * reset so the next entry is checked again. Either way focus returns and the keyboard opens
     * 500 ms later.
     */
    void handleStateResult(TeensStateModel model) {
        loadingDialog.dismiss();
        if (model != null && "".equals(model.getCode())) {
            showVerifyResult(model.getData() == 1);
        } else {
            passwordEdit.setText("");
            oldPassword = null;
            errorText.setText("");
            errorText.setVisibility(View.VISIBLE);
        }
        passwordEdit.requestFocus();
        passwordEdit.postDelayed(new ChangePwFocusDelayedTask(this), 500);
    }

    /**
     * When correct, oldPassword stays set, so the next four characters become newPassword;
     * otherwise oldPassword is cleared and a toast shown, repeating the check.
     */
    private void showVerifyResult(boolean correct) {
        if (correct) {
            tipText.setText("");
            passwordEdit.setText("");
            errorText.setVisibility(View.GONE);
            forgetButton.setVisibility(View.GONE);
        } else {
            errorText.setText("");
            errorText.setVisibility(View.VISIBLE);
            passwordEdit.setText("");
            ChannelDetailToastUtil.showCustomToast(this, "", Toast.LENGTH_LONG, true);
            oldPassword = null;
        }
    }

    /**
     * In the matching-code branch it toasts and finishes one second later; otherwise only
     * confirmPassword is cleared, so the next entry is compared with the kept newPassword.
     */
    void handlePasswordResult(TeensPasswordModel model) {
        if (model != null && "".equals(model.getCode())) {
            loadingDialog.dismiss();
            ChannelDetailToastUtil.showCustomToast(getApplicationContext(), "", Toast.LENGTH_LONG, true);
            handler.postDelayed(new ChangePwFinishTask(this), 1000);
        } else {
            passwordEdit.setText("");
            confirmPassword = null;
            errorText.setText("");
            errorText.setVisibility(View.VISIBLE);
        }
    }

    private void showForgetDialog() {
        Dialog forgetDialog = new ForgetPwDialog(this);
        forgetDialog.show();
    }

    final void scheduleClear() {
        handler.postDelayed(clearTask, 200);
    }

    /**
     * Used on mismatch: drops newPassword and confirmPassword but keeps oldPassword, so input
     * restarts at the new-password step.
     */
    final void resetInput() {
        errorText.setText("");
        errorText.setVisibility(View.VISIBLE);
        tipText.setText("");
        passwordEdit.setText("");
        // reset input
        newPassword = null;
        confirmPassword = null;
    }

    /**
     * Flips the loader's visibility; the watcher calls it before each request, while it is hidden,
     * so it shows.
     */
    final void toggleLoading() {
        if (!loadingDialog.isShowing())
            loadingDialog.show();
        else
            loadingDialog.dismiss();
    }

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
