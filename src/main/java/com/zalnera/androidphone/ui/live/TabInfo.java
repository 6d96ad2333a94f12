/*
 * Holds a tab's id and name together with the builder it belongs to.
 */
package com.zalnera.androidphone.ui.live;

class TabInfo {
    public String id;
    final LiveTabListBuilder builder;
    public String name;

    TabInfo(LiveTabListBuilder builder) {
        this.builder = builder;
    }
}
