package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.util.List;

/**
 * The commentators of a live match in the player's commentator list. Each row carries its
 * Commentator as its tag, for the click that switches to it; the one being heard (its video id is
 * curVID) is highlighted.
 */
class CommentatorAdapter extends BaseAdapter {
	private final Context context;
	private final List<Commentator> commentators;
	private final long curVID;

	CommentatorAdapter(Context context, List<Commentator> commentators, long curVID) {
		this.context = context;
		this.commentators = commentators;
		this.curVID = curVID;
	}

	@Override
	public int getCount() {
		return commentators == null ? 0 : commentators.size();
	}

	@Override
	public Object getItem(int position) {
		return commentators.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_sprots_commentator_item, parent, false);
		}
		Commentator commentator = commentators.get(position);
		view.setText(commentator.name);
		view.setTag(commentator);
		view.setTextColor(context.getResources().getColor(
				commentator.videoId == curVID ? R.color.default_bule_color : R.color.live_title));
		return view;
	}
}
