/*
 * Declares callbacks for a tab being added, changed or deleted, each given the tab's name.
 */
package com.zalnera.androidphone.ui.live;

public interface TabChangeListener {
    void onTabAdded(String tabName);

    void onTabChanged(String tabName);

    void onTabDeleted(String tabName);
}
