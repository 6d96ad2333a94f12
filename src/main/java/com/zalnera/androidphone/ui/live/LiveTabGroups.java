/*
 * Holds the output of LiveTabCache.mergeTabs: the competitions shown as tabs and those kept
 * hidden.
 */
package com.zalnera.androidphone.ui.live;

import com.zalnera.android.data.sports.model.Competition;

import java.util.List;

public class LiveTabGroups {
    public List<Competition> visibleTabs;
    public List<Competition> hiddenTabs;
}
