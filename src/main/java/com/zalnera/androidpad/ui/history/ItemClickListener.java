package com.zalnera.androidpad.ui.history;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.androidpad.R;

/**
 * A tap on a history row. On the history screen: while editing it checks or unchecks the row and
 * shows how many are checked; opened to share to Weixin it shares the row; else a video row is
 * opened (the list's own click, and the row area's click of the video list). In the history
 * dialog: while editing it checks the row, else the row plays.
 */
class ItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	private final HistoryActivity activity;
	private final VideoHistoryAdapter videoAdapter;
	private final VideoHistoryDialogAdapter dialogAdapter;
	private final int position;

	ItemClickListener(HistoryActivity activity) {
		this(activity, null, null, -1);
	}

	ItemClickListener(VideoHistoryAdapter adapter, int position) {
		this(null, adapter, null, position);
	}

	ItemClickListener(VideoHistoryDialogAdapter adapter, int position) {
		this(null, null, adapter, position);
	}

	private ItemClickListener(HistoryActivity activity, VideoHistoryAdapter videoAdapter,
			VideoHistoryDialogAdapter dialogAdapter, int position) {
		this.activity = activity;
		this.videoAdapter = videoAdapter;
		this.dialogAdapter = dialogAdapter;
		this.position = position;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		onRowTapped(activity, position);
	}

	@Override
	public void onClick(View v) {
		if (dialogAdapter != null) {
			if (dialogAdapter.editMode.booleanValue()) {
				dialogAdapter.toggleSelection(position);
			} else {
				dialogAdapter.playItem(position, 0);
			}
		} else if (videoAdapter.context instanceof HistoryActivity) {
			onRowTapped((HistoryActivity) videoAdapter.context, position);
		} else {
			videoAdapter.openItem(position, 1);
		}
	}

	static void onRowTapped(HistoryActivity activity, int position) {
		Object adapter = activity.listView.getAdapter();
		if (activity.editMode) {
			int count = adapter == activity.filterAdapter ? activity.filterAdapter.toggleChecked(position)
					: activity.videoAdapter.toggleSelection(position);
			activity.selectedCount = count;
			activity.selectedCountView.setText(activity.getString(R.string.selectedCount, count));
			activity.selectedCountView.setEnabled(count > 0);
		} else if (activity.fromWeixin) {
			activity.shareHistory(((BaseHistoryAdapter) adapter).getItem(position));
		} else if (adapter == activity.videoAdapter) {
			activity.videoAdapter.openItem(position, 1);
		}
	}
}
