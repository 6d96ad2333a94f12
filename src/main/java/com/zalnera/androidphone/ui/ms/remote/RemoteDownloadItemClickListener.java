/*
 * Turns a tap on a remote download row into an action chosen by its control state and the
 * edit-mode flag. In edit mode, state 3 asks to confirm deletion and every other state asks to
 * confirm cancelling. Outside edit mode, the activity is asked to change the task's status.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.download.DownloadDialogs;

public class RemoteDownloadItemClickListener implements AdapterView.OnItemClickListener {
	RemoteDownloadListActivity activity;
	private boolean editMode;

	public RemoteDownloadItemClickListener(RemoteDownloadListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Set by the owning screen; it decides whether taps confirm removal or change status.
	 */
	public void setEditMode(boolean isEditMode) {
		this.editMode = isEditMode;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DownloadInfo dInfo = (DownloadInfo) parent.getItemAtPosition(position);
		if (dInfo != null) {
			int control = dInfo.mControl;
			if (control == 3) {
				if (editMode) {
					DownloadDialogs.confirmDeleteDownloadPrompt(activity,
							new RemoteDownloadTaskAction(this, dInfo));
				}
			} else {
				if (editMode) {
					DownloadDialogs.confirmCancelDownload(activity,
							new RemoteDownloadRemoveAction(this, dInfo));
				} else if(control == 6){
					// nothing to do for this state
				}else{
					// State 0 and 1 send status "0", and 2 and 4 send "1"; 3, 6 and any other
					// value do nothing here. For example, a task with mId 7 in state 2 calls
					// updateTaskStatus("7", "1").
					switch (control) {
					case 0:
						activity.updateTaskStatus("" + dInfo.mId, "0");
						break;
					case 2:
					case 4:
						activity.updateTaskStatus("" + dInfo.mId, "1");
						break;
					case 1:
						activity.updateTaskStatus("" + dInfo.mId, "0");
						break;
					}
				}
			}
		}
	}
}
