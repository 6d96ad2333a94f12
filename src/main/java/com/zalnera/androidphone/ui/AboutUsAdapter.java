/*
 * Fills the about-page list with one text row per string and, only on the update row, shows a
 * status icon. The icon choice reads ConfigUtil.allowShowUpdateTip and the activity's
 * selectedPosition, which AboutUsUpdateCheckListener sets to 0 or 1 before refreshing this
 * adapter.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.util.ConfigUtil;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

class AboutUsAdapter extends BaseAdapter {
	
	final AboutUsActivity activity;

	private LayoutInflater inflater;
	ArrayList<String> items;
	private Context context;

	public AboutUsAdapter(AboutUsActivity activity,Context context,ArrayList list) {
		this.activity = activity;
		this.items = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused, so every branch below sets the icon's visibility to clear
		// whatever the row showed before.
		if(convertView == null){
			view = inflater.inflate(R.layout.about_list_item, parent, false);
		}
		else{
			view = convertView;
		}
		TextView tv = (TextView)view.findViewById(R.id.about_item_text);
		String s = (String)getItem(position);
		tv.setText(s);
		
		ImageView iv = (ImageView)view.findViewById(R.id.about_item_new);
		// Rows are matched by their display text, so the update row is whichever item equals this
		// string resource.
		if(activity.getString(R.string.pptv_update).equals(s)){
			iv.setVisibility(View.VISIBLE);
			if(context!=null && ConfigUtil.allowShowUpdateTip(context)){
				iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.aboutus_version_new));
			}else{
				// Without the tip flag, selectedPosition picks the icon: 0 and 1 choose two
				// different drawables, and any other value hides the icon but keeps its space.
				switch (activity.selectedPosition) {
					case 0:
						iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.aboutus_version_newed));
						break;
					case 1:
						iv.setImageDrawable(activity.getResources().getDrawable(R.drawable.aboutus_version_new));
						break;
					default:
						iv.setVisibility(View.INVISIBLE);
						break;
				}
			}
		}
		else{
			iv.setVisibility(View.GONE);
		}
		
		return view;
	}

}
