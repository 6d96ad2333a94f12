/*
 * Reacts to main tab switches by recording the tab, sending statistics events and reporting a
 * tab_click event with the tab id as its source. It also updates the device entry. Switching to
 * the user tab hides a visible entry, and any other switch lets the activity recompute its
 * visibility.
 */
package com.zalnera.androidphone.ui;

import android.view.View;
import android.widget.TabHost;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.dac.DacTabRecorder;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

class TabChangeListener implements TabHost.OnTabChangeListener {

    final MainFragmentActivity mainActivity;

    TabChangeListener(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onTabChanged(String tabId) {
        // tab点击
        DacTabRecorder.getInstance().record(tabId);
        BipManager.onEvent(this.mainActivity, tabId);
        if (this.mainActivity.dlnaEnter != null) {
            // The user tab with the entry already hidden falls through to updateDlnaVisibility as
            // well.
            if ("user".equals(tabId)
                    && this.mainActivity.dlnaEnter.getVisibility() == View.VISIBLE) {
                this.mainActivity.dlnaEnter.setVisibility(View.GONE);
            } else {
                this.mainActivity.updateDlnaVisibility();
            }
        }

        LogUtils.error("mkato tab click-->" + tabId);
        Map<String, String> evt = new HashMap<String, String>();
        evt.put("source", tabId);
        AccountManager.reportEvent(this.mainActivity, "tab_click", evt);
    }
}
