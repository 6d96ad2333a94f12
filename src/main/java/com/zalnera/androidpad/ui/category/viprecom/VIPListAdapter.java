/*
 * List adapter that shows a grid of channels: each list row holds `columns` cells, six by default.
 * getCount returns the number of rows as a rounded-up division. getView builds a row's cells and
 * holders only once, then on each bind sizes the covers from the screen width, hides unused cells
 * and binds the channel data and a click listener. Rows report themselves as disabled, so taps are
 * handled only by each cell's own listener. setItems replaces the list; the caller must tell the
 * list to refresh itself afterwards.
 */
package com.zalnera.androidpad.ui.category.viprecom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.display.ScreenUtils;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;

import java.util.ArrayList;

/**
 * 列表adapter，每行显示多个节目
 *
 */
public class VIPListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<ChannelInfo2> items;
	/**
	 * Used both for counting rows and for how many cells each row holds, so changing it changes
	 * both.
	 */
	private int columns = 6;//列数

	private int itemPaddingH;
	private int itemPaddingTop;
	private int itemPaddingBottom;
	private int rowPadding;

	public VIPListAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemPaddingH    = context.getResources().getDimensionPixelSize(R.dimen.item_padding_h);
		this.itemPaddingTop  = context.getResources().getDimensionPixelSize(R.dimen.item_padding_top);
		this.itemPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.item_padding_bottom);
		this.rowPadding      = context.getResources().getDimensionPixelSize(R.dimen.item_row_padding);
	}

	/**
	 * Opens the channel detail screen with view_from 2 and the given show_player flag.
	 */
	final void openDetail(ChannelInfo2 ch, int liveFlag){
		Intent intent = new Intent(context, ChannelDetailActivity.class);
		intent.putExtra("detail", ch);
		intent.putExtra("view_from", 2);
		intent.putExtra("show_player",liveFlag);
		context.startActivity(intent);
	}

	public void setItems(ArrayList<ChannelInfo2> items) {
		this.items = items;
	}
	@Override
	public int getCount() {
		// Rounds up. For example 13 items gives 13/6 = 2 with remainder 1, so 3 rows; 12 items
		// gives exactly 2 rows. A null list gives 0.
		int count = 0;
		if(this.items!=null){
			int lineCount = items.size();
			if(lineCount%this.columns==0){
				count = lineCount/this.columns;
			}else{
				count = lineCount/this.columns +1;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		if (rowView == null) {
			LinearLayout row = new LinearLayout(this.context);
			row.setOrientation(LinearLayout.HORIZONTAL);

			// Width 0 with weight 1 gives each cell an equal share of the row's width.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);

			//生成item
			for (int i = 0; i < this.columns; i++) {
				View item = inflater.inflate(R.layout.zone_vipzone_list_item_view, null);
				ItemViewHolder holder = new ItemViewHolder();

				holder.cover = (AsyncImageView) item.findViewById(R.id.item_logo);
				holder.infoLayout = (LinearLayout) item.findViewById(R.id.item_info_layout);
				holder.subtitle = (TextView) item.findViewById(R.id.vip_zone_subtitle);
				holder.badge = (TextView) item.findViewById(R.id.vip_zone_badge);
				holder.title = (TextView) item.findViewById(R.id.vip_zone_title);
				holder.extra = (TextView) item.findViewById(R.id.vip_zone_extra);

				item.setTag(holder);

				row.addView(item, lp);
			}

			rowView = row;
		}

		// The context must be an Activity, because it is cast here to read the screen width.
		final int screenWidth = ScreenUtils.getScreenWidth((Activity)this.context);

		// Relies on items being non-null. That holds whenever getCount is above 0.
		final int size = items.size();
		final int startIndex = position * columns;
		int imageHeight = 0;

		int index;
		for (int i = 0; i < this.columns; i++) {
			index = startIndex + i;

			View item = ((ViewGroup)rowView).getChildAt(i);
			ItemViewHolder holder = (ItemViewHolder) item.getTag();

			// Padding has to be applied before the width calculation below, which reads these
			// paddings.
			item.setPadding(this.itemPaddingH, this.itemPaddingTop, this.itemPaddingH, this.itemPaddingBottom);
			rowView.setPadding(this.rowPadding, 0, this.rowPadding, 0);

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
			// Computed once per bind from the first cell and reused for the rest, so all cells
			// must share the same padding and margins. Example: width 1280 with row padding 10+10
			// gives 1260/6 = 210, and after subtracting 60 of cell padding and margins the cover
			// is 150 wide and 200 tall.
			if (imageHeight==0) {
				int int1 = holder.cover.getPaddingLeft() + holder.cover.getPaddingRight();
				int int2 = item.getPaddingLeft() + item.getPaddingRight();
				int int3 = lp.leftMargin + lp.rightMargin;
				int intItemImage = rowView.getPaddingLeft() + rowView.getPaddingRight();
				lp.width = (screenWidth-intItemImage)/this.columns - (int1+int2+int3);
				//高度按3/4设置
				imageHeight = (int) (lp.width/0.75F);
			}
			lp.height = holder.cover.getPaddingTop()+imageHeight + holder.cover.getPaddingBottom();
			// Every cell starts out INVISIBLE rather than GONE, so empty cells in the last row
			// still keep their column width.
			item.setVisibility(View.INVISIBLE);

			// Clears the recycled cell's image and tag, so the previous channel's cover does not
			// show while the new one loads.
			holder.cover.setTag(null);
			holder.cover.setImageBitmap(null);

			// Index 13 in a 13-item list is the second cell of row 2, and it stays invisible.
			if (index<size) {
				ChannelInfo2 ch = items.get(index);
				// A null entry leaves its cell invisible and skips the binding.
				if (ch == null) {
					continue;
				}

				item.setVisibility(View.VISIBLE);

				holder.cover.setImageUrl(ch.getImageUrl());

				// The badge is hidden for every item.
				holder.badge.setVisibility(View.INVISIBLE);

				if (!TextUtils.isEmpty(ch.getSubtitle())) {
					holder.infoLayout.setVisibility(View.VISIBLE);
					holder.subtitle.setText(ch.getSubtitle());
					holder.subtitle.setVisibility(View.VISIBLE);
				} else {
					// Without a subtitle, the info area is hidden but still takes up its space.
					holder.infoLayout.setVisibility(View.INVISIBLE);
				}

				holder.title.setMaxLines(2);
				holder.title.setText(ch.getTitle());

				// A new listener is made on each bind with the current channel, so a reused cell
				// does not act on its old item.
				item.setOnClickListener(new ChannelClickListener(this, ch));
			}
		}

		return rowView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Disabled rows keep the list from treating a whole row as one clickable item.
		return false;
	}

}
