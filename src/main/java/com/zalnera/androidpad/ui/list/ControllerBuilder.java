package com.zalnera.androidpad.ui.list;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * What a {@link ListController} watches and shows: the list's adapter, the view shown in its
 * place when it is empty, the title that tells its count, and the store its rows come from.
 */
public class ControllerBuilder<T> {

	View emptyView;
	TextView titleView;
	ListAdapter adapter;
	Object dataSource;

	public ControllerBuilder<T> setEmptyView(View emptyView) { this.emptyView = emptyView; return this; }
	public ControllerBuilder<T> setTitleView(TextView titleView) { this.titleView = titleView; return this; }
	public ControllerBuilder<T> setAdapter(ListAdapter adapter) { this.adapter = adapter; return this; }
	public ControllerBuilder<T> setDataSource(Object dataSource) { this.dataSource = dataSource; return this; }
}
