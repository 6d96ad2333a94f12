/*
 * Hosts the hot app list: a ListView with a HomeSlideView header, filled by HotListLoadTask on the
 * thread pool and updated through RecommendHandler messages on uiHandler. allResult holds the full
 * list, and loadPage copies it 30 items at a time into pagedResult and loadedResult as
 * loadNextPage advances pageIndex; refreshAdapter then rebinds the adapter to allResult. The root
 * view is built once and reused across onCreateView calls. A package receiver registered in
 * initView is removed in onDestroy, which also cancels any pending load task.
 */
package com.zalnera.androidphone.ui.app_recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalnera.android.data.model.AppMustRecommandResult;
import com.zalnera.android.data.model.AppMustRecommandResult.AppMustRecommandItem;
import com.zalnera.android.data.model.Cover;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.recommend.HomeSlideView;
import com.zalnera.androidphone.utils.AppUtils;

import java.util.ArrayList;

public class AppHotListFragment extends Fragment {

    Context context;

    private ListView listView;
    private View rootView;

    AppHotListAdapter adapter;
    private HomeSlideView slideView;

    private HotListLoadTask loadTask;

    public AppMustRecommandResult allResult = new AppMustRecommandResult();
    public AppMustRecommandResult pagedResult = new AppMustRecommandResult();
    public AppMustRecommandResult slideResult = new AppMustRecommandResult();
    public AppMustRecommandResult hotResult = new AppMustRecommandResult();
    public AppMustRecommandResult loadedResult = new AppMustRecommandResult();
    public AppMustRecommandResult newResult = new AppMustRecommandResult();

    private ArrayList<Cover> covers;

    /**
     * -1 means no page has been loaded yet; loadNextPage increments it before each load, so the
     * first call loads page 0.
     */
    private int pageIndex = -1;
    private static final int LENGTH = 30;
    View loadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and, before being returned again, detached from its previous
        // parent, since a view can only have one parent.
        if (rootView == null)
            initView(inflater);
        if (rootView.getParent() != null)
            ((ViewGroup) rootView.getParent()).removeView(rootView);

        return rootView;
    }

    final Handler uiHandler = new RecommendHandler(this);

    // 自动加载分页数据
    final void loadNextPage() {

        // Example with 65 items: successive calls load items 0–29, 30–59 and then 60–64. The
        // fourth call advances pageIndex to 3 but loadPage adds nothing, and later calls stop
        // because 90 is not below 65.
        if (allResult != null && allResult.list != null && pageIndex * LENGTH < allResult.list.size()) {
            loadPage(++pageIndex);
        }
    }

    private void loadPage(int page) {
        int length2 = allResult.list.size() - page * LENGTH;
        // A page at or past the end adds nothing and does not refresh the adapter.
        if (length2 > 0) {
            for (int i = 0; i < LENGTH && i < length2; i++) {
                pagedResult.list.add(allResult.list.get(page * LENGTH + i));
                loadedResult.list.add(allResult.list.get(page * LENGTH + i));
            }
            page++;
            refreshAdapter();
        }

    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.app_must_layout, null);
        loadingView = rootView.findViewById(R.id.app_store_progressbar_loading);
        listView = (ListView) rootView.findViewById(R.id.app_must_listview);
        slideView = new HomeSlideView(context, HomeSlideView.Flag.APP);
        slideView.setOnItemClickListener(new SlideItemClickListener(this));
        listView.addHeaderView(slideView);
        // Offline, NO_NETWORK goes to the handler instead of loading.
        if (AppUtils.getInstance().isNetworkConnected(context)) {
            startLoading();
        } else {
            Message msg = new Message();
            msg.what = RecommendHandler.NO_NETWORK;
            uiHandler.sendMessage(msg);
        }

        try {
            IntentFilter downloadFilter = new IntentFilter("android.intent.action.DOWNLOAD_NOTIFY_PPTV");
            downloadFilter.addAction("android.intent.action.PACKAGE_ADDED");
            downloadFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // Because the filter declares the package scheme, each of its three actions is matched
            // only when the intent carries a package: data URI.
            downloadFilter.addDataScheme("package");
            context.registerReceiver(packageReceiver, downloadFilter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }

    final void refreshAdapter() {
        // The first call creates and attaches the adapter; after that, the existing adapter is
        // pointed at allResult again and told to redraw.
        if (listView.getAdapter() != null) {
            adapter.setRecommendResult(allResult);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AppHotListAdapter(context, allResult);
            listView.setAdapter(adapter);
        }
    }

    final void updateSlideView() {
        if (slideResult != null) {
            covers = new ArrayList<Cover>();
            String listId = slideResult.getPosition();
            // Every slide item is tagged with the slide result's position as its list ID, then
            // wrapped in a Cover with recType 8 that carries the item itself.
            for (AppMustRecommandItem data : slideResult.list) {
                data.setListId(listId);
                Cover hdp = new Cover();
                hdp.setTitle(data.getName());
                hdp.setCover_imgurl(data.getRecomPic());
                hdp.setRecType("8");
                hdp.setRecData(data);
                covers.add(hdp);
            }
            slideView.setData(covers, 0.0F);
        }

    }

    // 加载网络数据
    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // Flags any earlier task as cancelled and replaces it, so the field only holds the newest
        // task.
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new HotListLoadTask(this);
        ThreadPool.add(loadTask);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideView != null) {
            slideView.onScrollStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding makes each download button re-read its state, which picks up downloads or
        // installs that finished while the fragment was paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Created with the fragment, so it exists before initView registers it.
     */
    private final BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancelled = true;
            loadTask = null;
        }

        try {
            // Throws IllegalArgumentException when the receiver was never registered, for instance
            // if onCreateView never ran or registration failed; that case is only logged.
            context.unregisterReceiver(packageReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("e.getMessage:" + e.getMessage());
        }
    }
}
