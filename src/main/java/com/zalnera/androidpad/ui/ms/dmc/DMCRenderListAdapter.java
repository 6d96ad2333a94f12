/*
 * List adapter that shows each render item's name in one inflated row, using the default text row
 * layout unless a layout id is passed. It keeps the given list object itself, so changes its owner
 * makes to that list are seen when the list view next queries the adapter.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class DMCRenderListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private int itemLayoutId;
	private ArrayList<DMCRenderItem> items;

	public DMCRenderListAdapter(Context context, ArrayList<DMCRenderItem> items) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayoutId = R.layout.media_list_item_textview;
		this.items = items;
	}

	public DMCRenderListAdapter(Context context, ArrayList<DMCRenderItem> items, int itemResId) {
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemLayoutId = itemResId;
		this.items = items;
	}

	@Override
	public int getCount() {
    	// A null list counts as empty.
    	return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row through the holder stored in its tag, so the description lookup runs
	 * only once per inflated row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RenderViewHolder holder;
		if (null == convertView) {
			holder = new RenderViewHolder(this);
			convertView = inflater.inflate(itemLayoutId, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.description);
			convertView.setTag(holder);
		} else {
			holder = (RenderViewHolder) convertView.getTag();
		}
		DMCRenderItem item = (DMCRenderItem) getItem(position);
		holder.titleView.setText(item.name);
		return convertView;
	}
}
