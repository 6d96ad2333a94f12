/*
 * Lays out radio station VideoItems three per row in the live_radiostation_item layout, using
 * left, center and right cells. A new row is built on each getView call, and every filled cell
 * gets the click listener passed in, with an Object[] of the item's index and the item as its tag.
 */
package com.zalnera.androidpad.ui.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class RadioStationAdapter extends ArrayAdapter<VideoItem> {

	private Activity activity;
	private ArrayList<VideoItem> items;
	View.OnClickListener clickListener;

	public RadioStationAdapter(Activity context, ArrayList<VideoItem> arrayList, View.OnClickListener l) {
		super(context, R.layout.live_radiostation_item, arrayList);
		this.activity = context;
		this.items = arrayList;
		this.clickListener=l;
	}

	/** Each row shows three items. */
	@Override
	public int getCount() {
		int count = items.size();
		// Rounds up: 7 items give 3 rows, 6 give 2, 0 give 0.
		return count%3==0?count/3:(count/3+1);
	}

	/**
	 * Overwritten on every getView call, so it holds only the cells of the latest row.
	 */
	private final View[] cells=new View[3];
	private int selectedIndex = -1;

	public void setSelectedIndex(int index){
		selectedIndex=index;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// convertView is not used; every call inflates a fresh row.
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View imageLayout = inflater.inflate(R.layout.live_radiostation_item, null);

		CellHolder holder = new CellHolder();
		cells[0] = imageLayout.findViewById(R.id.left);
		holder.image = (AsyncImageView) cells[0].findViewById(R.id.video_screenshot_img);
		holder.title = (TextView) cells[0].findViewById(R.id.video_name);
		cells[0].setTag(holder);

		holder = new CellHolder();
		cells[1] = imageLayout.findViewById(R.id.center);
		holder.image = (AsyncImageView) cells[1].findViewById(R.id.video_screenshot_img);
		holder.title = (TextView) cells[1].findViewById(R.id.video_name);
		cells[1].setTag(holder);

		holder = new CellHolder();
		cells[2] = imageLayout.findViewById(R.id.right);
		holder.image = (AsyncImageView) cells[2].findViewById(R.id.video_screenshot_img);
		holder.title = (TextView) cells[2].findViewById(R.id.video_name);
		cells[2].setTag(holder);

		int size = items.size();
		// Row n covers items 3n to 3n+2; in row 2 of 7 items only index 6 exists, so the center
		// and right cells stay invisible.
		int index = position * 3;

		for (int i = 0; i < 3; i++) {
			// Children are read by index, so the layout's first three children must be the left,
			// center and right cells tagged above.
			final View v = ((ViewGroup)imageLayout).getChildAt(i);
			CellHolder h = (CellHolder) v.getTag();

			// Each cell starts hidden with no image and becomes visible only when its index is in
			// range and the item is non-null.
			v.setVisibility(View.INVISIBLE);

			h.image.setTag(null);
			h.image.setImageBitmap(null);

			if (index < size) {
				VideoItem item = items.get(index);
				if (item != null) {
					v.setVisibility(View.VISIBLE);
					h.image.setImageUrl(item.getImageUrl(), R.drawable.defaultposter_wide);
					h.title.setText(item.getTitle());
					// Replaces the CellHolder tag; this holds up because the row is never reused.
					v.setTag(new Object[]{Integer.valueOf(index), item});
					v.setOnClickListener(clickListener);
				}
			}
			index++;
		}		

		return imageLayout;
	}
	
}
