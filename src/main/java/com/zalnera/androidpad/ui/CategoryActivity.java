/*
 * Browses one channel's catalog as a paged list that can be narrowed by catalog, area and year and
 * sorted by rank, date or rate. onCreate reads the channel type, builds the footer and adapter and
 * calls resetFilters, which starts a CatalogTask. applyLoadedCatalog then fills the filter rows
 * and calls loadList, whose ListTask result arrives at onListLoaded, onListFailed or onListEmpty.
 * Any filter or sort change clears the list and reloads from page 1, and reaching the footer
 * requests the next page. These steps share the loading flag, nextPage, totalCount and the current
 * listTask, and results from any other task are ignored.
 */
package com.zalnera.androidpad.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.CatalogInfo;
import com.zalnera.android.data.model.SortType;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskExecutor;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.HorizontalTextListView;
import com.zalnera.androidpad.layout.ListGridViewAdapter;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class CategoryActivity extends MainBaseActivity {

	/**
	 * Label for the "all" choice at the head of each filter list; it is sent to the server as an
	 * empty string.
	 */
	private final static String EMPTY_FILTER = "全部";
    public int channelType;

    private int totalCount;
    private ListGridViewAdapter adapter;
    private final ArrayList items = new ArrayList();
    private boolean loading;

    private SortType sortOrder = SortType.SORT_RANK_LONG;

    private String catalogFilter = EMPTY_FILTER;
    private String areaFilter = EMPTY_FILTER;
    private String yearFilter = EMPTY_FILTER;
    
    private View catalogRow;
	private View areaRow;
	private View yearRow;   
    
    private HorizontalTextListView catalogList;
    private HorizontalTextListView areaList;
    private HorizontalTextListView yearList;
    
    private CatalogTask catalogTask;
    private ListTask listTask;

    /**
     * 1-based page that the next ListTask will request.
     */
    private int nextPage = 1;

    private View filterView;
    private View sortRankButton;
    private View sortDateButton;
    private View sortRateButton;

    private View footerView;
    private TextView footerText;

    private View footerProgress;

    private CatalogInfo catalog;
    
    final Handler handler = new CategoryHandler(this);
    
    /**
     * Channel types 1 to 7 each set a title; any other value keeps the bar's current title.
     */
    private void updateTitle() {
    	TopBar bar = (TopBar) findViewById(R.id.topbar);
    	switch (channelType) {
    	case 1:
    		bar.setTitle(R.string.channel_name_drama);
    		break;
    	case 2:
    		bar.setTitle(R.string.channel_name_comic);
    		break;
    	case 3:
    		bar.setTitle(R.string.channel_name_film);
    		break;
    	case 4:
    		bar.setTitle(R.string.channel_name_joy);
    		break;
    	case 5:
    		bar.setTitle(R.string.channel_name_news);
    		break;
    	case 6:
    		bar.setTitle(R.string.channel_name_tv);
    		break;
    	case 7:
    		bar.setTitle(R.string.channel_name_variety);
		default:
			break;
    	}
    }
    
    /**
     * Runs once per catalog load: clearing catalogTask makes later calls do nothing until
     * startCatalogLoad creates a new task.
     */
    final void applyLoadedCatalog() {
        if (catalogTask != null) {
            catalog = catalogTask.catalog;
            catalogTask = null;
            populateFilters();
            filterView.setVisibility(View.VISIBLE);
            loadList();
        }
    }
    
    private void startCatalogLoad() {
        if (checkNetwork()) {
        	// Cancels any catalog load still running, so only the newest task is kept.
        	if (catalogTask != null) {
        		catalogTask.cancel();
        	}
        	
        	catalogTask = new CatalogTask(this, channelType);
			TaskExecutor.execute(catalogTask);
        }
    }
    
    /**
     * When offline, shows the network error in the footer, clears loading and returns false so the
     * caller skips its request.
     */
    private boolean checkNetwork() {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			footerProgress.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			footerText.setText(R.string.network_connection_error);
			loading = false;
			return false;
        }
		
		return true;
    }
    
	/**
	 * Sets every filter back to "all", empties the list and hides the filter rows (catalog is
	 * null) until the new catalog arrives.
	 */
	private boolean resetFilters() {
		catalogFilter = EMPTY_FILTER;
		areaFilter = EMPTY_FILTER;
		yearFilter = EMPTY_FILTER;
		catalog = null;

		resetList();

		populateFilters();
		startCatalogLoad();

		return true;
	}
	
	/**
	 * Requests page nextPage with the current filters and sort order. Any previous ListTask is
	 * cancelled and replaced, so its late result fails the identity check in the result handlers.
	 */
	final void loadList() {
        if (checkNetwork()) {
        	loading = true;
        	footerView.setVisibility(View.GONE);
        	footerProgress.setVisibility(View.VISIBLE);
        	
	    	if (listTask != null) {
	    		listTask.cancel();
	    	}
	    	String[] m = new String[3];
	    	// Example: with only an area chosen, m is {"", area, ""}.
	    	m[0] = (catalogFilter.equals(EMPTY_FILTER))? "" : catalogFilter;
	    	m[1] = (areaFilter.equals(EMPTY_FILTER))? "" : areaFilter;
	    	m[2] = (yearFilter.equals(EMPTY_FILTER))? "" : yearFilter;
	    	
	    	listTask = new ListTask(this, channelType, nextPage, m, sortOrder);
	    	TaskExecutor.execute(listTask);
    	}
	}
	
	void onListLoaded(Message msg) {
    	// Ignores results from any task other than the current one.
    	ListTask task = (msg.obj instanceof ListTask) ? (ListTask) msg.obj : null;

		if (task != null && task == listTask) {
        	// Example: when page 2 returns, nextPage becomes 3.
        	nextPage = task.page + 1;
        	totalCount = task.total;
        	items.addAll(task.items);
        	adapter.notifyDataSetChanged();
        	
        	// Example: totalCount 50 with 20 items loaded shows the tip with 50 in total and 30
        	// remaining.
        	if (items.size() >= totalCount) {
        		footerView.setVisibility(View.VISIBLE);
        		footerText.setText(getString(R.string.end_of_list, totalCount));
        		footerProgress.setVisibility(View.GONE);
        	} else {
        		footerView.setVisibility(View.VISIBLE);
        		footerText.setText(getString(R.string.list_full_tip, totalCount, totalCount - items.size()));
        		footerProgress.setVisibility(View.GONE);
        	}
        	
        	loading = false;
		}
    }
	
	void onListFailed(Message msg) {
		// A null message is treated as a failure of the current request.
		if (msg != null) {
			ListTask task = (ListTask)((msg.obj instanceof ListTask) ? msg.obj : null);
			if (task == null || task != listTask) {
				return;
			}
		}
		footerProgress.setVisibility(View.GONE);
		footerView.setVisibility(View.VISIBLE);
		footerText.setText(R.string.network_error);
		loading = false;
    }
	
	void onListEmpty(Message msg) {
		ListTask task = (ListTask)((msg.obj instanceof ListTask)? msg.obj : null);
        if (task != null && task == listTask) {
        	footerProgress.setVisibility(View.GONE);
        	footerView.setVisibility(View.VISIBLE);
        	footerText.setText(R.string.no_category_tip);
        	loading = false;
		}            	
    }
	
	/**
	 * Updates the filter named by channel ("catalog", "area" or "year"); any other name or an
	 * unchanged value changes nothing. Only a real change clears the list and reloads from page 1,
	 * and the return value reports whether that happened.
	 */
	final boolean setFilter(String channel, String value) {
		boolean changed = false;
		if (!"catalog".equals(channel)) {
			if (!"area".equals(channel)) {
				if (!"year".equals(channel)) {

				} else {
					if (!value.equals(yearFilter)) {
						yearFilter = value;
						changed = true;
					}
				}
			} else {
				if (!value.equals(areaFilter)) {
					areaFilter = value;
					changed = true;
				}
			}
		} else {
			if (!value.equals(catalogFilter)) {
				catalogFilter = value;
				changed = true;
			}
		}

		if (changed) {
			this.resetList();
			this.loadList();
		}

		return changed;
	}
	
	void onSortClicked(View view) {
		// Tapping the sort button that is already selected does nothing. Otherwise the list is
		// rebuilt from page 1, even for an id that matches none of the three buttons.
		if (!view.isSelected()) {
			if (view.getId() == R.id.filer_rank_title_id) {
				this.sortOrder = SortType.SORT_RANK_LONG;
				sortRankButton.setSelected(true);
				sortDateButton.setSelected(false);
				sortRateButton.setSelected(false);
			} else if (view.getId() == R.id.filer_date_title_id) {
				this.sortOrder = SortType.SORT_DATE;
				sortRankButton.setSelected(false);
				sortDateButton.setSelected(true);
				sortRateButton.setSelected(false);
			} else if (view.getId() == R.id.filer_rate_title_id) {
				this.sortOrder = SortType.SORT_RATE;
				sortRankButton.setSelected(false);
				sortDateButton.setSelected(false);
				sortRateButton.setSelected(true);
			}
			
			this.resetList();
			this.loadList();			
		}
	}
	
	/**
	 * Resetting nextPage and totalCount makes the next loadList start again at page 1.
	 */
	private void resetList() {
		items.clear();
		adapter.notifyDataSetChanged();
		nextPage = 1;
		totalCount = 0;
	}
	
	/**
	 * loading also works as a guard: it is set first so that overlapping scroll callbacks do not
	 * queue a second request, and it is cleared again whenever no request is sent.
	 */
	private void loadMoreIfNeeded(AbsListView view) {
		if (!loading) {
			loading = true;			
			
			// getCount includes the footer row, so this fires when the footer is visible and the
			// server reported more items than are held.
			if (items.size() < totalCount && view.getLastVisiblePosition() >= view.getCount() - 1) {
	    		if (checkNetwork()) {
					// Message 5 is sent to the handler after one second, and loading stays set in
					// the meantime.
					Message m = handler.obtainMessage();
		    		m.what = 5;
		    		handler.sendMessageDelayed(m, 1000);
	    		} else {
	    			loading = false;
	    		}
	    	} else {
	    		loading = false;
	    	}
		}
	}
	
	private void bindSortButtons() {
		filterView = findViewById(R.id.filer_rl_id);
        sortRankButton = findViewById(R.id.filer_rank_title_id);
        sortDateButton = findViewById(R.id.filer_date_title_id);
        sortRateButton = findViewById(R.id.filer_rate_title_id);

        // One listener serves all three sort buttons.
        View.OnClickListener listener = new PositionPoller(this);
        sortRankButton.setOnClickListener(listener);
        sortDateButton.setOnClickListener(listener);
        sortRateButton.setOnClickListener(listener);

        // Matches the default sortOrder, SORT_RANK_LONG.
        sortRankButton.setSelected(true);
	}
	
	private void bindFilterViews() {
		catalogRow = findViewById(R.id.filter_channel_row_id);
	    areaRow = findViewById(R.id.filter_area_row_id);
	    yearRow = findViewById(R.id.filter_year_row_id);
	   
	    catalogList = (HorizontalTextListView) findViewById(R.id.flt_catalog_list_id);
	    areaList = (HorizontalTextListView) findViewById(R.id.flt_area_list_id);
	    yearList = (HorizontalTextListView) findViewById(R.id.flt_year_list_id);
	}
	
	/**
	 * Each filter row is shown only if the catalog lists values for it. Its list starts with the
	 * "all" entry at index 0, and that entry is selected.
	 */
	private void populateFilters() {
		catalogRow.setVisibility(View.GONE);
		areaRow.setVisibility(View.GONE);
		yearRow.setVisibility(View.GONE);

		if (catalog == null)
			return;

		Map m = catalog.getFilters();
		String[] data = null;
		ArrayList linkList = null;
		
		data = (String[]) m.get("catalog");
		if (data != null && data.length > 0) {
			linkList = new ArrayList();
			linkList.add(EMPTY_FILTER);
			for (String link : data) {
				linkList.add(link);
			}
			catalogRow.setVisibility(View.VISIBLE);
			catalogList.setItems(linkList,R.layout.category_item);
			catalogList.setOnListItemClickListener(new ServiceBinder(this,linkList));
			catalogList.setSelectedIndex(0);
		}

		data = (String[]) m.get("area");
		if (data != null && data.length > 0) {
			linkList = new ArrayList();
			linkList.add(EMPTY_FILTER);
			for (String link : data) {
				linkList.add(link);
			}
			areaRow.setVisibility(View.VISIBLE);
			areaList.setItems(linkList,R.layout.category_item);			
			areaList.setOnListItemClickListener(new DlnaListener(this,linkList));
			areaList.setSelectedIndex(0);
		}

		data = (String[]) m.get("year");
		if (data != null && data.length > 0) {
			linkList = new ArrayList();			
			linkList.add(EMPTY_FILTER);
			for (String link : data) {
				linkList.add(link);
			}
			yearRow.setVisibility(View.VISIBLE);
			yearList.setItems(linkList,R.layout.category_item);
			yearList.setOnListItemClickListener(new YearFilterListener(this,linkList));
			yearList.setSelectedIndex(0);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// A missing CHANNEL_TYPE extra ends the activity before any layout is set.
		channelType = getIntent().getIntExtra("CHANNEL_TYPE", -1);
		if (channelType == -1) {
			finish();
			return;
		}
		
		setContentView(R.layout.category_activity);

		updateTitle();

		ListView list = (ListView) findViewById(R.id.category_list_id);		
		// The footer shows progress while loading and status text afterwards; it starts hidden.
		View footer = this.getLayoutInflater().inflate(R.layout.footer_view, null);
		footerView = footer.findViewById(R.id.list_foot_rl_id);
		footerText = (TextView) footer.findViewById(R.id.list_foot_text_id);	
		footerProgress = footer.findViewById(R.id.list_foot_progressBar_id);
		footerView.setVisibility(View.GONE);
		footerProgress.setVisibility(View.VISIBLE);
		list.addFooterView(footer);

		adapter = new ListGridViewAdapter(this, items, channelType < 5, 6, false, 2);
		list.setAdapter(adapter);
		list.setOnScrollListener(scrollListener);
		
		bindFilterViews();	
		bindSortButtons();
		// Starts the catalog load, which in turn triggers the first list load.
		resetFilters();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// Only when finishing: pending tasks are cancelled and set to null so their results match
    	// no current task, and the list data is cleared.
    	if(isFinishing())
    	{
    		Logger.e("isFinishing");	 
    		
    		 if (catalogTask != null) {
    			 catalogTask.cancel();
    			 catalogTask = null;
    	        }
    		 
    		 if (listTask != null) {
    			 listTask.cancel();
    			 listTask = null;
    	        }   
    		 
    		 channelType = -1;
    		 items.clear();	
    	}
    	
    }	
    
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Channel types below 5 pass the back key to DeviceUtils, and all others close the
        	// activity; the key is consumed in both cases.
        	if(channelType<5)
        	{
        		DeviceUtils.getInstance().handleBack(this);
        	}else
        	{
        		finish();
        	}
        	
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    
	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Each scroll state change checks whether the next page is needed.
			loadMoreIfNeeded(view);
		}
	};
}
