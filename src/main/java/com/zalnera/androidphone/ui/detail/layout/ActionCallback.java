/*
 * Callback with one no-argument method that callers run to report an action.
 */
package com.zalnera.androidphone.ui.detail.layout;

public interface ActionCallback  {
	public void onAction();
}
