/*
 * Lock screen shown when teen-mode usage limits apply, asking a guardian for the password to
 * continue. The reason arrives in the intent's event extra and is stored in lockMode and
 * TeensTimeManager.lockReason; it also picks the tip text. A password check comes back through
 * onStateResult. A correct password clears the matching lock in TeensTimeManager before finishing.
 * Back presses are swallowed.
 */
package com.zalnera.androidphone.ui.teensstyle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnera.android.data.teens.TeensStateModel;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.teensstyle.password.ForgetPwDialog;

import java.lang.ref.WeakReference;

/**
 * 青少模式视频锁
 */
public class TeensLockActivity extends TeensBaseActivity implements View.OnClickListener {

    /**
     * LoadingDialog
     */
    private LoadingDialog loadingDialog;
    /**
     * 锁定文本
     */
    private TextView tipsView;
    /**
     * 密码框
     */
    EditText pwEdit;
    /**
     * 锁定标题
     */
    private TextView pwTitle;
    /**
     * Package-private, like pwEdit, handler and pwInput, so other classes in the same package can
     * reach it.
     */
    TextView pwError;
    /**
     * 忘记密码
     */
    private View forgetView;
    /**
     * 句柄
     */
    Handler handler;
    /**
     * 输入的密码
     */
    String pwInput;
    /**
     * LockMode
     */
    private String lockMode;
    
    /**
     * Static flag set in onCreate and onNewIntent and cleared in onDestroy. It lets other code see
     * whether this lock screen is alive.
     */
    public static boolean isForeground = false;

    /**
     * 绑定监听
     */
    private void bindListeners() {
        forgetView.setOnClickListener(this);
        pwEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    /**
     * 解析Intent
     * 
     * @param intent 启动的Intent
     */
    private void handleIntent(Intent intent) {
        // The event time_in_six finishes the activity at once and leaves lockMode and lockReason
        // unchanged. A missing or empty event falls back to time_over_forty. Any other string is
        // kept as it is.
        if (null != intent) {
            String event_key = intent.getStringExtra("event");
            if ("time_in_six".equals(event_key)) {
                this.finish();
                return;
            }
            lockMode = TextUtils.isEmpty(event_key) ? "time_over_forty" : event_key;
        } else {
            lockMode = "time_over_forty";
        }
        TeensTimeManager.lockReason = lockMode;
    }

    /**
     * 请求结果
     * 
     * @param model 请求结果
     */
    void onStateResult(TeensStateModel model) {
        // Hides the dialog shown when the check started, if it is still showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Anything other than a model whose code is ppsvc.000000 counts as a network failure: the
        // input is cleared and the error line is shown. Otherwise, data equal to 1 means the
        // password matched.
        if (null == model || !"ppsvc.000000".equals(model.getCode())) {
            pwEdit.setText("");
            pwInput = null;
            pwTitle.setText("重新输入密码");
            pwError.setText("网络异常，请检查后再试");
            pwError.setVisibility(View.VISIBLE);
            return;
        }

        onPasswordChecked(1 == model.getData() ? true : false);
    }

    /**
     * 密码检测结果
     * 
     * @param dataRight
     *            密码是否正确
     */
    private void onPasswordChecked(boolean dataRight) {
        // On a match, the input is cleared and the lock for the current mode is lifted before
        // finishing. On a mismatch, the same reset as a network failure runs, with a different
        // message.
        if (dataRight) {
            pwEdit.setText("");
            pwError.setVisibility(View.GONE);
            unlockByMode();
            this.finish();
        } else {
            pwEdit.setText("");
            pwInput = null;
            pwTitle.setText("重新输入密码");
            pwError.setText("密码不匹配,请重新输入");
            pwError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示忘记密码的弹出窗
     */
    private void showForgetDialog() {
        ForgetPwDialog forgetDialog = new ForgetPwDialog(this);
        forgetDialog.show();
    }

    /**
     * Each call flips the loading dialog's visibility, so two calls restore its earlier state.
     * onStateResult dismisses the dialog directly instead of toggling it.
     */
    final void toggleLoading() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Maps the lock reason to the TeensTimeManager call that clears it. time_over_forty resets the
     * usage timer, and the two lock_intime modes mark their lock as passed. Any other mode clears
     * nothing, though the activity still finishes.
     */
    private void unlockByMode() {
        if ("time_over_forty".equals(lockMode)) {
            TeensTimeManager.getInstance(this).resetTimer();
        } else if ("lock_intime_pre".equals(lockMode)) {
            TeensTimeManager.getInstance(this).onPreLockPassed();
        } else if ("lock_intime_after".equals(lockMode)) {
            TeensTimeManager.getInstance(this).onAfterLockPassed();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the lock.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // The forget view opens ForgetPwDialog. teens_back finishes without unlocking anything.
        switch (view.getId()) {
        case R.id.teens_back:
            TeensLockActivity.this.finish();
            break;
        case R.id.teens_pw_forget:
            showForgetDialog();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeground = true;
        // handleIntent runs before the views are set up because the tip text below depends on
        // lockMode. If it calls finish, the rest of onCreate still runs.
        handleIntent(getIntent());
        setContentView(R.layout.layout_activity_teens_lock);
        handler = new TeensStateHandler(new WeakReference<TeensLockActivity>(this));
        forgetView = findViewById(R.id.teens_pw_forget);
        pwTitle = (TextView) findViewById(R.id.teens_pw_text);
        pwEdit = (EditText) findViewById(R.id.teens_pw_edit);
        pwError = (TextView) findViewById(R.id.teens_pw_error);
        tipsView = (TextView) findViewById(R.id.tips);
        // Both lock_intime modes share one tip. A lockMode matching neither branch leaves the
        // layout's own text.
        if ("lock_intime_after".equals(lockMode) || "lock_intime_pre".equals(lockMode)) {
            tipsView.setText("为了保障充足的休息时间，您在每日晚22时至次日早6时期间无法使用星河影音，或由监护人输入密码后继续使用");
        } else if ("time_over_forty".equals(lockMode)) {
            tipsView.setText("今日您已累计使用星河影音40分钟。根据青少年模式规则，今日无法继续使用，或由监护人输入密码后继续使用。请合理安排使用时间。");
        }
        forgetView.setVisibility(View.VISIBLE);
        pwTitle.setText("输入密码");
        // The loading dialog must exist before any result reaches onStateResult, which uses it
        // without a null check.
        loadingDialog = new LoadingDialog(this);
        bindListeners();
        // TeensLockTask runs one second after creation, posted through the password field's view.
        this.pwEdit.postDelayed(new TeensLockTask(this), 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isForeground = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isForeground = true;
        // A reused activity re-reads its reason here, so unlockByMode follows the latest event.
        handleIntent(intent);
    }
}
