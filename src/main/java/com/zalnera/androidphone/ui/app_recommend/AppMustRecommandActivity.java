/*
 * Shows a hot must-install list with a sliding banner as the list header. onCreate starts a
 * ThreadPool load task, or posts NO_NETWORK to the handler, and registers a download and package
 * receiver. loadNextPage copies items from result into pageResult and pagedResult thirty at a
 * time, and each copied page triggers refreshList. refreshList creates or updates the
 * AppHotListAdapter over result. buildCovers turns recommendResult into banner covers.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.PPTVApplication;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

/**
 * 应用推荐:必装之选:热门
 */

public class AppMustRecommandActivity extends BaseActivity {


    public AppMustRecommandResult result = new AppMustRecommandResult();


    public AppMustRecommandResult pageResult = new AppMustRecommandResult();


    public AppMustRecommandResult recommendResult = new AppMustRecommandResult();

    public AppMustRecommandResult spareResult = new AppMustRecommandResult();


    public AppMustRecommandResult pagedResult = new AppMustRecommandResult();

    public AppMustRecommandResult sourceResult = new AppMustRecommandResult();

    private static final int PAGE_SIZE = 30;

    /**
     * Index of the last page copied. -1 means none yet, so the first loadNextPage loads page 0.
     */
    private int pageIndex = -1;

    private HomeSlideView slideView;

    final void loadNextPage() {
        // Trace with 70 items: the first three calls copy items 0-29, 30-59 and 60-69. The fourth
        // call passes this check (60 < 70), but loadPage(3) finds no remaining items. The fifth
        // call stops here, since 90 >= 70.
        if (result == null || result.list == null || pageIndex * PAGE_SIZE >= result.list.size()) {
            // 列表为空或已全部加载
            return;
        }
        loadPage(++pageIndex);
    }

    private void loadPage(int pageIndex) {
        // remaining counts the items from this page's first index to the end. The loop copies at
        // most PAGE_SIZE of them into both page lists.
        int remaining = result.list.size() - pageIndex * PAGE_SIZE;
        if (remaining > 0) {

            for (int i = 0; i < PAGE_SIZE && i < remaining; i++) {
                pageResult.list.add(result.list.get(pageIndex * PAGE_SIZE + i));
                pagedResult.list.add(result.list.get(pageIndex * PAGE_SIZE + i));
            }
            int nextPage = pageIndex + 1;
            refreshList();
        }
    }


    @SuppressWarnings("deprecation")
    final void refreshList() {
        // The first call creates and attaches the adapter; later calls hand it the current result
        // and redraw. In both branches the adapter gets result itself, not a page list.
        if (listView.getAdapter() != null) {
            adapter.setRecommendResult(result);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AppHotListAdapter(this, result);
            listView.setAdapter(adapter);
        }
    }


    AppHotListAdapter adapter;

    private final BroadcastReceiver receiver = new MustRecommandReceiver(this);


    final Handler handler = new MustRecommandHandler(this);


    @Override
    public void onBackPressed() {
        // When running as a child activity, back is passed to the parent; otherwise the normal
        // back handling applies.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private ArrayList<Cover> covers;

    @SuppressWarnings("unchecked")
    final void buildCovers() {
        // Each recommended item is tagged with the result's position as its list id. It is then
        // wrapped in a Cover carrying its name, recommendation picture, rec type 8 and the item
        // itself. The list is passed raw to setData, hence the unchecked suppression.
        if (recommendResult != null) {
            covers = new ArrayList<Cover>();
            String listId = recommendResult.getPosition();
            for (AppMustRecommandResult.AppMustRecommandItem item : recommendResult.list) {
                item.setListId(listId);
                Cover cover = new Cover();
                cover.setTitle(item.getName());
                cover.setCover_imgurl(item.getRecomPic());
                cover.setRecType("8");
                cover.setRecData(item);
                covers.add(cover);
            }
            slideView.setData((ArrayList) covers, 0F);
        }
    }

    View loadingView;
    private ListView listView;

    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_must_layout);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loadingView = findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) findViewById(R.id.app_must_listview);
        slideView = new HomeSlideView(this, HomeSlideView.Flag.APP);
        // The banner header is added before any adapter is set, an order ListView requires on
        // older platform versions.
        listView.addHeaderView(slideView);


        if (AppUtils.getInstance().isNetworkConnected(this)) {
            startLoad();
        } else {
            Message msg = new Message();
            // With no network, NO_NETWORK goes to the handler instead of starting a load.
            msg.what = MustRecommandHandler.NO_NETWORK;
            handler.sendMessage(msg);
        }

        try {
            IntentFilter intentFilter = new IntentFilter(
                    "android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");
            registerReceiver(receiver, intentFilter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    private MustRecommandLoadTask loadTask;

    private void startLoad() {
        loadingView.setVisibility(View.VISIBLE);
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new MustRecommandLoadTask(this);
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
    protected void onPause() {
        super.onPause();
        // Stops the banner from scrolling while the activity is not in the foreground.
        if (slideView != null) {
            slideView.onScrollStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PPTVApplication.onReturnToApp(this);

        // Redraws rows from current data on return; adapter stays null until the first
        // refreshList.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

}
