/*
 * Lists the DownloadInfo tasks handed in by setTasks, each row showing fetched and total size, a
 * status text and a percent progress bar. Selected ids survive a setTasks call only while their
 * task is still in the list. Selection changes reach the SelectionListener only in edit mode.
 * deleteSelected cancels each selected task through DownloadManager and filters it out of the
 * local list at once, then calls onEmpty when nothing is left.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The downloads still running, queued or paused, with their progress and a delete-selection
 * mode. Control values: 0 queued, 1 downloading, 2 paused, 3 finished, 4 paused by the system,
 * 6 pausing.
 */
public class DownloadingListAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<DownloadInfo> tasks;
	private final HashSet<Integer> selectedIds = new HashSet<Integer>();
	private SelectionListener selectionListener;
	private boolean editMode;

	DownloadingListAdapter(Context context) {
		this.context = context;
	}

	/** What a task's state reads as in a list. */
	public static String getStatusText(int control) {
		// Controls 2 and 6 share one text. Control 5 and any unlisted value give an empty string.
		switch (control) {
		case 0:
			return "等待中";
		case 1:
			return "下载中";
		case 2:
		case 6:
			return "已暂停";
		case 3:
			return "已完成";
		case 4:
			return "等待网络";
		default:
			return "";
		}
	}

	/** The label of the button that acts on a task: pause a running one, go on with the others. */
	public static String getActionText(int control, long currentBytes) {
		// Only controls 1, 0 and 3 have fixed labels. Any other state picks its label by whether
		// any bytes were fetched, so a paused task at 0 bytes reads the same as one never started.
		switch (control) {
		case 1:
			return "暂停";
		case 0:
			return "等待";
		case 3:
			return "打开";
		default:
			return currentBytes > 0 ? "继续" : "下载";
		}
	}

	public void setTasks(ArrayList<DownloadInfo> tasks) {
		// The list is kept as given, and refresh redraws from it.
		this.tasks = tasks;
		// Selections of tasks that are gone are dropped.
		HashSet<Integer> present = new HashSet<Integer>();
		if (tasks != null) {
			for (DownloadInfo info : tasks) {
				present.add(info.mId);
			}
		}
		// Example: with ids {1,2} selected and new tasks 2 and 3, only {2} stays, and the listener
		// hears count 1, not all selected.
		selectedIds.retainAll(present);
		notifySelectionChanged();
	}

	/** Redraws the rows with the tasks' latest state. */
	public void refresh() {
		notifyDataSetChanged();
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selectedIds.clear();
	}

	public boolean isAllSelected() {
		// An empty or null task list is never all selected.
		return getCount() > 0 && selectedIds.size() == getCount();
	}

	public void selectAll() {
		if (tasks != null) {
			for (DownloadInfo info : tasks) {
				selectedIds.add(info.mId);
			}
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	public void unselectAll() {
		selectedIds.clear();
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	public void toggleItem(AdapterView<?> parent, View view, int position, long id) {
		DownloadInfo info = getItem(position);
		if (info == null) {
			return;
		}
		// Toggles by id, then redraws the whole list so the row's box shows the new state.
		if (!selectedIds.remove(info.mId)) {
			selectedIds.add(info.mId);
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	/** Cancels the selected tasks and deletes what they had fetched. */
	public void deleteSelected() {
		for (Integer id : selectedIds) {
			DownloadManager.getInstance(context).deleteTask(id, true);
		}
		// The tasks are filtered here, so the deleted rows vanish without waiting for the next
		// setTasks.
		if (tasks != null) {
			ArrayList<DownloadInfo> left = new ArrayList<DownloadInfo>();
			for (DownloadInfo info : tasks) {
				if (!selectedIds.contains(info.mId)) {
					left.add(info);
				}
			}
			tasks = left;
		}
		selectedIds.clear();
		notifyDataSetChanged();
		// Count is read from the filtered list, so deleting every task fires onEmpty.
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onEmpty();
		}
	}

	private void notifySelectionChanged() {
		if (editMode && selectionListener != null) {
			selectionListener.onSelectionChanged(selectedIds.size(), isAllSelected());
		}
	}

	@Override
	public int getCount() {
		// Before the first setTasks, a null list counts as empty.
		return tasks == null ? 0 : tasks.size();
	}

	@Override
	public DownloadInfo getItem(int position) {
		return tasks != null && position >= 0 && position < tasks.size() ? tasks.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		DownloadInfo info = getItem(position);
		return info == null ? -1 : info.mId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemViewHolder holder;
		// Parts that are the same for every row are set once at inflate. The per-task parts below
		// are set again on each call, recycled views included.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.download_manage_item, parent, false);
			holder = new DownloadItemViewHolder(convertView);
			holder.downloadingCountView.setVisibility(View.GONE);
			holder.downloadingLayout.setVisibility(View.GONE);
			holder.folderTipView.setVisibility(View.INVISIBLE);
			holder.arrowView.setVisibility(View.GONE);
			holder.deleteCheckBox.setClickable(false);
			holder.deleteCheckBox.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (DownloadItemViewHolder) convertView.getTag();
		}
		DownloadInfo info = getItem(position);
		if (info != null) {
			holder.titleView.setText(info.mTitle);
			holder.slotImage.setImageUrl(info.channelImgurl, R.drawable.cover_bg_loading_small);
			holder.sizeView.setText(FileSizeFormatter.formatFileSize(info.mCurrentBytes, 1) + "/"
					+ FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(getStatusText(info.mControl));
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setMax(100);
			// The percent is computed in long arithmetic before the cast, so large byte counts
			// don't overflow; 512 of 2048 bytes gives 25. A total of 0 shows 0 instead of dividing
			// by zero.
			holder.progressBar.setProgress(info.mTotalBytes > 0 ? (int) (info.mCurrentBytes * 100 / info.mTotalBytes) : 0);
			holder.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.deleteCheckBox.setChecked(selectedIds.contains(info.mId));
		}
		return convertView;
	}
}
