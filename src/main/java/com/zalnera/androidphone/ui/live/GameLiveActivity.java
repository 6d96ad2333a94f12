/*
 * Shows the game schedule in a pull-to-refresh list with pinned date headers. onCreate creates the
 * adapter before the views, because initViews hands it to the list, and then loadData queues a
 * SectionListTask on the thread pool. Results come back through onDataLoaded, which turns the
 * date-to-sections map into header and section rows, or through showLoadError. When the loading
 * flag is set, loadData keeps the current rows, and the next result clears the flag and stops the
 * refresh animation.
 */
package com.zalnera.androidphone.ui.live;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.TitleBar;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.category.model.CategoryListItem;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class GameLiveActivity extends FragmentActivity {

	 private View loadingView;
	 private View emptyView;
	 private TitleBar titleBar;
	 private PinnedPullToRefreshListView listView;	    
	 
	 private GameListAdapter adapter;
	 
	 boolean loading = false;
	 
	 final Handler handler = new GameLiveHandler(this);
     
	 private void initViews() {
		 setContentView(R.layout.activity_game_live);
		 loadingView = findViewById(R.id.category_loading);
		 loadingView.setVisibility(View.VISIBLE);
		 emptyView = findViewById(R.id.empty);
		 // Tapping the empty view retries through GameRetryClickListener.
		 emptyView.setOnClickListener(new GameRetryClickListener(this));
		 emptyView.setVisibility(View.GONE);
		 titleBar = (TitleBar)findViewById(R.id.titlebar);
		 titleBar.setRightIcon(R.drawable.titlebar_search, new GameSearchClickListener(this));
		 listView = (PinnedPullToRefreshListView) findViewById(R.id.listview);
		 listView.setPullRefreshEnable(true);
		 // Only pull-to-refresh is enabled; loading more at the bottom is off.
		 listView.setPullLoadEnable(false);
		 listView.setAdapter(adapter);
		 listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));
	 }
	 
	 private void initData(Bundle savedInstanceState) {
		 loading = false;
		 // Must run before initViews, which passes this adapter to the list view.
		 adapter = new GameListAdapter(this);
	 }
	 
	 void onDataLoaded(Map<String, ArrayList<Section>> data) {
		 // During a refresh, the old rows are cleared here, just before the new ones are added.
		 if (loading) {
			 adapter.clear();
			 listView.stopRefresh();
			 loading = false;
		 }
	     loadingView.setVisibility(View.GONE);
	     emptyView.setVisibility(View.GONE);
	     
	     ArrayList<CategoryListItem> items = buildListItems(data);
	     adapter.addItems(items);
	 }

	 private ArrayList<CategoryListItem> buildListItems(Map<String, ArrayList<Section>> data) {
		 ArrayList<CategoryListItem> items = null;
		 // Returns null for a null or empty map. addItems ignores null, so the list stays as it
		 // was.
		 if (data != null && !data.isEmpty()) {
			 items = new ArrayList<CategoryListItem>();
			 // Rows follow the map's iteration order, so the order of dates depends on the map
			 // type the task supplies.
			 Set<Entry<String,ArrayList<Section>>> entrys = data.entrySet();
			 for (Entry<String,ArrayList<Section>> entry : entrys) {
				 String date = entry.getKey();
				 ArrayList<Section> sections = entry.getValue();
				 // A blank date drops its whole group, sections included; a date with no sections
				 // still gets its header.
				 if (!TextUtils.isEmpty(date)) {
					 CategoryListItem title = new CategoryListItem();
					 title.type = 0;
					 title.text = date;
					 items.add(title);
					 if (sections != null && !sections.isEmpty()) {
						 for (Section section : sections) {
							 if (section != null) {
								 CategoryListItem item = new CategoryListItem();
								 item.type = 1;
								 item.section = section;
								 items.add(item);
							 }
						 }
					 }
				 }
			 }
		 }
		 return items;
	 }
	 
	 final void loadData() {
		 if (!loading) {
			 // Not clearing during a refresh keeps the current rows on screen until onDataLoaded
			 // replaces them.
			 adapter.clear();
		 }
		 emptyView.setVisibility(View.GONE);
		 ThreadPool.add(new SectionListTask(this, "game"));
	 }
	 
	 final void showLoadError() {
		 if (loading) {
			 listView.stopRefresh();
			 loading = false;
		 }
		 loadingView.setVisibility(View.GONE);
		 
		 // The empty view, plus a toast when offline, appears only when no rows are listed. A
		 // failed refresh over existing rows leaves those rows showing.
		 if (adapter == null || adapter.getCount() == 0) {
			if (!NetworkUtils.isNetworkAvailable(this)) {
				ToastUtil.showShortMsg(GameLiveActivity.this ,R.string.network_error);
			}
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	 
	@Override
	public void onBackPressed() {
		BipManager.getInstance(this).setReferPage();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData(savedInstanceState);
		initViews();
		loadData();
	}
    
}
