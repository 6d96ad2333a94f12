/*
 * Shows a row of competition tabs above a ViewPager, filling it first from a cached tab list and
 * then from a background CompetitionLoadTask. initViews runs once per fragment instance. It wires
 * the views, shows the cached tabs through showTabs, then calls loadData, whose requested flag
 * blocks a second request. showTabs merges categoryList with LiveTabCache, rebuilds the tab row,
 * picks the selected tab and resets the pager adapter. showProgress and hideProgressDelayed share
 * loadingCount, loadingStartTime and the MSG_LOADING_TIMEOUT message on handler, so that
 * overlapping loads keep a single progress indicator on screen.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.sports.CompetitionListFetcher;
import com.zalnera.android.data.sports.model.Competition;
import com.zalnera.android.data.sports.model.CompetitionList;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.layout.LiveLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListFragment extends Fragment {
	/**
	 * Context captured in onCreate; the alarm DAO, tab merging and event reporting all read it.
	 */
	Context activity;
	private View rootView;
	private LayoutInflater inflater;
	/**
	 * Guards initViews so views and listeners are wired only once, because rootView is reused when
	 * the fragment's view is recreated.
	 */
	private boolean initialized;

	/**
	 * findTabView and highlightTab compare this against each tab view's tag by reference (==), so
	 * it must be the same Competition object that showTabs stored in the tag.
	 */
	Competition selectedTab;

	View tabFailView;
	private View loadingView;
	View progressView;
	HorizontalScrollView tabScroll;
	LiveLinearLayout tabContainer;
	/**
	 * Number of showProgress calls not yet matched by hideProgressDelayed; the progress view is
	 * hidden only when it drops to zero.
	 */
	private int loadingCount;
	/**
	 * Set only when the progress view goes from hidden to visible, so overlapping loads are timed
	 * from the first one.
	 */
	private long loadingStartTime;
	ViewPager viewPager;
	List<Competition> categoryList;
	List<Competition> tabItems;
	LiveAlarmDao database;

	private PagerAdapter pagerAdapter;

	/**
	 * onResume looks up the builder for selectedTab here; HashMap lookups use Competition's equals
	 * and hashCode.
	 */
	Map<Competition, LiveTabListBuilder> tabBuilders = new HashMap<Competition, LiveTabListBuilder>();
	/**
	 * Set by loadData; while it is true, further loadData calls return without queuing another
	 * task.
	 */
	boolean requested;

	private LiveTabMarker dataListener = new LiveListFragmentCallback(this);

	private View.OnClickListener tabClickListener = new TabClickListener(this);

	Handler handler = new LiveCategoryListHandler(this);

	/**
	 * Message code posted on handler to hide the progress view later; showProgress removes any
	 * pending one so a new load keeps the indicator visible.
	 */
	static final int MSG_LOADING_TIMEOUT = 3;
	
	TabChangeListener dataCallback = new LiveListSyncCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		// The view is inflated once and then reused. On later calls it is detached from its old
		// parent first, because Android throws IllegalStateException when a view that already has
		// a parent is added to another container.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.livelist, container, false);
		} else {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews returns at once after its first run, so a recreated view keeps its existing
		// wiring.
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs only after initViews has built the tabs and a tab is selected; if the selected
		// tab's builder exists, its list is reloaded.
		if (initialized && selectedTab != null) {
			LiveTabListBuilder tab = tabBuilders.get(selectedTab);
			// 如果已经创建view的话，更新节目单的显示
			if (tab != null) {
				tab.loadData();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reports the competition_click event with the selected competition's id each time the
		// fragment starts.
		if (selectedTab != null) {
			AccountManager
					.reportEvent(activity, "competition_click",
							"competition_click_" + selectedTab.id);
		}
	}

	private void initViews() {
		if (initialized || rootView == null) {
			return;
		}
		initialized = true;
		database = new LiveAlarmDao(activity);
		loadingView = rootView.findViewById(R.id.loading);
		tabScroll = (HorizontalScrollView) rootView.findViewById(R.id.tab_scroll);
		progressView = rootView.findViewById(R.id.progress);
		tabFailView = rootView.findViewById(R.id.live_tabfail);
		tabFailView.setOnClickListener(new LiveCategoryRetryClickListener(this));
		tabContainer = (LiveLinearLayout) rootView.findViewById(R.id.tab_content);
		viewPager = (ViewPager) rootView.findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		pagerAdapter = new LiveTabPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		// Cached tabs are shown first so the tab row appears before the network answers; loadData
		// then skips the full-screen loading view because categoryList is already non-empty.
		loadCachedTabs();
		loadData();
	}

	/**
	 * 加载栏目数据
	 * */
	final void loadData() {
		if (requested) {
			return;
		}
		// Hides the retry view, because this method is also the retry path.
		tabFailView.setVisibility(View.GONE);
		requested = true;
		// The full loading view appears only when there is nothing to show yet; with cached tabs,
		// the refresh runs quietly.
		if (categoryList == null || categoryList.isEmpty()) {
			setLoadingVisible(true);
		}
		ThreadPool.add(new CompetitionLoadTask(this));
	}

	final void showProgress() {
		// Each call must later be matched by one hideProgressDelayed call.
		loadingCount++;
		if (progressView.getVisibility() != View.VISIBLE) {
			loadingStartTime = SystemClock.elapsedRealtime();
			progressView.setVisibility(View.VISIBLE);
		}
		if (handler.hasMessages(MSG_LOADING_TIMEOUT)) {
			handler.removeMessages(MSG_LOADING_TIMEOUT);
		}
	}

	/**
	 * 隐藏数据加载进度，为了使进度能显示较长一段时间，增加此处的处理
	 * */
	void hideProgressDelayed(boolean failed) {
		// Returns without decrementing when the progress view is already hidden, so extra calls do
		// not drive the counter below the showProgress count.
		if (progressView.getVisibility() != View.VISIBLE) {
			return;
		}
		loadingCount--;
		if (loadingCount > 0) {
			return;
		}
		// Clamps the counter at zero once the last outstanding load has finished.
		loadingCount = 0;

		long progressDuration = SystemClock.elapsedRealtime()
				- loadingStartTime;
		// Keeps the indicator visible for about three seconds, and for at least one more second
		// after the last load ends. Shown 1200 ms ago: delay = max(1800, 1000) = 1800. Shown 2500
		// ms ago: delay = max(500, 1000) = 1000. Shown 3000 ms or more ago: it is hidden at once.
		if (progressDuration < 3000) {
			long delay = Math.max(3000 - progressDuration, 1000L);
			handler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, delay);
		} else {
			progressView.setVisibility(View.GONE);
		}

	}

	void setLoadingVisible(boolean visible) {
		if (visible) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	void showTabs(Competition preselected) {
		// When the merge gives no result, the tabs already on screen are left unchanged.
		LiveTabGroups newTabs = LiveTabCache.mergeTabs(categoryList, activity);
		if (newTabs == null || newTabs.visibleTabs == null) {
			return;
		}
		tabItems = newTabs.visibleTabs;
		// An empty merge clears the tab row and reattaches the adapter, so the pager drops the
		// pages it held for the old tabs.
		if (tabItems == null || tabItems.isEmpty()) {
			tabContainer.removeAllViews();
			viewPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			if (categoryList != null && !categoryList.isEmpty()) {
			}
			return;
		}
		// Every tab view is rebuilt with its Competition as the tag. The click listener and
		// findTabView read that tag, and the fresh views all start unhighlighted.
		tabContainer.removeAllViews();
		for (int i = 0; i < tabItems.size(); i++) {
			Competition category = tabItems.get(i);
			View item = inflater.inflate(R.layout.livelist_tabitem,
					tabContainer, false);
			AsyncImageView icon = (AsyncImageView) item.findViewById(R.id.img);
			icon.setImageUrl(category.iconUrl);

			TextView text = (TextView) item.findViewById(R.id.text);
			text.setText(category.name);
			item.setTag(category);
			item.setOnClickListener(tabClickListener);

			tabContainer.addView(item);
		}

		// Selection order: first a preselected tab that is present and differs from the current
		// one, then the current tab if it is still present, otherwise the first tab. For tabs [A,
		// B, C] with selectedTab B and no preselection, B stays selected at index 1. Setting the
		// adapter again before setCurrentItem makes the pager rebuild its pages for the new list.
		if (preselected != null && tabItems.contains(preselected)
				&& selectedTab != preselected) {
			selectedTab = preselected;
			int selected = tabItems.indexOf(selectedTab);
			View selectedView = tabContainer.getChildAt(selected);
			setTabTextSelected(selectedView, true);
			tabContainer.setTabIndex(selected);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(selected);
			pagerAdapter.notifyDataSetChanged();
		} else if (selectedTab != null
				&& (selectedTab == null || tabItems.contains(selectedTab))) {
			int selected = tabItems.indexOf(selectedTab);
			View selectedView = tabContainer.getChildAt(selected);
			setTabTextSelected(selectedView, true);
			tabContainer.setTabIndex(selected);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(tabItems.indexOf(selectedTab));
			pagerAdapter.notifyDataSetChanged();
		} else {
			selectedTab = tabItems.get(0);
			View selectedView = tabContainer.getChildAt(0);
			setTabTextSelected(selectedView, true);
			tabContainer.setTabIndex(0);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			pagerAdapter.notifyDataSetChanged();
		}
		// Posted so that it runs on the handler after the tab row and pager changes above have
		// been queued.
		handler.post(new TabRefreshTask(this));
	}

	private void setTabTextSelected(View tab, boolean selected) {
		TextView tabText = (TextView) tab.findViewById(R.id.text);
		if (selected) {
			tabText.setTextColor(Color.WHITE);
		} else {
			// Colour for unselected tab text; only the selected tab uses white.
			tabText.setTextColor(0xFF969596);
		}
	}

	private View findTabView(Competition category) {
		// Returns null before initViews has found the container, or when no tab view carries this
		// exact Competition as its tag.
		if (tabContainer == null) {
			return null;
		}
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View child = tabContainer.getChildAt(i);
			if (category == child.getTag()) {
				return tabContainer.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * 加载缓存的栏目数据
	 * */
	private void loadCachedTabs() {
		// The cache is parsed with the same parser as the network response. categoryList is
		// replaced only when parsing yields a competition list.
		String cachedData = LiveTabCache.readDefaultTabCache();
		if (cachedData != null) {
			CompetitionListFetcher fetcher = new CompetitionListFetcher();
			CompetitionList result = fetcher.parseCompetitionList(cachedData);
			if (result != null && result.competitions != null) {
				categoryList = result.competitions;
				showTabs(null);
				setLoadingVisible(false);
			}
		}
	}

	void highlightTab(Competition selected) {
		// Changes only text colours and leaves selectedTab alone. The previous tab is found
		// through the current selectedTab, so this must run before the caller reassigns
		// selectedTab.
		View newTab = findTabView(selected);
		if (newTab == null || newTab.getTag() == selectedTab) {
			return;
		}
		if (newTab.getTag() == null) {
			return;
		}
		View prevTab = findTabView(selectedTab);
		setTabTextSelected(newTab, true);
		if (prevTab != null) {
			setTabTextSelected(prevTab, false);
		}
	}

}
