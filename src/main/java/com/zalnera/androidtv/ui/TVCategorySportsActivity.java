/*
 * Shows a sports category as one horizontal row of channel items beside a vertical column of
 * filter tabs, and pages through that row with the left and right keys. loadData starts a
 * ListLoader on TaskExecutor, and handlePageMessage takes a Message whose obj is that loader. It
 * accepts only the current loader, builds the tabs and filter popup once, and creates views for
 * the first three pages. Item views get consecutive ids from firstItemId and itemOffsets holds
 * their left margins, so scrollToItem, loadNextPage and loadPrevPage all work by id arithmetic
 * over pages of 4 items first and 5 after. The key code stored by onKey tells scrollToItem which
 * way focus moved, while currentPage, hasPage2 and hasPage3 decide when views are added or
 * removed.
 */
package com.zalnera.androidtv.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelItem;
import com.zalnera.android.data.model.FilterResult;
import com.zalnera.android.data.model.Navigator;
import com.zalnera.android.data.model.SortRank;
import com.zalnera.android.data.model.filter.FilterGroup;
import com.zalnera.android.data.model.filter.FilterValue;
import com.zalnera.android.util.ConnectionChecker;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.androidpad.utils.NetworkChecker;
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
 * Listens for clicks, focus changes, keys and popup dismissal itself; onKey only records the key,
 * and onFocusChange drives the focus animations for every view it is attached to.
 */
public class TVCategorySportsActivity extends TVBaseActivityNew implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, PopupWindow.OnDismissListener {
	private RelativeLayout contentLayout;
	private View loadingView;
	private TextView pageText;//当前页
	private TextView totalPageText;//总页数
	private TextView titleText;//标题
	TVErrorView errorView;
	/**
	 * Created once by createPopup when the tabs are first built, so it is null until the first
	 * successful load; hidePopup checks for that.
	 */
	private PopupWindow popup;
	LayoutHelper scaleHelper;
	CustRelativeLayout sportsButton;
	RelativeLayout popupLayout;
	ScrollLayout scrollLayout;
	/**
	 * The four animations are loaded in onCreate with fill-after set, so a focused view keeps its
	 * scaled look after the animation ends.
	 */
	private Animation focusInAnim;
	Animation focusOutAnim;
	Animation scaleAnim;
	Animation returnAnim;
	int navigatorId;
	SortRank sortOrder = SortRank.SORT_RANK_LONG;
	public final int ANIM_DURATION = 250;
	/**
	 * Id bases for generated views: tabs count up from firstFilterId, items from firstItemId and
	 * popup entries from firstFilterItemId. Layout rules use id - 1 and id - 5, so the ids within
	 * each run must stay consecutive.
	 */
	private int firstFilterId = 0x61000001; 
	int firstItemId = 0x61100001;
	private int firstFilterItemId = 0x61200001;
	String[] formats;
	String[] programTypes;
	String[] seasons;
	/**
	 * Filter groups from the first response; selectFilterValue indexes it with selectedFilter, and
	 * the matching tab sits at index selectedFilter + 1 because tab 0 is the fixed first one.
	 */
	private ArrayList categories;
	private ArrayList filterNames = new ArrayList();
	private Navigator navigator;
	/**
	 * items holds every ChannelItem loaded so far. Entry k of itemOffsets is the left margin for
	 * item view k + 1, so the last entry is where the next appended view goes.
	 */
	ArrayList items = new ArrayList();
	/**
	 * selectedView is the view last clicked or focused; focusedView is the view that last lost
	 * focus, and its animation is cleared when another view gains focus.
	 */
	View selectedView = null;
	View focusedView = null;
	public final int COLUMN_COUNT = 5;
	/**
	 * First-page size is 5 - 1 = 4, and every later page is 5, as scrollToItem turns the pages.
	 * Only the page-count arithmetic uses these.
	 */
	private int firstPageSize = COLUMN_COUNT - 1;
	private int pageSize =   COLUMN_COUNT; 
	private int pageCount;
	/**
	 * 1 until a response has been handled, then 0, so filter groups are read from the first
	 * response only.
	 */
	int firstLoad = 1;
	private ListLoader loader;
	ArrayList itemOffsets = new ArrayList();
	int selectedFilter;
	/**
	 * One value-id slot per filter group, indexed by selectedFilter and filled by
	 * selectFilterValue.
	 */
	String[] selectedValues = new String[]{"", "", ""};
	/**
	 * Set once the popup and tabs exist; it keeps them from being built twice and lets onResume
	 * restore focus.
	 */
	private boolean filtersReady;
	/**
	 * Set by appendNextPage when it runs on page 2 or 3, so returning to those pages does not
	 * request their views again.
	 */
	private boolean hasPage2=false;
	private boolean hasPage3=false;
	private int currentPage = 1;
	private int totalPages;
	private int totalCount;
	private int filterCount;
	/**
	 * 1 means the next loader result replaces the list and builds views; handlePageMessage raises
	 * it so later results are only appended to items.
	 */
	int loadState = 1;
	private boolean pendingUpdate;
	/**
	 * Last key seen by onKey; scrollToItem reads it to tell a right move from a left move.
	 */
	int keyCode;
	private int loadstate;
	private boolean refocusPending;
	/**
	 * Screen x of the title on first window focus; page scrolls move the first item of a page to
	 * this x.
	 */
	private int anchorX;
	
	/**
	 * With COLUMN_COUNT 5 these come to 2, 3, 4, 5, 6 and 7.
	 */
	private final int spanTwo = COLUMN_COUNT-3;
	
	private final int spanThree = COLUMN_COUNT-2;
	private final int spanFour = COLUMN_COUNT-1;
	private final int spanFive = COLUMN_COUNT;
	private final int spanSix = 2*COLUMN_COUNT-4;
	private final int spanSeven = 2*COLUMN_COUNT-3;

	/**
	 * Acts only when msg.obj is the current loader, so a message from a cancelled or replaced
	 * loader changes nothing on screen.
	 */
	void handleLoadedMessage(Message msg) {
		ListLoader src = null;
		if (msg.obj instanceof ListLoader) {
			src = (ListLoader) msg.obj;
		}
		if (src != null && src == loader) {
			pendingUpdate = true;
			updatePageText();
			showPageInfo();
		}
	}
	final Handler handler = new CategoryHandler(this);
	
	
	/**
	 * Layout work runs only on the first call, when views have been measured: it records anchorX,
	 * sizes the title icon and puts the sports button at the right edge. For example, on a 1920 px
	 * screen with a scaled width of 200 and a scaled margin of 52, leftMargin = 1920 - 200 - 52 =
	 * 1668.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (windowFocusCount==0) {
			View titleView = findViewById(R.id.tv_category_title);
			int[] loc = ViewUtils.getLocation(titleView);
			//取出titleView初始的位置距离左边的位置
			anchorX = loc[0];
			int titleSize = (int) (38 * density);
			int titleBottom = (int) (38 * density);
			super.setViewSize((ImageView) findViewById(R.id.tv_category_title_icon), titleSize, titleBottom);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sportsButton.getLayoutParams();
			int originalMargin = (int) (52 * density);
			// 将按钮放在屏幕右侧
			int marginLeft = screenWidth - scaleHelper.scaleSize(sportsButton.getWidth()) - scaleHelper.scaleSize(originalMargin);
			scaleHelper.scaleView(contentLayout);
			lp.leftMargin = marginLeft;
		}
		windowFocusCount++;
	}
	/**
	 * Counts window focus changes; only the value 0 triggers the one-time layout in
	 * onWindowFocusChanged.
	 */
	int windowFocusCount=0;
	/**
	 * Needs navigator to be set, which onCreate checks first. The page counters stay hidden until
	 * a result arrives.
	 */
	private void initViews() {
		scaleHelper = LayoutHelper.getInstance(this);
		navigatorId = navigator.getId();
		sortOrder = SortRank.SORT_RANK_SHORT;
		titleText = (TextView)findViewById(R.id.tv_category_title);
		titleText.setText("体育");
		sportsButton = (CustRelativeLayout) findViewById(R.id.tv_category_sports);
		bindListeners(this, sportsButton);
		contentLayout = (RelativeLayout)findViewById(R.id.tv_category_list_container);
		scrollLayout = (ScrollLayout)findViewById(R.id.tv_category_scroller);
		pageText = (TextView)findViewById(R.id.tv_category_page);
		pageText.setVisibility(View.GONE);
		totalPageText = (TextView)findViewById(R.id.tv_category_page_total);
		totalPageText.setVisibility(View.GONE);
		loadingView = findViewById(R.id.loading_layout);
		errorView = (TVErrorView) findViewById(R.id.errorView);
		scaleHelper.scaleView(errorView);
	}
	
	/**
	 * The error view's two buttons get the retry and cancel listeners, and the sports button's key
	 * listener is built from the left and right key codes.
	 */
	private void initListeners() {
		sportsButton.setOnKeyListener(createKeyFilter(new int[] { KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT}));
		errorView.setPrimaryClickListener(new RetryListener(this));
		errorView.setSecondaryClickListener(new CancelListener(this));
	}
	/**
	 * Finishes at once when the intent carries no navigator, because initViews reads
	 * navigator.getId(). Otherwise it loads the animations and starts the first load through
	 * resetList.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		navigator = (Navigator) intent.getSerializableExtra("navigator");
		if (navigator == null) {
			finish();
			return;
		}
		setContentView(R.layout.tv_category_list);
		
		initViews();
		initListeners();
		focusInAnim = AnimationUtils.loadAnimation(this, R.anim.grid_selected);
		focusInAnim.setFillAfter(true);
		focusOutAnim = AnimationUtils.loadAnimation(this, R.anim.grid_unselected);
		focusOutAnim.setFillAfter(true);
		scaleAnim = AnimationUtils.loadAnimation(this, R.anim.grid_header_select);
		scaleAnim.setFillAfter(true);
		returnAnim = AnimationUtils.loadAnimation(this, R.anim.grid_unselected_bottom);
		returnAnim.setFillAfter(true);
		resetList();
	}
	/**
	 * Starts a fresh load and then shows the loading view; loadData may hide that view when there
	 * is no network, but this step runs after it and shows it again.
	 */
	final void resetList(){
		resetState();
		findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
	}
	private void resetState() {
		clearState();
		loadData();
	}
	/**
	 * Resets counters and lists so the next result rebuilds the row. It does not remove the item
	 * views, so callers such as selectFilterValue and onBackPressed remove them first.
	 */
	private void clearState() {
		totalCount = 0;
		totalPages = 0;
		items.clear();
		pageCount = 0;
		currentPage = 1;
		loadState = 1;
		itemOffsets = new ArrayList();
		items = new ArrayList();
		hasPage2=false;
		hasPage3=false;
	}
	
	
	/**
	 * Adds one tab per filterNames entry in a vertical column. The first tab has fixed margins, is
	 * 43 dp taller and moves focus up to the sports button; each later tab sits BELOW and
	 * ALIGN_LEFT of the previous id.
	 */
	private void addFilterTabs() {
		int id = firstFilterId;
		LayoutInflater inflater = getLayoutInflater();
		for (int idx = 0; idx < filterNames.size(); idx++) {
			View child = inflater.inflate(R.layout.tv_search_sports_hottag_item, null);
			child.setId(id);
			TextView txt = (TextView)child.findViewById(R.id.hottag);
			txt.setText((CharSequence) filterNames.get(idx));
			txt.setTextColor(Color.argb(102, 0xFF, 0xFF, 0xFF));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (idx == 0) {
				params.topMargin = (int)(20 * density);
				params.leftMargin = (int)(32 * 3.75f * density);
			} else {
				params.addRule(RelativeLayout.BELOW, id - 1);
				params.addRule(RelativeLayout.ALIGN_LEFT, id - 1);
				params.topMargin = (int)(4 * density);
			}
			scrollLayout.addView(child, params);
			if (idx == 0) {
				child.setNextFocusUpId(R.id.tv_category_sports);
			}
			child.setOnClickListener(new FilterTabClickListener(this, idx));
			child.setOnFocusChangeListener(new FilterTabFocusListener(this));

			child.setOnKeyListener(this);
			int width = (int)(168 * density);
			int height = (int)(85 * density);
			if (idx == 0) {
				setViewSize(child, width, height + (int)(43 * density));
			} else {
				setViewSize(child, width, height);
			}
			
			scaleHelper.scaleView(child);
			id++;
		}
	}
	/**
	 * Finds the item's index from its id, with the loop over itemOffsets bounding it. Page 1 holds
	 * indexes 0..3 and page p holds 5p - 6 .. 5p - 2, so a right move onto 4, 9, 14 enters a new
	 * page, and a left move onto 3, 8, 13 returns to an earlier one.
	 */
	void scrollToItem(View view) {
		int count = itemOffsets.size();
		for (int idx = 0; idx < count; idx++) {
			if ((view.getId() - firstItemId) != idx) {
				continue;
			}
			// A right move onto the first item of a page scrolls by that item's distance from
			// anchorX, so the page starts where the title starts.
			if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode && idx > 0 && (idx-(COLUMN_COUNT-1))%COLUMN_COUNT == 0) {
				int[] loc = ViewUtils.getLocation(view);
				int left = loc[0];
				int offset = left - anchorX;
				int from = scrollLayout.getScrollX();
				animateScrollX(scrollLayout, from, offset, ANIM_DURATION);
				currentPage++;
				updatePageText();
				// Pages 2 and 3 request more only when their views have not been appended yet;
				// from page 4 on every page turn requests. Message 5 waits for the scroll
				// animation and needs items without views; message 8 needs items not yet fetched.
				if (currentPage > 1 && (currentPage != 2 || !hasPage2) && (currentPage != 3 || !hasPage3)) {
					if (totalCount>(itemOffsets.size()) ) {
						handler.sendEmptyMessageDelayed(5,ANIM_DURATION+10);
					}
					if (totalCount > items.size()) {
						handler.sendEmptyMessageDelayed(8, 100);
					}
				}
			} else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && idx == (COLUMN_COUNT-2)) {
				int from = scrollLayout.getScrollX();
				animateScrollX(scrollLayout, from, -from, ANIM_DURATION);
				currentPage = 1;
				updatePageText();
			} else if (KeyEvent.KEYCODE_DPAD_LEFT == keyCode && (idx+1-(COLUMN_COUNT-1))%COLUMN_COUNT == 0) {
				ViewUtils.getLocation(view);
				// For a left move onto index 8 this finds index 4, the first item of that page,
				// and scrolls so it lines up with anchorX.
				View left_first = scrollLayout.findViewById(firstItemId + idx - (COLUMN_COUNT - 1));
				int[] loc2 = ViewUtils.getLocation(left_first);
				int left2 = loc2[0];
				int from = scrollLayout.getScrollX();
				int offset = left2-anchorX;
				animateScrollX(scrollLayout, from, offset, ANIM_DURATION);
				currentPage--;
				updatePageText();
				// True when the page before the move was above 3, the pages from which
				// loadPrevPage restores views.
				if (currentPage +1> 3) {
					handler.sendEmptyMessageDelayed(6,ANIM_DURATION+10);
				}
			}
			break;
		}
	}
	/**
	 * Gaining focus clears the fill-after state of the view that last lost focus, scales the new
	 * view and brings it to front so it draws over its neighbours. Losing focus records the view
	 * as focusedView and plays the scale-down.
	 */
	void animateFocus(View view, boolean hasFocus) {
		if (hasFocus) {
			if (focusedView != null) {
				focusedView.clearAnimation();
			}
			selectedView = view;
			view.startAnimation(focusInAnim);
			view.bringToFront();
				if (view instanceof CustRelativeLayout) {
					((CustRelativeLayout) view).focused = true;
				}
		} else {
			focusedView = view;
			focusedView.startAnimation(focusOutAnim);
			if (view instanceof CustRelativeLayout) {
				((CustRelativeLayout) view).focused = false;
			}
		}
	}
	
	/**
	 * Runs once. The first name is fixed and the other three are group names looked up by fixed
	 * keys. selectFilterValue pairs categories index i with filterNames i + 1, so this order is
	 * taken to match the order of the groups.
	 */
	private void loadFilters(FilterResult result) {
		if (filtersReady) {
			return;
		}
		filterNames.add("热门");
		programTypes = (String[]) result.getFilters().get("节目类型");
		seasons = (String[]) result.getFilters().get("赛季");
		formats = (String[]) result.getFilters().get("赛制");
		
		filterNames.add("节目类型");
		filterNames.add("赛季");
		filterNames.add("赛制");
	}
	
	/**
	 * Stores the id of the value whose name matches in the selected group. With no match the old
	 * id stays, and with several matches the last one wins. The item views are removed here
	 * because clearState leaves them in place.
	 */
	void selectFilterValue(String value) {
		
		for(int i = 0; i < ((FilterGroup)categories.get(selectedFilter)).getValues().size(); i++) {
			FilterValue fv = ((FilterGroup)categories.get(selectedFilter)).getValues().get(i);
			if(value.equals(fv.getName())) {
				selectedValues[selectedFilter] = "" + fv.getId();
			}
		}
		for(int i=0;i<items.size();i++){
			scrollLayout.removeView(findViewById(firstItemId+i));
		}
		selectedView=scrollLayout.findViewById(firstFilterId+selectedFilter+1);
		TextView tv = (TextView)selectedView.findViewById(R.id.hottag);
		// Any value other than the fixed literal shows on the tab; that literal restores the group
		// name.
		if (!"全部".equals(value)) {
			tv.setText(value); // 选择了某个过滤器的值，显示--而非过滤器的类别名
		} else {
			tv.setText((CharSequence) filterNames.get(selectedFilter+1));
		}
		resetList();
		focusedView = selectedView;
		focusedView.startAnimation(focusInAnim);
		focusedView.bringToFront();
	}
	protected void setTextAlpha(View view, boolean hasFocus, int viewId, int alpha) {
		TextView textView= (TextView)view.findViewById(viewId);
		textView.setTextColor(hasFocus ? Color.argb(255, 0, 0, 0) : Color.argb(alpha, 0, 0, 0));
	}
	/**
	 * Checks the whole items list, not addList, so an empty response shows the error view instead
	 * of an empty row.
	 */
	private void showItems(ArrayList addList) {
		if (items.size() < 1) {
			showError();
		} else {
			addItemViews(addList, firstItemId, 0);
		}
	}
	/**
	 * Lays the items out in one row aligned with the top of the first tab, with consecutive ids
	 * from baseId and a left/right focus chain. operationCase 0 is the first build, 1 appends
	 * after the last offset, and 2 prepends at existing offsets without adding any.
	 */
	private void addItemViews(ArrayList specificItems, int baseId, int operationCase) {
		System.currentTimeMillis();
		LayoutInflater inflater = getLayoutInflater();
		for (int idx = 0; idx < specificItems.size(); idx++) {
			ChannelItem item = (ChannelItem)specificItems.get(idx);
			View child = inflater.inflate(R.layout.channel_item_sport_tv_search, null);
			child.setId(baseId);
			TextView txt = (TextView)child.findViewById(R.id.title);
			txt.setText(item.getTitle());
			txt.setTextColor(Color.argb(127, 0, 0, 0));			
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			child.setOnClickListener(new ItemClickListener(this));
			child.setOnFocusChangeListener(new ItemFocusListener(this));
			child.setOnKeyListener(new ItemKeyListener(this));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (baseId == firstItemId) {
				// 第一个--紧靠热门的右侧
				params.addRule(RelativeLayout.ALIGN_TOP, firstFilterId);
				params.leftMargin = (int)(292 * density);
			} else {
				params.addRule(RelativeLayout.ALIGN_TOP, firstFilterId);
				if (operationCase == 0) {
					params.leftMargin = (Integer)itemOffsets.get(idx - 1);
				} else if (operationCase == 1) {
					params.leftMargin = (Integer)itemOffsets.get(itemOffsets.size() - 1);
				} else if (operationCase == 2) {
					//添加上一页
					params.leftMargin = (Integer)itemOffsets.get(baseId - firstItemId - 1);
				}
			}
			scrollLayout.addView(child, params);
			// 绑定焦点顺序
			if (baseId == firstItemId) {
				child.setNextFocusLeftId(firstFilterId);
				View firstTab = scrollLayout.findViewById(firstFilterId);
				if (firstTab != null) firstTab.setNextFocusRightId(baseId);
			} else {
				child.setNextFocusLeftId(baseId - 1);
				View siblingView;
				if ((siblingView = scrollLayout.findViewById(baseId - 1)) != null) siblingView.setNextFocusRightId(baseId);
			}
			child.setNextFocusUpId(R.id.tv_category_sports);
			
			child.setTag(item);
			
			int width = (int)(306 * density);
			int height = (int)(128 * density);
			// At density 1 each view is 306 + 4 = 310 px wide, so the offsets go 292 + 310 = 602
			// for item 1, then 602 + 310 = 912 for item 2.
			setViewSize(child, (int)(2 * 2 * density) + width, height + (int)(2 * 2 * density));
			
			scaleHelper.scaleView(child);
			// Offsets are recorded only while building or appending; a prepend reuses the entries
			// already stored for those positions.
			if (idx==0&&operationCase==0) {
				itemOffsets.add(width + (int)(292 * density) + (int)(2 * 2 * density));
			}else if (operationCase!=2) {
				itemOffsets.add(width + (Integer)itemOffsets.get(itemOffsets.size() - 1) + (int)(2 * 2 * density));
			}
			baseId++;
		}
		scrollLayout.invalidate();
	}
	/**
	 * Rebuilds the popup grid five entries to a row: index 7 sits right of index 6 and index 10
	 * sits below index 5. popupLayout must already exist, so this is only usable after
	 * createPopup.
	 */
	void showFilterMenu(String[] options) {
		popupLayout.removeAllViews();
		ArrayList opts = new ArrayList();
		for(int i = 0; i < options.length; i++) {
			opts.add(options[i]);
		}
		filterCount = opts.size();
		int id = firstFilterItemId;
		LayoutInflater inflater = getLayoutInflater();
		for (int idx = 0; idx < filterCount; idx++) {
			View child = inflater.inflate(R.layout.tv_search_sports_hottag_item, null);
			child.setId(id);
			TextView txt = (TextView)child.findViewById(R.id.hottag);
			txt.setText((CharSequence) opts.get(idx));
			txt.setTextColor(Color.argb(127, 0xFF, 0xFF, 0xFF));
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			
			child.setOnClickListener(new FilterItemClickListener(this));
			child.setOnFocusChangeListener(new FilterItemFocusListener(this));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			if (idx == 0) {
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.topMargin = (int)(60 * 2 * density);
				params.leftMargin = (int)(60 * 2 * density);
			} else if (idx % 0x5 == 0) {
				params.addRule(RelativeLayout.BELOW, id - 5);
				params.addRule(RelativeLayout.ALIGN_LEFT, id - 5);
				params.topMargin = (int)(2 * 2 * density);
			} else {
				params.addRule(RelativeLayout.RIGHT_OF, id - 1);
				params.addRule(RelativeLayout.ALIGN_TOP, id - 1);
				params.leftMargin = (int)(2 * 2 * density);
			}
			popupLayout.addView(child, params);
			int width = (int)(102 * 2 * density);
			int height = (int)(68 * 2 * density);
			setViewSize(child, width, height);
			
			scaleHelper.scaleView(child);
			id++;
		}
		TextView title = new TextView(this);
		title.setTextColor(getResources().getColor(R.color.white));
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 38);
		title.setText("按" + (String)filterNames.get(selectedFilter + 1) + "筛选");
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.topMargin = (int)(20 * 2 * density);
		params.rightMargin = (int)(60 * 2 *density);
		popupLayout.addView(title, params);
		scaleHelper.scaleView(title);
	}
	/**
	 * Drops messages from any loader other than the current one. The first result after a reset
	 * builds everything, and later results only extend items, leaving views to the page-turn
	 * methods.
	 */
	void handlePageMessage(Message msg) {
		ListLoader src = null;
		if (msg.obj instanceof ListLoader) {
			src = (ListLoader) msg.obj;
		}
		if (src == null || src != loader) {
			return;
		}
		if(loadState == 1) {
			pendingUpdate = false;
			totalCount = src.total;
			computeTotalPages();
			items.clear();
			items.addAll(src.results);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
			ArrayList specificChannelItems = new ArrayList();
			// At most 14 items (the first three pages) are handed to the first build of views;
			// loadNextPage adds the page after next from index 14 on.
			int limit = items.size() <= 14 ? items.size() : 14;
			for (int idx = 0; idx < limit; idx++) {
				specificChannelItems.add(items.get(idx));
			}
			computePageCount();
			showPageInfoAgain();
			updatePageText();
			// Filter groups are read only from the first successful response. When buildFilterMap
			// returns null, loadFilters is skipped.
			if(firstLoad != 0) {
				categories = src.getFilterGroups();
				if(categories != null) {
					FilterResult filterOptions = buildFilterMap(categories);
					if (filterOptions != null) {
						loadFilters(filterOptions);
					}
				}
				firstLoad = 0;
			}
			if(!filtersReady) {
				createPopup();
				addFilterTabs();
				filtersReady = true;
			}
			//这里加载数据
			showItems(specificChannelItems);
			// From here on, results from this loader go to the append-only branch.
			loadState++;
			contentLayout.setVisibility(View.VISIBLE);
			View curView = scrollLayout.getFocusedChild();
			if (curView != null) {
				curView.bringToFront();
			}
			// With nothing focused in the row, or after a back-press reset, focus goes to the
			// first tab.
			if (curView == null||refocusPending){
				focusedView = scrollLayout.findViewById(firstFilterId);
				if (focusedView != null) focusedView.requestFocus();
				refocusPending = false;
			}
		} else {
			items.addAll(src.results);
			findViewById(R.id.loading_layout).setVisibility(View.GONE);
		}
	}
	/**
	 * Adds views for the page after next: new ids start at index 5(p + 1) - 1, so on page 2 they
	 * start at 14, which is page 4. From page 4 on it removes the oldest page, 0..3 on page 4 and
	 * 4..8 on page 5. Traced from page 3 on, views cover pages p - 2 to p + 2.
	 */
	private void appendNextPage(ArrayList specificChannelItems) {
		if (specificChannelItems.size() < 1) {
			showError();
		} else {
			if(currentPage==2) {
				hasPage2 = true;
			}
			if (currentPage==3) {
				hasPage3 = true;
			}
			if (currentPage>3) {
				if (currentPage==4) {
					for (int i = 0; i < COLUMN_COUNT-1; i++) {
						int id = firstItemId + i;
						View view = scrollLayout.findViewById(id);
						scrollLayout.removeView(view);
					}
				} else {
					for (int i = 0; i < COLUMN_COUNT; i++) {
						int id = firstItemId + ((currentPage - 4)*COLUMN_COUNT - 1) + i;
						View view = scrollLayout.findViewById(id);
						scrollLayout.removeView(view);
					}
				}

			}
			int baseId = firstItemId + ((currentPage + 1)*COLUMN_COUNT - 1);
			addItemViews(specificChannelItems, baseId, 1);
		}
	}
	/**
	 * On page 3 and above it removes page p + 3, which is ids 24..28 on page 3. It then re-adds
	 * page p - 2: page 1 when the list has 4 items, else from index 5(p - 3) - 1, so on page 4 it
	 * re-adds ids 4..8.
	 */
	private void prependPrevPage(ArrayList specificChannelItems) {
		if (specificChannelItems.size() >= 1) {
			int baseId;
			if (currentPage>2) {
				for (int i = 0; i < COLUMN_COUNT; i++) {
					int id = firstItemId + ((currentPage + 2)*COLUMN_COUNT + i)-1;
					View view = scrollLayout.findViewById(id);
					scrollLayout.removeView(view);
				}
			}
			scrollLayout.getChildCount();
			if (specificChannelItems.size() == COLUMN_COUNT -1) {
				baseId = firstItemId;
			} else {
				baseId = firstItemId + ((currentPage - 3)*COLUMN_COUNT - 1);
			}
			addItemViews(specificChannelItems, baseId, 2);
		}
	}
	/**
	 * Returns null for a null or empty list, which makes handlePageMessage skip loadFilters.
	 * Otherwise each group name maps to its value names in order.
	 */
	private FilterResult buildFilterMap(ArrayList filterOptions) {
		if (filterOptions == null) {
			return null;
		}
		if(filterOptions.isEmpty()) {
			return null;
		}
		FilterResult filterResult = new FilterResult();
		for(int idx = 0; idx < filterOptions.size(); idx++) {
			FilterGroup opts = (FilterGroup)filterOptions.get(idx);
			String groupName = opts.getName();
			int count = opts.getValues().size();
			String[] values = new String[count];
			for(int j = 0; j < count; j++) {
				values[j] = opts.getValues().get(j).getName();
			}
			filterResult.getFilters().put(groupName, values);
		}
		return filterResult;
	}
	/**
	 * Redraws the three containers after a focus change so the fill-after animations show.
	 */
	final void refreshLayout() {
		scrollLayout.invalidate();
		sportsButton.invalidate();
		contentLayout.invalidate();
	}
	/**
	 * When there is no network it hides the loading view and shows the error view, unless the
	 * activity is finishing, and reports false.
	 */
	private boolean checkNetwork() {
		if (!NetworkChecker.getInstance().isNetworkAvailable(getApplicationContext())) {
			if (!isFinishing()) {
				findViewById(R.id.loading_layout).setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
			}
			return false;
		}
		return true;
	}
	/**
	 * Cancels the previous loader and replaces the field, so a late message from the old one fails
	 * the identity check in the handle methods.
	 */
	final void loadData() {
		if (!checkNetwork()) {
			hideLoading();
			return;
		}
		if (loader != null) {
			loader.cancel();
		}
		loader = new ListLoader(this);
		TaskExecutor.execute(loader);
	}
	private void computeTotalPages() {
		// Example: 20 items leaves 20 - 4 = 16, which needs 4 more pages, so 5 in all. 0 items
		// still counts as 1 page.
		if (totalCount <= firstPageSize) {
			totalPages = 1;
		} else {
			int remaining = totalCount - firstPageSize;
			int pages;
			if (remaining % pageSize == 0) {
				pages = remaining / pageSize;
			} else {
				pages = remaining / pageSize + 1;
			}
			pages++;
			totalPages = pages;
		}
	}
	private void updatePageText() {
		pageText.setText(String.valueOf(currentPage));
		totalPageText.setText("/" + String.valueOf(totalPages));
		pageText.setVisibility(View.VISIBLE);
		totalPageText.setVisibility(View.VISIBLE);
	}
	private void createPopup() {
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup)layoutInflater.inflate(R.layout.tv_search_sports_popup, null, true);
		popupLayout = (RelativeLayout)menuView.findViewById(R.id.menulayout);
		popup = new PopupWindow(menuView, screenWidth, screenHeight + 100, true);
		popup.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		popup.setAnimationStyle(R.style.AnimationPreview);
		popup.setOnDismissListener(this);
	}
	/**
	 * Same page formula as computeTotalPages, applied to the items fetched so far: 14 items gives
	 * 14 - 4 = 10, which is 2 pages plus the first, so 3.
	 */
	private void computePageCount() {
		int count = items.size();
		if (count <= firstPageSize) {
			pageCount = 1;
		} else {
			int remaining = count - firstPageSize;
			int pages;
			if (remaining % pageSize == 0) {
				pages = remaining / pageSize;
			} else {
				pages = remaining / pageSize + 1;
			}
			pages++;
			pageCount = pages;
		}
	}
	/**
	 * Runs only once more items are fetched than the first p + 1 pages' worth. With two pages
	 * left, the last page may be short: 20 items on page 3 gives 20 - 20 + 1 = 1 item, index 19.
	 * Otherwise it takes the five items from index 5(p + 1) - 1.
	 */
	final synchronized void loadNextPage() {
		
		if (items.size() > (currentPage + 1) * COLUMN_COUNT) {
			ArrayList specificChannelItems = new ArrayList();
			if ((totalPages - currentPage) == 2) {
				int size = totalCount - (currentPage + 1) * COLUMN_COUNT + 1;
				for (int idx = 0; idx < size; idx++) {
					int target = ((currentPage + 1)*COLUMN_COUNT) + idx;
					specificChannelItems.add(items.get(target-1));
				}
			} else {
				for (int idx = 0; idx < COLUMN_COUNT; idx++) {
					int target = ((currentPage + 1)*COLUMN_COUNT) + idx;
					specificChannelItems.add(items.get(target-1));
				}
			}
			
			appendNextPage(specificChannelItems);
			computePageCount();
			showPageInfoAgain();
			updatePageText();
		}
	}
	/**
	 * Does nothing before any result arrives, or when the current page is within two of the end.
	 * It trims itemOffsets by the views prependPrevPage drops at the far end: with 25 items (6
	 * pages) on page 3, 25 - 25 + 1 = 1 entry goes, and page 1's items 0..3 are re-added.
	 */
	final void loadPrevPage() {
		if (totalPages==0) {
			return;
		}
		if ((totalPages - currentPage > 2)) {
			ArrayList specificChannelItems = new ArrayList();
			if ((totalPages - (currentPage+1)) == 2) {
				int size = totalCount - (currentPage + 2) * COLUMN_COUNT + 1;
				for (int idx = 0; idx < size; idx++) {
					int target = itemOffsets.size() - size + idx;
					itemOffsets.remove(target);
				}
			} else {
				for (int idx = 0; idx < COLUMN_COUNT; idx++) {
					int target = itemOffsets.size() - COLUMN_COUNT + idx;
					itemOffsets.remove(target);
				}
			}
			
			if (currentPage==3) {
				for (int idx = 0; idx < COLUMN_COUNT-1; idx++) {
					int target = idx;
					specificChannelItems.add(items.get(target));
				}
			} else {
				for (int idx = 0; idx < COLUMN_COUNT; idx++) {
					int target = (currentPage - 3)*COLUMN_COUNT + idx;
					specificChannelItems.add(items.get(target-1));
				}
			}
			
			computePageCount();
			prependPrevPage(specificChannelItems);
		}
	}
	final void showError(){
		errorView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
	public void showPageInfo(){
		loadingView.setVisibility(View.GONE);
		pageText.setVisibility(View.VISIBLE);
		totalPageText.setVisibility(View.VISIBLE);
	}
	public void showPageInfoAgain(){
		loadingView.setVisibility(View.GONE);
		pageText.setVisibility(View.VISIBLE);
		totalPageText.setVisibility(View.VISIBLE);
	}
	/**
	 * Any exception from showing the popup is logged and dropped.
	 */
	public void showPopup() {
		try{
			popup.showAtLocation(contentLayout, Gravity.CENTER, 0, 0);
			popup.update();
		}catch (Exception e) {
			Logger.d(e.toString());
		}
	}
	public void hidePopup() {
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	/**
	 * Away from page 1, back returns to page 1 instead of leaving: it scrolls to 0, resets the
	 * last selected view's animation, removes item views and reloads, and refocusPending makes the
	 * next build focus the first tab. On page 1 the activity closes.
	 */
	@Override 
	public void onBackPressed(){ 
		if(currentPage!=1){
			contentLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.loading_layout).setVisibility(View.VISIBLE);
			scrollLayout.scrollTo(0, 0);
			if (selectedView != null) {
				focusedView = selectedView;
				if (focusedView.getId() == R.id.tv_category_sports) {
					// animate title icon
					setLabelFocused(sportsButton, false, R.id.tv_category_sports_icon);
					focusedView.startAnimation(focusOutAnim);
				} else {
					focusedView.startAnimation(returnAnim);
					focusedView.findViewById(R.id.cover).setVisibility(View.VISIBLE);
				}
				((CustRelativeLayout) focusedView).focused = false;
				focusedView.clearAnimation();
				
			}
			for(int i=0;i<items.size();i++){
				scrollLayout.removeView(scrollLayout.findViewById(firstItemId+i));
			}
			resetState();
			refocusPending = true;
		} else {
			super.onBackPressed();
			finish();
		}
	}
	/**
	 * The connection is checked first, and only the sports button starts the search screen.
	 */
	@Override
	public void onClick(View view) {
		if (!ConnectionChecker.isConnected(this)) {
			showError();
			return;
		}
		selectedView = view;
		switch (view.getId()) {
		case R.id.tv_category_sports:
			startActivity(new Intent(this, TVSearchNewActivity.class));
			break;
		default:
			break;
		}
	}
	/**
	 * With a connection, the error view is hidden and, once the tabs exist, focus returns to the
	 * last selected view.
	 */
	@Override 
	protected void onResume(){
		super.onResume();
		if (ConnectionChecker.isConnected(this)) {
			errorView.setVisibility(View.GONE);
			if (filtersReady) {
				selectedView.requestFocus();
			}
		}
	}
	/**
	 * showFilterMenu rebuilds the entries every time, so dismissal just empties the layout.
	 */
	@Override
	public void onDismiss() {
		popupLayout.removeAllViews();
	}
	/**
	 * When the sports button gains focus, its down-focus target is set to the view that last lost
	 * focus, so pressing down returns there.
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.tv_category_sports:
			if (hasFocus&&focusedView!=null) {
				selectedView = view;
				sportsButton.setNextFocusDownId(focusedView.getId());
			}
			setLabelFocused(sportsButton, hasFocus, R.id.tv_category_sports_icon);
			break;
		default:
			break;
		}
		animateFocus(view, hasFocus);
		refreshLayout();
	}
	/**
	 * Returns false so the framework still moves focus; the stored code is what scrollToItem reads
	 * for the direction.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		this.keyCode = keyCode;
		return false;
	}

	
}
