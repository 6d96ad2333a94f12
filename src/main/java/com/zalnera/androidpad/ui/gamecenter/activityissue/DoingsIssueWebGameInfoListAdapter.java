/*
 * List adapter for DoingsIssueWebGameInfo rows: each getView gets a GameInfoItemView for the
 * recycled view, binds the row at that position, and passes this adapter along to the item view.
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class DoingsIssueWebGameInfoListAdapter extends TemplateAdapter<DoingsIssueWebGameInfo> {
	private Context context;
	private BaseAdapter listAdapter;

	public DoingsIssueWebGameInfoListAdapter(Context context, List<DoingsIssueWebGameInfo> gameInfoList) {
		super(gameInfoList);
		this.context = context;
		// Keeps a BaseAdapter-typed reference to itself so it can be handed to each row's bind
		// call.
		this.listAdapter = this;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GameInfoItemView holder = GameInfoItemView.create(context, convertView);
		holder.bind(position, list, listAdapter);
		return holder.rootView;
	}
}
