/*
 * Shows a channel's videos as one horizontally scrolling row of posters next to a column of filter
 * titles, with a pop-up grid of filter options. onCreate reads the Navigator extra, builds the
 * views and calls reloadCategory. For sports that starts a CategoryLoader at once; otherwise it
 * applies a cached FilterMap or starts a NavLoader. onListLoaded and onFilterLoaded take Messages
 * carrying the finished CategoryLoader and only act on the current one. The first result round
 * shows up to 14 posters (4 on page one, then 5 per page). moveFocus scrolls the row using the key
 * recorded by onKey, and loadNextPage and loadPrevPage add or drop rows of views by id arithmetic
 * from itemIdBase and the margins cached in itemOffsets.
 */
package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.FilterMap;
import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.filter.Category;
import com.zalnera.android.data.model.filter.CategoryItem;
import com.zalnera.android.data.statistics.StatisticsAgent;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.search.TVSearchNewActivity;
import com.zalnera.androidtv.utils.CustRelativeLayout;
import com.zalnera.androidtv.utils.LayoutHelper;
import com.zalnera.androidtv.utils.TVBaseActivityNew;
import com.zalnera.androidtv.utils.ViewUtils;
import com.zalnera.androidtv.view.TVErrorView;
import com.zalnera.androidtv.widgets.ScrollLayout;

import java.util.ArrayList;

/**
 * Category list page with filters
 */
public class TVCategoryNewActivity extends TVBaseActivityNew implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnKeyListener, PopupWindow.OnDismissListener {
	
	/** Channel type taken from the navigator */
	int navType;
	/** Drop-down list content */
	String[] catalogs, areas, years;
	/**
	 * Root of the list page: it is scaled once in onWindowFocusChanged, serves as the error view's
	 * background, is hidden while onBackPressed reloads, and anchors the filter popup.
	 */
	private RelativeLayout rootLayout;
	/** Content container */
	ScrollLayout gridLayout;
	/** Focus in/out animations */
	private Animation focusInAnim, focusOutAnim;
	/** Back in/out animations */
	Animation backInAnim, backOutAnim;
	/** navigation channel data acquisition task */
	NavLoader navLoader;
	/** list data acquisition task */
	CategoryLoader categoryLoader;
	/** filter data source */
	FilterMap filterMap;
	
	/**
	 * The page indicator is split into two views, the current page in pageIndexView and "/total"
	 * in pageTotalView; both stay hidden until the first result round.
	 */
	private TextView pageTotalView;
	private TextView pageIndexView;
	
	/** number of pages of the loaded content */
	private int listPages;
	/** drop-down list container */
	private PopupWindow filterPopup;
	/** drop-down list view */
	ScrollLayout popupScroll;
	
	/** filter category list */
	private ArrayList categories;
	/** number of filter options */
	private int filterCount;
	
	/** pixel scaling helper */
	LayoutHelper layoutHelper;
	/** highlight view inside the drop-down list */
	public View popupMarker;
	
	/** page title view */
	private TextView titleView;
	
	/** Search button */
	CustRelativeLayout searchLayout;
	
	/** channel information of the list page */
	private Navigator navigator;
	
	/** Network error view */
	TVErrorView errorView;
	/** Loading progress bar */
	View loadingView;
	
	/** sort method of the list data */
	SortType sortType = SortType.SORT_RANK_LONG;
	/** the default scroll animation time */
	public final int scrollDuration = 250;
	/**
	 * Duration used for the popup's vertical scrolls; postPopupShow delays its message by 105 ms,
	 * just past these 100 ms.
	 */
	public final int shortScrollDuration = 100;
	/** items per column step */
	public final int columns = 5;
	/** items on the first page */
	private int firstPageItems = 4;
	/** items on each further page */
	private int itemsPerPage = 5;
	/** whether pages 2 and 3 were already added */
	private boolean secondPageLoaded = false;
	private boolean thirdPageLoaded = false;
	/** non-zero until the sports filters were built from the first result */
	int categoryId = 1;
	/** data items collection */
	ArrayList items = new ArrayList();
	/** selected filter values */
	String[] selectedFilters = new String[]{"", "", ""};
	/** filter title collection */
	private ArrayList filterTitles = new ArrayList();
	/** view that last lost focus */
	View animatedView = null;
	/** left margins of the content item views */
	ArrayList itemOffsets = new ArrayList();
	/** view that currently has focus */
	View focusedView = null;
	private final int ROW_0 = 0;
	private final int ROW_1 = 1;
	private final int ROW_2 = 2;
	private final int ROW_3 = 3;
	private final int ROW_4 = 4;
	private final int ROW_5 = 5;
	private final int ROW_6 = 6;
	private final int ROW_7 = 7;
	/** Total number of items and pages of the list content */
	private int totalCount = 0;
	/**
	 * Derived from totalCount by computeTotalPages; 0 means no result has arrived yet, which
	 * loadPrevPage treats as nothing to do.
	 */
	private int totalPages = 0;
	/** the current page of the list content */
	private int currentPage = 1;
	/** number of the next result round */
	int loadRound = 1;
	/**
	 * Cleared when the first result round is shown.
	 */
	private boolean pendingLoad = false;
	
	/** filter title start view id */
	int filterTitleIdBase = 0x61000001;
	/** items start view id */
	int itemIdBase = 0x61100001;
	/** filter option start view id */
	private int filterItemIdBase = 0x61200001;
	/** last pressed key code */
	int lastKeyCode = 0;
	private int scrollOffset = 0;
	/** horizontal position of the title view on screen */
	private int firstTitleX = 0;
	/** index of the currently selected filter */
	int filterIndex = 0;
	/** whether the filter titles were created */
	private boolean filtersLoaded = false;
	/** move focus back to the first filter title after reload */
	private boolean restoreFocus = false;
	/** set while the filter popup is being dismissed */
	boolean popupDismissing = false;
	/** statistics keys by category */
	private String[] statKeys = {"", "home_movie", "home_tv", "home_cartoon", "home_show", "home_sports", "home_dis"};
	/** index into the statistics keys */
	private int categoryType = 0;
	/** Handler for loader results and delayed focus/scroll messages */
	final Handler resultHandler = new ResultHandler(this);
	/** number of window focus changes */
	int focusCount = 0;
	/**
	 * Set on every key press in onKeyDown.
	 */
	boolean keyPressed = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Navigator extra is required; without it the activity finishes before any view is
		// inflated.
		navigator = (Navigator) getIntent().getSerializableExtra("navigator");
		if(navigator == null) {
			finish();
		} else {
			// The layout must be set before initViews, because initViews and bindListeners look up
			// views by id.
			setContentView(R.layout.phone_home_main_list_tv);
			initViews();
			bindListeners();
			
			// setFillAfter keeps each view at the end state of its animation, so a focused poster
			// stays enlarged after focusInAnim ends.
			focusInAnim = AnimationUtils.loadAnimation(this, R.anim.dlna_select_in);
			focusInAnim.setFillAfter(true);
			focusOutAnim = AnimationUtils.loadAnimation(this, R.anim.dlna_select_out);
			focusOutAnim.setFillAfter(true);
			backInAnim = AnimationUtils.loadAnimation(this, R.anim.dlna_back_in);
			backInAnim.setFillAfter(true);
			backOutAnim = AnimationUtils.loadAnimation(this, R.anim.dlna_back_out);
			backOutAnim.setFillAfter(true);
			
			// Stat
			if(categoryType >= 0 && categoryType < 7 && !statKeys[categoryType].equals("")) {
				// Runs only when categoryType indexes a non-empty key, so navTypes 1 to 6 and the
				// two special channels (mapped to 6 and 5) are counted, while index 0 or
				// out-of-range types are skipped.
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get(statKeys[categoryType]));
			}
			// Load category data
			reloadCategory();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After returning, for example from the search page, focus goes back to the last focused
		// view, but only once the filter titles exist.
		if(NetworkUtil.isNetworkAvailable(this)) {
			errorView.setVisibility(View.GONE);
			if(filtersLoaded && focusedView != null) {
				focusedView.requestFocus();
			}
		}
	}
	
	/**
	 * 缩放、布局
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first window focus change, when views are laid out and getWidth and
		// screen positions are real; firstTitleX feeds the scroll destinations in moveFocus.
		if(focusCount == 0) {
			firstTitleX = ViewUtils.getLocation(findViewById(R.id.category_title))[0];
			int combinedWidth = (int) (38 * density);
			int combinedHeight = (int) (38 * density);
			super.setViewSize((ImageView) findViewById(R.id.category_title_img), combinedWidth, combinedHeight);
			int title_search_icon_right_margin = (int) (52 * density);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
			// The search button is pinned to the right edge: screen width minus its scaled width
			// minus a scaled 52 dp margin, assigned after rootLayout has been scaled.
			int targetLeftMargin = screenWidth - layoutHelper.scaleSize(searchLayout.getWidth()) - layoutHelper.scaleSize(title_search_icon_right_margin);
			layoutHelper.scaleView(rootLayout);
			layoutParams.leftMargin = targetLeftMargin;
		}
		focusCount++;
	}
	
	/**
	 * Initial view
	 */
	private void initViews() {
		layoutHelper = LayoutHelper.getInstance(this);
		// navType decides the title, the sort order, the statistics key, the filter keys and the
		// episode label for the whole page.
		navType = navigator.getType();
		// For ordinary channels navType is used directly as the statistics index; the children
		// (210548) and sports (210625) channels use the short rank sort and indexes 6 and 5.
		if(navType != 210548 && navType != 210625) {
			this.sortType = SortType.SORT_RANK_LONG;
			this.categoryType = navType;
		} else {
			// 210548: children, 210625: sports
			this.sortType = SortType.SORT_RANK_SHORT;
			if(navType == 210548) {
				this.categoryType = 6;
			} else {
				this.categoryType = 5;
			}
		}
		titleView = (TextView) findViewById(R.id.category_title);
		// The sports title is fixed, while every other channel shows the navigator's name.
		if(navType == 210625) {
			titleView.setText("体育");
		} else {
			titleView.setText(navigator.getName());
		}
		// 搜索
		searchLayout = (CustRelativeLayout) findViewById(R.id.category_tv_search);
		bindListeners(this, searchLayout);
		// 主要内容块
		rootLayout = (RelativeLayout) findViewById(R.id.category_list_root);
		gridLayout = (ScrollLayout) findViewById(R.id.category_list_grid);
		// 底部分页指示
		pageIndexView = (TextView) findViewById(R.id.category_list_paging_index);
		// Both indicator views stay hidden until showPageIndicator runs after the first result
		// round.
		pageIndexView.setVisibility(View.GONE);
		pageTotalView = (TextView) findViewById(R.id.category_list_paging_total);
		pageTotalView.setVisibility(View.GONE);
		// highlightView is the view hidden by postScrollDelayed when it is called with instant
		// false.
		highlightView = findViewById(R.id.category_list_filter_popup_hack);
		// Loading and error page
		loadingView = findViewById(R.id.loading);
		errorView = (TVErrorView) findViewById(R.id.category_list_error);
		// The error view covers rootLayout and is scaled by the same helper as the rest of the
		// page.
		errorView.setMessage(getResources().getString(R.string.network_service_errors));
		errorView.setBackgroundView(rootLayout);
		layoutHelper.scaleView(errorView);
	}
	
	private void bindListeners() {
		// Left right key intercept
		searchLayout.setOnKeyListener(createKeyFilter(new int[] { android.view.KeyEvent.KEYCODE_DPAD_LEFT, android.view.KeyEvent.KEYCODE_DPAD_RIGHT}));
		
		// The error view's two buttons get their own listener objects that hold this activity.
		errorView.setPrimaryClickListener(new MessageHandler(this));
		errorView.setSecondaryClickListener(new ConnectivityReceiver(this));
	}
	
	final void reloadCategory() {
		// Shows the loading view first; reloadData then hides it again on a network error or when
		// the first result round arrives.
		loadingView.setVisibility(View.VISIBLE);
		reloadData();
	}
	
	private void reloadData() {
		// State is reset before any loader starts, so the first result is handled as round 1 by
		// onListLoaded.
		resetState(); // Reset status
		// Sports loads the list first and builds its filters from that result; other channels need
		// a FilterMap, either cached from an earlier load or fetched by NavLoader.
		if(navType == 210625) { // 体育频道独立对待
			loadFilters();
		} else if(filterMap != null) {
			applyFilters(filterMap);
		} else {
			loadNavigator();
		}
	}
	
	/**
	 * Returns paging and caches to the first-page state: page 1, round 1, no items, no cached
	 * margins, and pages 2 and 3 marked as not yet added.
	 */
	private void resetState() {
		totalCount = 0;
		totalPages = 0;
		items.clear();
		listPages = 0;
		currentPage = 1;
		loadRound = 1;
		itemOffsets = new ArrayList();
		items = new ArrayList();
		secondPageLoaded = false;
		thirdPageLoaded = false;
	}
	
	void hideLoadingState() {
		hideLoading();
	}
	
	private void hideLoadingAfterRefresh() {
		hideLoading();
	}
	
	private void hideLoading() {
		// Changes visibility only when the loading view is not already GONE.
		if(loadingView.getVisibility() != View.GONE) {
			loadingView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Load the navigation data of the channel
	 */
	private void loadNavigator() {
		// With no network isNetworkReady has already shown the error view; the loading view is
		// hidden as well.
		if(!isNetworkReady()) {
			hideLoadingState();
		} else if(navLoader == null) {
			navLoader = new NavLoader(this, navType);
			TaskExecutor.execute(navLoader);
		}
	}
	
	/**
	 * 添加filter的顶部title控件
	 */
	private void addFilterTitles() {
		// Filter titles get consecutive ids from filterTitleIdBase; index 0 is the "热门" title, so
		// the filter at filterIndex is title filterTitleIdBase + filterIndex + 1.
		int index = filterTitleIdBase;
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < filterTitles.size(); i++, index++) {
			View item = inflater.inflate(R.layout.category_filter_item, null);
			item.setId(index);
			TextView title = (TextView) item.findViewById(R.id.category_filter_item_name);
			title.setText((CharSequence) filterTitles.get(i));
			title.setTextColor(Color.argb(102, 255, 255, 255));
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			// Layout
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The first title is placed by margins; each later one is placed below the title
			// before it, which stacks them in a column.
			if(i == 0) {// 第一个
				lp.topMargin = (int)(22 * density);
				lp.leftMargin = (int)(120 * density);
			} else { // 以上一个定位
				// These rules refer to index - 1, the id just given to the previous title, so
				// titles must be added in order.
				lp.addRule(RelativeLayout.BELOW, index - 1);
				lp.addRule(RelativeLayout.ALIGN_LEFT, index - 1);
				lp.topMargin = (int)(4 * density);
			}
			gridLayout.addView(item, lp);
			
			// up from the first title goes to the search view
			if(i == 0) {
				// Pressing up on the top title moves focus to the search button.
				item.setNextFocusUpId(R.id.category_tv_search);
			}
			
			// Each title gets a click listener that holds its own position i; onKey records the
			// pressed key for moveFocus.
			item.setOnClickListener(new DmcConnection(this, i));
			item.setOnFocusChangeListener(new PositionPoller(this));
			item.setOnKeyListener(this);
			// 缩放
			int marginLeft = (int) (168 * density);
			int viewHeight = (int) (85 * density);
			if(i == 0) {
				int marginTop = (int) (43 * density);
				setViewSize(item, marginLeft, viewHeight + marginTop);
			} else {
				setViewSize(item, marginLeft, viewHeight);
			}
			layoutHelper.scaleView(item);
		}
	}
	
	final void invalidateViews() {
		gridLayout.invalidate();
		searchLayout.invalidate();
		rootLayout.invalidate();
	}
	
	/**
	 * Check network
	 */
	private boolean isNetworkReady() {
		// Showing the error view is skipped while the activity is finishing; the method returns
		// false either way.
		if(!DeviceUtils.getInstance().isAvailable(getApplicationContext())) {
			if(isFinishing() == false) {
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Load the list data
	 */
	final void loadFilters() {
		if(!isNetworkReady()) {
			hideLoadingAfterRefresh();
		} else if(categoryLoader == null) {
			// A new CategoryLoader starts only when none is pending; onListLoaded and
			// onFilterLoaded clear the field, which allows the next round.
			categoryLoader = new CategoryLoader(this);
			TaskExecutor.execute(categoryLoader);
		}
	}
	
	/**
	 * Create the filter popup
	 */
	private void createFilterPopup() {
		// The popup is as wide as the screen and is created with focusable true, so D-pad keys go
		// to its option views.
		View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(2130903111, null, true);
		popupScroll = (ScrollLayout) view.findViewById(2131296534);
		popupMarker = view.findViewById(2131296535);
		filterPopup = new PopupWindow(view, screenWidth, 2000, true);
		filterPopup.setBackgroundDrawable(getResources().getDrawable(2130837968));
		filterPopup.setAnimationStyle(2131492927);
		// Dismissing the popup runs onDismiss, which scrolls it back to the top and removes its
		// option views.
		filterPopup.setOnDismissListener(this);
	}
	
	/**
	 * Add filter item按钮
	 */
	void addFilterButtons(String[] items) {
		// Options from the last use are removed first, so each opening rebuilds the grid for the
		// current filter.
		popupScroll.removeAllViews();
		// filter条目列表
		ArrayList filters = new ArrayList();
		// For every channel except sports, "全部" is added in front; choosing it clears that filter
		// in selectFilterValue.
		if(navType != 210625) {
			filters.add("全部"); // 第一位新增全部
		}
		for (int i = 0; i < items.length; i++) {
			filters.add(items[i]);
		}
		// filterCount bounds the id search in moveFocusVertical.
		filterCount = filters.size();
		int index = filterItemIdBase;
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < filterCount; i++, index++) {
			View item = inflater.inflate(R.layout.category_filter_item, null);
			item.setId(index);
			TextView itemText = (TextView) item.findViewById(R.id.category_filter_item_name);
			itemText.setText((CharSequence) filters.get(i));
			itemText.setTextColor(Color.argb(127, 255, 255, 255));
			itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			item.setOnClickListener(new FilterClickListener(this));
			item.setOnFocusChangeListener(new FilterFocusListener(this));
			item.setOnKeyListener(new FilterKeyListener(this));
			// The last option's key listener replaces the FilterKeyListener set just above.
			if(i == filterCount - 1) {
				item.setOnKeyListener(new LastFilterKeyListener(this));
			}
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// Options form a grid of columns (5) per row: item 0 is anchored top-left, each row
			// start sits below the item one row above, and the rest sit right of the item before;
			// for example item 7 is right of 6 and item 10 is below 5.
			if(i == 0) { // 第一个
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				lp.topMargin = (int)(120 * density);
				lp.leftMargin = (int)(120 * density);
			} else if(i % columns == 0) { // first column: below the item one row above
				// index - columns is the id of the option directly above, which already exists
				// because options are added in order.
				lp.addRule(RelativeLayout.BELOW, index - columns);
				lp.addRule(RelativeLayout.ALIGN_LEFT, index - columns);
				lp.topMargin = (int)(4 * density);
			} else { // 以上一个定位
				// index - 1 is the id of the option just to the left.
				lp.addRule(RelativeLayout.RIGHT_OF, index - 1);
				lp.addRule(RelativeLayout.ALIGN_TOP, index - 1);
				lp.leftMargin = (int)(4 * density);
			}
			popupScroll.addView(item, lp);
			// Each option is sized 204 by 136 dp before scaling.
			int marginLeft = (int) (204 * density);
			int viewHeight = (int) (136 * density);
			setViewSize(item, marginLeft, viewHeight);
			// 缩放
			layoutHelper.scaleView(item);
		}
		// title of the popup
		TextView selecter = new TextView(this);
		int textColor = getResources().getColor(R.color.black3);
		selecter.setTextColor(textColor);
		selecter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
		// filterIndex + 1 skips the "热门" title, so filterIndex 0 shows the first drop-down
		// filter's name.
		selecter.setText("按" + ((String) filterTitles.get(filterIndex + 1)) + "筛选");
		RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		wlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		wlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		wlp.topMargin = (int) (40 * density);
		wlp.rightMargin = (int) (120 * density);
		popupScroll.addView(selecter, wlp);
		// 缩放
		layoutHelper.scaleView(selecter);
		// Redraw
		popupScroll.invalidate();
	}
	
	/**
	 * 横向滚动处理
	 * 垂直处理在moveFocusVertical
	 */
	void moveFocus(View v) {
		// Finds the poster by id and, on a page boundary, scrolls the row. Ids are itemIdBase + i,
		// with page 1 holding i 0 to 3 and each later page five more (4 to 8, 9 to 13 and so on).
		int length = itemOffsets.size();
		for (int i = 0; i < length; i++) {
			if(v.getId() != itemIdBase + i) {
				continue;
			}
			// Key 22 is DPAD right. (i - 4) % 5 == 0 with i > 0 matches i = 4, 9, 14, the first
			// poster of pages 2, 3, 4; reaching one scrolls the row one page right.
			if(22 == lastKeyCode && i > 0 && (i - 4) % columns == 0) { // Right: 滚动
				StatisticsAgent.onEvent(this, (String) statisticsKeys.get("list_page"));
				// Scrolls so the new poster lines up 30 px right of the title's x position found
				// in onWindowFocusChanged.
				int destination = ViewUtils.getLocation(v)[0] - firstTitleX + 30;
				int newPixel = gridLayout.getScrollX();
				animateScrollX(gridLayout, newPixel, destination, scrollDuration);
				// 255 ms is just past the 250 ms scroll, so message 12 with the view and ROW_6
				// arrives after the scroll animation ends.
				postScrollDelayed(v, ROW_6, true, 255);
				scrolling = true;
				// The page counter moves with the scroll before the indicator is updated.
				currentPage++;
				updatePageIndicator();
				// Pages 2 and 3 are covered by the initial 14 posters once they are marked as
				// added, so no loading messages are posted for them.
				if(currentPage > 1 && (currentPage != 2 || !secondPageLoaded) && (currentPage != 3 || !thirdPageLoaded)) {
					if(totalCount > itemOffsets.size()) {
						// Message 5 is posted when totalCount exceeds the cached margins, and
						// message 8 when totalCount exceeds the items held so far.
						resultHandler.sendEmptyMessageDelayed(5, 260);
					}
					if(totalCount > items.size()) {
						resultHandler.sendEmptyMessageDelayed(8, 100);
					}
				}
			} else if(21 == lastKeyCode && i == 3) { // Left: 回到最开始的布局
				// Key 21 is DPAD left; leaving i == 3, the last poster of page 1, scrolls back by
				// the current scrollX to the start and sets page 1.
				int newPixel = gridLayout.getScrollX();
				animateScrollX(gridLayout, newPixel, -newPixel, scrollDuration);
				postScrollDelayed(v, ROW_6, true, 255);
				scrolling = true;
				currentPage = 1;
				updatePageIndicator();
			} else if(21 == lastKeyCode && (i + 1 - 4) % columns == 0) { // Left: 滚动
				ViewUtils.getLocation(v);
				// Left onto i = 8, 13, 18 (the last poster of a page) scrolls to the poster four
				// ids before it, for example i = 8 scrolls to item 4, the first poster of that
				// page.
				int prev = i + itemIdBase - 4;
				int destination = ViewUtils.getLocation(gridLayout.findViewById(prev))[0] - firstTitleX + 30;
				int newPixel = gridLayout.getScrollX();
				animateScrollX(gridLayout, newPixel, destination, scrollDuration);
				postScrollDelayed(v, ROW_6, true, 255);
				scrolling = true;
				currentPage--;
				updatePageIndicator();
				// Message 6 is posted only when the page just left was 4 or higher.
				if(currentPage + 1 > 3) {
					resultHandler.sendEmptyMessageDelayed(6, 260);
				}
			}
			break;
		}
	}
	
	/**
	 * Delayed scroll view to move
	 */
	private void postScrollDelayed(View v, int offset, boolean instant, long delayTime) {
		// Every caller here passes instant true; false would only hide highlightView.
		if(!instant) {
			highlightView.setVisibility(View.INVISIBLE);
		} else {
			// Message 12 carries the target view in obj and the row constant in arg1.
			Message msg = resultHandler.obtainMessage();
			msg.arg1 = offset;
			msg.what = 12;
			msg.obj = v;
			resultHandler.sendMessageDelayed(msg, delayTime);
		}
	}
	
	/**
	 * Plays the focus animations of a view
	 */
	void setFocusState(View v, boolean hasFocus) {
		// Gaining focus stops the animation of the view that last lost focus, records focusedView,
		// enlarges this view and raises it above its neighbours.
		if(hasFocus) {
			if(animatedView != null) {
				animatedView.clearAnimation();
			}
			focusedView = v;
			v.startAnimation(focusInAnim);
			v.bringToFront();
			if(v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = true;
			}
		} else {
			// The view losing focus is kept in animatedView so the next focused view can clear its
			// animation, and so the search button can send focus back down to it.
			animatedView = v;
			animatedView.startAnimation(focusOutAnim);
			if(v instanceof CustRelativeLayout) {
				((CustRelativeLayout) v).focused = false;
			}
		}
	}
	
	/**
	 * Episode text of an item, e.g. "更新至10集" or "10集全"
	 */
	private String getEpisodeText(VideoInfo item) {
		// A null item gives an empty label.
		if(item == null) {
			return "";
		}
		try {
			// Both fields must parse as integers: episode "10" with status "4" gives "更新至10集",
			// with status "3" "10集全"; any other status or a parse failure gives "", and showLabel
			// ignores it.
			int count = Integer.parseInt(item.episode);
			if(Integer.parseInt(item.episodeStatus) == 4) {
				return "更新至" + count + "集";
			}
			if(Integer.parseInt(item.episodeStatus) == 3) {
				return count + "集全";
			}
		} catch(Exception e) {
			Logger.error(e.toString());
		}
		return "";
	}
	
	private void setItemLabel(TextView v, VideoInfo item) {
		// Types 2 and 3 get the formatted episode text, type 4 and the children channel the raw
		// episode field, and every other type leaves the label as inflated.
		if(navType != 2 && navType != 3) {
			if(navType == 4 || navType == 210548) {
				showLabel(v, item.episode);
			}
		} else {
			showLabel(v, getEpisodeText(item));
		}
	}
	
	private void showLabel(TextView v, String text) {
		// Empty or null text leaves the label's visibility unchanged; non-empty text gets a
		// trailing space.
		if(!TextUtils.isEmpty(text)) {
			v.setText(text + " ");
			v.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Move popup focus correlation processing
	 */
	void moveFocusVertical(View v) {
		// Options are grouped in blocks of 15 (three rows of five) for vertical scrolling.
		int length = this.filterCount;
		for (int i = 0; i < length; i++) {
			if(v.getId() != filterItemIdBase + i) {
				continue;
			}
			// Key 20 is DPAD down: moving into the first row of any block after the first (i 15 to
			// 19, 30 to 34) scrolls the popup down to that row.
			if(20 == this.lastKeyCode && i > 14 && i % 15 <= 4) { // 滚动
				// The destination comes from the option's screen y, so it depends on where the
				// popup is currently scrolled.
				int destination = ViewUtils.getLocation(v)[1] - 178 + 32;
				int newY = popupScroll.getScrollY();
				animateScrollY(popupScroll, newY, destination, shortScrollDuration);
				postPopupShow(v, 12, true, 105);
				scrolling = true;
			} else if(19 == this.lastKeyCode && i < 15) { // 回到顶部
				// Key 19 is DPAD up: any option in the first block scrolls the popup back to the
				// top by its current scrollY.
				int newY = popupScroll.getScrollY();
				animateScrollY(popupScroll, newY, -newY, shortScrollDuration);
				postPopupShow(v, 12, true, 105);
				scrolling = true;
			} else if(19 == this.lastKeyCode && i > 15 && i % 15 >= 10) { // 向上滚动
				ViewUtils.getLocation(v);
				// 上一行对应元素
				int prev = i + filterItemIdBase - 10;
				// For up in the third row of a block (for example i 25 to 29), the target is the
				// option two rows up, i - 10, and the popup scrolls to it.
				View prevItem = popupScroll.findViewById(prev);
				int destination = ViewUtils.getLocation(prevItem)[1] - 178 + 32;
				int newY = popupScroll.getScrollY();
				animateScrollY(popupScroll, newY, destination, shortScrollDuration);
				postPopupShow(v, 12, true, 105);
				scrolling = true;
			}
			popupScroll.invalidate();
			break;
		}
	}
	
	/**
	 * Delayed scroll poup scroll view to move
	 */
	private void postPopupShow(View v, int offset, boolean instant, long delayTime) {
		// Every caller passes instant true, which posts message 13 after 105 ms, just past the 100
		// ms popup scroll.
		if(!instant) {
			popupMarker.setVisibility(View.INVISIBLE);
		} else {
			Message msg = resultHandler.obtainMessage();
			msg.arg1 = offset;
			msg.what = 13;
			msg.obj = v;
			resultHandler.sendMessageDelayed(msg, delayTime);
			// The marker is raised above the option views so the highlight is drawn on top.
			popupMarker.bringToFront();
		}
	}

	/**
	 * Builds the filter options from the filter categories
	 */
	private FilterMap buildFilterMap(ArrayList categories) {
		// Null or empty categories give null; onListLoaded then uses an empty FilterMap so the
		// titles are still built.
		if(categories == null || categories.isEmpty()) {
			return null;
		}
		
		FilterMap filterMap = new FilterMap();
		// Each category becomes one entry: its name maps to the names of its items in order, and a
		// later category with the same name replaces an earlier one.
		for (int i = 0; i < categories.size(); i++) {
			Category category = (Category) categories.get(i);
			String key = category.getName();
			int size = category.getItems().size();
			
			String[] options = new String[size];
			for (int j = 0; j < size; j++) {
				CategoryItem ci = (CategoryItem) category.getItems().get(j);
				options[j] = ci.getName();
			}
			filterMap.getMap().put(key, options);
		}
		return filterMap;
	}
	
	public void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Hides loading and shows both indicator views; the texts come from updatePageIndicator.
	 */
	public void showPageIndicator() {
		loadingView.setVisibility(View.GONE);
		pageIndexView.setVisibility(View.VISIBLE);
		pageTotalView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows the drop-down menu
	 */
	public void showFilterPopup() {
		// Any failure to show the popup is logged and ignored.
		try{
			filterPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
			filterPopup.update(); 
		}catch(Exception e){
			Logger.error(e.toString());
		}
	}

	public void dismissFilterPopup() {
		// Safe to call before createFilterPopup has run, since the null check skips it.
		if(filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}
	
	private void appendNextRow(ArrayList newItems) {
		// An empty row shows the error view instead of adding views.
		if(newItems.size() < 1) {
			showError();
			return;
		}
		// Marks pages 2 and 3 as added so moveFocus stops posting loading messages for them.
		if(currentPage == 2) {
			secondPageLoaded = true;
		}
		if(currentPage == 3) {
			thirdPageLoaded = true;
		}
		
		// remove the leading row once more than three pages were scrolled
		if(currentPage > 3) {
			// Past page 3 the leading row is removed to limit the views: on page 4 the four page-1
			// posters (ids 0 to 3); on page 5 ids (5-4)*5-1 = 4 to 8, page 2.
			if(currentPage == 4) {
				for (int i = 0; i < 4; i++) {
					int index = i + itemIdBase;
					View v1 = gridLayout.findViewById(index);
					gridLayout.removeView(v1);
				}
			} else {
				for (int i = 0; i < 5; i++) {
					// The id formula starts each removal at the first poster of page currentPage -
					// 3.
					int index = (currentPage - 4) * columns - 1 + itemIdBase + i;
					View v1 = gridLayout.findViewById(index);
					gridLayout.removeView(v1);
				}
			}
		}
		gridLayout.getChildCount();
		// The row goes two pages past the current one: on page 3 the first id is 3*5-1+5 = 19,
		// matching item index 19 taken by loadNextPage.
		addItemViews(newItems, currentPage * columns - 1 + itemIdBase + columns, 1); // 下一页
	}
	
	/**
	 * Removes the trailing row and adds the previous row again
	 */
	private void prependPrevRow(ArrayList newItems) {
		// An empty row changes nothing.
		if(newItems.size() < 1) {
			return;
		}
		if(currentPage > 2) {
			int offsetLen = columns;
			for (int i = 0; i < offsetLen; i++) {
				// From page 3 on, five ids starting at (currentPage+2)*5-1 are removed, for
				// example 24 to 28 on page 3.
				int index = itemIdBase + (currentPage + 2) * columns + i - 1;
				View v1 = gridLayout.findViewById(index);
				gridLayout.removeView(v1);
			}
		}
		gridLayout.getChildCount();
		int id = itemIdBase;
		// A row of four is the page-1 row and goes back at itemIdBase; others start at
		// (currentPage-3)*5-1, for example id 4 on page 4.
		if(newItems.size() != 4) {
			id = itemIdBase + (currentPage - 3) * columns - 1;
		}
		addItemViews(newItems, id, 2); // 前一页
	}
	
	@Override
	public void onDismiss() {
		// The flag is true only while this teardown runs.
		popupDismissing = true;
		popupScroll.scrollTo(0, 0);
		focusedView.clearAnimation();
		focusedView = null;
		popupScroll.removeAllViews();
		popupMarker.setVisibility(View.INVISIBLE);
		popupDismissing = false;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the search button needs extra handling; every view still gets the focus animation
		// below.
		switch(v.getId()) {
		case R.id.category_tv_search:
			// When the search button gains focus after a poster or title lost it, DPAD down from
			// search goes back to that view.
			if(hasFocus && animatedView != null) {
				focusedView = v;
				searchLayout.setNextFocusDownId(animatedView.getId());
			}
			int searchIcon = R.id.category_tv_search_icon;
			setLabelFocused(searchLayout, hasFocus, searchIcon);
			break;
		default:
			break;
		}
		setFocusState(v, hasFocus);
		invalidateViews();
	}
	
	@Override
	public void onClick(View v) {
		// Without network nothing opens; the error view is shown.
		if(!NetworkUtil.isNetworkAvailable(this)) {
			showError();
			return;
		}
		// Recording the clicked view lets onResume give focus back to it.
		focusedView = v;
		switch(v.getId()) {
		case R.id.category_tv_search:
			StatisticsAgent.onEvent(TVCategoryNewActivity.this, (String) statisticsKeys.get("list_search"));
			startActivity(new Intent(this, TVSearchNewActivity.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Back to the first page, or leave
	 */
	@Override
	public void onBackPressed() {
		// Off page 1, back reloads the list from the first page instead of leaving the activity.
		if(currentPage != 1) {
			rootLayout.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			// The row jumps back to scroll 0 without animation while rootLayout is hidden.
			gridLayout.scrollTo(0, 0);
			if(focusedView != null) {
				animatedView = focusedView;
				if(animatedView.getId() == R.id.category_tv_search) {
					setLabelFocused(searchLayout, false, R.id.category_tv_search_icon); // 切换图片
					animatedView.startAnimation(focusOutAnim);
				} else {
					animatedView.startAnimation(backOutAnim);
					// A poster losing focus this way gets its pay marker shown again, if it has
					// one.
					if(animatedView.findViewById(R.id.rtvmedia_home_item_pay) != null) {
						animatedView.findViewById(R.id.rtvmedia_home_item_pay).setVisibility(View.VISIBLE);
					}
				}
				CustRelativeLayout crl = (CustRelativeLayout)animatedView;
				crl.focused = false;
				animatedView.clearAnimation();
			}
			// Reload all data
			for(int i = 0; i < items.size(); i++) {
				// Removes posters by id itemIdBase + i for every item held, before reloadData
				// clears the items.
				View v = gridLayout.findViewById(itemIdBase + i);
				gridLayout.removeView(v);
			}
			// restoreFocus makes the first result round of this reload put focus on the first
			// filter title.
			reloadData();
			restoreFocus = true;
		} else {
			super.onBackPressed();
			this.finish();
		}
	}
	
	/**
	 * Remembers the last key code
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// The code is kept for moveFocus, which decides the scroll direction from it; returning
		// false lets normal focus movement go on.
		this.lastKeyCode = keyCode;
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.debug("onKeyDown: getRepeatCount：" + event.getRepeatCount());
		// Each key press posts message 9 after 320 ms.
		resultHandler.sendEmptyMessageDelayed(9, 320);
		keyPressed = true;
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 加载下一页内容
	 */
	final void loadNextPage() {
		// Nothing happens unless items go beyond (currentPage+1)*5; on page 3 at least 21 items
		// are needed.
		if(items.size() <= (currentPage + 1) * columns) {
			return; // 无数据
		}
		ArrayList newItems = new ArrayList();
		// When the next row is the last page, it takes only the remaining items.
		if(totalPages - currentPage == 2) {
			// Example: totalCount 22 gives totalPages 5; on page 3 c = 22-20+1 = 3, so items 19,
			// 20 and 21 are taken.
			int c = totalCount - (currentPage + 1) * columns + 1;
			for (int i = 0; i < c; i++) {
				int pos = (currentPage + 1) * columns + i;
				newItems.add(items.get(pos - 1));
			}
		} else {
			// A full row takes the five items at indexes (currentPage+1)*5 - 1 onward, for example
			// 19 to 23 on page 3.
			for (int i = 0; i < columns; i++) {
				int pos = (currentPage + 1) * columns + i;
				newItems.add(items.get(pos - 1));
			}
		}
		// The row is added first; then loaded pages are recounted and the indicator updated.
		appendNextRow(newItems);
		computeListPages();
		showPageIndicator();
		updatePageIndicator();
	}
	
	/**
	 * 加载上一页内容
	 */
	final void loadPrevPage() {
		// Runs only after a result and while more than two pages remain past the current one.
		if(totalPages == 0 || totalPages - currentPage <= 2) {
			return;
		}
		ArrayList newItems = new ArrayList();
		// Removal always takes entries starting five from the end: with a full row the last five
		// margins, otherwise c of them from that point.
		if(totalPages - (currentPage + 1) == 2) {
			int c = totalCount - (currentPage + 2) * columns;
			for (int i = 0; i < c; i++) {
				// 先删除
				itemOffsets.remove(itemOffsets.size() - columns + i);
			}
		} else {
			for (int i = 0; i < columns; i++) { // 先删除
				itemOffsets.remove(itemOffsets.size() - columns + i);
			}
		}
		// Page 3 takes back the four page-1 items; other pages take five items from index
		// (currentPage-3)*5 - 1, for example 4 to 8 on page 4.
		if(currentPage == 3) {
			for (int i = 0; i < 4; i++) { // 再添加
				int pos = i;
				newItems.add(items.get(pos));
			}
		} else {
			for (int i = 0; i < columns; i++) { // 再添加
				int pos = (currentPage - 3) * columns + i;
				newItems.add(items.get(pos - 1));
			}
		}
		// listPages is recomputed before prependPrevRow adds the views.
		computeListPages();
		prependPrevRow(newItems);
	}
	
	/**
	 * 计算已加载内容的页数
	 */
	private void computeListPages() {
		int total = items.size();
		if(total <= firstPageItems) {
			this.listPages = 1;
			return;
		}
		// Page one holds 4 items and each later page 5, rounded up: 14 items give (10/5) + 1 = 3
		// pages, 15 give 3 + 1 = 4.
		int pages = (total - firstPageItems) % itemsPerPage == 0 ? (total - firstPageItems) / itemsPerPage : (total - firstPageItems) / itemsPerPage + 1;
		this.listPages = pages + 1;
	}
	
	/**
	 * 计算总页数
	 */
	private void computeTotalPages() {
		if(totalCount <= firstPageItems) {
			totalPages = 1;
			return;
		}
		// Same formula on the server's total: totalCount 22 gives 18/5 rounded up = 4, plus 1 = 5
		// pages, and 4 or fewer gives 1.
		int morePages = (totalCount - firstPageItems) % itemsPerPage == 0 ? (totalCount - firstPageItems) / itemsPerPage : (totalCount - firstPageItems) / itemsPerPage + 1;
		totalPages = morePages + 1;
	}
	
	/**
	 * 更新页码
	 */
	private void updatePageIndicator() {
		// Shows, for example, "3" and "/5", and makes both views visible.
		pageIndexView.setText(String.valueOf(currentPage));
		pageTotalView.setText("/" + String.valueOf(totalPages));
		pageIndexView.setVisibility(View.VISIBLE);
		pageTotalView.setVisibility(View.VISIBLE);
	}
	
	protected void setFocusTextColor(View v, boolean selected, int a, int b) {
		TextView itemDesc = (TextView) v.findViewById(a);
		// Selected text is opaque black; unselected text is black with alpha b.
		itemDesc.setTextColor(selected ? Color.argb(255, 0, 0, 0) : Color.argb(b, 0, 0, 0));
	}
	
	/**
	 * Shows the first items
	 */
	private void showItems(ArrayList newItems) {
		// The check uses the full item list, not the row passed in; with no items the error view
		// is shown.
		if(items.size() < 1) {
			showError();
		} else {
			addItemViews(newItems, itemIdBase, 0);
			pendingLoad = false;
		}
	}
	
	/**
	 * 显示错误
	 */
	final void showError() {
		errorView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 添加条目视图
	 */
	private void addItemViews(ArrayList newItems, int index, int offsetMod) {
		System.currentTimeMillis();
		LayoutInflater inflater = getLayoutInflater();
		// index is the id of the first new view and grows by one per item, so ids stay consecutive
		// within the row.
		for (int i = 0; i < newItems.size(); i++, index++) {
			VideoInfo item = (VideoInfo) newItems.get(i);
			View v = inflater.inflate(R.layout.category_list_item, null);
			v.setId(index);
			// 缩略图/封面
			AsyncImageView thumb = (AsyncImageView) v.findViewById(R.id.tvmedia_home_item_poster);
			// The poster loads asynchronously with a default image until it arrives.
			thumb.setImageUrl(item.getImageUrl(), R.drawable.feed_default_image);
			
			// Title
			RelativeLayout textBg = (RelativeLayout) v.findViewById(R.id.category_list_item_label_wrapper);
			TextView itemTitle = (TextView) v.findViewById(R.id.category_list_item_label);
			itemTitle.setText(item.getTitle());
			itemTitle.setTextColor(Color.argb(178, 0, 0, 0));
			itemTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			
			//Star rating
			RatingBar ratingBar = (RatingBar) v.findViewById(R.id.comedy_list_item_time);
			// The rating bar uses a maximum of 10 and the score cut to an int; the text beside it
			// shows the full score.
			ratingBar.setMax(10);
			ratingBar.setProgress((int)item.getScore());
			
			//数字
			TextView text=(TextView)v.findViewById(R.id.category_list_item_level_text);
			text.setText(""+item.getScore());
			text.setTypeface(Typeface.DEFAULT_BOLD,Typeface.ITALIC);
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			
			TextView itemDesc = (TextView) v.findViewById(R.id.category_list_item_episode_info);
			// The episode label is filled per channel type by setItemLabel.
			setItemLabel(itemDesc, item);
			// Click, focus and key handling are delegated to listener objects that hold this
			// activity; the key listener pages left and right.
			v.setOnClickListener(new ServiceBinder(this));
			v.setOnFocusChangeListener(new DlnaListener(this));
			// 左右翻页
			v.setOnKeyListener(new ItemKeyListener(this));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// 第一列定位
			if(index == itemIdBase) {
				// The first poster of the list is placed at 290 dp from the left.
				lp.topMargin = (int)(20 * density);
				lp.leftMargin = (int)(290 * density);
			} else {
				lp.topMargin = (int)(20 * density);
				// left margin from the cached offsets
				if(offsetMod == 0) {
					// Mode 0 (first rows) uses the margin cached by the previous iteration: with
					// density 1, the second poster goes at 290+228+4 = 522.
					lp.leftMargin = (Integer) itemOffsets.get(i - 1);
				} else if(offsetMod == 1) {
					// Mode 1 (appended row) continues from the last cached margin, which each
					// iteration extends.
					lp.leftMargin = (Integer) itemOffsets.get(itemOffsets.size() - 1);
				} else if(offsetMod == 2) {
					// Mode 2 (prepended row) reuses margins already cached, on page 3 those of the
					// page-1 posters.
					if(currentPage == 3) {
						lp.leftMargin = (Integer) itemOffsets.get(i - 1);
					} else {
						// On later pages the offset index is (currentPage-3)*5 + i - 2.
						lp.leftMargin = (Integer) itemOffsets.get((currentPage - 3) * columns + i - 2);
					}
				}
			}
			gridLayout.addView(v, lp);
			// the first item moves left to the first filter title
			if(index == itemIdBase) {
				// Left from the first poster goes to the first filter title, and right from that
				// title comes back, so the first filter title must exist before the first poster
				// is added.
				v.setNextFocusLeftId(filterTitleIdBase);
				gridLayout.findViewById(filterTitleIdBase).setNextFocusRightId(index);
			} else {
				// Left and right links chain each poster to its neighbour by id; the right link is
				// set only if the previous view is still in the grid.
				v.setNextFocusLeftId(index - 1);
				if(gridLayout.findViewById(index - 1) != null) {
					gridLayout.findViewById(index - 1).setNextFocusRightId(index);
				}
			}
			// Up Focus
			v.setNextFocusUpId(R.id.category_tv_search);
			// The VideoInfo is stored as the view's tag.
			v.setTag(item);
			
			// 缩放
			int viewWidth = (int) (228 * density);
			int viewHeight = (int) (304 * density);
			int textHeight = (int) (91 * density);
			// The item view is the 228 by 304 dp poster plus the 91 dp label, with 4 dp added to
			// each side for the gap.
			setViewSize(v, (int) (density * 2 * 2) + viewWidth, viewHeight + textHeight + (int) (density * 2 * 2));
			setViewSize(thumb, viewWidth, viewHeight);
			setViewSize(textBg, viewWidth, textHeight);
			layoutHelper.scaleView(v);
			// 缓存Left-Margin值
			if(i == 0 && offsetMod == 0) {
				// Margins are cached only in modes 0 and 1: the first entry is 290 dp plus one
				// item width and gap, and each later entry adds another width and gap.
				int leftMargin = (int) (290 * density) + viewWidth + (int) (density * 2 * 2);
				itemOffsets.add(leftMargin);
			} else if(offsetMod != 2) {
				int prevMargin = (Integer) itemOffsets.get(itemOffsets.size() - 1);
				prevMargin = prevMargin + viewWidth + (int) (density * 2 * 2);
				itemOffsets.add(prevMargin);
			}
		}
		gridLayout.invalidate();
	}
	
	/**
	 * Handles a finished list task without result
	 */
	void onFilterLoaded(Message message) {
		// Handles a finished task the same way as onListLoaded does for its loader check, but only
		// releases the loader and, on round 1, updates the indicator and hides loading.
		CategoryLoader categoryLoader = null;
		
		if(message.obj instanceof CategoryLoader) {
			categoryLoader = (CategoryLoader) message.obj;
		}
		
		// Messages from a loader that is no longer current are ignored, so a stale task cannot
		// clear a newer one.
		if(categoryLoader != null && categoryLoader == this.categoryLoader) {
			this.categoryLoader = null;
			if(loadRound == 1) {
				updatePageIndicator();
				hideLoadingView();
			}
		}
	}
	
	/**
	 * Show list of content
	 */
	void onListLoaded(Message message) {
		CategoryLoader loader = null;
		if(message.obj instanceof CategoryLoader) {
			loader = (CategoryLoader) message.obj;
		}
		// Results are used only from the loader that is still current; a reload that starts a new
		// loader makes older results stale.
		if(loader != null && loader == this.categoryLoader) {
			if(loadRound == 1) {
				pendingLoad = false;
				// totalCount is the server's total, while items holds only what has arrived so
				// far.
				totalCount = loader.total;
				computeTotalPages();
				items.clear();
				items.addAll(loader.list);
				loadingView.setVisibility(View.GONE);
				// at most 14 items are shown at first
				ArrayList newItems = new ArrayList();
				// At most 14 items are shown first, which fills pages 1 to 3 (4+5+5).
				int total = items.size() <= 14 ? items.size() : 14;
				for (int i = 0; i < total; i++) {
					newItems.add(items.get(i));
				}
				computeListPages();
				showPageIndicator();
				updatePageIndicator();
				// sports builds its filters from the first result
				if(navType == 210625 && categoryId != 0) {
					// The sports filters come from the categories of the first result only;
					// categoryId is set to 0 so later reloads keep them.
					categories = loader.getCategories();
					if(categories != null) {
						FilterMap filterMap = buildFilterMap(categories);
						// A null map from buildFilterMap is replaced by an empty one so
						// applyFilters can still add the titles.
						if(filterMap == null) {
							// An empty category list still builds the filter titles, with no
							// options.
							filterMap = new FilterMap();
						}
						this.filterMap = filterMap;
						applyFilters(filterMap);
					}
					// applyFilters adds no loader for sports, which keeps this from loading again.
					categoryId = 0;
				}
				// 创建filter选项卡
				if(!filtersLoaded) {
					// The popup and titles are created once, after the filter titles were
					// gathered, and before showItems, which links the first poster to the first
					// title.
					createFilterPopup();
					addFilterTitles();
					filtersLoaded = true;
				}
				// Focus goes to the first title when no grid child holds focus or when
				// onBackPressed asked for it.
				showItems(newItems);
				rootLayout.setVisibility(View.VISIBLE);
				searchLayout.setVisibility(View.VISIBLE);
				View focused = gridLayout.getFocusedChild();
				if(focused != null) {
					focused.bringToFront();
				}
				if(focused == null || restoreFocus) {
					animatedView = gridLayout.findViewById(filterTitleIdBase);
					animatedView.requestFocus();
					restoreFocus = false;
				}
				
			} else {
				// Later rounds only append to items; loadNextPage builds their views as the user
				// scrolls.
				items.addAll(loader.list);
				loadingView.setVisibility(View.GONE);
			}
			// The round counter advances and the loader is released, so loadFilters may start the
			// next round.
			loadRound++;
			this.categoryLoader = null;
		}
	}
	
	/**
	 * Reads the filter options and loads the list
	 */
	void applyFilters(FilterMap map) {
		// Titles are gathered only until onListLoaded creates them, so repeated reloads do not add
		// duplicates.
		if(!filtersLoaded) {
			filterTitles.add("热门");
			// Other channels read the catalog, area and year lists; sports uses its own three
			// category names as keys and titles.
			if(navType != 210625) {
				this.catalogs = (String[]) map.getMap().get("catalog");
				this.areas = (String[]) map.getMap().get("area");
				this.years = (String[]) map.getMap().get("year");
				filterTitles.add("类型");
				filterTitles.add("地区");
				filterTitles.add("年代");
			} else {
				this.catalogs = (String[]) map.getMap().get("节目类型");
				this.areas = (String[]) map.getMap().get("赛季");
				this.years = (String[]) map.getMap().get("赛制");
				filterTitles.add("节目类型");
				filterTitles.add("赛季");
				filterTitles.add("赛制");
			}
		}
		// Sports already loads through loadFilters in reloadData, so only other channels start a
		// list load here.
		if(navType != 210625) {
			loadFilters();
		}
	}
	
	/**
	 * 选中过滤项后显示
	 */
	void selectFilterValue(String value) {
		// Other channels store the chosen text, or "" for "全部"; sports stores the id of the item
		// whose name matches, and no match keeps the previous value.
		if(navType != 210625) {
			if(value != "全部") {
				selectedFilters[filterIndex] = value;
			} else {
				selectedFilters[filterIndex] = "";
			}
		} else {
			for (int i = 0; i < ((Category) this.categories.get(this.filterIndex)).getItems().size(); i++) {
				CategoryItem item = (CategoryItem) ((Category) this.categories.get(this.filterIndex)).getItems().get(i);
				if (value.equals(item.getName())) {
					selectedFilters[this.filterIndex] = "" + item.getId();
				}
			}
		}
		
		// All current posters are removed by id before the reload rebuilds the row.
		for (int i = 0; i < items.size(); i++) {
			gridLayout.removeView(this.findViewById(itemIdBase + i));
		}
		
		// filterIndex + 1 skips the "热门" title; the title then shows the chosen value, or the
		// filter name again for "全部".
		int index = filterTitleIdBase + filterIndex + 1;
		focusedView = gridLayout.findViewById(index);
		TextView title = (TextView) focusedView.findViewById(R.id.category_filter_item_name);
		if(value != "全部") {
			title.setText(value);
		} else {
			title.setText((CharSequence) filterTitles.get(filterIndex + 1));
		}
		
		// reloadCategory resets paging to page 1 and loads with the new filter values.
		reloadCategory(); // reload
		
		// The updated title is marked as focused so the zoom animation stays on it while the list
		// reloads.
		animatedView = focusedView;
		animatedView.startAnimation(focusInAnim);
		animatedView.bringToFront();
	}
}
