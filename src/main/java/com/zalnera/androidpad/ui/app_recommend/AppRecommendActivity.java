/*
 * Shows a single list of recommended apps filled by a background RecommendLoadTask. The loading
 * view appears when the task starts; with no network, message 17 goes to the handler and nothing
 * loads. Download buttons read install, update or download from the stored download record. A
 * receiver for download notices and package add and remove events lives from onCreate to
 * onDestroy. Back is passed to a hosting parent activity when there is one, and the list is
 * redrawn on resume.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.AppList;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;
import com.zalnera.androidpad.ui.download.provider.DownloadInfo;
import com.zalnera.androidpad.utils.DacUtils;

public class AppRecommendActivity extends BaseActivity {

    public AppList allApps = new AppList();

    /**
     * Current load task, replaced on each loadApps call.
     */
    private RecommendLoadTask loadTask;

    final Handler handler = new RecommendHandler(this);

    private ListView listView;

    View loadingView;

    AppList appList = new AppList();

    LayoutInflater inflater;

    private final BroadcastReceiver packageReceiver = new RecommendPackageReceiver(this);
    
    public final BaseAdapter adapter = new RecommendAdapter(this);

    final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * load all apps
     */
    private void loadApps() {
        // Shows loading, flags any previous task cancelled, then runs a new task on TaskRunner.
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null)
            loadTask.cancelled = true;
        loadTask = null;
        loadTask = new RecommendLoadTask(this);
        TaskRunner.execute(loadTask);
    }

	/**
	 * Status 3 means finished: install when the package name is empty or not installed, update
	 * otherwise. With no record or any other status, the label is download with the default
	 * background.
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
		// The listener receives the possibly null record along with the app.
		downloadButton.setOnClickListener(new RecommendDownloadClickListener(this, downloadInfo, context, appInfo));
	}
	
	@Override
	public void onBackPressed() {
		// When hosted as a tab, back goes to the parent activity.
		if (getParent() != null) {
			getParent().onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommand_fragment);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingView = findViewById(R.id.loading_view);
        listView = (ListView)findViewById(R.id.app_list_view);
        listView.setAdapter(adapter);
        // The network check decides between loading and posting message 17.
        if(DacUtils.getInstance().isNetworkAvailable((Context) AppRecommendActivity.this)){
            loadApps();
        }else{
       		Message msg = new Message();
            msg.what = 17;
            handler.sendMessage(msg);
        }

        try {
			IntentFilter filter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			// With the package data scheme, broadcasts match only when they carry a package: data
			// URI, and that includes the custom download action.
			filter.addDataScheme("package");
			registerReceiver(packageReceiver, filter);
		} catch (IllegalArgumentException e) {
			Logger.e("e.getMessage:"+e.getMessage());
		}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flags the task, then drops the reference.
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        // Registration could have failed in onCreate, in which case unregister throws
        // IllegalArgumentException; it is logged.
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
        // Redraws the rows on return from other screens.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
    	super.onStop();
    }

}
