/*
 * Builds the fragment list for MyPrivilegeActivity from its intent extras and refreshes the VIP
 * price list after a request-code-51 result. Key 0 yields a BuyVipFragment that receives the
 * extras as arguments. Key 1 yields a MyPMoneyFragment, and any other value gives an empty list.
 * Null extras leave the list null instead of empty.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zalnera.android.util.Aggregates;
import com.zalnera.android.util.Lists;
import com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money.MyPMoneyFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.BuyVipFragment;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VIPListAdapter;
import com.zalnera.androidphone.ui.usercenter.my_privilege.vip.VipPricePresenter;

import java.util.List;

public class PrivilegeFragmentHolder {
    private MyPrivilegeActivity activity;
    private List<Fragment> fragments;

    public PrivilegeFragmentHolder(MyPrivilegeActivity activity, Bundle intentExtras) {
        this.activity = activity;
        // Null extras give a null list rather than an empty one; callers such as
        // MyPrivilegeActivity.setupPages receive that null.
        this.fragments = intentExtras != null ? createFragments(activity, intentExtras) : null;
    }

    private static List<Fragment> createFragments(Context context, Bundle intentExtras) {

        List<Fragment> fragments = Lists.newArrayList();
        if (intentExtras != null) {
            // A missing key reads as 0, so the buy-VIP page is the default.
            int pageIndex = intentExtras.getInt("MyPrivilegeActivity_Intent_Key");
            if (pageIndex == 0) {
                BuyVipFragment buyVipFragment = new BuyVipFragment();
                // The whole extras bundle, including any pricecode, becomes the fragment's
                // arguments.
                buyVipFragment.setArguments(intentExtras);
                fragments.add(buyVipFragment);

            } else if (1 == pageIndex) {
                fragments.add(new MyPMoneyFragment());
            }
        }
        return fragments;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 51:
                refreshVipList();
                break;
        }
    }

    private void refreshVipList() {
        List<Fragment> fragments = this.fragments;
        // Walks from the first fragment to its adapter and then to the presenter, stopping
        // silently at a null or when the first fragment is not a BuyVipFragment; only then does it
        // call bind.
        if (!Aggregates.isNullOrEmpty(fragments)) {
            Fragment buyVipFragment = fragments.get(0);
            if (buyVipFragment instanceof BuyVipFragment) {
                VIPListAdapter vipListAdapter = ((BuyVipFragment) buyVipFragment).getAdapter();
                if (vipListAdapter != null) {
                    VipPricePresenter vipPricePresenter = vipListAdapter.getPresenter();
                    if (vipPricePresenter != null) {
                        vipPricePresenter.bind();
                    }
                }
            }
        }
    }
}
