package com.zalnera.androidtv.ui.sport;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/** The filter column at the head of the sports list: sort order, season and type buttons. */
final class FilterViewHolder {
	final TVSportsListActivity activity;
	RelativeLayout container;
	Button orderButton;
	Button seasonButton;
	Button typeButton;
	View divider;

	FilterViewHolder(TVSportsListActivity activity) {
		this.activity = activity;
	}
}
