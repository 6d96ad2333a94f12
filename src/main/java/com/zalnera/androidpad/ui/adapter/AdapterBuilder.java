package com.zalnera.androidpad.ui.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.db.FavoriteDao;

/** What a {@link DataAdapter} drives: the list's adapter, the edit button, the edit toolbar and the store. */
public class AdapterBuilder<T> {

	View toolbar;
	TextView editButton;
	BaseAdapter adapter;
	FavoriteDao manager;

	public AdapterBuilder<T> setToolbar(View toolbar) {
		this.toolbar = toolbar;
		return this;
	}

	public AdapterBuilder<T> setEditButton(TextView editButton) {
		this.editButton = editButton;
		return this;
	}

	public AdapterBuilder<T> setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
		return this;
	}

	public AdapterBuilder<T> setManager(FavoriteDao manager) {
		this.manager = manager;
		return this;
	}
}
