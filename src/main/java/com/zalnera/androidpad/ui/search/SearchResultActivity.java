/*
 * Shows search results for a keyword passed in the launching intent, inside one expandable list
 * backed by SearchResultAdapter. onCreate reads the keyword and source and wires the search box,
 * voice search, suggestion popup, filter tabs and result list in initViews. It then calls
 * resetAndSearch, which clears the result lists and starts a SearchTask for page 1. The lists
 * channelVideos and longVideos are created here and handed to the adapter by reference, so filling
 * or clearing them changes what the adapter shows. updateFilterTabs builds the category tabs once
 * per keyword from channelResults and videoResults, updateLoadMoreState hides groups whose totals
 * are reached, and load-more requests fetch the next video page.
 */
package com.zalnera.androidpad.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.DataManager;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.SearchCategory;
import com.zalnera.android.data.model.SearchResult;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalTextListView;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidpad.layout.refreshlist.RefreshListener;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

/**
 * 搜索结果页面,该页面使用PullToRefreshExpandableListView + SearchResultAdapter共用展示
 */
public class SearchResultActivity extends BaseActivity implements RefreshListener{

	/**
	 * Created in onCreate with this activity as its context.
	 */
	DataManager dataSource;
	
	/**
	 * A null or blank keyword makes startSearchTask return at once, so no search starts and the
	 * loading view is not shown.
	 */
	String keyword;
	//来源
	int source = 1;
	//搜索分类结果集和视频结果集
	SearchResult videoResults,
			channelResults;

	//当前搜索任务
	private SearchTask searchTask;
	AutoCompleteTextView searchInput;
	VoiceSearchView voiceSearchView;
	View searchButton;
	View clearButton;
	SuggestPopupWindow suggestPopup;
	PullToRefreshExpandableListView resultList;
	RelativeLayout loadingView;
	SearchResultAdapter adapter;

	final Handler handler = new SearchResultHandler(this);

	/**
	 * 总分类Tab已经填充
	 */
	private boolean dataLoaded = false;
	
	//查找关键字的完整返回列表
	ArrayList<SearchCategory> mergedItems;
	//频道部分分类列表
	ArrayList<SearchCategory> channelItems = new ArrayList<SearchCategory>(); 
	//点播部分分类列表
	ArrayList<SearchCategory> videoItems = new ArrayList<SearchCategory>();
	//频道 - Tab分类项
	ArrayList<ChannelInfo2> channelVideos = new ArrayList<ChannelInfo2>();
	//点播 - Tab分类项
	ArrayList<ChannelInfo2> longVideos = new ArrayList<ChannelInfo2>();
	
	/**
	 * Passed to every SearchTask and to getTotalOfType; when it is 0, resetAndSearch also shows
	 * the live list. searchKeyword sets it back to 0.
	 */
	int page = 0;
	
	//总分类
	HorizontalTextListView filterTabs;
	//当前总分页 tab
	String filterName = "全部";
	
	View emptyView;
	//查有没有可分页的数据了
	boolean hasMore = false;
	private LayoutInflater inflater;
	
	private View backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb_search_list_result);
		
		inflater = LayoutInflater.from(this);
		dataSource = new DataManager(this);
		
		//获取搜索跳转页面过来的相关参数
		Intent intent = getIntent();
		keyword = intent.getStringExtra("keyword");
		// When the intent has no "source" extra, the default of 1 is kept.
		source = intent.getIntExtra("source", 1);

		
		//init values
		initViews();
		//查找搜索结果
		resetAndSearch();
		resultList.setOnChildClickListener(new SearchResultChildClickListener(this));
	}
	
	/**
	 * 处理搜索按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		
		// The hardware search key replays a tap on the search button and consumes the event, even
		// when the button is missing; all other keys go to the base class.
		if(keyCode == KeyEvent.KEYCODE_SEARCH) {
			if(searchButton != null) {
				searchButton.performClick();
			}
			ret = true;
			return ret;
		}else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * The int id is compared as its decimal string, so id 5 matches a category id of "5" but not
	 * "05". A null list gives false.
	 */
	private Boolean containsId(ArrayList<SearchCategory> items, int id) {
		boolean flag = false;
		if(items != null) {
			for(SearchCategory i : items) {
				if(String.valueOf(id).equals(i.getId())) {
					flag = true;
					break;
				}
			}
		}
		
		return flag;
	}
	
	/**
	 * Returns null only when both results are null. Otherwise channel categories come first, with
	 * the counts of matching video categories added in, followed by the video categories that had
	 * no channel match.
	 */
	private ArrayList<SearchCategory> mergeResults(SearchResult result1, SearchResult result2) {
		ArrayList<SearchCategory> items = null;
		if(result1 != null || result2 != null) {
			items = new ArrayList<SearchCategory>();
			if(result1 != null) {
				// The channel list returned by result1 becomes the result itself, so the count
				// updates and appends below land in that list. channelItems receives the same
				// category objects and so shows the summed counts too.
				items = result1.getCategories();
				channelItems.addAll(items);
			}
			
			if(result2 != null) {
				ArrayList<SearchCategory> items2 = result2.getCategories();
				videoItems.addAll(items2);
				//merge the same
				for(int i = 0; i <  items.size(); i++) {
					int count = items.get(i).getCount();
					for(int j = 0; j < items2.size(); j++) {
						if(TextUtils.equals(items2.get(j).getId(), items.get(i).getId())) {
							items.get(i).setCount(items2.get(j).getCount() + count);
							items2.remove(j);
							break;
						}
							
					}
				}
				items.addAll(items2);
			}
		}
		
		return items;
	}
	
	/**
	 * filterType 0 requests the page after channelResults' current page and 1 the page after
	 * videoResults' current page; any other value asks for page 1. For example,
	 * videoResults.getPage() of 2 leads to a request for page 3. The task runs as a sub-request,
	 * so the loading view stays hidden.
	 */
	void loadNextPage(final int filterType) {
		int pageNum = 1;
		if(filterType == 0) {
			pageNum = channelResults.getPage() + 1;
		}else if(filterType == 1) {
			pageNum = videoResults.getPage() + 1;
		}
		
		startSearchTask(true, filterType, pageNum);
	}

	/**
	 * Opens the detail screen for the tapped item, tagging it with view_from 4.
	 */
	void openChannelDetail(ChannelInfo2 detail) {
		Intent intent = new Intent(this, ChannelDetailActivity.class);
		intent.putExtra("detail", detail);
		intent.putExtra("view_from", 4);

		startActivity(intent);
	}

	private void startSearchTask(Boolean isSub, int filterType, int pageNum) {

		if(keyword == null || keyword.trim().equals("")) {
			return;
		}

		if(searchTask != null)
			searchTask = null;
		
		if(suggestPopup != null) 
			suggestPopup.setKeyword(keyword);
		
		// Only a fresh search (isSub false) shows the full-screen loading view; paging requests
		// keep the current list on screen.
		if(!isSub)
			loadingView.setVisibility(View.VISIBLE);

		//开始查找相关结果
		searchTask = new SearchTask(this, keyword, pageNum, page, filterType);
		searchTask.start();
	}

    /**
     * 以新关键字重新搜索,并清空分类Tab
     */
	void searchKeyword(final String keyword) {
		this.keyword = keyword;
		// Clearing dataLoaded lets updateFilterTabs rebuild the tabs for the new keyword; the tab
		// strip is emptied right away so the old counts do not stay visible.
		dataLoaded = false;
		
		filterTabs.setTabs(new ArrayList<String>());
		
		emptyView.setVisibility(View.GONE);
		page = 0;
		filterName = "全部";
		
		resetAndSearch();
	}
	
	private void initViews() {
		this.voiceSearchView = (VoiceSearchView) findViewById(R.id.voice_search_view);
        this.clearButton = findViewById(R.id.video_clear);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search_input);
		searchInput.setText(keyword);
		searchInput.setOnFocusChangeListener(new SearchInputFocusListener(this));
		searchInput.setOnEditorActionListener(new SearchInputActionListener(this));
		searchInput.addTextChangedListener(new SearchInputWatcher(this));
		voiceSearchView.setListener(new VoiceSearchListener(this));
		clearButton.setOnClickListener(new ClearClickListener(this));
		searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(new SearchClickListener(this));
		loadingView = (RelativeLayout) findViewById(R.id.loading);

		resultList = (PullToRefreshExpandableListView) findViewById(R.id.result_list);
		// Pull-to-refresh is off, so the empty onRefresh is not relied on; only the load-more
		// gesture reaches this listener, through onLoadMore.
		resultList.setPullRefreshEnabled(false);
		resultList.setLoadMoreEnabled(true);
		resultList.setRefreshListener(this);
		// The adapter keeps these two lists by reference; clearResults empties them in place for
		// that reason instead of replacing them.
		adapter = new SearchResultAdapter(this, channelVideos, longVideos);
		adapter.setTabListener(new ResultTabListener(this));
		adapter.setItemListener(new ResultItemListener(this));
		resultList.setAdapter(adapter);

		resultList.setOnTouchListener(new ResultListTouchListener(this));
 
		// The adapter's group count depends on which shared lists are non-empty, so only the
		// groups that exist at this moment are expanded.
		expandAllGroups();
		
        filterTabs = (HorizontalTextListView) findViewById(R.id.filter_tabs);
		filterTabs.setOnTabClickListener(new FilterTabClickListener(this));

		emptyView = findViewById(R.id.empty);

        //dropdown suggest PopupWindow view
		View popupView = LayoutInflater.from(this).inflate(R.layout.suggest_popup_view, null);
		// The popup reuses the inflated suggestion view; startSearchTask later pushes each
		// searched keyword into it.
		suggestPopup = new SuggestPopupWindow(this, R.style.suggest_popup_window_anim, popupView);
		suggestPopup.setOnSuggestClickListener(new SuggestItemClickListener(this));

		backButton = findViewById(R.id.top_back_button);
		backButton.setOnClickListener(new BackClickListener(this));
	}

    final void hideKeyboard() {
        // The decor view's window token is used, so the keyboard closes whichever field in the
        // window holds focus.
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
	
	final void resetAndSearch() {
		// Clears the previous results before the list is hidden and the adapter is re-attached, so
		// the list redraws against empty data.
		clearResults();

		resultList.setVisibility(View.GONE);
		resultList.setAdapter(adapter);

		adapter.resetPagination();
		adapter.setGroupVisible(0, true);
		adapter.setGroupVisible(1, true);
		resultList.setLoadMoreEnabled(true);

		// The live list is shown and searched with the current keyword only when page is 0;
		// otherwise it is hidden without starting its search.
		if (page == 0) {
		    adapter.setLiveVisible(true, this.keyword);
		} else {
		    adapter.setLiveVisible(false, this.keyword);
		}

		//搜索第一页
		startSearchTask(false, -1, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void expandAllGroups() {
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			resultList.expandGroup(i);
		}
	}

	final void updateLoadMoreState() {
		// Update group visibility
		if (channelResults == null || (channelResults != null && channelResults.getTotalOfType(page) <= channelVideos.size())) {
			adapter.setGroupVisible(0, false);
		}
		
		// Video results double as the load-more source: with a total of 12 and 12 items in
		// longVideos, paging is turned off and group 1 is hidden.
		if (videoResults == null || (videoResults != null && videoResults.getTotalOfType(page) <= longVideos.size())){
			resultList.setLoadMoreEnabled(false);
			adapter.setGroupVisible(1, false);
		}
	}

	/**
	 * Drops both result objects and empties the shared lists, so the next updateLoadMoreState
	 * treats both groups as exhausted until new results are stored.
	 */
	final void clearResults() {
		channelVideos.clear();
		channelResults = null;
		longVideos.clear();
		videoResults = null;
	}

	final boolean isNetworkAvailable() {
		return DacUtils.getInstance().isAvailable(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	final void updateFilterTabs() {
		// Runs only once per keyword (guarded by dataLoaded) and only after at least one result
		// object exists, so later pages do not rebuild the tabs.
		if(!dataLoaded && (channelResults != null || videoResults != null)) {
			mergedItems = mergeResults(channelResults, videoResults);
			int channelNum = channelResults != null ? channelResults.getTotal() : 0;
			int videoNum = videoResults != null ? videoResults.getTotal() : 0;

			//add total filter tab
	 		ArrayList<String> tabs = new ArrayList<String>();
	 		// The first tab sums both totals; 3 channels and 7 videos give "全部(10)". Each merged
	 		// category then adds a tab of the form name(count), skipping null entries.
	 		tabs.add("全部" + "(" + (channelNum + videoNum) + ")");

	 		//add category tabs
	 		for(int i = 0; i < mergedItems.size(); i++) {
	 			SearchCategory item = mergedItems.get(i);
	 			if(item != null) {
	 				tabs.add(item.getName() + "(" + item.getCount() + ")");
	 			}
	 		}
 		
	 		//initialize filter
	 		filterTabs.initTabs(tabs, -1, -1, R.layout.filter_tab_view);
	 		// Selects the first tab, which matches the default filterName of "全部".
	 		filterTabs.setSelectedTab(0);
	 		
	 		dataLoaded = true;
		}
		
 		
	}

	/**
	 * Every load-more gesture asks for the next video page, using filter type 1.
	 */
	@Override
	public void onLoadMore() {
		loadNextPage(1);

	}

	@Override
	public void onRefresh() {
		
	}

}
