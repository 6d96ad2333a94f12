/*
 * Hosts one privilege page, chosen by the intent extra "MyPrivilegeActivity_Intent_Key". onCreate
 * builds a PrivilegeFragmentHolder from the extras, inflates the layout, and feeds the holder's
 * fragments to a ViewPager. It then hides the tab indicator, sets the title, and finally selects
 * the page named by the intent. The title is the adapter's page title for that key; on page 0 a
 * "pricecode" extra can replace it. Results for request code 51 are passed to the holder only when
 * the user is logged in.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Lists;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidpad.utils.viewpagerindicator.TabPageIndicator;

import java.util.List;

public class MyPrivilegeActivity extends BaseActivity {
    private FragmentActivity activity;
    private ViewPager pager;
    private TabPageIndicator tabIndicator;
    private List<Fragment> fragments;
    private int fragmentCount;
    private TitleBar titleBar;
    private PrivilegeFragmentHolder privilegeHolder;

    /**
     * -1 means the intent named no acceptable page, so selectInitialPage leaves the pager on its
     * default item.
     */
    private int initialPage = -1;

    private Bundle getIntentExtras() {
        return getIntent() != null ? getIntent().getExtras() : null;
    }

    private void selectInitialPage() {
        applyIntentPage();
        if (initialPage != -1) {
            pager.setCurrentItem(initialPage);
        }
    }

    private void applyIntentPage() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without the key selects page 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int page = bundle.getInt("MyPrivilegeActivity_Intent_Key");
            // Accepts indexes 0 through fragmentCount inclusive; any other value keeps initialPage
            // at -1.
            if (page >= 0 && page <= fragmentCount) {
                initialPage = page;
            }
        }
    }

    private void setupPages() {
        pager = (ViewPager) findViewById(R.id.viewPager);
        // The holder's list holds at most one fragment, chosen by the same intent key.
        fragments = privilegeHolder.getFragments();
        fragmentCount = Lists.getSize(fragments);
        PrivilegeViewPagerAdapter adapter = new PrivilegeViewPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(pager);
        // The indicator is bound to the pager but kept hidden.
        tabIndicator.setVisibility(View.GONE);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        Bundle intentExtras = getIntentExtras();
        // Without extras the title comes from page 0.
        titleBar.setText(adapter.getPageTitle(intentExtras != null ? intentExtras.getInt("MyPrivilegeActivity_Intent_Key") : 0));
        if (intentExtras != null) {
            String pricecode = intentExtras.getString("pricecode");
            // The pricecode overrides apply only on page 0; an unknown pricecode keeps the adapter
            // title.
            if (intentExtras.getInt("MyPrivilegeActivity_Intent_Key") == 0) {
                if ("pptv_noad".equals(pricecode)) {
                    titleBar.setText("一键去广告");
                } else if ("pptv_ugsup".equals(pricecode)) {
                    titleBar.setText("等级上升加速");
                }
            }
        }
    }

    private void initViews() {
        setupPages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Forwards only when the user is logged in by the time the result arrives; the holder
            // then re-binds the VIP price list.
            case 51:
                if (AccountPreferences.getLogin(MyPrivilegeActivity.this)) {
                    privilegeHolder.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The refer page is recorded before super finishes the activity.
        BipManager.getInstance(this).setReferPage();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // The holder must exist before initViews, because setupPages reads its fragments;
        // selectInitialPage runs last because it needs pager and fragmentCount.
        this.privilegeHolder = new PrivilegeFragmentHolder(MyPrivilegeActivity.this, getIntentExtras());
        setContentView(R.layout.my_privilege_activity);
        initViews();
        selectInitialPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.error("onResume");
    }
}
