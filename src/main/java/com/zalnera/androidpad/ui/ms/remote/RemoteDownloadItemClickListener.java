/*
 * Turns a click on a remote download row into an action, chosen by the row's status and whether
 * selection mode is on. In selection mode it opens a DownloadActions confirmation, a delete
 * confirmation for status 3 and an action confirmation otherwise. Outside selection mode it calls
 * activity.startOperation with the row id and an action string.
 */
package com.zalnera.androidpad.ui.ms.remote;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.ui.download.DownloadActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;

public class RemoteDownloadItemClickListener implements AdapterView.OnItemClickListener {

	RemoteDownloadListActivity activity;

	/**
	 * Mirrors the activity's edit mode; RemoteDownloadListActivity.setEditMode keeps it in sync.
	 */
	private boolean selectionMode;

	public RemoteDownloadItemClickListener(RemoteDownloadListActivity activity) {
		this.activity = activity;
	}

	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		DownloadInfo d = (DownloadInfo) parent.getItemAtPosition(position);
		// Clicks on positions without an item, such as a header, are ignored.
		if (d == null) {
			return;
		}
		int status = d.status;

		// Outside selection mode a status 3 row does nothing.
		if (status == 3) {
			// 已下载的文件，点击之后询问是否删除？
			if (selectionMode) {

				DownloadActions.confirmDelete(activity, new SelectedDeleteCallback(RemoteDownloadItemClickListener.this, d));
			}
		} else {
			if (selectionMode) {
				DownloadActions.confirmAction(activity, new SelectedActionCallback(this, d));
			} else {
				if (status == 6) {
					return;
				}
				// Status 0 or 1 sends action "0", and status 2 or 4 sends "1". For example, a row
				// with id 7 and status 4 calls startOperation("7", "1"). Status 6 and any other
				// value send nothing.
				if (status == 1 || status == 0) {
					if (status == 1) {
						activity.startOperation(d.id + "", "0");
					} else if (status == 0) {
						activity.startOperation(d.id + "", "0");
					}
				} else if (status == 2 || status == 4) {
					activity.startOperation(d.id + "", "1");
				}
			}
		}

	}

}
