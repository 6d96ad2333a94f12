/*
 * Contract for a selection tab: labels, enabled and virtual flags, and a more action.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

public interface SelectTab {

    boolean isEnabled();

    String getTitle();

    String getSubtitle();

    boolean hasMore();

    void openMore();

    boolean isVirtual();
}
