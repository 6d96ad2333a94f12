/*
 * Search results screen. It opens with a keyword extra, wires the input box, voice search, tips
 * list, category and filter navigation and an expandable list of result groups, then starts a
 * search. Each request is a SearchTask built by loadData. search() clears the keyword-bound state
 * and calls resetSearch(), which empties the adapter, resets the page counters and asks for page
 * 1. loadPage and reloadLive fetch more of the video group (number 0) or the live group (number
 * 1). updateCategoryNav, updateSuggestions and updateLoadMoreState read searchResult to switch
 * between category tabs and filter mode. finish hands the current input text back to the caller.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.android.data.database.SearchHistoryDb;
import com.zalnera.android.data.search.model.Category2;
import com.zalnera.android.data.search.model.ScopedVideos;
import com.zalnera.android.data.search.model.SearchResult2;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.HorizontalTextListView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

	/**
	 * Set from the intent, then changed along each path: 1 for a typed search, 12 for more video
	 * pages, 13 for more live pages, 11 for a live reload.
	 */
	int sourceType = 1;
	/**
	 * Page counters for the video group, the live group and the extra group; resetSearch sets all
	 * three back to 1.
	 */
	int page = 1;
	private int livePage = 1;
	private int extraPage = 1;
	String keyword;
	List<Category2> categories;
	TipsList tipsList;
	private View cancelButton;
	View footerView;
	ExpandableListView videoListView;
	private Context context;
	VoiceSearchView voiceSearchView;
	ViewGroup resultContentLayout;
	EditText searchInput;
	HorizontalTextListView categoryNavList;
	/**
	 * Default filter id, which search() restores.
	 */
	int filterId = 0xFFFFFFFE;
	RelativeLayout loadingLayout;
	private int searchInputWidth;

	SearchResultListAdapter videoListAdapter;
	View contentView;
	/** 无结果推荐 */
	SearchRecommendView recommendView;
	/** 缓存分类到top_navigations */
	private List<Category2> cachedCategories;
	/** 缓存分类到side_navigations */
	private List<Category2> extraCategories;
	SearchResult2 searchResult;
	boolean isFilterMode;
	/**
	 * Filter ids used in place of filterId while isFilterMode is true; search() empties the list.
	 */
	List<Integer> filterIds;
	SearchFilterNavigation headerFilterNav;
	SearchFilterNavigation filterNav;
	/**
	 * Makes updateCategoryNav build the category tabs only once per keyword.
	 */
	private boolean categoriesLoaded = false;
	String selectedCategory = "全部";
	/** 出错视图 */
	EmptyView emptyView;
	/** 无网络视图 (inflated from content_no_net on the first network error) */
	View tipsView;
	/** 搜索提示框视图 */
	View suggestLayer;
	/** 搜索提示关键词 */
	private TextView suggestText;
	private SearchTask searchTask;
	/**
	 * Volatile, so checks made on this thread see writes to it from other threads.
	 */
	volatile boolean searchRunning = false;
	ShortFilterNav shortNav;
	View clearButton;
	/**
	 * Receives message 1 from loadPage and message 2 from reloadLive.
	 */
	final Handler uiHandler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getBaseContext();
		setContentView(R.layout.search_result_layout);

		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");

		// initViews has to run before resetSearch, which uses the tips list, adapter and nav views
		// it creates. The intent must carry a keyword extra, because initViews reads its length.
		initViews();
		// Read after initViews; it defaults to 0 when the extra is absent, replacing the field's
		// initial 1.
		sourceType = intent.getIntExtra("source", 0);
		resetSearch();
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.search_input);
		voiceSearchView = (VoiceSearchView) findViewById(R.id.search_voice);
		clearButton = findViewById(R.id.clear_btn);
		resultContentLayout = (ViewGroup) findViewById(R.id.result_content_layout);
		categoryNavList = (HorizontalTextListView) findViewById(R.id.category_nav_textlist);
		filterNav = (SearchFilterNavigation) findViewById(R.id.category_nav_filterlist);
		suggestLayer = findViewById(R.id.search_suggest_layer);
		suggestText = (TextView) findViewById(R.id.search_suggest);
		suggestText.setHighlightColor(0);
		videoListView = (ExpandableListView) findViewById(R.id.video_list_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading);
		recommendView = (SearchRecommendView) findViewById(R.id.no_result_recommend);
		searchInput.setOnFocusChangeListener(new ResultFocusListener(this));
		videoListView.setOnGroupClickListener(new GroupClickBlockListener(this));
		searchInput.setOnEditorActionListener(new ResultSearchEditorActionListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		adjustSearchInputWidth();
		voiceSearchView.setRecognizedResultListener(new VoiceSearchCallback(this));
		clearButton.setOnClickListener(new ResultClearInputClickListener(this));

		cancelButton = findViewById(R.id.cancel);
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new CloseActivityClickListener(this));

		// The footer starts invisible, and loadData hides it again on every non-append load.
		footerView = this.getLayoutInflater().inflate(R.layout.category_list_footer, null);
		footerView.setVisibility(View.INVISIBLE);

		shortNav = (ShortFilterNav) findViewById(R.id.short_nav);
		shortNav.setOnNavChangedListener(new SearchPageChangeListener(this));
		shortNav.setFilterBtnClickListener(new FilterCheckBoxClickListener(this));

		// searchResult is still null at this point, so the adapter starts with no data.
		videoListAdapter = new SearchResultListAdapter(this, searchResult, keyword);
		videoListAdapter.setVideoClickListener(new ResultStatsListener(this));
		videoListAdapter.setRetryListener(new ResultRetryListener(this));
		videoListAdapter.setPageListener(new ResultLayoutListener(this));
		videoListAdapter.setFilterCheckedListener(new ResultCheckedListener(this));
		videoListView.setAdapter(videoListAdapter);
		videoListView.addFooterView(footerView);
		videoListView.setOnTouchListener(new ResultTouchFocusListener(this));
		// Image loading continues during a normal scroll but pauses during a fling; every scroll
		// event still reaches ResultScrollListener.
		videoListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new ResultScrollListener(this)));
		expandAllGroups();

		categoryNavList.setOnItemClickListener(new HorizontalTabItemClickListener(this));
		filterNav.setOnFilterChangedListener(new FirstFilterSelectionListener(this));
		searchInput.setText(keyword);
		// Places the cursor after the last character of the preset keyword.
		searchInput.setSelection(keyword.length());

		tipsList = new TipsList(this);
		tipsList.setSearchInput(searchInput);
		tipsList.setListView((ListView) findViewById(R.id.tips_list));
		tipsList.setItemClickListener(new SearchItemClickListener(this));
		tipsList.setVisibilityListener(new SearchLoadingVisibilityListener(this));
	}

	/**
	 * Picks the group and page to fetch. Number 0 (video) bumps page; outside filter mode the step
	 * to page 2 only sends handler message 1 and fetches nothing, and later steps request page -
	 * 1. So the first call goes 1→2 with message only, and the second goes 2→3 and requests page
	 * 2. Number 1 (live) bumps livePage and requests it. Any other number requests page 1.
	 */
	void loadPage(int number) {
		int nextPage;
		if (number == 0) {
			sourceType = 12;
			nextPage = page + 1;
			page = nextPage;

			if (!isFilterMode) {
				if (page == 2) {
					uiHandler.sendEmptyMessage(1);
					return;
				}
				if (nextPage > 2) {
					nextPage--;
				}
			}

		} else if (number == 1) {
			sourceType = 13;
			nextPage = livePage + 1;
			livePage = nextPage;
		} else {
			nextPage = 1;
		}

		loadData(true, number, nextPage);
	}

	/** Restarts the live group search from its first page with the given filter and sort type. */
	final void reloadLive(int filterType, int sortType) {
		livePage = 1;
		sourceType = 11;
		// A running mode-1 task is cancelled before being replaced, so its result does not mix
		// with the reload.
		if (isFirstPageLoading()) {
			searchTask.cancel();
		}
		// Message 2 with argument 1 is sent only when the running mode-1 task reports a pageSize
		// above 1.
		if (hasMorePages()) {
			uiHandler.obtainMessage(2, Integer.valueOf(1)).sendToTarget();
		}
		// The reload always restarts at live page 1 with the single filterId, using the filter and
		// sort type the caller passes as the offset.
		searchTask = new SearchTask(this, keyword, livePage, filterId, 1);
		searchTask.setOffset(filterType, sortType);
		searchTask.start();
	}

	/** Puts text into the search input without letting the tips list react to it. */
	final void setKeywordText(String text) {
		if (text == null) {
			text = "";
		}
		// The watcher is detached around setText so that filling the box does not trigger a tips
		// lookup. Null becomes "" so that setSelection gets a valid length.
		tipsList.detachTextWatcher();
		searchInput.setText(text);
		searchInput.setSelection(text.length());
		tipsList.attachTextWatcher();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the tips list if it is open; only a second press leaves the screen.
		if (!tipsList.hideIfShowing()) {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// The trimmed current input is always returned as "keyword" with RESULT_OK, whether the
		// screen closes through cancel, back or any other path.
		Intent intent = new Intent();
		String keyword = searchInput.getText().toString().trim();

		intent.putExtra("keyword", keyword);

		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch that starts outside the focused EditText's on-screen rectangle takes focus away
		// from it. The event is still dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v != null && v instanceof EditText) {
				Rect r = new Rect();
				v.getGlobalVisibleRect(r);
				int x = (int) ev.getRawX();
				int y = (int) ev.getRawY();
				if (!r.contains(x, y)) {
					v.clearFocus(); // 失去焦点
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The hardware search key hides the keyboard. When the trimmed input is not empty, it
		// searches with sourceType 1 and saves the word to history. The key is reported as handled
		// even when the input is empty.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			hideKeyboard();
			String keyword = searchInput.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				this.sourceType = 1;
				search(keyword);

				saveSearchHistory(keyword);
			}
		} else
			flag = super.onKeyDown(keyCode, event);

		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the visible rows when the screen returns to the front.
		if (videoListAdapter != null) {
			videoListAdapter.notifyDataSetChanged();
		}
	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	final void saveSearchHistory(String keyword) {
		SearchHistoryDb.getInstance(this).saveKeyword(keyword);
	}

	/**
	 * Hides the tips, empties the adapter and sets it on the list again, resets the filter bar,
	 * shows the footer, turns off sections 0 and 1, and resets every page counter. It then starts
	 * a fresh, non-append load of page 1 with number -1.
	 */
	final void resetSearch() {
		tipsList.hideIfShowing();
		videoListAdapter.setData2(null);
		videoListView.setAdapter(videoListAdapter);
		shortNav.reset();
		showFooter();
		videoListAdapter.setSectionExpanded(0, false);
		videoListAdapter.setSectionExpanded(1, false);
		this.videoListAdapter.setKeyword(keyword);
		page = 1;
		livePage = 1;
		extraPage = 1;
		loadData(false, -1, 1);
	}

	final void search(String keyword) {
		this.keyword = keyword;
		// Clearing categoriesLoaded lets the next result rebuild the category tabs.
		categoriesLoaded = false;
		categoryNavList.setVisibility(View.GONE);
		filterNav.clearSelection();
		filterNav.setVisibility(View.GONE);
		videoListView.removeHeaderView(headerFilterNav);
		headerFilterNav = null;
		isFilterMode = false;
		if (filterIds != null) {
			filterIds.clear();
		}
		suggestLayer.setVisibility(View.GONE);
		recommendView.setVisibility(View.GONE);
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
		// Brings back the default filter and the "全部" category before resetSearch starts the new
		// load.
		filterId = 0xFFFFFFFE;
		selectedCategory = "全部";
		resetSearch();
	}

	private void loadData(Boolean append, int number, int resetPage) {
		// A null or blank keyword starts no request at all.
		if (keyword == null || keyword.trim().equals("")  ) return;

		String kw = keyword;

		if (searchTask != null)
			searchTask = null;
		// A fresh load covers the list with the loading overlay, while an appended page leaves the
		// current rows in view.
		if (!append.booleanValue()) {
			loadingLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.INVISIBLE);
		}

		// Normal mode sends the single filterId, and filter mode sends the whole filterIds list.
		if (!isFilterMode) {
			searchTask = new SearchTask(this, kw, resetPage, filterId, number);
			// An appended live page keeps the filter and sort type the adapter currently shows, so
			// new rows match the ones already loaded.
			if (append.booleanValue() && number == 1)
				searchTask.setOffset(videoListAdapter.getFilterType(), videoListAdapter.getSortType());
		} else
			searchTask = new SearchTask(this, kw, resetPage, filterIds, number);

		searchTask.start();
	}

	/**
	 * True only while a search is running and the current task's mode is 1.
	 */
	final boolean isFirstPageLoading() {
		return (searchRunning && searchTask != null && searchTask.mode == 1);
	}

	private boolean hasMorePages() {
		return isFirstPageLoading() && searchTask.pageSize > 1;
	}

	/** 默认展开全部组 */
	final void expandAllGroups() {
		for (int groupPos = 0; groupPos < videoListAdapter.getGroupCount(); ++groupPos)
			videoListView.expandGroup(groupPos);
	}

	/** Turns "load more" on or off for the video and live groups depending on how much is loaded. */
	final void updateLoadMoreState() {
		if (searchResult != null) {
			// In filter mode only the video section is checked: once every video in the total has
			// been loaded, load-more turns off and the footer collapses.
			if (isFilterMode) {
				if (searchResult.countVideos() >= searchResult.searchVideos.total) {
					videoListAdapter.setSectionExpanded(0, false);
					hideFooter();
				} else {
					videoListAdapter.setSectionExpanded(0, true);
				}
			} else {
				// Page 1 compares the children of group 4 with the total that cachedCategories
				// gives for filterId; later pages compare all loaded videos. For example, a total
				// of 30 with 30 loaded turns section 0 off, while 20 loaded keeps it on.
				if (page == 1 && videoListAdapter.getChildrenCount(4) >= Category2.getTotalCount(cachedCategories, filterId)) {
					videoListAdapter.setSectionExpanded(0, false);
				} else if (page > 1 && searchResult.countVideos() >= Category2.getTotalCount(cachedCategories, filterId)) {
					videoListAdapter.setSectionExpanded(0, false);
				} else {
					videoListAdapter.setSectionExpanded(0, true);
				}
				// When there are no scoped videos, section 1 stays on; otherwise it turns off and
				// the footer collapses once every scoped video has been loaded.
				ScopedVideos scopedVideos = searchResult.getScopedVideos();
				if (scopedVideos != null && searchResult.getScopedCount() >= scopedVideos.total) {
					videoListAdapter.setSectionExpanded(1, false);
					hideFooter();
				} else {
					videoListAdapter.setSectionExpanded(1, true);
				}
			}
		}
	}

	final void onListScrolled() {
		int firstPos = videoListView.getFirstVisiblePosition();
		// Converts the first visible flat row into a packed group/child position so its group
		// index can be read.
		long packedPos = videoListView.getExpandableListPosition(firstPos);
		int groupPos = ExpandableListView.getPackedPositionGroup(packedPos);

		if (groupPos == 6) {
			// Posted rather than run at once, so it runs after the current scroll and layout pass.
			videoListView.post(new ExpandFirstGroupRunnable(this));
		}
	}

	/**
	 * Reports only whether the device has a network connection, as AppUtils sees it.
	 */
	final boolean checkLoginState() {
		return AppUtils.getInstance().isNetworkConnected(this);
	}

	/**
	 * Two modes. Without ffMode it builds the category tabs once per keyword, keeps the top and
	 * side navigation lists, and removes the filter header. With ffMode it turns on filter mode,
	 * adds one header filter bar to the list, fills both filter bars from the same data, and hides
	 * the tabs.
	 */
	final void updateCategoryNav() {
		if (!searchResult.ffMode) {
			if (categoriesLoaded) return;

			isFilterMode = false;
			categories = searchResult.getNavigations();
			cachedCategories = searchResult.getTopNavigations();
			extraCategories = searchResult.getSideNavigations();

			// categoriesLoaded is set only when categories exist, so a result without them lets
			// the next one try again.
			if (categories != null) {
				int pos = -1;
				ArrayList<String> categoryTitles = new ArrayList<String>();

				for (Category2 category : categories) {
					// Records the tab index of the category with this id; pos stays -1 when no
					// category has it.
					if (category.id == 211231)
						pos = categoryTitles.size();
					categoryTitles.add(category.name);
				}

				categoryNavList.fillList(categoryTitles, -1, -1);
				categoryNavList.setSelection(0);
				categoryNavList.setChangPos(pos);
				categoryNavList.setVisibility(View.VISIBLE);
				filterNav.setVisibility(View.GONE);
				videoListView.removeHeaderView(headerFilterNav);
				headerFilterNav = null;
				categoriesLoaded = true;
			}
		} else {
			isFilterMode = true;

			// The header filter bar is created and added only once; later results only refill it.
			if (headerFilterNav == null) {
				headerFilterNav = new SearchFilterNavigation(this, null);
				headerFilterNav.setOnFilterChangedListener(new SecondFilterSelectionListener(this));
				videoListView.addHeaderView(headerFilterNav);
			}

			headerFilterNav.setFilterData(searchResult.hitFields, searchResult.filterItems);
			filterNav.setFilterData(searchResult.hitFields, searchResult.filterItems);
			categoryNavList.setVisibility(View.GONE);
		}
	}

	/** 显示默认提示词 */
	final void updateSuggestions() {
		List<String> words = searchResult.suggestWords;
		if ((words == null) || (words.size() == 0)) {
			suggestLayer.setVisibility(View.GONE);
		} else {
			suggestLayer.setVisibility(View.VISIBLE);
			SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.search_suggest));
			for (String word : words) {
				SpannableString tipText = new SpannableString("“" + word + "” ");
				// The span covers just the word and skips the opening quote at index 0. For "abc"
				// the text is “abc” followed by a space, and the span runs from 1 to 4.
				tipText.setSpan(new KeywordClickableSpan(this, word), 1, (word.length() + 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				builder.append(tipText);
			}

			this.suggestText.setText(builder);
			// The movement method is what lets the clickable spans receive taps; the highlight
			// color set to 0 in initViews hides the tap highlight.
			this.suggestText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/** Whether the first visible row belongs to group 6 or a later one. */
	final boolean isListAtEnd() {
		int firstPos = videoListView.getFirstVisiblePosition();
		long packedPos = videoListView.getExpandableListPosition(firstPos);
		int groupId = ExpandableListView.getPackedPositionGroup(packedPos);
		return groupId >= 6;
	}

	private void adjustSearchInputWidth() {
		// The input takes 68.4% of the screen width: a 1080 px screen gives (int) 738.72 = 738 px.
		// The tips list gets the same width so it lines up with the input.
		searchInputWidth = (int) (DisplayUtil.screenWidthPx(context) * 0.684F);
		ViewGroup.LayoutParams param = searchInput.getLayoutParams();
		param.width = searchInputWidth;
		param.height = getResources().getDimensionPixelSize(R.dimen.dp_44);
		searchInput.setLayoutParams(param);
		View tipsListView = findViewById(R.id.tips_list);
		param = tipsListView.getLayoutParams();
		param.width = searchInputWidth;
		tipsListView.setLayoutParams(param);
	}

	/** 隐藏下部分页列表 */
	final void hideFooter() {
		// Setting the height to 0 collapses the footer's content while the footer stays attached
		// to the list; showFooter restores wrap_content.
		View child = footerView.findViewById(R.id.footer_layout);
		ViewGroup.LayoutParams param = child.getLayoutParams();
		param.height = 0;
		child.setLayoutParams(param);
	}

	private void showFooter() {
		View child = footerView.findViewById(R.id.footer_layout);
		ViewGroup.LayoutParams param = child.getLayoutParams();
		param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		child.setLayoutParams(param);
	}

}
