/*
 * Shows the user's task list and drives its loading. loadTasks and startAward build requests from
 * the stored account and queue TaskListRunnable or AwardRunnable on ThreadPool; results return as
 * messages to TaskHandler, which updates the adapter, shows toasts and clears the loading and
 * refreshRequested flags. The list reloads on each onResume and on pull-to-refresh.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.node.AwardRequest;
import com.zalnera.android.data.model.node.NodeAttr;
import com.zalnera.android.data.model.node.NodeItem;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.androidphone.ui.usercenter.score.UserScoreFragment;

/**
 * 任务片
 *
 */
public class TaskFragment extends Fragment implements PullToRefreshListView.PullAndRefreshListViewListener{
	Context context = null;
	private View rootView = null;
	PullToRefreshListView listView = null;
	TaskAdapter adapter = null;
	private View progressView = null;
	boolean loading = false;
	boolean refreshRequested = false;
	/**
	 * Set in onAttach only when the parent is a UserScoreFragment; TaskActionHandler starts an
	 * activity instead when it is null.
	 */
	FragmentCallback callback;
	@SuppressLint("HandlerLeak")
	Handler handler = new TaskHandler(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(getParentFragment() != null &&getParentFragment()  instanceof UserScoreFragment){
			callback = ((UserScoreFragment)getParentFragment()).getCallback();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// The inflated view is kept across view recreations and detached from its old parent
		// first, since a view that has a parent cannot be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_task_list, container, false);
			initViews(rootView);
		}
		
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (getActivity() == null || getActivity().isFinishing() || listView == null) {
			return;
		}
		
		loadTasks();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	private void initViews(View rootView) {
		progressView = rootView.findViewById(R.id.task_progress);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
		adapter = new TaskAdapter(context);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setPullAndRefreshListViewListener(this);
		adapter.setTaskListener(new TaskActionHandler(this));
    }

	/**
	 * 获取任务列表
	 */
	private void loadTasks() {
		// Blocks a second load while one is in flight; only a message reaching TaskHandler clears
		// the flag.
		if (loading) {
			return;
		}
		
		if (!NetworkUtils.isNetworkAvailable(context)) {
			// The error goes through the handler as code 16, which also ends a pull-to-refresh in
			// progress.
			handler.sendMessage(handler.obtainMessage(16,
					getString(R.string.network_err)));
			return;
		}
		
		loading = true;
		// During a pull-to-refresh the list's own indicator shows, so the progress view stays
		// hidden.
		if (!refreshRequested) {
			showLoading(true);
		}
		
		final NodeAttr request = new NodeAttr(context);
		request.username = AccountPreferences.getUsername(context);
		request.loginToken = AccountPreferences.getLoginToken(context);
		request.label = "all";
		request.key = "json";	
		
		ThreadPool.add(new TaskListRunnable(this, request));
	}
	
	/**
	 * Does not set loading, so an award request can run alongside a list load.
	 */
	void startAward(NodeItem task) {
		if (context == null || task == null) {
			return;
		}
		
		AwardRequest request = new AwardRequest(context);
		request.username = AccountPreferences.getUsername(context);
		request.name = task.name2;
		request.label = task.label;
		request.format = "xml";
		request.loginToken = AccountPreferences.getLoginToken(context);
		ThreadPool.add(new AwardRunnable(this, request, task));
	}
	
	
	/**
	 * 显示/关闭加载指话条
	 * 
	 * @param loading
	 */
	protected void showLoading(boolean loading) {
		if (loading) {
			progressView.setVisibility(View.VISIBLE);
			// With no rows yet the empty view is removed so it does not show beside the progress
			// view.
			if (adapter.isEmpty()) {
				listView.setEmptyView(null);
			}
		} else {
			progressView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// A pending refresh is ignored; during a plain load the pull indicator stops at once and
		// that load's result is used.
		if(refreshRequested){
			return;
		}
		if (loading) {
			listView.stopRefresh();
			return;
		}
		refreshRequested = true;
		loadTasks();
	}

	@Override
	public void onLoadMore() {

	}
}
