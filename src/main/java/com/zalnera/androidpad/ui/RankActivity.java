/*
 * Shows one category's ranking in a grid-style list, with a radio group for switching categories.
 * onCreate binds the views, wraps the shared list field in the adapter and selects category 0.
 * selectCategory empties the list, refreshes the adapter and calls startLoading. startLoading
 * hides the list, shows the loading view, then either sends message 0 to the handler when there is
 * no network or replaces any running RankLoadTask with a new one. When the activity is finishing,
 * onPause empties the list and sets it to null.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.zalnera.android.util.Logger;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ListGridViewAdapter;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;

import java.util.ArrayList;

public class RankActivity extends MainBaseActivity {

	public static final String TAG = RankActivity.class.getSimpleName();
	private final String[] categoryNames = new String[] { "电影", "电视剧", "动漫", "综艺", "体育", "新闻",
			"游戏" };
	/**
	 * One id per entry of categoryNames, in the same order; both arrays hold seven entries.
	 */
	final int[] categoryIds = { 1, 2, 3, 4, 5, 6, 7 };

	ListView listView;
	ListGridViewAdapter adapter;
	ArrayList list = new ArrayList();
	RadioGroup radioGroup;
	View loadingView;

	/**
	 * -1 means nothing is selected yet, so the first selectCategory call never takes the early
	 * return.
	 */
	int selectedIndex = -1;

	private RankLoadTask loadTask;
	/**
	 * Receives message 0 from startLoading when the device is offline.
	 */
	Handler handler = new RankHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rank);
		bindViews();
		// The adapter keeps the list instance that exists at this point, and selectCategory clears
		// that same instance in place.
		adapter = new ListGridViewAdapter(RankActivity.this, list, true, 6,
				true, 3);
		listView.setAdapter(adapter);
		radioGroup.setOnCheckedChangeListener(new RankCheckListener(this));
		// Initial load: the list is empty, so the same-index check is skipped and loading starts.
		selectCategory(0);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only when finishing; a rotation or backgrounding keeps the list. If list is null,
		// selectCategory creates a new one.
		if (isFinishing() && list != null) {
			list.clear();
			list = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.listview);
		radioGroup = (RadioGroup) findViewById(R.id.channel_rangkroup);
		loadingView = findViewById(R.id.loading_view);
	}

	private void startLoading() {
		this.listView.setVisibility(View.GONE);
		this.loadingView.setVisibility(View.VISIBLE);

		// The offline path neither starts nor cancels a task; message 0 is the only action.
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Message message = handler.obtainMessage();
			message.what = 0;
			handler.sendMessage(message);
		} else {

			// Cancels the previous task before replacing it, so a quick category switch does not
			// leave an older load running beside the new one.
			if(this.loadTask!=null)
			{
				loadTask.cancel();
			}
			this.loadTask = new RankLoadTask(this);
			this.loadTask.start();
		}

	}

	boolean selectCategory(int index) {

		// A repeat selection is ignored only while the list holds rows. With an empty list, for
		// example after a failed load, selecting the same index reloads it.
		if (list != null && !list.isEmpty()) {
			Logger.e("beginDown 888888888888888");
			if (index == selectedIndex) {
				return false;
			}
		}

		selectedIndex = index;
		if (this.list != null) {
			this.list.clear();
		} else {
			this.list = new ArrayList();
		}
		// Notifies before loading so the old category's rows disappear while the loading view
		// shows.
		adapter.notifyDataSetChanged();

		startLoading();

		return true;
	}
}
