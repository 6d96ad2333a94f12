package com.zalnera.androidpad.ui.login;

import com.zalnera.android.util.BaseActivity;

/**
 * 注册第一步
 */
@Deprecated
public class RegFirstStepActivity extends BaseActivity {
}
