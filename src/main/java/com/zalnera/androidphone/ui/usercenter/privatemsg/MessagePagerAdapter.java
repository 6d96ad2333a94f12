/*
 * Serves pager pages from a list filled by addFragment. The count is the list size, and each
 * position returns the fragment added at that index.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

class MessagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the stored instance rather than building a new one.
        return fragments.get(position);
    }

}
