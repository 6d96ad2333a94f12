/*
 * Shows the list handed in by setItems and reuses recycled row views. For each row it turns the
 * control code and byte counts into the size text, the status text and the progress bar. Finished
 * tasks (code 3) show only their total size.
 */
package com.zalnera.androidphone.ui.ms.remote;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The download tasks of a remote device: title, cover, size, and for an unfinished task its state
 * and progress. A null list counts as empty.
 */
public class RemoteDownloadingListAdapter extends BaseAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * May be null; getCount and getItem treat null as an empty list.
	 */
	private ArrayList<DownloadInfo> items;

	public RemoteDownloadingListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * The label of a download control code: 0 waiting, 1 downloading, 2 paused, 3 done, 4 failed,
	 * 6 pausing; any other code shows as waiting.
	 */
	public static int getControlLabel(int control) {
		switch (control) {
		case 1:
			return R.string.download_status_start;
		case 2:
			return R.string.download_status_paused;
		case 3:
			return R.string.download_status_done;
		case 4:
			return R.string.download_status_error;
		case 6:
			return R.string.download_status_pausing;
		default:
			return R.string.download_status_wait;
		}
	}

	public void setItems(ArrayList<DownloadInfo> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so a task's id changes whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled view keeps its old visibility, so both branches below set every visibility
		// explicitly.
		if (view == null) {
			view = inflater.inflate(R.layout.ms_remote_download_item, parent, false);
		}
		DownloadInfo info = items.get(position);
		((TextView) view.findViewById(R.id.download_title)).setText(info.mTitle);
		((AsyncImageView) view.findViewById(R.id.download_slot)).setImageUrl(info.channelImgurl, R.drawable.cover_bg_loading_small);
		TextView sizeView = (TextView) view.findViewById(R.id.download_size);
		TextView statusView = (TextView) view.findViewById(R.id.download_status);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
		// Finished task: only the total size shows; the status text and progress bar are hidden.
		if (info.mControl == 3) {
			sizeView.setText(Formatter.formatFileSize(context, info.mTotalBytes));
			statusView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		} else {
			sizeView.setText(Formatter.formatFileSize(context, info.mCurrentBytes) + "/"
					+ Formatter.formatFileSize(context, info.mTotalBytes));
			statusView.setVisibility(View.VISIBLE);
			// While downloading, the status shows the formatted speed plus "/s". Every other code
			// shows its label from getControlLabel.
			if (info.mControl == 1) {
				statusView.setText(Formatter.formatFileSize(context, info.mSpeedBytes) + "/s");
			} else {
				statusView.setText(getControlLabel(info.mControl));
			}
			progressBar.setVisibility(View.VISIBLE);
			// The percentage is computed with a long multiply. Example: 52428800 of 209715200
			// bytes gives 52428800*100/209715200 = 25. A total of zero or less gives 0 instead of
			// a division by zero.
			progressBar.setProgress(info.mTotalBytes > 0 ? (int) (info.mCurrentBytes * 100L / info.mTotalBytes) : 0);
		}
		return view;
	}
}
