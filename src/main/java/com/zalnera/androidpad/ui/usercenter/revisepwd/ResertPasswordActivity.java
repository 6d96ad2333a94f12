/*
 * Runs the change-password screen: onCreate binds the views, fills a PasswordChangeRequest with
 * the user name and token from UserSession, and starts a captcha load. Focus changes check the
 * new-password and confirmation fields as the user leaves them. Clicks clear the confirmation,
 * reload the captcha or submit. Submitting copies the typed values and the captcha id into the
 * shared request, validates them, and only then hands a SubmitPasswordTask to TaskRunner. Closing
 * returns the isDone flag as an extra in a RESULT_OK intent, and onDestroy recycles any captcha
 * bitmaps still held.
 */
package com.zalnera.androidpad.ui.usercenter.revisepwd;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.usercenter.AuthCode;
import com.zalnera.android.data.usercenter.password.PasswordChangeRequest;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;

public class ResertPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    
    EditText oldPassword;
    private EditText newPassword, confirmPassword, captchaInput;
    private ImageView strengthHintIcon, strengthIndicator, clearConfirmBtn;
    /**
     * checkPasswordStrength here is the button bound to R.id.loadCaptchaBtn. It shares its name
     * with the strength method below, and showCaptcha puts the captcha image on it as its
     * background.
     */
    private Button submitBtn, checkPasswordStrength;
    /**
     * Kept so that recycleAndExit can free the captcha image that is shown on the button.
     */
    private Bitmap captchaBitmap;
    AuthCode authCode;
    /**
     * Created once in onCreate with the session user name and token; submitPasswordChange
     * overwrites the password and captcha fields on each attempt.
     */
    PasswordChangeRequest pwdRequest;

    Handler handler = new ResetPasswordHandler(this);
    /**
     * Starts false and is reported back to the caller as an extra by onBackPressed.
     */
    boolean isDone = false;
    
    /**
     * Shows the strength indicator for the given strength level, or an error on the new password when the level is 1.
     * 
     * @param state strength level of the new password
     */
    private void checkPasswordStrength(int state) {
        // Only a level of 1 uses the argument itself. The other branches recompute the strength
        // from the current text, and a level outside 2 to 4 leaves the indicator as it was. For
        // example, a strength of 3 selects the image in the middle branch and makes the indicator
        // visible.
        if(state == 1) {
            showFieldError(newPassword, getString(2131428079), 2130838441);
        } else if(PasswordStrengthChecker.getInstance().getStrength(newPassword.getText().toString()) == 2) {
            strengthIndicator.setImageResource(2130838445);
            strengthIndicator.setVisibility(View.VISIBLE);
        } else if(PasswordStrengthChecker.getInstance().getStrength(newPassword.getText().toString()) == 3) {
            strengthIndicator.setImageResource(2130838443);
            strengthIndicator.setVisibility(View.VISIBLE);
        } else if(PasswordStrengthChecker.getInstance().getStrength(newPassword.getText().toString()) == 4) {
            strengthIndicator.setImageResource(2130838444);
            strengthIndicator.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Attaches the message and icon to the field's error popup. The bounds 10,0,44,32 give a 34 by
     * 32 pixel icon inset 10 pixels from the left. Any failure while loading the drawable is only
     * logged, so no error appears. A null field is ignored.
     */
    final void showFieldError(EditText view, String message, int iconResource) {
        if(view != null) {
            try {
                Drawable icon = getApplication().getResources().getDrawable(iconResource);
                icon.setBounds(10, 0, 44, 32);
                view.setError(message, icon);
            } catch(Exception e) {
                Logger.debug(e.getMessage());
            }
        }
    }
    
    /**
     * A null code does nothing. With a bitmap, the button's text is cleared so that only the image
     * shows; without one, the button shows a fallback string instead.
     */
    final void showCaptcha(final AuthCode authCode) {
        if(authCode != null) {
            this.captchaBitmap = authCode.getBitmap();
            if(captchaBitmap != null) {
                BitmapDrawable background = new BitmapDrawable(captchaBitmap);
                if(checkPasswordStrength != null) {
                    checkPasswordStrength.setText("");
                    checkPasswordStrength.setBackgroundDrawable(background);
                }
            } else {
                if(checkPasswordStrength != null) {
                    checkPasswordStrength.setText(2131428120);
                }
                Logger.debug("get auto code failure");
            }
        }
    }
    
    /**
     * Synchronized on the activity. With no network, only a toast is shown and no task starts.
     */
    synchronized final void loadCaptcha() {
        if(!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(2131427329), Toast.LENGTH_SHORT).show();
        } else {
            TaskRunner.execute(new AutoCodeTask(this));
        }
    }
    
    /**
     * The typed values are copied into pwdRequest before validation, so a rejected attempt still
     * leaves them in the request. The new password is taken from the confirmation field, which
     * validateInput requires to equal the new-password field. When authCode is null, the captcha
     * fields keep whatever they held before.
     */
    private synchronized void submitPasswordChange() {
        if(!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(2131427329), Toast.LENGTH_SHORT).show();
        } else {
            if(this.oldPassword != null) {
                pwdRequest.oldPassword = this.oldPassword.getText().toString();
            }
            if(this.confirmPassword != null) {
                pwdRequest.newPassword = this.confirmPassword.getText().toString();
            }
            if(this.captchaInput != null && this.authCode != null) {
                pwdRequest.authCodeInput = this.captchaInput.getText().toString();
                pwdRequest.authCodeId = this.authCode.getCodeId();
            }
            if(validateInput()) {
                TaskRunner.execute(new SubmitPasswordTask(this));
            }
        }
    }
    
    /**
     * Checks run in order. An empty old password shows an error and fails. Otherwise the new
     * password must rate above 1, and then the confirmation must match it exactly. A rating of 1
     * or less leaves valid false without reaching the match check.
     */
    private boolean validateInput() {
        boolean valid = false;
        if(this.oldPassword != null && this.oldPassword.getText().toString().equals("")) {
            showFieldError(oldPassword, getString(2131428079), 2130838441);
        }
        else if(this.newPassword == null || PasswordStrengthChecker.getInstance().getStrength(newPassword.getText().toString()) > 1) {
            if(this.confirmPassword != null && !(this.confirmPassword.getText().toString().equals(this.newPassword.getText().toString()))) {
                showFieldError(confirmPassword, getString(2131428416), 2130838442);
            } else {
                valid = true;
            }
        }
        return valid;
    }
    
    /**
     * Recycles the captcha bitmaps and drops the references, then goes back through onBackPressed
     * unless the activity is already finishing.
     */
    public void recycleAndExit() {
        if(captchaBitmap != null) {
            captchaBitmap.recycle();
            captchaBitmap = null;
        }
        if(this.authCode != null) {
            this.authCode.getBitmap().recycle();
            this.authCode = null;
        }
        if(!this.isFinishing()) {
            onBackPressed();
        }
    }
    
    /**
     * Always reports RESULT_OK, so the caller can tell the outcome only from the isDone extra.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("isDone", isDone);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View view) {
        // The newPassword and passwordConfrom ids are listed so that a click on those fields is
        // not logged as unknown.
        switch(view.getId()) {
            case R.id.passwordConfirmClearBtn:
                if(this.confirmPassword != null) {
                    this.confirmPassword.setText(null);
                }
                break;
            case R.id.loadCaptchaBtn:
                loadCaptcha();
                break;
            case R.id.submit:
                submitPasswordChange();
                break;
            case R.id.newPassword:
            case R.id.passwordConfrom:
            	break;
            default:
                Logger.debug("PasswordStrengthActivity: onClick null!");
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2130903398);
        // Fixes the window width at 1000 pixels while keeping full height.
        this.getWindow().setLayout(1000, ViewGroup.LayoutParams.MATCH_PARENT);
        this.oldPassword = (EditText) this.findViewById(R.id.oldPassword);
        this.newPassword = (EditText) this.findViewById(R.id.newPassword);
        this.newPassword.setOnFocusChangeListener(this);
        this.confirmPassword = (EditText) this.findViewById(R.id.passwordConfrom);
        this.confirmPassword.setOnFocusChangeListener(this);
        this.strengthHintIcon = (ImageView) this.findViewById(R.id.strengthHintIcon);
        this.strengthIndicator = (ImageView) this.findViewById(R.id.strengthIndicator);
        this.clearConfirmBtn = (ImageView) this.findViewById(R.id.passwordConfirmClearBtn);
        this.clearConfirmBtn.setOnClickListener(this);
        this.clearConfirmBtn.bringToFront();
        this.captchaInput = (EditText) this.findViewById(R.id.passwordCaptchaInput);
        this.captchaInput.setOnFocusChangeListener(this);
        this.checkPasswordStrength = (Button) this.findViewById(R.id.loadCaptchaBtn);
        this.checkPasswordStrength.setOnClickListener(this);
        this.submitBtn = (Button) this.findViewById(R.id.submit);
        this.submitBtn.setOnClickListener(this);
        // The request gets its session data once here; only the per-attempt fields change later.
        pwdRequest = new PasswordChangeRequest(getApplicationContext());
        pwdRequest.userName = UserSession.getUserName(getApplicationContext());
        pwdRequest.token = UserSession.getToken(getApplicationContext());
        // The first captcha request starts as soon as all the views are bound.
        loadCaptcha();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleAndExit();
    }
    
    @Override
    public void onFocusChange(View view, boolean focused) {
        switch(view.getId()) {
            //--------------------旧密码--------------------
            case R.id.oldPassword:
                if(!focused && this.oldPassword.getText().toString().equals("")) {
                    showFieldError(oldPassword, getString(2131428415), 2130838442);
                }
                break;
            //--------------------新密码--------------------
            case R.id.newPassword:
                // Focusing the new password hides the hint icon. Leaving it rates the text and
                // updates either the indicator or the field error.
                if(focused) {
                    strengthHintIcon.setVisibility(View.GONE);
                } else
                    checkPasswordStrength(PasswordStrengthChecker.getInstance().getStrength(newPassword.getText().toString()));
                break;
            //--------------------密码确认--------------------
            case R.id.passwordConfrom:
                if(!focused) {
                    String value = this.confirmPassword.getText().toString();
                    // An empty confirmation is not flagged here; only a non-empty mismatch shows
                    // the error.
                    if(!value.equals("") && !(value.equals(this.newPassword.getText().toString()))) {
                        showFieldError(confirmPassword, getString(2131428416), 2130838442);
                    }
                }
                break;
                
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
}
