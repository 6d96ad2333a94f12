/*
 * After all downloads are deleted on the first tab, shows the empty placeholder and hides the list
 * and the start/pause bar if the adapter is empty, otherwise sets title bar state 2. The storage
 * usage view is refreshed on every tab.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

import com.zalnera.androidpad.R;

class DownloadDataObserver implements OnAllDeletedListener {

	final DownloadFragment fragment;

	DownloadDataObserver(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAllDeleted() {
		if (fragment.tabIndex == 0) {
			if (fragment.downloadAdapter.getItemCount() == 0) {
				fragment.recyclerView.setVisibility(View.GONE);
				fragment.emptyView.setImageRes(R.drawable.no_data_download);
				fragment.emptyView.setTitles(fragment.context.getText(R.string.download_empty_tips), "");
				fragment.emptyView.setVisibility(View.VISIBLE);
				fragment.titleBar.setState(1);
				fragment.allPauseStartLayout.setVisibility(View.GONE);
			} else {
				fragment.titleBar.setState(2);
			}
		}

		// 更新存储空间占用描述
		fragment.storageView.refresh();
	}
}
