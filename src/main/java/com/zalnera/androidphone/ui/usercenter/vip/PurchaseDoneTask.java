/*
 * Runnable that VipActivityLoadingListener posts to the UI thread after a login success: it hides
 * the activity's progress layout and, for two entry aids, closes the page once the account is a
 * VIP.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.util.ToastUtils;
import com.zalnera.androidpad.R;

class PurchaseDoneTask implements Runnable {
	final VipActivityLoadingListener owner;

	PurchaseDoneTask(VipActivityLoadingListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.activity.progressLayout.setVisibility(View.GONE);

		//已是会员时，如果是1080p下载或去广告，则关闭该页面回到之前的界面
		if (owner.activity.isFinishing()) {
			return;
		}
		// A success toast shows before finish(); any other aid, or an account that is not VIP,
		// leaves the page open.
		if (("1080pdownload".equals(owner.activity.aid) || "quguanggao".equals(owner.activity.aid)) && AccountPreferences.isVip(owner.activity)) {
			ToastUtils.showToast(owner.activity, R.string.vip_buy_success, 0);
			owner.activity.finish();
		}
	}
}
