/*
 * Backs the discover list: setItems copies the items and refreshes, getView inflates a row once
 * and keeps its views in a holder tag, and bindItem fills the icon, title and subtitle for each
 * position.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;
import java.util.List;

class DiscoverItemAdapter extends BaseAdapter {
	private Context context = null;
	/**
	 * Null until the first setItems, so getCount reports 0 before then.
	 */
	private List<Module$DlistItem> items = null;

	public DiscoverItemAdapter(Context context) {
		this.context = context;
	}

	private void bindItem(Module$DlistItem item, DiscoverItemHolder holder) {
		if ((item == null) || (holder == null))
			return;
		// A non-empty icon url is loaded with the default drawable passed alongside. An empty one
		// sets that drawable at once, so a reused row never keeps an old image.
		if (!TextUtils.isEmpty(item.icon))
			holder.photo.setImageUrl(item.icon, R.drawable.user_center_discover_def);
		else
			holder.photo.setImageResource(R.drawable.user_center_discover_def);
		holder.title.setText(item.title);
		holder.subTitle.setText(item.subTitle);
	}

	/**
	 * newItems must not be null. Its items are copied into the adapter's own list, so later
	 * changes to newItems show only after the next setItems.
	 */
	void setItems(List<Module$DlistItem> newItems) {
		if (this.items == null)
			this.items = new ArrayList<Module$DlistItem>();
		this.items.clear();
		this.items.addAll(newItems);
		notifyDataSetChanged();
	}

	/**
	 * Returns null for a position at or past the end, and bindItem then leaves the row unchanged.
	 */
	public Module$DlistItem getDlistItem(int position) {
		if ((this.items != null) && (position < this.items.size()))
			return this.items.get(position);
		return null;
	}

	@Override
	public int getCount() {
		if (this.items == null)
			return 0;
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getDlistItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DiscoverItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.user_center_discover_item, parent,
					false);
			holder = new DiscoverItemHolder();
			holder.title = (TextView) convertView.findViewById(R.id.dataTitleTv);
			holder.photo = (AsyncImageView) convertView.findViewById(R.id.dataPhotoIv);
			holder.subTitle = (TextView) convertView.findViewById(R.id.dataSubTitleTv);
			convertView.setTag(holder);
		} else {
			holder = (DiscoverItemHolder) convertView.getTag();
		}
		bindItem(getDlistItem(position), holder);
		return convertView;
	}
}
