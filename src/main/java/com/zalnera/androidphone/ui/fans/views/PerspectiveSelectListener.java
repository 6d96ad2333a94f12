/*
 * Callback that SwitchPerspectiveDialog calls with a newly picked perspective id.
 */
package com.zalnera.androidphone.ui.fans.views;

public interface PerspectiveSelectListener
{

    public abstract void onPerspectiveSelected(long l);
}
