/*
 * Uses the same list, footer and paging layout as the short-video screen, but for a single fixed
 * root category and a category tree kept in the static allVideos list. On creation it selects the
 * root group, then requests the tree only if no earlier instance has filled allVideos. Tree and
 * page jobs run on ThreadPool and report back through the handler; only messages carrying the
 * current loadTask or pageTask change anything. Selection is tracked by treeAdapter's selectedId
 * rather than a static field, and paging state is shared by the scroll listener, resetList and the
 * handle methods.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.SortType;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ListGridViewAdapter;
import com.zalnera.androidpad.screen.ScreenUtils;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;

import java.util.ArrayList;

public class VIPActivity extends MainBaseActivity {

	/**
	 * Static list of the tree's group nodes; treeAdapter reads it directly, and it stays filled
	 * after this activity is destroyed.
	 */
	static final ArrayList allVideos = new ArrayList();

	private final ArrayList videos = new ArrayList();

	private ExpandableListView treeView;
	private LinearLayout toggleLayout;
	View loadingView;

	private View footerLoading;
	private TextView footerText;
	private View footerContent;

	private boolean loading = false;

	private int nextPage = 1;
	private int totalCount;

	public int category;

	final Handler handler = new VipHandler(this);

	private ListGridViewAdapter gridAdapter;

	private TreeAdapter treeAdapter;

	// The category tree is kept across instances and only fetched once.
	private void loadCategory(int category) {
		// The group is selected first, so its first page is requested even when the tree is
		// already cached.
		selectGroup(category);
		if (allVideos == null || allVideos.isEmpty())
			loadVideoList(category);
	}

	private VipLoader loadTask;
	private VipPageLoader pageTask;

	/**
	 * Adds the tree only while allVideos is still empty, so a second finished load does not
	 * duplicate groups; results from a replaced loadTask are ignored.
	 */
	void handleCategoryLoaded(Message msg) {
		VipLoader task = null;
		if (msg.obj instanceof VipLoader)
			task = (VipLoader) msg.obj;
		if (task != null && task == loadTask) {
			if (allVideos.isEmpty())
				allVideos.addAll(task.result);
			loadingView.setVisibility(View.GONE);
			treeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Highlights both the toggle row and any tree row with this id, then restarts paging for the
	 * group from page 1.
	 */
	void selectGroup(int groupId) {
		if (canSelectCategory(groupId)) {
			treeAdapter.setSelectedId(groupId);
			treeAdapter.notifyDataSetChanged();
			setSelectedRecursive(toggleLayout, true);
			resetList();
			loadVideoPage(groupId);
			category = groupId;
		}
	}

	/**
	 * Moves the highlight from the toggle row to the tree row with childId and restarts paging for
	 * that id.
	 */
	void selectChild(int childId) {
		if (canSelectCategory(childId)) {
			setSelectedRecursive(toggleLayout, false);
			treeAdapter.setSelectedId(childId);
			treeAdapter.notifyDataSetChanged();
			resetList();
			loadVideoPage(childId);
			category = childId;
		}
	}

	/**
	 * Allows a selection when no videos are held or when the id differs from treeAdapter's
	 * selected id. Example: with videos shown for group 12, choosing 12 again returns false and
	 * any other id returns true.
	 */
	private boolean canSelectCategory(int category) {
		boolean select = false;
		if (videos == null || videos.isEmpty()) {
			select = true;
		} else if (category != treeAdapter.getSelectedId()) {
			select = true;
		} else {
			Logger.e("beginDown stop");
		}

		return select;
	}

	/**
	 * Queues a delayed load (message 7, 1000 ms) only when more videos exist than are held and the
	 * last row, which counts the footer, is on screen; loading stays true while the load is
	 * queued.
	 */
	void loadMoreOnScroll(AbsListView view) {
		if (!loading) {
			loading = true;
			Logger.e(videos.size() + "|||||||||||||" + totalCount);
			if ((videos.size() < totalCount) && (view.getLastVisiblePosition() >= (view.getCount() - 1))) {
				if (!checkNetwork())
					loading = false;
				else {
					Message msg = handler.obtainMessage();
					msg.what = 7;
					handler.sendMessageDelayed(msg, 1000);
				}
			} else
				loading = false;
		}
	}

	/**
	 * Empties the grid and resets paging, so the next request starts at page 1.
	 */
	private void resetList() {
		videos.clear();
		gridAdapter.notifyDataSetChanged();
		nextPage = 1;
		totalCount = 0;
	}

	/**
	 * Cancels any running page job and replaces pageTask, so a late result from the old job fails
	 * the identity check in the handle methods.
	 */
	final void loadVideoPage(int category) {
		if (checkNetwork()) {
			loading = true;

			footerContent.setVisibility(View.GONE);
			footerLoading.setVisibility(View.VISIBLE);

			if (pageTask != null)
				pageTask.cancel();

			pageTask = new VipPageLoader(this, category, nextPage, null, SortType.SORT_DATE);
			ThreadPool.execute(pageTask);
		}
	}

	/**
	 * Fetches the category tree and shows the loading view until handleCategoryLoaded hides it.
	 */
	private void loadVideoList(int category) {
		if (checkNetwork()) {
			if (loadTask != null) {
				loadTask.cancel();
			}
			loadingView.setVisibility(View.VISIBLE);
			loadTask = new VipLoader(this, category);
			ThreadPool.execute(loadTask);
		}
	}

	/**
	 * With no network, swaps the footer spinner for the error text and returns false so callers
	 * stop.
	 */
	private boolean checkNetwork() {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			footerLoading.setVisibility(View.GONE);
			footerContent.setVisibility(View.VISIBLE);
			footerText.setText(R.string.network_error_msg);
			return false;
		}
		return true;
	}

	private final AbsListView.OnScrollListener scrollListener = new VipScrollListener(this);


	/**
	 * Advances nextPage from the returned page number, stores the reported total and appends the
	 * items. Example: with a total of 40 and 15 held, the footer shows the partial message with 40
	 * and 25; at 40 it shows the all-loaded message.
	 */
	void handleVideoPage(Message msg) {
		VipPageLoader loader = null;
		if (msg.obj instanceof VipPageLoader)
			loader = (VipPageLoader) msg.obj;
		if ((loader != null) && (loader == pageTask)) {
			nextPage = loader.pageNo + 1;
			totalCount = loader.total;
			videos.addAll(loader.items);
			gridAdapter.notifyDataSetChanged();

			if (videos.size() >= totalCount) {
				footerContent.setVisibility(View.VISIBLE);
				footerText.setText(getString(R.string.load_all_data, totalCount));
				footerLoading.setVisibility(View.GONE);
			} else {
				footerContent.setVisibility(View.VISIBLE);
				footerText.setText(getString(R.string.loading_some_data, totalCount, totalCount - videos.size()));
				footerLoading.setVisibility(View.GONE);
			}
			loading = false;
		}
	}

	/**
	 * For a failed job that is still pageTask, shows the data error and clears loading so
	 * scrolling can retry.
	 */
	void handleLoadError(Message msg) {
		VipPageLoader task = null;
		if (msg.obj instanceof VipPageLoader)
			task = (VipPageLoader) msg.obj;
		if ((task != null) && (task == pageTask)) {
			footerLoading.setVisibility(View.GONE);
			footerContent.setVisibility(View.VISIBLE);
			footerText.setText(R.string.data_error_msg);
			loading = false;
		}
	}

	/**
	 * A null message updates the footer unconditionally; otherwise only a message carrying the
	 * current pageTask does.
	 */
	void handleNoMore(Message msg) {
		if (msg != null) {
			VipPageLoader task = null;
			if (msg.obj instanceof VipPageLoader)
				task = (VipPageLoader) msg.obj;
			if ((task == null) || (task != pageTask))
				return;
		}
		footerLoading.setVisibility(View.GONE);
		footerContent.setVisibility(View.VISIBLE);
		footerText.setText(R.string.no_more_data_msg);
		loading = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip);

		final ListView listView = (ListView) findViewById(R.id.video_list_view);

		// The footer is added before setAdapter, as older ListView versions require for it to
		// show.
		View footerView = this.getLayoutInflater().inflate(R.layout.data_footer, null);
		footerContent = footerView.findViewById(R.id.data_footer_content);
		footerText = (TextView) footerView.findViewById(R.id.data_footer_text);
		footerLoading = footerView.findViewById(R.id.data_footer_loading);
		footerContent.setVisibility(View.GONE);
		footerLoading.setVisibility(View.VISIBLE);
		listView.addFooterView(footerView);

		gridAdapter = new ListGridViewAdapter(this, videos, false, 4, false, 2, ScreenUtils.getScreenWidth(this)-339);
		listView.setAdapter(gridAdapter);
		listView.setOnScrollListener(scrollListener);

		category = 5;

		loadingView = findViewById(R.id.shortVideoLoading);
		treeView = (ExpandableListView) findViewById(R.id.shortVideoTree);
		toggleLayout = (LinearLayout) findViewById(R.id.shortVideoToggle);
		toggleLayout.setOnClickListener(new VipToggleListener(this));

		// The adapter shares the static allVideos, so a tree loaded by an earlier instance shows
		// at once.
		treeAdapter = new TreeAdapter(this, allVideos);
		treeView.setAdapter(treeAdapter);
		treeView.setOnGroupClickListener(new VipGroupClickListener(this));
		treeView.setOnChildClickListener(new VipChildClickListener(this));

		// Called last because selectGroup and loadVideoList use the adapters and footer views
		// created above.
		loadCategory(75099);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (isFinishing())
			Logger.e("isFinishing");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Marks a view and all its descendants as selected or not, so every state-dependent drawable
	 * in the toggle layout switches together.
	 */
	public static void setSelectedRecursive(View view, boolean selected) {
		view.setSelected(selected);
		if (view instanceof ViewGroup) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				View childView = ((ViewGroup) view).getChildAt(i);
				childView.setSelected(selected);
				if (childView instanceof ViewGroup)
					setSelectedRecursive(childView, selected);
			}
		}
	}
}
