/*
 * Mirrors local video selection changes into the title bar only while tab 1 is shown. It uses
 * state 5 when all are selected, 4 when some are and 3 when none are, and sets the count for the
 * first two.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.androidphone.ui.download.SelectionListener;

class LocalTabSelectionListener implements SelectionListener {

	final DownloadFragment fragment;

	LocalTabSelectionListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Empty notifications are ignored.
	 */
	@Override
	public void onEmpty() {

	}

	@Override
	public void onSelectionChanged(int selectedCount, boolean allSelected) {
		if (fragment.tabIndex == 1) {
			// 更新标题栏状态
			if (allSelected) {
				fragment.titleBar.setSelectedNum(selectedCount);
				fragment.titleBar.setState(5);
			} else if (selectedCount > 0) {
				fragment.titleBar.setSelectedNum(selectedCount);
				fragment.titleBar.setState(4);
			} else {
				fragment.titleBar.setState(3);
			}
		}
	}
}
