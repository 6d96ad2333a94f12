/*
 * Shows favorites in a grid fragment. onCreateView inflates the layout, derives a five-column
 * width from the screen, and builds a DataAdapter from the toolbar, edit button, grid adapter and
 * FavoriteDao. onResume starts loadTask through TaskRunner the first time only. gridAdapter, the
 * handler and favoriteAdapter are shared with helper classes that receive this fragment, and
 * isEditMode reads the editing state from favoriteAdapter.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.FavoriteItem;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.adapter.AdapterBuilder;
import com.zalnera.androidpad.ui.adapter.DataAdapter;

import java.util.ArrayList;

public class MyFavoriteActivity extends Fragment {

	private TextView editButton;
	/**
	 * Set to true before the load starts, so each instance loads once and later resumes do not
	 * reload.
	 */
	protected boolean loaded;
	private View toolbarView;
	private Runnable loadTask = new LoadFavoritesTask(this);

	final BaseAdapter gridAdapter = new FavoriteGridAdapter(this);
	FavoriteDao favoriteStore;
	DataAdapter<FavoriteItem> favoriteAdapter;
	Handler handler = new LoadHandler(this);
	int columnWidth;
	GridView gridView;
	ArrayList<FavoriteItem> favoriteItems;
	ArrayList<FavoriteItem> selectedItems;
	String[] tabTitles;
	LayoutInflater inflater;
	Context context = null;
	View rootView;

	final void notifyDataChanged(boolean changeData) {
		gridAdapter.notifyDataSetChanged();
	}

	final boolean isEditMode() {
		// Valid only after onCreateView has built favoriteAdapter.
		return favoriteAdapter.isEditing();
	}

	private int computeColumnWidth() {
		Resources res = context.getResources();
		int w = res.getDisplayMetrics().widthPixels;
		int paddingLeft = res.getDimensionPixelSize(2131296356);
		int paddingHMargin = res.getDimensionPixelSize(2131296331);
		// Integer math: screen width minus the left padding and two margins, split into 5, minus
		// two margins. For example, 1280 px width, 20 padding and 10 margin gives (1280 - 20 - 20)
		// / 5 - 20 = 228.
		int columnWidth = (w - paddingLeft - (paddingHMargin << 1)) / 5
				- paddingHMargin * 2;

		return columnWidth;
	}

	final void setEditEnabled(boolean enabled) {
		if (editButton != null) {
			editButton.setEnabled(enabled);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState ) {
		this.context = inflater.getContext();
		rootView = inflater.inflate(R.layout.favorite, null);
		columnWidth = computeColumnWidth();
		this.inflater = inflater;
		gridView = ((GridView) rootView.findViewById(R.id.favorite_gridview));
		gridView.setEmptyView(rootView.findViewById(R.id.no_data_container));
		gridView.setAdapter(gridAdapter);
		editButton = (TextView) rootView.findViewById(R.id.history_edit);
		// Resource 0 removes the edit button's background.
		editButton.setBackgroundResource(0);
		rootView.findViewById(R.id.favorite_user_status).setVisibility(View.GONE);
		toolbarView = rootView.findViewById(R.id.favorite_tab_toolbar);
		favoriteStore = FavoriteDao.getInstance(context);
		final AdapterBuilder<FavoriteItem> builder = new AdapterBuilder<FavoriteItem>();
		builder.setToolbar(toolbarView).setEditButton(editButton).setAdapter(gridAdapter)
				.setManager(favoriteStore);
		favoriteAdapter = new DataAdapter<FavoriteItem>(builder);
		gridView.setOnItemLongClickListener(new ItemLongClickListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		// init view end
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume runs the load.
		if (!this.loaded) {
			this.loaded = true;
			TaskRunner.execute(loadTask);
		}
	}
}
