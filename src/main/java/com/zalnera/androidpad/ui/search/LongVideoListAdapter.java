/*
 * List adapter that binds each channel entry to a recycled row. A row shows the poster, the title,
 * optional actor, director, year and area lines, and a nested grid of sub-items built from the
 * entry's tags. Each row derives a 1-based page number and index from its position, counting ten
 * items per page, and passes them to the poster and sub-item click listeners. parseSubItems sets
 * the shared columns field as a side effect, so it must run before setNumColumns reads that field
 * in the same getView call.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.detail.helper.DetailHelper;

import java.util.ArrayList;

public class LongVideoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<ChannelInfo2> items;
	Context context;

	public LongVideoListAdapter(Context context, ArrayList<ChannelInfo2> items) {
		super();
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	OnItemSelectListener listener;
	private int columns = 5;

	/**
	 * 将标签解析成列表，默认每行五列、最多取九个；遇到非数字的标签时改为单列并减少数量。
	 */
	private ArrayList<SearchTag> parseSubItems(ChannelInfo2 d) {
		if (!TextUtils.isEmpty(d.getTags())) {
			// Splits on a literal pipe. A string made only of pipes yields an empty array, which
			// is why the length is checked.
			String[] temp = d.getTags().split("[|]");
			if (temp.length > 0) {
				ArrayList<SearchTag> list = new ArrayList<SearchTag>();
				// Reset on every call, because a previous entry may have switched it to one
				// column.
				columns = 5;
				int count = 9;
				// Entries that do not split into exactly two comma parts are skipped but still
				// count toward the limit. If the first entry's name is not all digits, count drops
				// to 2, so two entries are read and columns becomes 1.
				for (int i = 0; i < temp.length && i < count; i++) {
					String[] items = temp[i].split(",");
					if (items.length == 2) {
						SearchTag tag = new SearchTag(items[0], items[1]);
						if (!TextUtils.isDigitsOnly(tag.name)) {
							columns = 1;
							count = 2;
						}
						list.add(tag);
					}
				}
				return list;
			}
		}
		// Returns null when the entry has no tags or the split gives nothing. A tag string with no
		// valid pairs returns an empty list instead.
		return null;
	}

	public void setListener(OnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).getId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.live_video_item, parent, false);
			holder = new ViewHolder();

			holder.poster = (AsyncImageView) view.findViewById(R.id.poster);
			holder.title = (TextView) view.findViewById(R.id.title);

			holder.actorView = (TextView) view.findViewById(R.id.actor);
			holder.directorView = (TextView) view.findViewById(R.id.director);
			holder.yearView = (TextView) view.findViewById(R.id.year);
			holder.areaView = (TextView) view.findViewById(R.id.area);
			holder.detailView = (TextView) view
					.findViewById(R.id.more_info_tag);

			holder.subItemGrid = (GridView) view
					.findViewById(R.id.live_video_subitem_gridview);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Position 23 gives page number 3 and index 4 in the lines below.
		ChannelInfo2 d = (ChannelInfo2) getItem(position);

		// 页码，从1开始
		int pageNumber = position / 10 + 1;
		// 序号，从1开始
		int index = position - (pageNumber - 1) * 10 + 1;

		holder.poster.setImageUrl(d.getPosterUrl());

		holder.poster.setOnClickListener(new PosterClickListener(this, d,
				pageNumber, index));

		holder.title.setText(d.getTitle());

		// Each optional line is set visible or gone in both branches, because a recycled row may
		// carry the previous entry's state.
		if (!TextUtils.isEmpty(d.getActors())) {
			holder.actorView.setVisibility(View.VISIBLE);
			holder.actorView.setText(context.getString(R.string.actors)
					+ d.getActors());
			// Passes the label's length up to and including the full-width colon. If the label has
			// no such colon, indexOf gives -1 and the offset is 0.
			DetailHelper.highlightLabel(
					holder.actorView,
					context.getString(R.string.actors).indexOf(
							"\uff1a") + 1, context);
		} else {
			holder.actorView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(d.getDirectors())) {
			holder.directorView.setVisibility(View.VISIBLE);
			holder.directorView.setText(context.getString(R.string.director)
					+ d.getDirectors());
			DetailHelper.highlightLabel(
					holder.directorView,
					context.getString(R.string.director).indexOf(
							"\uff1a") + 1, context);
		} else {
			holder.directorView.setVisibility(View.GONE);
		}

		// The year line shows only when parseChannelId turns the year into a non-zero value.
		if (ChannelIdUtil.parseChannelId(d.getYear()) != 0) {
			holder.yearView.setVisibility(View.VISIBLE);
			holder.yearView.setText(context.getString(R.string.year)
					+ d.getYear());
			DetailHelper.highlightLabel(
					holder.yearView,
					context.getString(R.string.year).indexOf("\uff1a") + 1,
					context);
		} else {
			holder.yearView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(d.getArea())) {
			holder.areaView.setVisibility(View.VISIBLE);
			holder.areaView.setText(context.getString(R.string.area)
					+ d.getArea());
			DetailHelper.highlightLabel(
					holder.areaView,
					context.getString(R.string.area).indexOf("\uff1a") + 1,
					context);
		} else {
			holder.areaView.setVisibility(View.GONE);
		}

		holder.detailView.setOnClickListener(new DetailClickListener(this, d));

		ArrayList<SearchTag> list = parseSubItems(d);
		// A new sub-adapter is built on every bind, using the columns value that parseSubItems has
		// just set.
		SearchVideoSubAdapter sAdapter = new SearchVideoSubAdapter(context, d,
				list, 1);
		sAdapter.setListener(listener, pageNumber, index);
		holder.subItemGrid.setNumColumns(columns);
		holder.subItemGrid.setSelector(new ColorDrawable(
				Color.TRANSPARENT));
		holder.subItemGrid.setAdapter(sAdapter);

		return view;
	}
}
