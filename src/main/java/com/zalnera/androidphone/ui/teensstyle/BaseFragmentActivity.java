package com.zalnera.androidphone.ui.teensstyle;

import android.support.v4.app.FragmentActivity;

/**
 * 页面基类
 */
public class BaseFragmentActivity extends FragmentActivity {

}
