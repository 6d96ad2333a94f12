/*
 * Lists recommended apps in two parts: a five-column grid of recommendApps placed as the list's
 * header, and a list fed from allApps 25 at a time. A LoadAppsTask fills the data in the
 * background. loadNextPage copies the next slice into pagedApps and listApps and refreshes the
 * list until allApps runs out, when the loading footer is removed. A receiver for download notices
 * and package changes is held from onCreate to onDestroy, and onResume redraws both adapters. When
 * embedded under a parent activity, back is passed to the parent.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppInfo;
import com.zalnera.android.data.model.AppList;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

public class AppMustRecommandActivity extends BaseActivity {

    /**
     * Full result set; only slices of it reach listApps through loadPage.
     */
    public AppList allApps = new AppList();

    public AppList pagedApps = new AppList();

    public AppList recommendApps = new AppList();
    
    public AppList downloadApps = new AppList();

    public AppList listApps = new AppList();
    
    public AppList updateApps = new AppList();
    
    private GridView headerGrid;
    
    ListView listView;

    private TextView footerTextView;
    
    private View footerIcon;

    /**
     * Index of the last page loaded; -1 means none yet, so the first loadNextPage loads page 0.
     */
    int page = -1;

    private LoadAppsTask loadTask;

    final Handler handler = new MustHandler(this);
    
    View loadingView;

    LayoutInflater inflater;

    View footerView;

    private final BroadcastReceiver packageReceiver =  new MustPackageReceiver(this);
    
    public final BaseAdapter listAdapter = new MustListAdapter(this);
    
    public final BaseAdapter gridAdapter = new MustGridAdapter(this);

    /**
     * Page size for the list.
     */
    final static int PAGECOUNT = 25;
    
    /**
     * The parameter shadows the field, so the page++ below changes only the local copy; the field
     * advances in loadNextPage. With 60 apps: page 0 has count 60 and adds items 0 to 24, page 1
     * has count 35 and adds 25 to 49, page 2 has count 10 and breaks at i = 10 after adding 50 to
     * 59, and page 3 has count -15, which hides and removes the footer.
     */
    private void loadPage(int page) {

        int count = (allApps.apps.size() - page * PAGECOUNT);
        if(count <= 0){
        	footerView.setVisibility(View.GONE);
        	listView.removeFooterView(footerView);
        }else{
        	for(int i = 0; i < PAGECOUNT; i++){
        		// The last page may be short, so count bounds the loop.
        		if(i >= count){
        			break;
        		}
        		AppInfo info = allApps.apps.get(page * PAGECOUNT + i);
        		pagedApps.apps.add(info);
        		listApps.apps.add(info);
        	}

            page++;

            listAdapter.notifyDataSetChanged();
        }
    }

    final void loadNextPage() {
        // Stops once the current page's start index reaches the end; with page at -1 the start is
        // -25, so the first call proceeds whenever the list exists.
        if (allApps == null || allApps.apps == null || page * PAGECOUNT >= allApps.apps.size())
            return;
        loadPage(++page);
    }

    final void refreshList() {
        listAdapter.notifyDataSetChanged();
    }

    final void refreshGrid() {
        gridAdapter.notifyDataSetChanged();
        adjustGridHeight();
    }

    /**
     * Sets the header grid's height from one measured cell. measure(0, 0) asks for the cell's
     * unconstrained size; one row is used for up to five apps (the column count), two rows beyond
     * that, plus 15 px. A cell measuring 100 gives 115 for five apps and 215 for six or more.
     */
    private void adjustGridHeight() {
        final ArrayList<AppInfo> apps = recommendApps.apps;
        if (gridAdapter == null || apps.size() == 0)
            return;
        final View childView = gridAdapter.getView(0, null, headerGrid);
        childView.measure(0, 0);
        int height = childView.getMeasuredHeight();
        if (apps.size() <= 5) {
            height = height + 0;
        } else {
            height = height * 2 + 0;
        }
        height += 15;
        ViewGroup.LayoutParams params = headerGrid.getLayoutParams();
        if (params == null) {
            // New params must be AbsListView.LayoutParams because the grid sits in the ListView as
            // a header view.
            params = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, height);
        } else {
            params.height = height;
        }
        headerGrid.setLayoutParams(params);
    }

    /**
     * load all apps
     */
    private void loadApps() {
        // Shows loading, flags any running task through its cancelled field and drops it, then
        // runs a fresh task on TaskRunner.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null)
            loadTask.cancelled = true;
        loadTask = null;
        loadTask = new LoadAppsTask(this);
        TaskRunner.execute(loadTask);
    }

	/**
	 * Status 3 marks a finished download. The button then reads install when the package name is
	 * empty or not installed, and update otherwise. Any other status, or no record, shows download
	 * with the default background.
	 */
	public void bindDownloadButton(final Context context, final Button downloadButton, final AppDetail appInfo, int downloadProgress) {
		DownloadInfo downloadInfo = DownloadAppActions.getDownloadInfo(context, appInfo.getId());
		int title;
		if (downloadInfo != null && downloadInfo.status == 3) {
		    downloadButton.setBackgroundResource(R.drawable.download_finished_bg);
		    if(TextUtils.isEmpty(downloadInfo.packageName) || !DownloadAppActions.isInstalled(context, downloadInfo.packageName)){
		    	title = R.string.install;
		    }else{
		    	title = R.string.update;
		    }
		}else{
			title = R.string.download;
			downloadButton.setBackgroundResource(R.drawable.app_download_bg);
		}
		downloadButton.setText(title);
		// The listener receives the download record, which may be null, together with the app.
		downloadButton.setOnClickListener(new MustDownloadClickListener(this, downloadInfo, context, appInfo));
	}
	
	@Override
	public void onBackPressed() {
		// When this screen runs inside a tab host, back goes to the parent.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommand);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = findViewById(R.id.loading_view);
        listView = (ListView)findViewById(R.id.app_list);

        // The grid is created in code with five columns, matching the one-row limit in
        // adjustGridHeight.
        headerGrid = new GridView(this);
        headerGrid.setNumColumns(5);
        headerGrid.setAdapter(gridAdapter);

        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerGrid);
        listView.setAdapter(listAdapter);
        
        // The footer starts invisible with its loading text and icon; loadPage removes it once no
        // pages are left.
        footerView = getLayoutInflater().inflate(R.layout.more_loading, null);
        footerView.setVisibility(View.INVISIBLE);
        listView.addFooterView(footerView);

        footerTextView = (TextView) footerView.findViewById(R.id.footerTextView);
        footerIcon = footerView.findViewById(R.id.loadingIcon);
        footerTextView.setText(R.string.more_loading);
        footerIcon.setVisibility(View.VISIBLE);
        
        listView.setOnScrollListener(new MustScrollListener(this));
        
        // Without network no task starts, and message 7 goes to the handler instead.
        if(DacUtils.getInstance().isNetworkAvailable((Context) AppMustRecommandActivity.this)){
            loadApps();
        }else{
       		Message msg = new Message();
            msg.what = 7;
            handler.sendMessage(msg);
        }
        
        try {
			IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// Because the filter has a data scheme, a broadcast matches only when its data is a
			// package: URI, and that includes the custom download action.
			filter.addDataScheme("package");
			registerReceiver(packageReceiver, filter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:"+e.getMessage());
		}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags the task cancelled and drops the reference.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        // If registration failed in onCreate, unregisterReceiver throws IllegalArgumentException;
        // it is logged here.
        try {
            unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            Logger.e("e.getMessage:"+e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PPTVApplication.initStatistics(this);
        // Redraws both lists on return so the rows are bound again from current data.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
        if (gridAdapter != null)
            gridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
