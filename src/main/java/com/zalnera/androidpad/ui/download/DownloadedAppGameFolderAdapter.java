/*
 * Cursor adapter for downloaded app packages in which each row shows the icon, the title and an
 * action button. The button reads installed or to install, depending on what the package manager
 * reports. setEditMode reveals checkboxes and disables the button, while checkedItems, keyed by
 * row _id, decides which boxes are ticked on each bind. Inside DownloadFolderActivity, getCount
 * reports one row more than the cursor holds, and getView, getDropDownView, getItem and getItemId
 * catch failures for positions the cursor cannot reach.
 */
package com.zalnera.androidpad.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.HashMap;

public class DownloadedAppGameFolderAdapter extends ResourceCursorAdapter {

	public HashMap<Long, HashMap<String, Object>> checkedItems = new HashMap<Long, HashMap<String, Object>>();
	private Context context;
	private boolean inEditMode;

	private final int titleColumn;
	private final int totalBytesColumn;
	private final int imageUrlColumn;
	private final int channelNameColumn;
	private final int videoTitleColumn;
	private final int appIconColumn;
	private final int packageColumn;

	public DownloadedAppGameFolderAdapter(Context context, Cursor c) {
		super(context, R.layout.downloaded_item_app_package, c);
		// Indexes are resolved once; a cursor missing any of these columns makes the constructor
		// throw IllegalArgumentException.
		titleColumn = c.getColumnIndexOrThrow("title");
		totalBytesColumn = c
				.getColumnIndexOrThrow("total_bytes");
		imageUrlColumn = c
				.getColumnIndexOrThrow("channel_imgurl");
		channelNameColumn = c
				.getColumnIndexOrThrow("channel_name");
		videoTitleColumn = c
				.getColumnIndexOrThrow("video_title");
		appIconColumn = c
				.getColumnIndexOrThrow("app_icon");

		packageColumn = c
				.getColumnIndexOrThrow("app_package");
		this.context = context;
	}

	public void setEditMode(boolean inEditMode) {
		this.inEditMode = inEditMode;
		notifyDataSetChanged();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		ViewHolder holder = (ViewHolder) view.getTag();

		if (inEditMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.actionButton.setEnabled(false);
			// The 0x99 alpha, 153 of 255, draws the label at about 60% opacity while the button is
			// disabled.
			holder.actionButton.setTextColor(0x99646464);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.actionButton.setEnabled(true);
			holder.actionButton.setTextColor(0xFFFFFFFF);
		}

		// Ticking depends only on whether this _id is a key in checkedItems, so the state survives
		// view recycling.
		final long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		HashMap<String, Object> downloadInfo = checkedItems.get(id);
		holder.checkBox.setChecked(downloadInfo != null);
		holder.thumbnail.setVisibility(View.VISIBLE);
		String imageUrl = cursor.getString(appIconColumn);
		holder.thumbnail.setImageUrl(imageUrl,
				R.drawable.default_thumbnail_columns_5_bg);

		String channelName = null;
		String videoTitle = "";
		if (TextUtils.isEmpty(channelName)) {
			videoTitle = cursor.getString(titleColumn);
		}

		holder.title.setText(videoTitle);

		holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, cursor));

		// an installed package shows "installed", otherwise "to install"
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed,
			// which lands in the catch and selects to_install.
			context.getPackageManager().getPackageInfo(cursor.getString(packageColumn), 0);	
			holder.actionButton.setText(R.string.installed);
		} catch (Exception e) {
			holder.actionButton.setText(R.string.to_install);
		}
	}

	@Override
	public int getCount() {

		int count = super.getCount();

		if (context instanceof DownloadFolderActivity) {
			// The extra position lies past the cursor's last row.
			count += 1;
		}
		return count;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		try {
			convertView = super.getDropDownView(position, convertView, parent);
		} catch (Exception e) {
			// When the cursor cannot supply this position, a view is inflated if none was recycled
			// and is then bound with a null cursor.
			if (convertView == null) {
				convertView = newDropDownView(context, null, parent);
			}
			bindView(convertView, context, null);
		}

		return convertView;
	}

	@Override
	public Object getItem(int position) {
		try {
			// The result is discarded, so this method always returns null.
			super.getItem(position);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		try {
			return super.getItemId(position);
		} catch (Exception e) {
			// Positions the cursor cannot reach report id 0.
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		try {
			convertView = super.getView(position, convertView, parent);
		} catch (Exception e) {
			if (convertView == null) {
				convertView = newView(context, null, parent);
			}
			bindView(convertView, context, null);
		}

		return convertView;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		final View view = super.newView(context, cursor, parent);
		// The holder stored as the tag is what bindView casts back, so every row view must come
		// from newView.
		final ViewHolder holder = new ViewHolder();
		holder.thumbnail = (AsyncImageView) view
				.findViewById(R.id.downloaded_thumbnail);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.checkBox = (CheckBox) view.findViewById(R.id.quick_download_check_box);
		holder.actionButton = (Button) view.findViewById(R.id.action_button);
		view.setTag(holder);
		return view;
	}

}
