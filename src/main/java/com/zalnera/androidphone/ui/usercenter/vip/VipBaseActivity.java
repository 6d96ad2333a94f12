/*
 * Base for the purchase-step screens. It inflates a shared layout with a title bar and a frame,
 * then sends every setContentView overload into that frame so subclasses supply only their own
 * body. The title is chosen on each resume from the login state in AccountPreferences.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;

/**
 * 会员购买步骤基类
 * 
 */
public class VipBaseActivity extends BaseActivity {

	private FrameLayout contentContainer = null;
	private TitleBar titleBar = null;

	protected boolean isVipLogin() {
		return AccountPreferences.getLogin(this)
				&& AccountPreferences.isVip(this);
	}

	protected String getUsername() {
		return AccountPreferences.getUsername(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the super version because this class's own override would inflate into
		// contentContainer, which is still null at this point.
		super.setContentView(R.layout.activity_vip_base);
		contentContainer = (FrameLayout) findViewById(R.id.vip_content);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shows continue_buy_vip for a logged-in VIP and buy_vip otherwise; the IMEI-login check
		// below replaces either one.
		titleBar.setText(isVipLogin() ? R.string.continue_buy_vip
				: R.string.buy_vip);
		if (AccountPreferences.getLogin(this)
				&& AccountPreferences.isImeiLogin(this)) {
			titleBar.setText(R.string.mvip_scan_dialog_buyvip);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Subclasses call this after super.onCreate, when contentContainer has been set.
		getLayoutInflater().inflate(layoutResID, contentContainer);
	}

	@Override
	public void setContentView(View view) {
		if (contentContainer != null) {
			contentContainer.addView(view);
		}
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		if (contentContainer != null) {
			contentContainer.addView(view, params);
		}

	}

	@Override
	public void setTitle(CharSequence title) {
		titleBar.setText(title);
	}

}
