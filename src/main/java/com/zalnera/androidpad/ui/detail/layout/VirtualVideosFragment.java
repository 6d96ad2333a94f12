/*
 * Shows a list of VirtualVideo titles, built in code inside a padded FrameLayout, and highlights
 * the one whose id matches selectedId. The caller supplies videos, selectedId and
 * itemClickListener through the fields, and inflater and context come from onCreateView.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.VirtualVideo;

import java.util.List;

public class VirtualVideosFragment extends Fragment {

	private ListView listView;
	private ViewGroup rootView;
	AdapterView.OnItemClickListener itemClickListener;
	private VirtualVideoAdapter adapter;
	List<VirtualVideo> videos;
	String selectedId;
	LayoutInflater inflater;
	Context context;

	@Override
	public View onCreateView(LayoutInflater infl, ViewGroup container, Bundle savedInstanceState) {
			context = getActivity() == null ? infl.getContext() : getActivity();
		inflater = infl;
		if(rootView == null) {
			// Six density-independent pixels in device pixels, so a density of 2.0 gives 12.
			int space = (int) (6*context.getResources().getDisplayMetrics().density);
			rootView = new FrameLayout(context);
			rootView.setPadding(space, 0, space, 0);
			listView = new ListView(context);
			listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			rootView.addView(listView);
			listView.setDivider(new ColorDrawable(0));
			listView.setSelector(new ColorDrawable(0));
			listView.setCacheColorHint(0);
			adapter = new VirtualVideoAdapter();
			listView.setAdapter(adapter);
			// The listener is read only while the view is built, so assigning itemClickListener
			// later does not reach this list.
			listView.setOnItemClickListener(itemClickListener);
		}
		return rootView;
	}
	
	public class VirtualVideoAdapter extends BaseAdapter {
		
		@Override
		public int getCount() {
			return videos == null ? 0 : videos.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the video; callers index videos themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its old styling, so both branches below set the text color and
			// the background.
			if(convertView == null) {
				convertView = inflater.inflate(2130903548, parent, false);
			}
			VirtualVideo video = videos.get(position);
			TextView textView = (TextView) convertView.findViewById(2131362089);
			// The short title is preferred, and the full title is used when the short one is
			// empty.
			textView.setText(TextUtils.isEmpty(video.getShortTitle()) ? video.getTitle() : video.getShortTitle());
			if(selectedId != null && selectedId.equals((video.getId()))) {
				textView.setTextColor(context.getResources().getColor(2131230725));
				textView.setBackgroundResource(2130837531);
			} else {
				textView.setTextColor(0xffc8c8c8);
				textView.setBackgroundResource(2130838861);
			}
			
			return convertView;
		}
	}
}
