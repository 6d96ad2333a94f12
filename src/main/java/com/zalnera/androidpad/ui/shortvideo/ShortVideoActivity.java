/*
 * Shows a two-pane short-video browser: a fixed list of top-level categories built in onCreate, an
 * expandable tree of sub-categories for the chosen one, and a paged grid of videos with a status
 * footer. Picking a category clears the tree and the grid, then starts two background jobs on
 * ThreadPool, one for the tree and one for the first video page. Results come back as Messages
 * through the handler into the handle methods, which accept only the job still held in loadTask or
 * pageTask. Paging state (nextPage, totalCount, loading) is shared by those handlers, the scroll
 * listener and resetList.
 */
package com.zalnera.androidpad.ui.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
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


public class ShortVideoActivity extends MainBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Static, so the last chosen id outlives this activity; it starts at -1, which matches none of
	 * the category ids built in onCreate.
	 */
	private static int selectedCategory = -1;

	ShortVideoListAdapter categoryAdapter;
	/**
	 * Top-level VideoCategory entries in display order; onItemClick looks them up by list
	 * position.
	 */
	final ArrayList categories = new ArrayList();
	/**
	 * Sub-category tree nodes; treeAdapter holds this same list, so changes here show after
	 * notifyDataSetChanged.
	 */
	final ArrayList treeItems = new ArrayList();

	/**
	 * Videos in the grid; gridAdapter reads this list and each page is appended to it.
	 */
	private final ArrayList videos = new ArrayList();

	private ListView categoryList;
	private ExpandableListView treeView;
	private LinearLayout toggleLayout;
	View loadingView;

	private View footerLoading;
	private TextView footerText;
	private View footerContent;

	/**
	 * True while a page request is pending or a scroll-triggered load is queued, which stops
	 * further scroll loads from starting.
	 */
	private boolean loading = false;


	/**
	 * Page number the next request asks for; resetList sets it to 1 and each accepted page sets it
	 * to that page's number plus one.
	 */
	private int nextPage = 1;
	/**
	 * Total reported by the last page; it is 0 after resetList, so no scroll load starts before a
	 * page arrives, because videos.size() < 0 is false.
	 */
	private int totalCount;

	/**
	 * Id of the category whose pages are loading, set by selectGroup and selectChild.
	 */
	public int category;

	final Handler handler = new ShortVideoHandler(this);

	private ListGridViewAdapter gridAdapter;

	private TreeAdapter treeAdapter;

	/**
	 * Entry point for a top-level category. The tree is cleared before selectGroup, so the
	 * canSelectCategory check there sees an empty tree and passes; then the tree for the new id is
	 * requested.
	 */
	private void selectCategory(int categoryId) {
		if (canSelectCategory(categoryId)) {
			selectedCategory = categoryId;
			treeItems.clear();
			selectGroup(categoryId);
			loadVideoList(categoryId);
		}
	}

	private ShortVideoLoader loadTask;
	private ShortVideoPageLoader pageTask;

	/**
	 * Applies a finished tree job. A job that is no longer loadTask, for example one from a
	 * category left before it finished, is dropped so its nodes never mix into the current tree.
	 */
	void handleCategoryLoaded(Message msg) {
		ShortVideoLoader task = null;
		if (msg.obj instanceof ShortVideoLoader)
			task = (ShortVideoLoader) msg.obj;
		if (task != null && task == loadTask) {
			treeItems.addAll(task.result);
			loadingView.setVisibility(View.GONE);
			treeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Selects a top-level group: clears the tree highlight with id -1, highlights the toggle row
	 * instead, and when allowed restarts paging for the group from page 1.
	 */
	void selectGroup(int groupId) {
		treeAdapter.setSelectedId(-1);
		treeAdapter.notifyDataSetChanged();
		setSelectedRecursive(toggleLayout, true);
		if (canSelectCategory(groupId)) {
			selectedCategory = groupId;
			resetList();
			loadVideoPage(groupId);
			category = groupId;
		}
	}

	/**
	 * Selects a sub-category: removes the toggle row's highlight, highlights the tree row with
	 * childId, and when allowed restarts paging for that id from page 1.
	 */
	void selectChild(int childId) {
		setSelectedRecursive(toggleLayout, false);
		treeAdapter.setSelectedId(childId);
		treeAdapter.notifyDataSetChanged();
		if (canSelectCategory(childId)) {
			selectedCategory = childId;
			resetList();
			loadVideoPage(childId);
			category = childId;
		}
	}

	// Reselecting the current category is ignored once its data has been shown.
	private boolean canSelectCategory(int category) {
		// Returns false only when the tree and the grid both hold data and the id equals the
		// static selectedCategory. Example: with category 5 shown, tapping 5 again returns false
		// and nothing reloads; tapping 6 returns true.
		if (treeItems != null && !treeItems.isEmpty() && videos != null && !videos.isEmpty()) {
			Logger.e("beginDown 9999999999999");
			if (category == selectedCategory) {
				Logger.e("beginDown stop");
				return false;
			}
		}
		return true;
	}

	/**
	 * Called from the scroll listener. It queues a load only when fewer than totalCount videos are
	 * held and the last position, which counts the footer, is visible. Example: 20 of 50 videos
	 * with the last row on screen queues a load; 50 of 50 does not.
	 */
	void loadMoreOnScroll(AbsListView view) {
		if (!loading) {
			// Set before the checks so overlapping scroll callbacks cannot queue twice; each
			// branch that queues nothing clears it again.
			loading = true;
			if ((videos.size() < totalCount) && (view.getLastVisiblePosition() >= (view.getCount() - 1))) {
				if (!checkNetwork())
					loading = false;
				else {
					// Drops any message 7 that is still pending, so only one delayed request is
					// queued and its 1000 ms delay counts from the latest scroll.
					handler.removeMessages(7);
					Message msg = handler.obtainMessage();
					msg.what = 7;
					handler.sendMessageDelayed(msg, 1000);
				}
			} else
				loading = false;
		}
	}

	/**
	 * Empties the grid and resets paging, so the next loadVideoPage asks for page 1 of the new
	 * category.
	 */
	private void resetList() {
		videos.clear();
		gridAdapter.notifyDataSetChanged();
		nextPage = 1;
		totalCount = 0;
	}

	/**
	 * Starts fetching page nextPage of a category; with no network, checkNetwork shows the error
	 * in the footer and nothing else changes.
	 */
	final void loadVideoPage(int category) {
		if (checkNetwork()) {
			loading = true;

			footerContent.setVisibility(View.GONE);
			footerLoading.setVisibility(View.VISIBLE);

			// Cancelling the old job and replacing pageTask makes a late result from that job fail
			// the identity check in the handle methods.
			if (pageTask != null)
				pageTask.cancel();

			pageTask = new ShortVideoPageLoader(this, category, nextPage, null, SortType.SORT_DATE);
			ThreadPool.execute(pageTask);
		}
	}

	/**
	 * Starts fetching the sub-category tree and shows the loading view until handleCategoryLoaded
	 * hides it.
	 */
	private void loadVideoList(int category) {
		if (checkNetwork()) {
			if (loadTask != null) {
				loadTask.cancel();
			}
			loadingView.setVisibility(View.VISIBLE);
			loadTask = new ShortVideoLoader(this, category);
			ThreadPool.execute(loadTask);
		}
	}

	/**
	 * Returns whether the network is available; on false it also swaps the footer spinner for the
	 * network error text, so callers only need to stop.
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

	private final AbsListView.OnScrollListener scrollListener = new ShortVideoScrollListener(this);


	/**
	 * Applies a finished page from the current pageTask: advances nextPage, stores the reported
	 * total, appends the items and updates the footer. Example: with a total of 50 and 20 videos
	 * held, the footer shows the partial message with 50 and 30; at 50 or more it shows the
	 * all-loaded message with 50.
	 */
	void handleVideoPage(Message msg) {
		ShortVideoPageLoader loader = null;
		if (msg.obj instanceof ShortVideoPageLoader)
			loader = (ShortVideoPageLoader) msg.obj;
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
			// Cleared last, so scrolling can request the next page only after this page is in the
			// grid.
			loading = false;
		}
	}

	/**
	 * For a failed job that is still pageTask, shows the data error in the footer and re-enables
	 * scroll loading; results from stale jobs are ignored.
	 */
	void handleLoadError(Message msg) {
		ShortVideoPageLoader task = null;
		if (msg.obj instanceof ShortVideoPageLoader)
			task = (ShortVideoPageLoader) msg.obj;
		if ((task != null) && (task == pageTask)) {
			footerLoading.setVisibility(View.GONE);
			footerContent.setVisibility(View.VISIBLE);
			footerText.setText(R.string.data_error_msg);
			loading = false;
		}
	}

	/**
	 * Shows the no-more-data footer. A null message skips the stale-job check and always updates
	 * the footer; otherwise the message must carry the current pageTask.
	 */
	void handleNoMore(Message msg) {
		if (msg != null) {
			ShortVideoPageLoader task = null;
			if (msg.obj instanceof ShortVideoPageLoader)
				task = (ShortVideoPageLoader) msg.obj;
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

		setContentView(R.layout.shortvideo);

		categoryList = (ListView) findViewById(R.id.categories);
		categoryList.setOnItemClickListener(this);
		// Builds the fixed top-level categories; the order they are added in is the display order,
		// and position 0 is selected first.
		VideoCategory areadEntity = new VideoCategory();
		areadEntity.title = "体育";
		areadEntity.iconRes = R.drawable.ic_nav_ty;
		areadEntity.id = 5;
		categories.add(areadEntity);
		VideoCategory redianEntity = new VideoCategory();
		redianEntity.title = "热点";
		redianEntity.iconRes = R.drawable.ic_nav_itm_hot;
		redianEntity.id = 6;
		categories.add(redianEntity);
		VideoCategory gameEntity = new VideoCategory();
		gameEntity.title = "游戏";
		gameEntity.iconRes = R.drawable.ic_nav_yx;
		gameEntity.id = 7;
		categories.add(gameEntity);
		VideoCategory happyEntity = new VideoCategory();
		happyEntity.title = "娱乐";
		happyEntity.iconRes = R.drawable.ic_nav_itm_yl;
		happyEntity.id = 75374;
		categories.add(happyEntity);
		VideoCategory yinyueEntity = new VideoCategory();
		yinyueEntity.title = "音乐";
		yinyueEntity.iconRes = R.drawable.ic_nav_yy;
		yinyueEntity.id = 75199;
		categories.add(yinyueEntity);
		VideoCategory chaoliuEntity = new VideoCategory();
		chaoliuEntity.title = "潮流";
		chaoliuEntity.iconRes = R.drawable.ic_nav_chaoliu;
		chaoliuEntity.id = 1269;
		categories.add(chaoliuEntity);
		VideoCategory qicheEntity = new VideoCategory();
		qicheEntity.title = "汽车";
		qicheEntity.iconRes = R.drawable.ic_nav_itm_car;
		qicheEntity.id = 75289;
		categories.add(qicheEntity);
		VideoCategory gaoxiaoEntity = new VideoCategory();
		gaoxiaoEntity.title = "搞笑";
		gaoxiaoEntity.iconRes = R.drawable.ic_nav_gx;
		gaoxiaoEntity.id = 75340;
		categories.add(gaoxiaoEntity);
		VideoCategory caoyiEntity = new VideoCategory();
		caoyiEntity.title = "创意秀";
		caoyiEntity.iconRes = R.drawable.ic_nav_cyx;
		caoyiEntity.id = 75310;
		categories.add(caoyiEntity);
		VideoCategory junshiEntity = new VideoCategory();
		junshiEntity.title = "军事";
		junshiEntity.iconRes = R.drawable.ic_nav_itm_js01;
		junshiEntity.id = 75344;
		categories.add(junshiEntity);
		VideoCategory qimenEntity = new VideoCategory();
		qimenEntity.title = "窍门";
		qimenEntity.iconRes = R.drawable.ic_nav_itm_qm;
		qimenEntity.id = 75345;
		categories.add(qimenEntity);
		VideoCategory jiaoyuEntity = new VideoCategory();
		jiaoyuEntity.title = "教育";
		jiaoyuEntity.iconRes = R.drawable.ic_nav_itm_jy;
		jiaoyuEntity.id = 75346;
		categories.add(jiaoyuEntity);

		categoryAdapter = new ShortVideoListAdapter(this, categories);
		categoryList.setAdapter(categoryAdapter);

		final ListView listView = (ListView) findViewById(R.id.video_list_view);

		// The footer starts with its spinner visible and is added before setAdapter, which older
		// ListView versions require for a footer to show.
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

		// Equals the id of the first category entry, which is selected at the end of onCreate.
		category = 5;

		loadingView = findViewById(R.id.shortVideoLoading);
		treeView = (ExpandableListView) findViewById(R.id.shortVideoTree);
		toggleLayout = (LinearLayout) findViewById(R.id.shortVideoToggle);
		toggleLayout.setOnClickListener(new ShortVideoToggleListener(this));

		// The tree adapter shares treeItems, so the handlers only need to call
		// notifyDataSetChanged.
		treeAdapter = new TreeAdapter(this, treeItems);
		treeView.setAdapter(treeAdapter);
		treeView.setOnGroupClickListener(new ShortVideoGroupClickListener(this));
		treeView.setOnChildClickListener(new ShortVideoChildClickListener(this));

		// Runs last because selectCategory uses treeAdapter, gridAdapter and the footer views, all
		// created above.
		selectCategory(((VideoCategory) categories.get(0)).id);
	}

	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// The highlight moves even when selectCategory then ignores a repeated tap.
		categoryAdapter.setSelectedPosition(position);
		categoryAdapter.notifyDataSetChanged();
		selectCategory(((VideoCategory) categories.get(position)).id);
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
	 * Sets the selected state on a view and on every descendant, so all state-based drawables
	 * inside a row or the toggle layout switch together; both adapters use it.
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
