/*
 * Supplies list rows from the inherited list of DoingsIssueItem entries: getView passes the
 * recycled convertView to DoingsIssueItemView.create, binds the row at the given position, and
 * returns the holder's root view.
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class DoingsIssueAdapter extends TemplateAdapter<DoingsIssueItem> {
	private final Context context;

	public DoingsIssueAdapter(Context context, List<DoingsIssueItem> list) {
		super(list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoingsIssueItemView holder = DoingsIssueItemView.create(convertView, context);
		holder.bind(position, list, context);
		return holder.rootView;
	}
}
