/*
 * Shows a set of privilege pages in a ViewPager, with the fragments supplied by a
 * PrivilegeFragmentHelper built from the launching intent's extras. onCreate builds the helper
 * first, then inflates the layout and binds the pager, tabs and title, and only then picks the
 * starting page, because page selection needs the pager and the last valid index set during
 * binding. The extras carry a page index under "MyPrivilegeActivity_Intent_Key" and an optional
 * price code that can replace the title of page 0. Login results with request code 51 are handed
 * back to the helper.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MyPrivilegeActivity extends FragmentActivity 
{
    private FragmentActivity activity;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private TextView titleView;
    private PrivilegeFragmentHelper privilegeHelper;
    private List<Fragment> fragments;
    /**
     * Stays -1 unless the extras hold an index inside 0..lastIndex; -1 means the pager keeps its
     * default page.
     */
    private int selectedIndex = -1;
    private int lastIndex;

    private Bundle getIntentExtras()
    {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    private void readSelectedIndex()
    {
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            int i = localBundle.getInt("MyPrivilegeActivity_Intent_Key");
            // An index outside the fragment range is ignored rather than clamped; for example 3
            // with lastIndex 1 leaves selectedIndex at -1.
            if ((i >= 0) && (i <= this.lastIndex))
                    this.selectedIndex = i;
        }
    }

    private void selectInitialPage()
    {
        readSelectedIndex();
        if (this.selectedIndex != -1)
            this.viewPager.setCurrentItem(this.selectedIndex);
    }

    private void initLayout()
    {
        bindViews();
    }

    private void bindViews() {
        this.viewPager = ((ViewPager)findViewById(R.id.vip_pager));
        List<Fragment> fragments = this.privilegeHelper.getFragments();
        this.fragments = fragments;
        // readSelectedIndex depends on this value, so binding must run before page selection.
        this.lastIndex = ListUtils.lastIndex(fragments);

        FragmentPagerAdapter adapter = new PrivilegePagerAdapter(getSupportFragmentManager(), this.fragments);
        this.viewPager.setAdapter(adapter);

        this.tabIndicator = ((TabPageIndicator)findViewById(R.id.my_privilege_indicator));
        this.tabIndicator.setViewPager(this.viewPager);
        // The tab strip stays bound to the pager but is hidden.
        this.tabIndicator.setVisibility(View.GONE);

        this.titleView = ((TextView)findViewById(R.id.tv_title));
        Bundle localBundle = getIntentExtras();
        // Bundle.getInt returns 0 for a missing key, so extras without an index also get the title
        // of page 0.
        this.titleView.setText(adapter.getPageTitle(localBundle != null ? localBundle.getInt("MyPrivilegeActivity_Intent_Key") : 0));

        if (localBundle != null) {
            String priceCode = localBundle.getString("pricecode");
            // The fixed title applies only when the index is 0 and the price code is one of the
            // two checked; otherwise the page title set above stays.
            if (localBundle.getInt("MyPrivilegeActivity_Intent_Key") == 0)
                if ("pptv_noad".equals(priceCode))
                    this.titleView.setText("一键去广告");
                else if ("pptv_ugsup".equals(priceCode)) {
                        this.titleView.setText("等级上升加速");
                    }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent)
    {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        switch (requestCode) {
        case 51:
            // A login screen left with the back button produces no result for the helper.
            if (!LoginActivity.wasBackPressed())
                this.privilegeHelper.handleResult(requestCode, resultCode, paramIntent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Must come before initLayout, because bindViews takes its fragment list from the helper.
        this.privilegeHelper = new PrivilegeFragmentHelper(this, getIntentExtras());

        setContentView(R.layout.my_privilege_activity);
        initLayout();
        // Runs last: it reads lastIndex and moves viewPager, both set in initLayout.
        selectInitialPage();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        BaseActivity.onActivityPaused(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("onResume");
        BaseActivity.onActivityResumed(this);
    }
}
