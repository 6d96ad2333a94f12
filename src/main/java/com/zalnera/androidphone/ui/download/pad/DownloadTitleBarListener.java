/*
 * Routes title bar actions of a DownloadFragment to the adapter of the shown tab: tab 0 goes to
 * the download adapter, and any other index goes to the local video adapter. Delete on the local
 * tab also leaves edit mode. It shows the empty placeholder and title state 1 when no rows remain,
 * or state 2 otherwise, and then refreshes the storage view.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.MeTitleBar$OperationListener;

class DownloadTitleBarListener implements MeTitleBar$OperationListener {

	final DownloadFragment fragment;

	DownloadTitleBarListener(DownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelEdit() {
		if (fragment.tabIndex == 0) {
			// The arguments decide the effect: onCancelEdit turns edit mode on, and onEdit turns
			// it off.
			fragment.downloadAdapter.setEditMode(true);
		} else {
			// setEditMode on the local adapter also clears its selection and rebinds every row.
			fragment.localAdapter.setEditMode(true);
		}
	}

	@Override
	public void onEdit() {
		if (fragment.tabIndex == 0) {
			fragment.downloadAdapter.setEditMode(false);
		} else {
			fragment.localAdapter.setEditMode(false);
		}
	}

	@Override
	public void onSelectAll() {
		if (fragment.tabIndex == 0) {
			fragment.downloadAdapter.selectAll();
			fragment.titleBar.setSelectedNum(fragment.downloadAdapter.countSelectedItems());
		} else {
			// beginSelection selects every row of the cursor, so the count passed here is the total.
			fragment.localAdapter.beginSelection();
			fragment.titleBar.setSelectedNum(fragment.localAdapter.getSelectedCount());
		}
	}

	@Override
	public void onDeselectAll() {
		if (fragment.tabIndex == 0) {
			fragment.downloadAdapter.deselectAll();
		} else {
			// endSelection clears every selection and reports a count of zero and not-all-selected
			// to the selection listener.
			fragment.localAdapter.endSelection();
		}
	}

	@Override
	public void onDelete() {
		if (fragment.tabIndex == 0) {
			fragment.downloadAdapter.deleteSelected();
		} else {
			fragment.localAdapter.deleteSelected();
			// Called after deleteSelected because that method leaves selectedPaths filled, and
			// setEditMode(false) empties it.
			fragment.localAdapter.setEditMode(false);

			if (fragment.localAdapter.getItemCount() == 0) {
				// 显示本地视频列表为空提示
				fragment.rootView.findViewById(R.id.ll_local).setVisibility(View.GONE);
				fragment.emptyView.setImageRes(R.drawable.no_data_download_local);
				fragment.emptyView.setTitles(fragment.context.getText(R.string.download_local_empty), "");
				fragment.emptyView.setVisibility(View.VISIBLE);

				// 更新标题，没有下载项
				fragment.titleBar.setState(1);
			} else {
				fragment.titleBar.setState(2);
			}

			// 更新存储空间占用
			fragment.storageView.refresh();
		}
	}
}
