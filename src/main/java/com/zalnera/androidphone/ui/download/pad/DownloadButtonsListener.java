/*
 * Enables or greys out a DownloadFragment's start-all and pause-all buttons from a value the
 * adapter reports. On the first tab it also sets the title bar state from whether the download
 * list is empty.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.androidpad.R;

class DownloadButtonsListener implements OnActionStateChangedListener {

	final DownloadFragment fragment;

	DownloadButtonsListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCountChanged(int itemCount) {
		// In edit mode both buttons are disabled whatever the value, and the title bar is left
		// untouched.
		if (fragment.downloadAdapter.isEditMode()) {
			fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
			fragment.pauseAllText.setClickable(false);
			fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
			fragment.startAllText.setClickable(false);
		} else {
			// The branches map the value like this: 0 leaves only pause-all usable, 1 only
			// start-all, 2 neither, and any other value, including a negative one, both.
			if (itemCount == 0) {
				fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
				fragment.startAllText.setClickable(false);
				fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
				fragment.pauseAllText.setClickable(true);
			} else if (itemCount == 1) {
				fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
				fragment.pauseAllText.setClickable(false);
				fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
				fragment.startAllText.setClickable(true);
			} else if (itemCount == 2) {
				fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
				fragment.pauseAllText.setClickable(false);
				fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_unclickable));
				fragment.startAllText.setClickable(false);
			} else {
				fragment.pauseAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
				fragment.pauseAllText.setClickable(true);
				fragment.startAllText.setTextColor(fragment.context.getResources().getColor(R.color.download_all_start_pause_clickable));
				fragment.startAllText.setClickable(true);
			}

			// Title bar state 1 stands for an empty list and 2 for a non-empty one. The count here
			// is read from the adapter, not taken from itemCount.
			if (fragment.tabIndex == 0) {
				// 进行标题栏状态更新
				if (fragment.downloadAdapter.getItemCount() == 0) {
					fragment.titleBar.setState(1);
				} else {
					fragment.titleBar.setState(2);
				}
			}
		}

	}
}
