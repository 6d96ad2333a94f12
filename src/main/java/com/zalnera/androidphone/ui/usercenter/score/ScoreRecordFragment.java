/*
 * Shows the user's credit point history in a pull-to-refresh list. loadRecords checks the busy
 * flag and the network, shows the progress bar unless a pull refresh is under way, and queues a
 * CreditRecordLoader on the thread pool. The loader posts back to handler, where
 * ScoreRecordHandler clears loadingInProgress and refreshing and fills the adapter. Records load
 * on resume while the adapter is empty and on each pull refresh; pull to load more is turned off.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;

public class ScoreRecordFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener {

    Context context = null;
    private View rootView = null;
    PullToRefreshListView recordList = null;
    CreditRecordAdapter adapter = null;
    View progressBar = null;

    /**
     * Set by loadRecords and cleared only by ScoreRecordHandler, so a request made while one is
     * pending is dropped.
     */
    boolean loadingInProgress = false;
    /**
     * True during a pull refresh; while it is set, loadRecords leaves the progress bar hidden.
     */
    boolean refreshing = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new ScoreRecordHandler(this);


    private void loadRecords() {
        if (loadingInProgress) {
            return;
        }

        // Without a network the handler gets what 16 at once, which also resets refreshing and
        // stops the list's refresh state.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // 16: show the message text as a toast
            handler.sendMessage(handler.obtainMessage(16, getString(R.string.network_err)));
            return;
        }

        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loadingInProgress = true;
        ThreadPool.add(new CreditRecordLoader(this));
    }


    private void initViews(View root) {
        recordList = (PullToRefreshListView) root.findViewById(R.id.score_record_list);
        progressBar = root.findViewById(R.id.score_record_pb);


        adapter = new CreditRecordAdapter(context);

        recordList.setAdapter(adapter);
        recordList.setPullLoadEnable(false);
        recordList.setPullRefreshEnable(true);
        recordList.setPullAndRefreshListViewListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug("july31:ScoreRecordFragment onCreateView run");
        context = getActivity();
        // The root view is kept when the view is re-created, such as when the pager rebuilds the
        // page, and it is detached from any old parent so it can be attached again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_score_record, container, false);
            initViews(rootView);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Ignores pulls while a load or refresh is already pending.
        if (!loadingInProgress && !refreshing) {
            refreshing = true;
            loadRecords();
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
            LogUtils.debug("july31:ScoreRecordFragment onResume run " + getId());
        // Only an empty list triggers a load, so coming back to the page with records shown keeps
        // them until the user pulls to refresh.
        if (adapter.isEmpty()) {
            loadRecords();
        }
    }



}
