/*
 * Binds rows of a subscription cursor to subscribe_item views: the title, the image and, from the
 * fragment's channelMap, the channel's latest update title. The fragment's editMode and
 * selectedIds decide the checkbox. Each row's tag holds its channel id for
 * SubscribeItemClickListener.
 */
package com.zalnera.androidpad.ui.detail;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/**
 * The subscribed channels (rows of the subscription store: "channel_id", "title", "image_url"),
 * with the channel's latest update when loaded and a tick in edit mode.
 */
class SubscribeAdapter extends CursorAdapter {

	private final SubscribeActivity fragment;

	SubscribeAdapter(SubscribeActivity fragment, Context context, Cursor cursor) {
		// false turns off automatic requery of the cursor.
		super(context, cursor, false);
		this.fragment = fragment;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.subscribe_item, parent, false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks any of these
		// three columns.
		long channelId = cursor.getLong(cursor.getColumnIndexOrThrow("channel_id"));
		String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		String image = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
		((TextView) view.findViewById(R.id.subscribe_item_title)).setText(title);
		((AsyncImageView) view.findViewById(R.id.subscribe_item_image)).setImageUrl(image, R.drawable.pp_default_album_bg);
		TextView update = (TextView) view.findViewById(R.id.subscribe_item_update);
		// A null channelMap or a channel missing from it leaves the update line empty, which also
		// clears text left over from a recycled view.
		ChannelInfo2 channel = fragment.channelMap == null ? null : fragment.channelMap.get(channelId);
		update.setText(channel == null ? "" : channel.getTitle());
		CheckBox check = (CheckBox) view.findViewById(R.id.subscribe_item_check);
		// This runs again on every notifyDataSetChanged, so a change of edit mode or selection
		// shows once the rows are rebound.
		check.setVisibility(fragment.editMode ? View.VISIBLE : View.GONE);
		check.setChecked(fragment.selectedIds.contains(channelId));
		// SubscribeItemClickListener reads this Long tag and ignores rows that don't carry it.
		view.setTag(channelId);
	}
}
