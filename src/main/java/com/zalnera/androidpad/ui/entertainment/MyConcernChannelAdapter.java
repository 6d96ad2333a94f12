/*
 * Binds rows of the followed-channels cursor to list items for MyConcernChannelActivity. The
 * constructor resolves the eight column indices once. newView inflates an item and stores its
 * child views in a MyConcernChannelViewHolder tag, and bindView fills that holder from the current
 * row. Built-in rows (type 100) take their icon and title from the two static chid lookups; other
 * rows load an image URL and show the stored name.
 */
package com.zalnera.androidpad.ui.entertainment;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.DateUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

public class MyConcernChannelAdapter extends ResourceCursorAdapter 
{
	/**
	 * Resolved with getColumnIndexOrThrow, so the cursor must carry all eight columns or the
	 * constructor throws IllegalArgumentException.
	 */
	private final int typeColumn, imgColumn, chidColumn, nameColumn,
			countColumn, timeColumn, introColumn, isfColumn;
	private Context context;

	public MyConcernChannelAdapter(Context context, Cursor cursor) {
		super(context, R.layout.my_concern_channel_item, cursor);
		this.typeColumn = cursor.getColumnIndexOrThrow("type");
		this.chidColumn = cursor.getColumnIndexOrThrow("chid");
		this.nameColumn = cursor.getColumnIndexOrThrow("name");
		this.imgColumn = cursor.getColumnIndexOrThrow("img");
		this.countColumn = cursor.getColumnIndexOrThrow("count");
		this.introColumn = cursor.getColumnIndexOrThrow("intro");
		this.timeColumn = cursor.getColumnIndexOrThrow("time");
		this.isfColumn = cursor.getColumnIndexOrThrow("isf");
		this.context = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Relies on newView having set the holder tag on every view this adapter creates.
		MyConcernChannelViewHolder tag = (MyConcernChannelViewHolder) view.getTag();
		int type = cursor.getInt(typeColumn);
		String chid = cursor.getString(chidColumn);
		if (type == 100) {
			// Type 100 rows use a local drawable and string resource chosen by chid, instead of
			// the row's img and name columns.
			tag.imageView.setImageUrl(null, getChannelIconRes(chid));
			tag.titleView.setText(getChannelTextRes(chid));
		} else {
			tag.imageView.loadImageUrl(cursor.getString(imgColumn),
					R.drawable.channel_item_img_default);
			tag.titleView.setText(cursor.getString(nameColumn));
		}
		tag.descView.setText(cursor.getString(introColumn));
		long time = cursor.getLong(timeColumn);
		// A time of 0 or less leaves the time text blank instead of formatting it.
		if (time > 0) {
			tag.timeView.setText(DateUtils.formatTime(time));
		} else {
			tag.timeView.setText("");
		}
		int count = cursor.getInt(countColumn);
		// A count of 0 or less makes the badge INVISIBLE, which keeps its layout space, rather
		// than GONE.
		if (count > 0) {
			tag.countView.setText(count + "");
			tag.countView.setVisibility(View.VISIBLE);
		} else {
			tag.countView.setVisibility(View.INVISIBLE);
		}
		int isf = cursor.getInt(isfColumn);
		// Only an isf value of exactly 1 shows the new-content flag; any other value hides it.
		if (isf == 1) {
			tag.newFlagView.setVisibility(View.VISIBLE);
		} else {
			tag.newFlagView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * Maps the built-in chids "-1" to "-6", "-8" and "-9" to icons; any other chid, null included,
	 * gets the fixed fallback id in the last branch.
	 */
	public static int getChannelIconRes(String chid) {
		if ("-1".equals(chid)) {
			return R.drawable.live_subscription_img;
		} else if ("-2".equals(chid)) {
			return R.drawable.live_time_img;
		} else if ("-3".equals(chid)) {
			return R.drawable.my_download_img;
		} else if ("-4".equals(chid)) {
			return R.drawable.unfollow_time_img;
		} else if ("-5".equals(chid)) {
			return R.drawable.recently_watching_img;
		} else if ("-8".equals(chid)) {
			return R.drawable.nearby_img;
		} else if ("-6".equals(chid)) {
			return R.drawable.mylive_img;
		} else if ("-9".equals(chid)) {
			return R.drawable.favorite_img;
		} else {
			return 2130837894;
		}
	}

	/**
	 * Uses the same chid set as getChannelIconRes; an unknown chid returns 0 instead of a string
	 * resource.
	 */
	public static int getChannelTextRes(String chid) {
		if ("-1".equals(chid)) {
			return R.string.subscribe_follow;
		} else if ("-2".equals(chid)) {
			return R.string.live_alarm;
		} else if ("-3".equals(chid)) {
			return R.string.my_download_str;
		} else if ("-4".equals(chid)) {
			return R.string.str_unfollow_live_room;
		} else if ("-5".equals(chid)) {
			return R.string.recently_watch;
		} else if ("-8".equals(chid)) {
			return R.string.tab_nearby;
		} else if ("-6".equals(chid)) {
			return R.string.tab_mylive;
		} else if ("-9".equals(chid)) {
			return R.string.tab_favorite;
		} else {
			return 0;
		}
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View view = super.newView(context, cursor, parent);
		// The holder caches the six child views, so bindView on recycled views does no further
		// findViewById lookups.
		MyConcernChannelViewHolder holder = new MyConcernChannelViewHolder(this);
		holder.titleView = (TextView) view.findViewById(R.id.title);
		holder.descView = (TextView) view.findViewById(R.id.desc);
		holder.countView = (TextView) view.findViewById(R.id.count);
		holder.timeView = (TextView) view.findViewById(R.id.time);
		holder.imageView = (AsyncImageView) view.findViewById(R.id.img);
		holder.newFlagView = view.findViewById(R.id.newcount);
		view.setTag(holder);
		return view;
	}

}
