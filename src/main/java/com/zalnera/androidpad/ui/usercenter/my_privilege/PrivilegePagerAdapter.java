/*
 * A FragmentPagerAdapter that keeps the very list it is given and reads pages straight from it.
 * The page count and titles come from that list on each call.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnera.androidpad.ui.usercenter.my_privilege.vip.VipPurchaseFragment;

import java.util.List;

/** The privilege screen's pages; a page's title names it (the VIP page "开通会员"). */
class PrivilegePagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	PrivilegePagerAdapter(FragmentManager manager, List<Fragment> fragments) {
		super(manager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragments == null ? 0 : fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Positions outside the list, and any page that is not a VipPurchaseFragment, get an empty
		// title.
		if (fragments != null && position >= 0 && position < fragments.size()
				&& fragments.get(position) instanceof VipPurchaseFragment) {
			return "开通会员";
		}
		return "";
	}
}
