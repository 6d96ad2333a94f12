package com.zalnera.androidphone.ui;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The tab host of the main screen. While the tabs are being added it keeps the tab switches to
 * itself (the fragment of a tab is made only once commits are on), and finishSetup shows the
 * current tab's fragment once all tabs are in.
 */
public class MainFragmentTabHost extends FragmentTabHost {
    private boolean commitEnabled = true;
    private String pendingTag;

    public MainFragmentTabHost(Context context) {
        super(context);
    }

    public MainFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Off: a tab change is only remembered. On: the tab's fragment is shown, starting with the one
     * remembered while commits were off.
     */
    public void setCommitEnabled(boolean enabled) {
        commitEnabled = enabled;
        if (enabled && pendingTag != null) {
            String tag = pendingTag;
            pendingTag = null;
            super.onTabChanged(tag);
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        if (commitEnabled) {
            super.onTabChanged(tabId);
        } else {
            pendingTag = tabId;
        }
    }

    /** Shows the fragment of the current tab, now that every tab is added. */
    public void finishSetup() {
        String tag = getCurrentTabTag();
        if (tag != null) {
            onTabChanged(tag);
        }
    }
}
