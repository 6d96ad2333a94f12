/*
 * A LinearLayout that keeps a LayoutInflater from its context, a MenuCallback field and a
 * MenuItemClickListener built around this view. Its only constructor takes attributes, which is
 * the form used when inflating from XML.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * 用户中心二级导航栏
 */
public class UserCenterMenu extends LinearLayout {
	private LayoutInflater inflater;//布局加载器
	MenuCallback callback;//用户中心回调事件
	/**点击事件*/
	private OnClickListener itemClickListener = new MenuItemClickListener(this);
	
	public UserCenterMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.inflater = LayoutInflater.from(context);
	}
}
