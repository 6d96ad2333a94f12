/*
 * Scrolls the episode list to the range tab that was tapped and highlights that tab; a tap on the
 * current tab does nothing.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;

import com.zalnera.android.network.ParseUtil;

class TabClickListener implements View.OnClickListener {
	final PlayerSelectPanel panel;

	TabClickListener(PlayerSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(final View v) { // tab点击事件	
		// The tag is the tab index, and times 40 it gives the tab's first video, which becomes a
		// row in playMode 1.
		int value = ParseUtil.parseInt(v.getTag() + "");
		if (value == panel.currentTab)
			return;
		if (panel.listView != null) {
			if (panel.playMode == 1) 
				panel.listView.setSelection(panel.toListPosition(value * 40));
			else 
				panel.listView.setSelection(value * 40);
		} else if (panel.gridView != null) {
			panel.gridView.setSelection(value * 40);
		}
		panel.highlightTab(value);
	}
}
