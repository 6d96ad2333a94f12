package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.androidpad.ui.usercenter.my_privilege.vip.VipPurchaseFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VIPListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the privilege screen, from its extras: key 0 (MyPrivilegeActivity_Intent_Key) the
 * VIP purchase page, with all extras (pricecode too) as its arguments. After a sign-in (request 51)
 * its prices are shown again.
 */
class PrivilegeFragmentHelper {

	private final List<Fragment> fragments = new ArrayList<Fragment>();

	PrivilegeFragmentHelper(MyPrivilegeActivity activity, Bundle extras) {
		if (extras != null && extras.getInt("MyPrivilegeActivity_Intent_Key") == 0) {
			VipPurchaseFragment fragment = new VipPurchaseFragment();
			fragment.setArguments(extras);
			fragments.add(fragment);
		}
	}

	List<Fragment> getFragments() {
		return fragments;
	}

	void handleResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != 51 || fragments.isEmpty() || !(fragments.get(0) instanceof VipPurchaseFragment)) {
			return;
		}
		VIPListAdapter adapter = ((VipPurchaseFragment) fragments.get(0)).getAdapter();
		if (adapter != null && adapter.getPresenter() != null) {
			adapter.getPresenter().bind();
		}
	}
}
