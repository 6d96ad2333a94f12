/*
 * Lists ChannelInfo2 items one per row. Each row inflates a grid item layout showing the wide
 * image, the title and a duration line built with CategoryAdapter.formatDuration. A
 * CategoryViewHolder kept in the view tag lets recycled views skip the lookups.
 */
package com.zalnera.androidpad.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.utils.ImageUrlBuilder;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<ChannelInfo2> items;
	/** 图片地址构造 */
	private ImageUrlBuilder imageUrlHelper;

	public CategoryAdapter2(Context context, ArrayList<ChannelInfo2> items) {
		this.context = context;
		this.items = items;
		imageUrlHelper = new ImageUrlBuilder(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Unlike CategoryAdapter, every row is enabled, so the list can deliver row clicks.
		return true;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (items != null && !items.isEmpty()) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position is logged and returns null instead of throwing.
		Object _item = null;
		try {
			_item = items.get(position);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		return _item;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View _view = null;
		CategoryViewHolder _viewHolder = null;
		// A holder is created only for a new view; recycled views get theirs from the tag.
		if (convertView == null) {
			LayoutInflater _inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			_view = _inflater.inflate(R.layout.video_category_grid_item2,
					parent, false);

			_viewHolder = new CategoryViewHolder();
			_viewHolder.imageView = (AsyncImageView) _view
					.findViewById(R.id.itemImage);
			_viewHolder.titleView = (TextView) _view
					.findViewById(R.id.itemTitle);
			_viewHolder.descView = (TextView) _view
					.findViewById(R.id.itemDesc);
			_view.setTag(_viewHolder);
		} else {
			_view = convertView;
			_viewHolder = (CategoryViewHolder) _view.getTag();
		}

		// Bind errors are logged, and the view is returned with whatever was set before the
		// failure.
		try {
			ChannelInfo2 _item = items.get(position);
			_viewHolder.imageView.setImageUrl(imageUrlHelper.build(_item.getWideImage()));
			_viewHolder.titleView.setText(_item.getTitle());
			// Example: duration 90 gives "时长：01:30".
			_viewHolder.descView.setText("时长："
					+ CategoryAdapter.formatDuration(_item.duration));
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
		return _view;
	}
}
