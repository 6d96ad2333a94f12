/*
 * Binds transfer history rows from a cursor to list items and records which rows are checked for
 * deletion. Column indexes are resolved once in the constructor, so the cursor must contain all of
 * those columns. newView caches child views in a ViewHolder tag that bindView reuses. bindView
 * resets each recycled view, fills images, title and progress, and restores each checkbox from
 * checkedItems by row _id. onCheckedChanged adds or removes that row's mimetype, _data path and
 * channel_vid in checkedItems, which the owning activity reads when deleting.
 */
package com.zalnera.androidpad.ui.transfer;

import android.content.Context;
import android.database.Cursor;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.HashMap;

public class TransferHistoryAdapter extends ResourceCursorAdapter implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Keyed by row _id; each value holds "mimeType", "path" and "channelId". Public so the
	 * activity can count, clone and clear it.
	 */
	public HashMap<Long, HashMap<String, Object>> checkedItems = new HashMap<Long, HashMap<String, Object>>();
	private boolean editMode;
	private final int titleColumn;
	private final int urlColumn;
	private final int controlColumn;

	private final int totalBytesColumn;
	private final int currentBytesColumn;
	private Context context;

	private final int channelImgColumn;
	private final int channelNameColumn;
	private final int mimeTypeColumn;

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so a cursor with
	 * the wrong shape fails here rather than at the first bind.
	 */
	public TransferHistoryAdapter(Context context, Cursor c) {
		super(context, R.layout.history_item, c);

		titleColumn = c.getColumnIndexOrThrow("title");
		urlColumn = c.getColumnIndexOrThrow("video_sloturl");
		controlColumn = c.getColumnIndexOrThrow("control");

		totalBytesColumn = c
				.getColumnIndexOrThrow("total_bytes");

		currentBytesColumn = c
				.getColumnIndexOrThrow("current_bytes");
		channelImgColumn = c
				.getColumnIndexOrThrow("channel_imgurl");
		channelNameColumn = c
				.getColumnIndexOrThrow("channel_name");
		mimeTypeColumn = c
				.getColumnIndexOrThrow("mimetype");
		this.context = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String mimeType = cursor.getString(mimeTypeColumn);
		ViewHolder itemHolder = (ViewHolder) view.getTag();
		// The listener is removed before setChecked below, so restoring a recycled view's state
		// does not fire onCheckedChanged for another row.
		itemHolder.checkBox.setOnCheckedChangeListener(null);
		if (editMode) {
			itemHolder.checkBox.setVisibility(View.VISIBLE);
		} else {
			itemHolder.checkBox.setVisibility(View.GONE);
		}

		// Both images are cleared before their new URLs are set, so a recycled row does not keep
		// showing the previous row's bitmap.
		itemHolder.channelImage.setImageBitmap(null);
		itemHolder.channelImage.setImageUrl(cursor.getString(channelImgColumn),
				R.drawable.default_video_big);
		itemHolder.channelName
				.setText(cursor.getString(channelNameColumn));

		itemHolder.thumbnail.setImageBitmap(null);
		// Received items hide the thumbnail; every other mimetype shows it.
		if ("transfer/receiver".equals(mimeType)) {
			itemHolder.thumbnail.setVisibility(View.GONE);
		} else {
			itemHolder.thumbnail.setVisibility(View.VISIBLE);
		}

		itemHolder.titleText.setText("");
		itemHolder.titleText.setMaxLines(2);

		itemHolder.progressBar.setProgress(0);
		itemHolder.progressBar.setVisibility(View.INVISIBLE);

		String url = cursor.getString(urlColumn);
		itemHolder.thumbnail.setImageUrl(url, R.drawable.default_video_big);

		String title = cursor.getString(titleColumn);
		itemHolder.titleText.setText(title);

		long total = cursor.getLong(totalBytesColumn);
		// control value 3 marks a paused transfer
		if (cursor.getInt(controlColumn) == 3) {
			itemHolder.progressBar.setVisibility(View.INVISIBLE);
		} else {
			itemHolder.progressBar.setVisibility(View.VISIBLE);
			ProgressBar progressBar = itemHolder.progressBar;
			progressBar.setIndeterminate(false);
			progressBar.setProgress(0);
			StringBuffer content = new StringBuffer();
			// The percentage uses long math before the int cast: 300 of 1200 bytes gives 25. A
			// total of zero leaves the bar at 0 and avoids dividing by zero.
			if (total > 0) {
				long progress = cursor.getLong(currentBytesColumn);
				int percent = (int) (progress * 100 / total);
				content.append(Formatter.formatFileSize(this.context, progress))
						.append("/")
						.append(Formatter.formatFileSize(this.context, total));
				progressBar.setIndeterminate(false);
				progressBar.setProgress(percent);
			} else {
				progressBar.setIndeterminate(false);
				progressBar.setProgress(0);
			}
		}
		itemHolder.checkBox
				.setChecked(checkedItems.containsKey(cursor.getLong(cursor
						.getColumnIndexOrThrow("_id"))));
		// The cursor position stored here is how onCheckedChanged finds the row behind a checkbox.
		itemHolder.checkBox.setTag(cursor.getPosition());
		itemHolder.checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		ViewHolder holder = new ViewHolder();
		holder.channelImage = (AsyncImageView) view
				.findViewById(R.id.channel_image);
		holder.channelName = (TextView) view.findViewById(R.id.device_name);
		holder.thumbnail = (AsyncImageView) view.findViewById(R.id.thumbnail);
		holder.titleText = (TextView) view.findViewById(R.id.text1);
		holder.progressBar = (ProgressBar) view.findViewById(R.id.progress);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		view.setTag(holder);
		return view;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		try {
			Cursor cursor = this.getCursor();
			int position = (Integer) buttonView.getTag();
			if (cursor.moveToPosition(position)) {
				long id = cursor.getLong(cursor
						.getColumnIndexOrThrow("_id"));
				if (!checkedItems.containsKey(id) && isChecked) {
					HashMap<String, Object> info = new HashMap<String, Object>();
					String path = cursor.getString(cursor
							.getColumnIndexOrThrow("_data"));
					info.put("mimeType", cursor.getString(cursor
							.getColumnIndexOrThrow("mimetype")));
					info.put("path", path);
					info.put(
							"channelId",
							cursor.getLong(cursor
									.getColumnIndexOrThrow("channel_vid")));
					checkedItems.put(id, info);
				} else if (!isChecked) {
					checkedItems.remove(id);
				}
			}

			notifyDataSetChanged();
		} catch (Exception e) {
			Logger.e(e.getMessage());
		}

	}

	/**
	 * Only stores the flag. The caller must call notifyDataSetChanged for the checkboxes to
	 * appear, as TransferHistoryActivity.setEditMode does.
	 */
	public void setEditMode(boolean on) {
		editMode = on;
	}
}
