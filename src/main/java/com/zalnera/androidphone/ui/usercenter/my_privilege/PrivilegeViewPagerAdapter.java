package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.MyPMoneyFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.BuyVipFragment;

import java.util.List;

/**
 * The privilege screen's pages. A page's title names it: the VIP purchase page, or the P-coin
 * balance page; the screen asks for the title of the page its intent names, and a number past the
 * last page reads the last one.
 */
class PrivilegeViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    PrivilegeViewPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragments == null || fragments.isEmpty() || position < 0) {
            return "";
        }
        Fragment page = fragments.get(Math.min(position, fragments.size() - 1));
        if (page instanceof BuyVipFragment) {
            return "开通会员";
        }
        if (page instanceof MyPMoneyFragment) {
            return "我的P币";
        }
        return "";
    }
}
