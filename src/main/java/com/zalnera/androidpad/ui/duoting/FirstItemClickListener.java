package com.zalnera.androidpad.ui.duoting;

import android.view.View;

import com.lannorix.minifm.model.Recommend;

/** A tap on the first slot of a row plays that slot's recommendation (after a mobile-network confirm). */
class FirstItemClickListener implements View.OnClickListener {

	private final DuotingAdapter adapter;
	private final Recommend recommend;

	FirstItemClickListener(DuotingAdapter adapter, Recommend recommend) {
		this.adapter = adapter;
		this.recommend = recommend;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(v.getContext(), recommend);
	}
}
