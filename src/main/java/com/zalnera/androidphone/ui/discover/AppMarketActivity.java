package com.zalnera.androidphone.ui.discover;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.ui.app_recommend.AppHotListFragment;
import com.zalnera.androidphone.ui.app_recommend.AppMustListFragment;

/**
 * The app market of the discover page (pptv://page/discover/appstore): the must-have apps and the
 * hot apps, one tab each. Its lists tell it which app was opened or downloaded, for the
 * statistics.
 */
public class AppMarketActivity extends FragmentActivity {

    private Fragment mustFragment;
    private Fragment hotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_market_activity);
        ((TitleBar) findViewById(R.id.app_market_title)).setText(R.string.app_market_title);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.app_market_tabs);
        tabs.setOnCheckedChangeListener(new AppMarketTabListener(this));
        tabs.check(R.id.app_market_tab_must);
    }

    /** Shows the list of the tab checked: must-have apps or hot apps. */
    final void showTab(int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.app_market_tab_hot) {
            if (hotFragment == null) {
                hotFragment = new AppHotListFragment();
            }
            fragment = hotFragment;
        } else {
            if (mustFragment == null) {
                mustFragment = new AppMustListFragment();
            }
            fragment = mustFragment;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.app_market_content, fragment)
                .commitAllowingStateLoss();
    }

    /** An app of the must-have list was tapped. */
    public void onAppClicked(String appName) {
        AccountManager.reportEvent(this, "appmarket_must_click", appName);
    }

    /** A download of the hot list was started. */
    public void onAppDownload(String appName) {
        AccountManager.reportEvent(this, "appmarket_hot_download", appName);
    }
}
