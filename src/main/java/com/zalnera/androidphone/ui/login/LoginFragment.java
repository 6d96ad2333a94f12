/*
 * Base login screen that inflates one shared form, keeps the username and password fields wired to
 * a login button, and runs each login as an ExLoginTask whose callbacks arrive in onLoginResult
 * and onLoginError. Subclasses choose the account type and whether a captcha is required. When one
 * is required, attemptLogin waits for a risk check keyed by the typed username. That result comes
 * in through showRiskLayout, which re-enters attemptLogin if the user had already pressed login
 * (riskPending). rootView is inflated once and reused when the view is recreated. On success the
 * host activity gets a result intent and finishes; on failure the risk check restarts for the same
 * username.
 */
package com.zalnera.androidphone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnera.android.commonclass.BaseFragment;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.User;
import com.zalnera.android.data.sync.SyncAdapterService;
import com.zalnera.android.data.way.WAYService;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.TextWidgetUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.danmu.DanmuManager;
import com.zalnera.androidphone.ui.riskcontrol.RiskController;
import com.zalnera.androidphone.ui.riskcontrol.RiskLayout;
import com.zalnera.androidphone.ui.riskcontrol.RiskSliderLayout;
import com.zalnera.androidphone.utils.AppUtils;

import java.io.Serializable;

/**
 * 登录页面基类
 */
public abstract class LoginFragment extends BaseFragment implements LoginResultListener {
    /**
     * Set in onAttach and used for services, toasts, preferences and the login task.
     */
    protected Context context;
    /**
     * Inflated once in onCreateView and kept across view recreations, so binding, prefill and the
     * extra views run only on the first inflation.
     */
    protected ViewGroup rootView;
    AutoCompleteTextView usernameField;
    EditText passwordField;
    ImageView passwordToggle;

    // 风控相关
    private RiskVerifyHandler riskRequest;
    /**
     * Captcha view from the last risk result; null until showRiskLayout runs, and while null the
     * login sends empty uuid and code.
     */
    private RiskLayout riskLayout;
    /**
     * True when login was pressed before the risk result for the current username arrived, so that
     * showRiskLayout resumes the login once it does.
     */
    private boolean riskPending = false;

    private Button loginButton;
    /**
     * Last started login task; attemptLogin will not start another while this one is RUNNING.
     */
    private ExLoginTask loginTask;

    public abstract UserType getUserType();
    public abstract boolean requiresCaptcha();

    /**
     * Runs only for subclasses that require a captcha and only with a non-empty username. It skips
     * the request when the existing handler is already keyed to that exact name, so repeated calls
     * do nothing until riskRequest is cleared, as onLoginResult does on failure. verifying is set
     * before the request so that attemptLogin can tell a result is still outstanding.
     */
    final void startRiskCheck() {
        if (requiresCaptcha() && usernameField != null && !TextUtils.isEmpty(usernameField.getText())) {
            String username = usernameField.getText().toString();
            if (riskRequest == null || !username.equals(riskRequest.riskKey)) {
                riskRequest = new RiskVerifyHandler(this, username);
                riskRequest.verifying = true;
                RiskController.checkRisk(context, RiskController.Page.Login, username, riskRequest);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The username argument is applied after bindViews, and setUsername ignores empty text, so
        // a missing argument leaves the prefilled last login name in place.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_login, container, false);
            bindViews();
            setUsername(getArguments() != null ? getArguments().getString("extra_login_phone_number") : "");
            bindListeners();
            addExtraLoginViews((ViewGroup) rootView.findViewById(R.id.login_layout_container));
        }
        // The kept rootView may still hang on the previous container; detaching it avoids adding a
        // view that already has a parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // With no captcha shown yet a fresh check is requested; otherwise the existing captcha is
        // reset when the view returns.
        if (this.riskLayout == null) {
            startRiskCheck();
        } else {
            riskLayout.reset();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved under "name" and "pwd", the same keys onViewStateRestored reads back.
        bundle.putString("name", TextWidgetUtils.getText(usernameField));
        bundle.putString("pwd", TextWidgetUtils.getText(passwordField));
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        // Skips the restore when the fields are not bound yet or there is no saved state.
        if (usernameField != null && passwordField != null && bundle != null) {
            usernameField.setText(bundle.getString("name"));
            passwordField.setText(bundle.getString("pwd"));
        }
    }

    /**
     * Hook with no default behaviour, called once after the first inflation with the
     * login_layout_container.
     */
    public void addExtraLoginViews(ViewGroup container) {

    }

    public void setUsername(String username) {
        if (usernameField != null && !TextUtils.isEmpty(username)) {
            usernameField.setText(username);
        }
    }

    /**
     * Places the cursor after the last character, e.g. "abc" gets selection 3; a failure here is
     * only logged.
     */
    public void focusUsername(boolean isCurrent) {
        if (isCurrent && this.usernameField != null) {
            this.usernameField.requestFocus();
            try {
                Editable text = this.usernameField.getText();
                if (text != null) {
                    Selection.setSelection(text, text.length());
                }
            } catch (Exception e) {
                LogUtils.error("jsmith " + e, e);
            }
        }
    }

    /**
     * Only a LoginActivity host shows the progress; any other host ignores the call.
     */
    public void showHostProgress(boolean show, String message) {
        if (activity instanceof LoginActivity) {
            ((LoginActivity) activity).showProgress(show, message);
        }
    }

    /**
     * Username is checked before password; the first empty one gets a hint toast and focus, and
     * true is returned only when both are non-empty.
     */
    private boolean validateInput(String username, String password) {
        boolean valid = false;
        if (TextUtils.isEmpty(username)) {
            ToastUtil.showShortMsg(this.activity, getString(R.string.login_username_hint));
            usernameField.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortMsg(this.activity, getString(R.string.login_password_hint));
            passwordField.requestFocus();
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Gates run in order: input validation, hiding the keyboard, dropping taps while a task runs,
     * the network check, then for captcha subclasses the captcha input and the risk-result gates.
     * Only past all of them does it start ExLoginTask on the thread-pool executor.
     */
    protected void attemptLogin() {
        String userName = TextWidgetUtils.getText(usernameField);
        String password = TextWidgetUtils.getText(passwordField);

        if (validateInput(userName, password)) {

            AppUtils.hideSoftInput(getActivity());

            // A finished or not-yet-started task does not block; only a RUNNING one does.
            if (loginTask != null && loginTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }

            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, getString(R.string.network_error));
                return;
            }

            // 需要验证码情况
            if (requiresCaptcha()) {
                // With a captcha shown, an empty code stops here with a toast.
                if (!checkVerificationCode()) {
                    return;
                }

                // 风控结果未出
                if (riskRequest == null || !userName.equals(riskRequest.riskKey)) {
                    showHostProgress(true, "正在登录...");
                    startRiskCheck();
                    riskPending = true;
                    return;
                }

                // 正在等待风控请求结果
                if (riskRequest != null && riskRequest.verifying) {
                    showHostProgress(true, "正在登录...");
                    riskPending = true;
                    return;
                }

                // 取到风控结果
                riskPending = false;
            }

            showHostProgress(true, "正在登录...");
            // Without a captcha both values are empty strings, which is always the case for
            // subclasses that need no captcha.
            String code = riskLayout == null ? "" : riskLayout.getCode();
            String uuid = riskLayout == null ? "" : riskLayout.getUuid();
            loginTask = new ExLoginTask(this.context, userName, password, getUserType(), uuid, code, this);
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Passes whenever no captcha is shown; otherwise it requires a non-empty code.
     */
    protected boolean checkVerificationCode() {
        boolean isSuccess = true;

        if (riskLayout != null) {
            String code = riskLayout.getCode();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortMsg(context, "请输入验证码");
                isSuccess = false;
            }
        }

        return isSuccess;
    }

    /**
     * Receives the risk result. It returns early when the activity is gone or finishing or the
     * view was never built. It stores the layout, even a null one, and empties the container. With
     * no layout or no uuid, a waiting login resumes at once. Otherwise the captcha is added and
     * styled, and a waiting login resumes only if its code is already filled in.
     */
    void showRiskLayout(RiskLayout layout, String uuid) {
        if (getActivity() == null || getActivity().isFinishing() || rootView == null) {
            return;
        }

        riskLayout = layout;
        FrameLayout riskLayoutContainer = rootView.findViewById(R.id.risk_control_container);
        riskLayoutContainer.removeAllViews();
        LinearLayout layoutAccount = rootView.findViewById(R.id.layoutAccount);
        if (layout == null || TextUtils.isEmpty(uuid)) {
            if (riskPending) {
                attemptLogin();
            }
        } else {
            // Slider captchas get 45dp side padding and 18dp top padding; other captchas get 20dp
            // side padding and their own background, with the account block switched to a matching
            // background.
            if (layout instanceof RiskSliderLayout) {
                int topMargin = DisplayUtil.dip2px(context, 18);
                int leftMargin = DisplayUtil.dip2px(context, 45);
                riskLayoutContainer.setPadding(leftMargin, topMargin, leftMargin, 0);
                layoutAccount.setBackgroundResource(R.drawable.login_input_corner_bg);
            } else {
                int margin = DisplayUtil.dip2px(context, 20);
                riskLayoutContainer.setPadding(margin, 0, margin, 0);
                layoutAccount.setBackgroundResource(R.drawable.login_input_account_bg);
                layout.setBackgroundResource(R.drawable.login_input_suning_bg);
            }

            riskLayoutContainer.addView(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            riskLayoutContainer.setVisibility(View.VISIBLE);
            layout.setUuid(uuid);
            // Progress is hidden first so that an empty code leaves the user at the captcha with
            // the toast, not behind a spinner.
            if (riskPending) {
                showHostProgress(false, "");
                if (checkVerificationCode()) {
                    attemptLogin();
                }
            }
        }
    }

    @Override
    public void onLoginError(int errorCode, String errorMessage) {
        // An empty message leaves the progress display unchanged; otherwise the error text is
        // shown in the host progress.
        if (!TextUtils.isEmpty(errorMessage)) {
            showHostProgress(true, errorMessage);
        }
    }

    @Override
    public void onLoginResult(boolean success, String message, User user) {
        // Success starts the background services, releases DanmuManager and returns the user to
        // the caller. Failure refreshes the device fingerprint when the user is flagged expired,
        // drops the old risk result and captcha input, starts a new check and records the last
        // login type (3 or 2 by user type, nothing for others), then toasts the message.
        showHostProgress(false, "");
        if (success && user != null) {
            startBackgroundServices();
            DanmuManager.getInstance(context).release();
            LogUtils.info("login success->");
            finishWithResult(0, message, user);
        } else {
            if (user != null && user.isDfpTokenExpired) {
                LoginRequests.initDeviceFp(context.getApplicationContext());
            }
            // Clearing riskRequest is what lets startRiskCheck run again for an unchanged
            // username.
            riskRequest = null;
            if (riskLayout != null) {
                riskLayout.reset();
            }
            startRiskCheck();
            if (getContext() != null) {
                switch (getUserType()) {
                    case PPTV:
                        AccountPreferences.putUserLastLoginType(getContext(), 3);
                        break;
                    case SUNING:
                        AccountPreferences.putUserLastLoginType(getContext(), 2);
                        break;
                    default:
                        break;
                }
            }
            if (getActivity() != null) {
                ToastUtil.showLongMsg(getActivity(), message);
            }
        }
    }

    protected void startBackgroundServices() {
        // The sync service receives the stored username; the second service is started with device
        // type "aphone" and action "get".
        Intent intent = new Intent(context, SyncAdapterService.class);
        intent.putExtra("user", AccountPreferences.getUsername(context));
        context.startService(intent);
        Intent wayIntent = new Intent(context, WAYService.class);
        wayIntent.putExtra("devicetype", "aphone");
        wayIntent.setAction("get");
        context.startService(wayIntent);
    }

    /**
     * 接收登录结果
     *
     * @param errorCode 登录结果
     * @param errorMsg 登录结果信息
     * @param user 登录用户
     */
    protected void finishWithResult(int errorCode, String errorMsg, User user) {
        // The activity result is always RESULT_OK, so errorCode carries the difference: 0 after a
        // normal login and -1 when the registration screen returned a logged-in user.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.putExtra("auth_result_error_code", errorCode);
            intent.putExtra("auth_result_error_msg", errorMsg);
            intent.putExtra("auth_result_user_obj", user);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    /**
     * Looks up the views and wires them. The login button starts disabled, and each
     * LoginTextWatcher is given both fields and the button.
     */
    private void bindViews() {
        if (rootView == null) {
            return;
        }
        usernameField = (AutoCompleteTextView) rootView.findViewById(R.id.username_field);
        usernameField.setAdapter(new EmailAutoInputAdapter(this.context));
        usernameField.setHint(getUserType() == UserType.SUNING ? R.string.username_hint_suning : R.string.username_hint_pptv);
        passwordField = (EditText) rootView.findViewById(R.id.password_field);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        loginButton.setEnabled(false);

        // 上次以同一账号类型登录时，填充上次的登录账号
        if (("" + getUserType()).equals(AccountPreferences.getUsernameLoginType(this.context))) {
            String loginName = AccountPreferences.getLoginName(this.context);
            String name = TextUtils.isEmpty(loginName) ? AccountPreferences
                    .getUsername(this.context) : loginName;
            usernameField.setText(name);
        }

        View clearUsernameButton = rootView.findViewById(R.id.username_clear);
        View clearPasswordButton = rootView.findViewById(R.id.password_clear);

        // The prefill happens before the text watchers are added, so the clear button is shown
        // here by hand.
        if (usernameField.getText().length() > 0) {
            clearUsernameButton.setVisibility(View.VISIBLE);
        }

        clearUsernameButton.setOnClickListener(new ClearUsernameClickListener(this));
        clearPasswordButton.setOnClickListener(new ClearPasswordClickListener(this));

        passwordToggle = (ImageView) rootView.findViewById(R.id.password_show);
        passwordToggle.setOnClickListener(new PasswordVisibilityClickListener(this));

        usernameField.addTextChangedListener(new LoginTextWatcher(clearUsernameButton, loginButton, usernameField, passwordField));
        passwordField.addTextChangedListener(new LoginTextWatcher(clearPasswordButton, loginButton, usernameField, passwordField));
    }

    /**
     * Depends on bindViews having run, because loginButton and usernameField are assigned there.
     */
    private void bindListeners() {
        rootView.findViewById(R.id.forget_password_button).setOnClickListener(new ForgotPasswordClickListener(this));
        loginButton.setOnClickListener(new LoginClickListener(this));
        rootView.findViewById(R.id.registry_btn).setOnClickListener(new RegisterClickListener(this));

        usernameField.setOnFocusChangeListener(new SuningFocusChangeListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回了登录用户则直接结束，否则用返回的账号密码自动登录
        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            Serializable obj = data.getSerializableExtra("auth_result_user_obj");
            if (obj instanceof User) {
                finishWithResult(-1, getString(R.string.logined), (User) obj);
            } else {
                String name = data.getStringExtra("extra_register_phone");
                String password = data.getStringExtra("extra_register_password");
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(password)) {
                    usernameField.setText(name);
                    passwordField.setText(password);
                    attemptLogin();
                }
            }
        }
    }
}
