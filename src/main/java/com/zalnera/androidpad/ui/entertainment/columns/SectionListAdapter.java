/*
 * Lists the programmes of the activity's current section, each row with its title and thumbnail.
 * The adapter keeps no list of its own and reads activity.section on every call, so after the
 * activity switches section a notifyDataSetChanged is enough to show the new one.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import java.util.List;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ProgramItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/**
 * The programs of one section of a channel page, each with its picture and title.
 */
class SectionListAdapter extends BaseAdapter {

	private final SectionListActivity activity;

	SectionListAdapter(SectionListActivity activity) {
		this.activity = activity;
	}

	private List<ProgramItem> items() {
		// A missing section and a section without an item list both give null here, which getCount
		// turns into a count of zero.
		return activity.section == null ? null : activity.section.getItems();
	}

	@Override
	public int getCount() {
		List<ProgramItem> items = items();
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// The row is inflated against the parent but not attached, so the layout's own size
			// parameters apply; a recycled row is reused and only its title and image are reset.
			view = LayoutInflater.from(activity).inflate(R.layout.ent_list_child_10_sub_item, parent, false);
		}
		ProgramItem item = items().get(position);
		((TextView) view.findViewById(R.id.item_title)).setText(item.getTitle());
		((AsyncImageView) view.findViewById(R.id.item_image)).setImageUrl(item.getThumbUrl());
		return view;
	}
}
