/*
 * Reacts to back stack changes of a DownloadFragment's fragment manager, clearing its visible flag
 * and refreshing its view when the stack empties.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.support.v4.app.FragmentManager;

import com.zalnera.android.util.LogUtils;

/**
* 监听Fragment回退栈变化
*/
class DownloadBackStackListener implements FragmentManager.OnBackStackChangedListener {

	final DownloadFragment fragment;

	DownloadBackStackListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBackStackChanged() {
		// The visible check makes the reset run once; later changes that leave the stack empty
		// skip updateView until something sets visible to true again.
		if(fragment.fragmentManager.getBackStackEntryCount() == 0 && fragment.visible) {
			fragment.visible = false;
			fragment.updateView();
		}
		LogUtils.debug("DownloadFragment onBackStackChanged run "+fragment.fragmentManager.getBackStackEntryCount());
	}
}
