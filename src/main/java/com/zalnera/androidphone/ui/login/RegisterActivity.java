/*
 * Phone registration dialog in which the user enters a phone, gets a verification code, sets a
 * password and accepts the license. Network work is queued as tasks on ThreadPool; the views,
 * captcha values, countdown and Handler are package fields those tasks and listeners use. A
 * register-page risk check starts when the views are bound. The typed phone survives pause and
 * resume in a static field, and results go back to the caller as RESULT_OK with an error code and
 * message.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PhoneUtil;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.SimpleDialog;
import com.zalnera.androidphone.ui.riskcontrol.RiskController;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

/***
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    TextView getCodeButton;

    EditText phoneField;

    /**
     * Bound to this activity; onDestroy removes all its queued callbacks and messages.
     */
    Handler handler = new RegisterMessageHandler(this);

    /**
     * Replaced only once the previous countdown has finished; see startCountdown.
     */
    CodeCountDownTimer countdownTimer;

    // 风控
    RiskLayout riskLayout;
    LinearLayout riskContainer;
    View riskCheckLayout;
    /**
     * Captcha values copied from riskLayout in sendRegisterCode; they stay unchanged when no
     * captcha layout exists.
     */
    String uuid;
    String code;

    EditText codeField;
    EditText passwordField;
    ImageView passwordToggle;
    View progressLayout;

    // 协议
    private View acceptLicenseBox;
    private View readLicenseLink;
    View nextStepButton;

    /**
     * Static so the typed phone outlives the instance: onPause stores it trimmed and onResume puts
     * it back with the cursor at the end.
     */
    static String savedPhone = "";

    void requestAuthCode(String phone, int urti) {
        ThreadPool.add(new PhoneVerifyTask(this, phone, urti));
    }

    /**
     * Sizes the dialog from the menu width at a 1220:1026 ratio, e.g. width 610 gives
     * 610*1026/1220 = 513, and centres it in a full-screen window.
     */
    private void adjustLayoutSize() {
        int width = UserCenterUtils.getMenuWidth(this);
        int height = width * 1026 / 1220;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.registry_root_view).setLayoutParams(layoutParams);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * The dialog listener receives urti, so the confirm action depends on the same value passed
     * along with the code request.
     */
    final void showConfirmDialog(String content, int urti) {
        Bundle args = new Bundle();
        args.putBoolean("extra_touch_out_side", true);
        args.putString("extra_confirm_text", getString(R.string.unicom_go_login));
        args.putString("extra_cancel_text", getString(R.string.cancel));
        args.putString("content", content);
        SimpleDialog dialog = new SimpleDialog(this, new RegisterDialogListener(this,
                urti), args);
        dialog.show();
    }

    private void bindViews() {

        phoneField = (EditText) findViewById(R.id.input_phone);
        codeField = (EditText) findViewById(R.id.input_code);
        getCodeButton = (TextView) findViewById(R.id.get_code);
        passwordField = (EditText) findViewById(R.id.password_et);
        passwordToggle = (ImageView) findViewById(R.id.password_show);
        nextStepButton = findViewById(R.id.nextStepBt);

        acceptLicenseBox = findViewById(R.id.accept_the_license);
        // Starts unselected, and submitRegistration refuses to continue until it is selected.
        acceptLicenseBox.setSelected(false);
        readLicenseLink = findViewById(R.id.read_the_license);

        riskCheckLayout = findViewById(R.id.risk_check_layout);
        riskContainer = (LinearLayout) findViewById(R.id.risk_container);
        progressLayout = findViewById(R.id.progress_layout);
        DialogTitleBar dialogTitleBar = (DialogTitleBar) findViewById(R.id.register_close);
        dialogTitleBar.setText(getString(R.string.dialog_register_title));
        // The risk check is requested before the listeners are attached, in the same setup pass.
        startRiskCheck();
    }

    private void startRiskCheck() {
        // Register-page check with a null key, unlike the login check, which is keyed by username.
        RiskController.checkRisk(this, RiskController.Page.Register, null, new RegisterRiskListener(RegisterActivity.this));
    }

    private void bindListeners() {
        findViewById(R.id.root).setOnClickListener(new RegisterBackClickListener(this));
        getCodeButton.setOnClickListener(new RegisterNextClickListener(this));

        nextStepButton.setOnClickListener(new RegisterSubmitClickListener(this));
        passwordToggle.setOnClickListener(new RegisterPasswordVisibilityClickListener(this));

        RegisterInputWatcher textWatcher = new RegisterInputWatcher(this);
        codeField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        phoneField.addTextChangedListener(textWatcher);
        acceptLicenseBox.setOnClickListener(new CheckableToggleClickListener(this));
        readLicenseLink.setOnClickListener(new LicenseClickListener(this));

    }

    /**
     * Checks in order: code present, code not blank after trim (e.g. "   " passes the first test
     * but fails here), password present and at least 6 characters, license accepted, network up.
     * Each failure shows one toast and stops. Only when all pass does it queue phone verification
     * with urti 0.
     */
    final void submitRegistration() {
        if (TextUtils.isEmpty(codeField.getText())) {
            ToastUtil.showShortMsg(getApplicationContext(), R.string.registry_authcode_null_hint);
        } else {
            String code = codeField.getText().toString().trim();

            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortMsg(getApplicationContext(), R.string.registry_authcode_space_hint);
            } else {

                CharSequence passwordText = passwordField.getText();
                if (TextUtils.isEmpty(passwordText)) {
                    ToastUtil.showShortMsg(getApplicationContext(), R.string.registry_password_hint);
                } else if (passwordText.length() < 6) {
                    ToastUtil.showShortMsg(getApplicationContext(), R.string.registry_invalid_password);
                } else {
                    if (!acceptLicenseBox.isSelected()) {
                        ToastUtil.showShortMsg(getApplicationContext(), R.string.registry_read_license_first);
                    } else {
                        if (!NetworkUtils.isNetworkAvailable(this)) {
                            ToastUtil.showShortMsg(getApplicationContext(), R.string.network_error);
                            return;
                        }
                        requestAuthCode(phoneField.getText().toString(), 0);
                    }
                }

            }
        }
    }

    /**
     * Copies the captcha uuid and code into fields before queuing the request for the current
     * phone text.
     */
    final void sendRegisterCode() {
        String phone = phoneField.getText().toString();
        if (riskLayout != null) {
            uuid = riskLayout.getUuid();
            code = riskLayout.getCode();
        }
        ThreadPool.add(new CaptchaRequestTask(this, phone));
    }

    /**
     * Requires non-empty text that PhoneUtil accepts as a phone number.
     */
    final boolean isPhoneValid() {
        return !TextUtils.isEmpty(phoneField.getText()) && PhoneUtil.isPhoneNum(phoneField.getText() + "");
    }

    /**
     * Does nothing if any of the three fields is empty. Otherwise it shows progress and queues
     * registration with the trimmed phone; the password and code are passed untrimmed.
     */
    final void doRegister() {
        if (!TextUtils.isEmpty(phoneField.getText()) && !TextUtils.isEmpty(passwordField.getText()) && !TextUtils.isEmpty(codeField.getText())) {

            String phone = phoneField.getText().toString().trim();
            String password = passwordField.getText().toString();
            String code = codeField.getText().toString();

            progressLayout.setVisibility(View.VISIBLE);
            ThreadPool.add(new RegisterTask(this, phone, password, code));
        }
    }

    /**
     * A 90-second countdown with 1-second ticks starts only when none exists or the last one has
     * finished, so repeated taps do not restart it.
     */
    public void startCountdown() {
        if (countdownTimer == null
                || countdownTimer.isFinished()) {
            getCodeButton.setTextColor(getResources().getColor(R.color.detail_light_gray));
            countdownTimer = new CodeCountDownTimer(90000, 1000,
                    getCodeButton);
            countdownTimer.start();
        }
    }

    public void showProgress(boolean show, String msg) {

        // Ignored while finishing or before bindViews has found the progress view.
        if (progressLayout == null || isFinishing()) {
            return;
        }

        progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) progressLayout.findViewById(R.id.app_progress_text);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The caller's extras are copied first, so the error code and message keys overwrite any
     * extras of the same name.
     */
    final void finishWithResult(int _ERROR_CODE_, String _ERROR_MSG_, Bundle extras) {

        Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }

        intent.putExtra("auth_result_error_code", _ERROR_CODE_);
        intent.putExtra("auth_result_error_msg", _ERROR_MSG_);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 32 finishes with code -1 and a fixed success message, passing on the returned
        // extras; the child's result code is not checked.
        switch (requestCode) {
            case 32:
                finishWithResult(-1, "登录成功", (data != null) ? data.getExtras() : null);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Order matters: the content view must be set before sizing and lookups, and views must be
        // bound before listeners.
        adjustLayoutSize();
        bindViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages keeps them from reaching the destroyed activity; a running
        // countdown is also cancelled.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null
                && !countdownTimer.isFinished()) {
            countdownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        savedPhone = phoneField.getText().toString().trim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty saved phone leaves the field as it is.
        if (!TextUtils.isEmpty(savedPhone)) {
            phoneField.setText(savedPhone);
            try {
                phoneField.setSelection(savedPhone.length());
            } catch (Exception e) {

            }
        }
    }
}
