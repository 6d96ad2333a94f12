/*
 * Weekly schedule screen with a week list beside a pinned, scrolling content list. onCreate runs
 * initViews, then setupViews, which creates the adapters, items and weekPositions, then
 * loadSchedule, which starts a CartoonScheduleLoadTask. buildItems flattens the week modules into
 * header and item rows and records each week's header row in weekPositions. onScheduleLoaded swaps
 * in the rows, schedules the jump to today and resizes the footer. selectWeek uses weekPositions
 * to scroll the content list and highlight the week.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.category.model.DlistEntry;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.DateFormatHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartoonScheduleActivity extends BaseActivity {
	
	private TitleBar titleBar;
	private ListView weekListView;
	private PinnedPullToRefreshListView contentListView;
	
	List<String> weekNames;
	CartoonWeekAdapter weekAdapter;
	
	List<DlistEntry> items;
	private CartoonScheduleAdapter contentAdapter;
	
	View loadingView;
	View emptyView;
	
	
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		weekListView = (ListView) findViewById(R.id.week_listview);
		contentListView = (PinnedPullToRefreshListView) findViewById(R.id.content_listview);
		
		loadingView = findViewById(R.id.ll_loading);
		loadingView.setVisibility(View.VISIBLE);
		emptyView = findViewById(R.id.empty);
		emptyView.setOnClickListener(new CartoonScheduleRetryListener(this));
		emptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Accepts only 0 to 6. A week with no entry in weekPositions, or a row index outside the
	 * adapter, returns false and optionally shows a toast. The header count is added because
	 * setSelection counts headers: a week whose header row is 9, with 1 header view, scrolls to
	 * 10.
	 */
	final boolean selectWeek(int i, boolean showToast) {
		if (i >= 0 && i <= 6) {
			LogUtils.info("linqiuwen cartoon schedule, select week:" + i);
			Integer selection = weekPositions.get(i);
			if (selection != null && selection >=0 && selection < contentAdapter.getCount()) {
				weekAdapter.setSelectedIndex(i);
				
				int offset = contentListView.getHeaderViewsCount();
				LogUtils.info("linqiuwen cartoon schedule, set content select: " + (selection + offset));
				contentListView.setSelection(selection + offset);
				
				return true;
			} else {
				if(showToast){
					ToastUtil.showShortMsg(this, R.string.cartoon_schedule_no_data);
				}
			}
		}
		return false;
	}
	
	/**
	 * The size is computed once from the first image's margins and padding, then cached for every
	 * image. For example, a 1080 px screen, a side margin of 225 px and 30 px of margins and
	 * padding give 825 px wide and (int)(825/2.83) = 291 px high. Padding is then added back into
	 * the layout size.
	 */
	void fitItemImage(ImageView image) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
		if(itemWidth == 0 || itemHeight == 0) {
			itemWidth = screenWidth - sideMargin - (params.leftMargin + params.rightMargin + image.getPaddingLeft() + image.getPaddingRight());
			itemHeight = (int) (itemWidth/aspectRatio);
		}
		params.width = itemWidth + image.getPaddingLeft() + image.getPaddingRight();
		params.height = itemHeight + image.getPaddingTop() + image.getPaddingBottom();
		image.setLayoutParams(params);
	}
	
	// flattens the week modules into header entries (index 0) followed by their items (index 1)
	final ArrayList<DlistEntry> buildItems(ArrayList<Module> moduleList) {
		// Returns null, not an empty list, when there are no modules.
		if(moduleList == null || moduleList.isEmpty()) {
			return null;
		}
		
		ArrayList<DlistEntry> itemList = new ArrayList<DlistEntry>();
		
		if(moduleList != null && !moduleList.isEmpty()) {
			
			weekPositions.clear();
			int posCount = 0;
			int weekCount = 0;
			for(Module module: moduleList) {
				// Modules whose templateId doesn't match are skipped without advancing weekCount.
				// A matching module with an empty list still advances it but gets no header, so
				// selectWeek returns false for that week.
				if(null == module || !"t_bangumi_1".equals(module.templateId)) {
					continue;
				}
				ArrayList<Module$DlistItem> dlist = (ArrayList<Module$DlistItem>) module.list;
				if(dlist != null && !dlist.isEmpty()) {
					// posCount counts item rows so far and weekPositions.size() counts headers so
					// far; their sum is this header's index in itemList. If week 0 has 3 items
					// (rows 0 to 3), week 1's header lands at 3 + 1 = 4.
					weekPositions.put(weekCount, posCount+weekPositions.size());
					
					DlistEntry dateItem = new DlistEntry();
					dateItem.label = module.title;
					dateItem.count = weekCount;
					dateItem.index = 0;
					itemList.add(dateItem);
					
					for(Module$DlistItem dlistItem: dlist) {
						if(null != dlistItem){
							DlistEntry item = new DlistEntry();
							item.dlistItem = dlistItem;
							item.count = weekCount;
							item.index = 1;
							itemList.add(item);
							
							posCount ++;
						}
					}
				}
				weekCount ++;
			}
		}
		return itemList;
	}
	
	private Handler handler = new Handler();
	void onScheduleLoaded(ArrayList<DlistEntry> itemList) {
		LogUtils.info("linqiuwen cartoon schedule list load data success");
		if (isRefreshing) {
			isRefreshing = false;
			contentListView.stopRefresh();
		}
		items.clear();
		items.addAll(itemList);
		contentAdapter.notifyDataSetChanged();
		
		int today = DateFormatHelper.toDayIndex(new Date().getTime());
		// The jump to today is posted with a 100 ms delay rather than run at once, so it happens
		// after the adapter change has been posted to the list.
		handler.postDelayed(new CartoonScheduleSelectTask(this, today), 100);
		
		updateFooterHeight();
		loadingView.setVisibility(View.GONE);
		isLoadingMore = false;
	}
	
	// sizes the footer to fill the screen below the last week's entries
	private void updateFooterHeight() {
		if (items == null || items.isEmpty()) {
			return;
		}
		// firstline is the header row of the last week in the list.
		int week = items.get(items.size()-1).count;
		int firstline = weekPositions.get(week);
		View lastView = contentAdapter.getView(items.size()-1, null, contentListView);
		// measure(0, 0) measures each row with unspecified size limits.
		lastView.measure(0, 0);
		int lineHeight = lastView.getMeasuredHeight();
		View firstView = contentAdapter.getView(firstline, null, contentListView);
		firstView.measure(0, 0);
		int firstlineHeight = firstView.getMeasuredHeight();
		
		int titleHeight = titleBar.getHeight();
		int realHeight = screenHeight - AppUtils.getStatusBarHeight(this) - titleHeight;
		
		// Every row after the header is assumed to be as tall as the last row. For example, a 1920
		// px screen minus a 75 px status bar and a 150 px title bar gives 1695 px; a 60 px header
		// plus 4 rows of 200 px is 860 px, so the footer is 835 px. That lets the last week's
		// header scroll to the top.
		int contentHeight = firstlineHeight + (items.size()-firstline-1) * lineHeight;
		
		// The old footer is removed first, so the list holds only one footer.
		contentListView.removeFooterView(footerView);
		footerView = new View(this);
		footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, realHeight - contentHeight); 
		footerView.setLayoutParams(params);
		contentListView.addFooterView(footerView);
	}
	
	boolean isRefreshing = false;
	private boolean isLoadingMore = false;
	final void loadSchedule() {
		if(!isRefreshing){
			loadingView.setVisibility(View.VISIBLE);
		}
		isLoadingMore = true;
		CartoonScheduleLoadTask task = new CartoonScheduleLoadTask(this);
		task.execute();
	}
	
	/**
	 * With no rows yet, the retry empty view is shown; otherwise the rows stay and only a toast
	 * appears when offline.
	 */
	final void onScheduleLoadFailed() {
		LogUtils.error("linqiuwen cartoon schedule list load data fail");
		if (isRefreshing) {
			isRefreshing = false;
			contentListView.stopRefresh();
		}
		
		if (null == items || items.isEmpty()){
			if(!NetworkUtils.isNetworkAvailable(this)){
		   		 ToastUtil.showShortMsg(this, R.string.network_error);
		      }
			emptyView.setVisibility(View.VISIBLE);
		} else {
			if(!NetworkUtils.isNetworkAvailable(this)){
				 ToastUtil.showShortMsg(this, R.string.network_err);
			}
		}
		loadingView.setVisibility(View.GONE);
		isLoadingMore = false;
	}
	
	
	LayoutInflater inflater;
	private int screenWidth;
	private int screenHeight;
	private float density;
	Map<Integer, Integer> weekPositions;
	private View footerView;
	/**
	 * sideMargin is converted from dp to px in place, so this must run only once or the margin is
	 * scaled again.
	 */
	private void setupViews() {
		inflater = this.getLayoutInflater();
		density = getResources().getDisplayMetrics().density;
		sideMargin = (int) (density * sideMargin);
		
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		
		// Keyed by week index, holding each week's header row in the content list.
		weekPositions = new LinkedHashMap<Integer, Integer>();
		String[] weekArr = getResources().getStringArray(R.array.week_array);
		weekNames = Arrays.asList(weekArr);
		weekAdapter = new CartoonWeekAdapter(this);
		weekListView.setAdapter(weekAdapter);
		weekListView.setOnItemClickListener(new CartoonScheduleItemClickListener(this));
		// Starts with a zero-height footer, which updateFooterHeight later replaces.
		addFooter();
		
		
		items = new ArrayList<DlistEntry>();
		contentAdapter = new CartoonScheduleAdapter(this);
		contentListView.setAdapter(contentAdapter);
		
		// Both pulling gestures are off, so a refresh can only come from a retry.
		contentListView.setPullRefreshEnable(false);
		contentListView.setPullLoadEnable(false);
		contentListView.setOnScrollListener(new CartoonScheduleScrollListener(this));
		
	}
	
	private void addFooter() {
		footerView = new View(this);
		footerView.setBackgroundColor(getResources().getColor(R.color.cartoon_schedule_date_week_bg));
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0); 
		footerView.setLayoutParams(params);
		contentListView.addFooterView(footerView);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cartoon_schedule);
		initViews();
		setupViews();
		loadSchedule();
	}
	
	
	/**
	 * The image width-to-height ratio used by fitItemImage. sideMargin starts in dp and setupViews
	 * turns it into px.
	 */
	private float aspectRatio = 2.83F;
	private int itemWidth = 0;
	private int itemHeight = 0;
	private int sideMargin = 75;
	
}
