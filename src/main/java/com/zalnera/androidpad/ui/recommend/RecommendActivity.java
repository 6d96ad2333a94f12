/*
 * Hosts the recommendation screen: a pull-to-refresh expandable list with a cover header, an
 * optional app footer and a CmsRecommendAdapter for the groups. Loading runs on a LoadThread,
 * started from onResume when the network is up and no thread is held. Results arrive through
 * showGroups and showApps, which post to the UI thread. With no network, a REFRESH_NETWORK message
 * goes to the UI handler instead. While the activity is resumed, the cover switches automatically
 * and a receiver listens for the sync broadcast; onPause stops both.
 */
package com.zalnera.androidpad.ui.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.data.model.AppItem;
import com.zalnera.android.data.model.RecommendGroup;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.DeviceUtils;
import com.zalnera.androidpad.PPTVApplication;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidpad.utils.DacUtils;
import com.zalnera.androidpad.utils.MainBaseActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class RecommendActivity extends MainBaseActivity{
    PullToRefreshExpandableListView listView;
    View loadingView;

    RecommendCover coverView;

    RecommendRecent recentView;

    /**
     * loadDataIfNeeded starts a new thread only when this is null, so repeated resumes do not
     * start parallel loads.
     */
    LoadThread loadThread;

    CmsRecommendAdapter adapter;

    final Handler uiHandler = new UiHandler(this);

    private BroadcastReceiver networkReceiver = new NetworkReceiver(this);

    /**
     * While false, the loading view is shown when a load starts.
     */
    boolean dataLoaded = false;

    boolean registered = false;

    private IWXAPI wxApi;

    private final static int REFRESH_NETWORK = 7;

    public static void reset() {
    }

    /**
     * Posting through runOnUiThread lets these be called from a background thread.
     */
    void showApps(ArrayList<AppItem> list) {
        this.runOnUiThread(new ShowAppsTask(this, list));
    }

    void showGroups(ArrayList<RecommendGroup> list) {
        this.runOnUiThread(new ShowGroupsTask(this, list));
    }

    private void addCoverHeader() {
        coverView = new RecommendCover(this);
        listView.addHeaderView(coverView);
    }

    private void addAppFooter() {
        if (DeviceUtils.isAppRecommendEnabled(this)) {
            RecommendApp app = new RecommendApp(this);
            // Passed as not selectable, so the list does not treat the footer as an item.
            listView.addFooterView(app, null, false);
        }
    }

    private void resumeCover() {
        if (coverView != null) {
            coverView.scheduleAutoSwitch();
        }
    }

    private void pauseCover() {
        if (coverView != null) {
            coverView.cancelAutoSwitch();
        }
    }

    final void loadDataIfNeeded() {
        if (!DacUtils.getInstance().isNetworkAvailable((Context) this)) {
            Message msg = uiHandler.obtainMessage();
            msg.what = REFRESH_NETWORK;
            uiHandler.sendMessage(msg);
        } else {
            if (loadThread == null) {
                // The loading view appears only while no data has been loaded; later reloads leave
                // the current content on screen.
                if (!dataLoaded)
                    loadingView.setVisibility(View.VISIBLE);
                loadThread = new LoadThread(this);
                loadThread.start();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cms_recommend);

        PPTVApplication.initStatistics(this);

        listView = (PullToRefreshExpandableListView) findViewById(R.id.list);
        loadingView = findViewById(R.id.loading);

        addCoverHeader();

        addAppFooter();

        listView.setPullRefreshEnabled(true);
        listView.setLoadMoreEnabled(false);
        listView.setRefreshListener(new RefreshListener(this));
        listView.setFooterDividersEnabled(false);
        adapter = new CmsRecommendAdapter(this, listView);
        listView.setAdapter(adapter);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (loadThread != null) {
            // The thread is told to stop through its stopped flag and the reference is dropped;
            // the thread is not joined.
            loadThread.stopped = true;
            loadThread = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        pauseCover();

        // Unregistering a receiver that is not registered throws, so the error is caught and
        // logged.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume calls this, so a load that could not start without a network is tried again.
        loadDataIfNeeded();

        resumeCover();

        try {
            registerReceiver(networkReceiver, new IntentFilter(
                    "com.zalnera.androidtv.ACTION_SYNC_OK"));
        } catch (Exception e) {
            Logger.error(e.toString(), e);
        }

        if (recentView != null) {
            recentView.loadRecent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
