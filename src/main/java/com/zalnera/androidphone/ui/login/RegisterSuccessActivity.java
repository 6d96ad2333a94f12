/*
 * Shows a "registration successful" screen whose root is sized from the menu width at a 1220:1026
 * ratio and centred, while the window itself fills the screen. Leaving by back returns RESULT_OK
 * with the launching intent as data.
 */
package com.zalnera.androidphone.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.UserCenterUtils;
import com.zalnera.androidphone.ui.usercenter.view.DialogTitleBar;

public class RegisterSuccessActivity extends BaseActivity{
    
    private void setupRootLayout() {
        int width = UserCenterUtils.getMenuWidth(this);
        int height = width * 1026 / 1220;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        View rootView = findViewById(R.id.register_success_root);
        rootView.setLayoutParams(params);
        // The window fills the screen so that the fixed-size root can be centred in it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
    
    @Override
    public void onBackPressed() {
        // The result has to be set before super finishes the activity, or the caller would not get
        // it.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before setupRootLayout, which looks up
        // register_success_root inside it.
        setContentView(R.layout.register_success_layout);
        setupRootLayout();
        
        DialogTitleBar dialogTitleBar = (DialogTitleBar) findViewById(R.id.title_bar);
        dialogTitleBar.setText("注册成功");
        findViewById(R.id.title_bar_close).setOnClickListener(new SuccessDoneClickListener(this));
    }
}
