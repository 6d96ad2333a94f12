/*
 * Lists a star's works as groups of StarPlayInfo in an ExpandableListView topped by the star intro
 * header. The list is backed by a StarWorksExpandAdapter and a StarWorksGroupClickListener, each
 * of which receives this view.
 */
package com.zalnera.androidphone.ui.detail.layout.star;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.model.data.StarPlayInfo;

import java.util.ArrayList;

public class StarWorksView extends LinearLayout {
	Context context;
	ExpandableListView listView;
	ArrayList<StarPlayInfo> playInfos;
	
	public StarWorksView(Context context, StarIntroHeaderView headerView) {
		super(context);
		this.context = context;
		initViews(headerView);
	}

	private void initViews(StarIntroHeaderView headerView) {
		inflate(context, R.layout.star_play_view, this);
		listView = (ExpandableListView) findViewById(R.id.star_paly_list);
		// Added before setAdapter because older Android releases reject headers added after the
		// adapter is set.
		listView.addHeaderView(headerView);
		StarWorksExpandAdapter adapter = new StarWorksExpandAdapter(this);
		listView.setAdapter(adapter);
		listView.setSelector(new ColorDrawable(0));
		listView.setGroupIndicator(null);
		listView.setOnGroupClickListener(new StarWorksGroupClickListener(this));
	}
	
	

	/**
	 * Null leaves the previous groups in place; otherwise the list is stored and the expandable
	 * adapter, not the header wrapper that getAdapter returns, is told to refresh.
	 */
	public void setData(ArrayList<StarPlayInfo> data) {
		if (data != null) {
			playInfos =  data;
			if (listView.getAdapter() != null) {
				StarWorksExpandAdapter adapter = (StarWorksExpandAdapter) listView.getExpandableListAdapter();
				adapter.notifyDataSetChanged();
			}
		}
	}

}
