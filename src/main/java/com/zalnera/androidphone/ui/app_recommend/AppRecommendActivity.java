/*
 * Shows an app recommendation list backed by a RecommendAdapter that is created with the activity
 * and attached in onCreate. onCreate starts a RecommendLoadTask on ThreadPool, or posts NO_NETWORK
 * to the handler when offline. It also registers a receiver for download notifications and package
 * changes. bindDownloadButton gives each row its download state. handleAppClick starts downloads
 * with click reports keyed by result's position.
 */
package com.zalnera.androidphone.ui.app_recommend;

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

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppStoreUpdate;
import com.zalnera.android.download.app.DownloadStatistics;
import com.zalnera.android.download.app.DownloadTaskBuilder;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.utils.AppUtils;

public class AppRecommendActivity extends BaseActivity {

    public AppMustRecommandResult result = new AppMustRecommandResult();


    /**
     * Attaches the adapter when the list has none, otherwise redraws it. onCreate already attaches
     * it, so later calls normally redraw.
     */
    @SuppressWarnings("deprecation")
    final void refresh() {
        if (listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }
    }


    /**
     * Built during construction, before onCreate runs, so its constructor runs before the layout
     * and inflater exist.
     */
    public final BaseAdapter adapter = new RecommendAdapter(this);


    final Handler handler = new AppRecommendHandler(this);

    /**
     * 绑定按钮事件
     */
    final void bindDownloadButton(Context context, Button button, AppStoreUpdate item, int position) {
        // A record with mControl 3 reads open when its package is installed and install otherwise;
        // any other case reads download. A new listener replaces the old one on each bind.
        DownloadInfo info = DownloadStatistics.getDownloadInfo(context, item.getSid());
        button.setText((info != null && info.mControl == 3)? (!TextUtils.isEmpty(info.appPackage) && DownloadStatistics.isAppInstalled(context, info.appPackage))?R.string.download_open:R.string.download_install:R.string.detail_download);
        button.setOnClickListener(new RecommendDownloadListener(this, info, context, item, position));
    }


    /**
     * 处理APP点击事件：统计、下载
     */
    final void handleAppClick(Context context, AppStoreUpdate item) {
        // The download callback is tied to this activity rather than to the adapter. The click is
        // reported both as a statistics event and as a click-count request.
        DownloadStatistics.startDownload(context, new DownloadTaskBuilder().setAppStoreUpdate(item)
                .setListener(new RecommendDownloadCallback(this)));
        DownloadStatistics.sendStatistics(context, "click",
                result.getPosition(), item.getSid());
        DataService.appRecomDataSendBip(DataService.getAppClickCountUrl(context,
                DataService.getReleaseChannel(), "aphone", result.getPosition(), item.getSid()));
    }

    View loadingView;

    private ListView listView;

    LayoutInflater inflater;

    @Override
    public void onBackPressed() {
        // As a child activity, back is handed to the parent; otherwise normal back handling
        // applies.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_recommend_layout);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loadingView = findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) findViewById(R.id.app_list);
        listView.setAdapter(adapter);

        if (AppUtils.getInstance().isNetworkConnected(this)) {
            startLoad();
        } else {
            Message msg = new Message();
            // With no network, NO_NETWORK goes to the handler instead of a load.
            msg.what = AppRecommendHandler.NO_NETWORK;
            handler.sendMessage(msg);
        }

        // A failed registration is only logged. The later unregister in onDestroy then throws too,
        // and that exception is caught as well.
        try {
            IntentFilter intentFilter=new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            registerReceiver(receiver, intentFilter);

        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }


    private RecommendLoadTask loadTask;

    private void startLoad(){
        loadingView.setVisibility(View.VISIBLE);
        // Flags any earlier task as cancelled before queueing a fresh one, so loadTask always
        // holds the newest task.
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new RecommendLoadTask(this);
        ThreadPool.add(loadTask);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }
        try {
            unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PPTVApplication.onReturnToApp(this);
        // Re-binds the rows on return so they reflect state changed while the activity was away.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    private final BroadcastReceiver receiver = new RecommendReceiver(this);


    public AppMustRecommandResult secondResult = new AppMustRecommandResult();


}
