/*
 * Shows a pull-to-refresh list of action items and opens the tapped item's URL in
 * CategoryWebActivity. Each resume posts a delayed refresh through the handler, and
 * pull-to-refresh and load-more both end in loadData, which hands a LoadTask to TaskRunner. The
 * items list, the adapter and the empty view are the state shared with those helper classes.
 * Load-more is switched off in onCreate, so pulling the list is what triggers onRefresh.
 */
package com.zalnera.androidpad.ui.watchaction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalnera.android.data.model.ActionItem;
import com.zalnera.android.data.model.CategoryParam;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.OnRefreshListener;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.ui.category.CategoryWebActivity;

import java.util.ArrayList;

public class ActionActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener {
	/**
	 * Backing list read by onItemClick and updateEmptyView; the empty view is hidden in onCreate
	 * and stays hidden until updateEmptyView runs.
	 */
	ArrayList<ActionItem> items = new ArrayList<ActionItem>();

	PullToRefreshListView listView;

	ActionAdapter adapter;

	Handler handler = new ActionHandler(this);

	private TextView emptyView;

	@Override
	public void onRefresh() {
		loadData();
	}

	/**
	 * The load is posted through the handler 200 ms later rather than run inside onResume, and
	 * this happens on every resume.
	 */
	public synchronized void refreshDelayed() {
		handler.postDelayed(new DelayedRefreshTask(this), 200);
	}

	public synchronized void loadData() {
		TaskRunner.execute(new LoadTask(this));
	}

	@Override
	public void onLoadMore() {
		// The adapter is notified right after the load is handed to TaskRunner, so it redraws with
		// whatever items already holds.
		loadData();

		if (adapter != null)
			adapter.notifyDataSetChanged();

	}

	/**
	 * The empty view is shown only for an empty list; a null list leaves its visibility unchanged.
	 */
	public void updateEmptyView() {
		if (items != null) {
			if (items.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityhall);

		emptyView = (TextView) findViewById(R.id.emptyview);
		emptyView.setVisibility(View.GONE);

		adapter = new ActionAdapter(this);

		listView = (PullToRefreshListView) findViewById(R.id.activity_listview);
		listView.setRefreshEnabled(true);
		listView.setLoadMoreEnabled(false);
		listView.setOnRefreshListener(this);

		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// List positions run one ahead of the items index: position 1 opens items[0], and a
		// position of 0 or one past the end is ignored.
		position--;

		if ((position < items.size()) && (position >= 0)) {

			ActionItem item = items.get(position);

			if (item != null) {

				Intent intent = new Intent();
				CategoryParam extra = new CategoryParam();
				extra.url = item.getUrl();
				// The title comes from a fixed string resource, not from the item.
				extra.setTitle(getString(R.string.pc_action));
				intent.setClass(this, CategoryWebActivity.class);
				intent.putExtra("_type", extra);
				startActivity(intent);

			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshDelayed();
	}

}
