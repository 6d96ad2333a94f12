/*
 * Shows the activity-message tab: a pull-to-load list backed by ActivityMessageAdapter, fetched in
 * pages of 20, with an empty view when nothing is there. onAttach takes the parent MessageFragment
 * as adapter listener and fragment callback. initViews then builds the adapter, hands it to that
 * parent and starts the first load. Results come through onResult and are applied on the UI thread
 * by LoadResultTask. isLoading, hasMore and pageNo gate loadNextPage and onLoadMore so that loads
 * and deletes do not overlap.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalnera.android.data.message.MessageInfo;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;

import java.util.ArrayList;
import java.util.List;

public class ActivityMessageFragment extends BaseUserCenterFragment implements PullToRefreshListView.PullAndRefreshListViewListener, MessageCallback<MessageInfo> {
	
	/**
	 * Set only in onAttach when the parent is a MessageFragment; initViews calls it without a null
	 * check, so that parent is required.
	 */
	private AdapterUpdateListener messageSource;
	
	protected EmptyView emptyView = null;
	
	public PullToRefreshListView listView = null;
	ActivityMessageAdapter adapter = null;
	View loadingView = null;
	boolean isLoading = false;
	boolean hasMore = true;
	int pageSize = 20;
	boolean pullLoadEnabled = true;
	/**
	 * Counts the pages already loaded; loadNextPage asks for pageNo + 1, so 0 sends pageno "1".
	 */
	int pageNo = 0;
	@SuppressLint("HandlerLeak")
	Handler handler = new FragmentHandler(this);
	
	AdapterListener listener;
	
	private FragmentCallback adapterCallback;
	
	
	final void loadNextPage() {
		
			if (!isLoading) {
			
			// Only the first page shows the full loading view; later pages rely on the list
			// footer.
			if (pageNo <= 0) {
				setLoadingState(true);
			}
			
			Bundle params = new Bundle();
			params.putString("pagesize", "" + pageSize);
			params.putString("pageno", "" + (pageNo + 1));
			
			// Set before the request goes out so that repeat calls and onLoadMore are ignored
			// until a result clears it.
			isLoading = true;
			
			new PrivateMsgApi(getActivity(), params, this).deleteMsg("act");
		}
		
	}


	/**
	 * Hides the loading view and rebuilds the checked flags for the current list size.
	 */
	final void resetAdapter() {
		setLoadingState(false);
		adapter.resetSelection();
	}
	
	@Override
	public void initViews() {
		
		listView = (PullToRefreshListView) rootView.findViewById(R.id.activity_message_list);
		
		loadingView = rootView.findViewById(R.id.score_record_pb);
		
		emptyView = (EmptyView) rootView.findViewById(R.id.list_empty);
		listView.setEmptyView(emptyView);
		emptyView.setTitles("暂未收到任何信息", "");
		emptyView.setActionButton("", View.GONE);
		emptyView.setImageRes(R.drawable.no_data_private_msg);
		
		adapter = new ActivityMessageAdapter(context, adapterCallback);
		// The parent must receive the adapter before it is used so it can attach its selection
		// listener.
		messageSource.onAdapterUpdated(adapter);
        listView.setAdapter(adapter);
        
        listView.setPullLoadEnable(true);
        // Pull-to-refresh stays off; onRefresh only stops the header.
        listView.setPullRefreshEnable(false);
        listView.setPullAndRefreshListViewListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this));
        
        // The first load runs as soon as the views exist.
        loadNextPage();
		
	}
	
	public void deleteMessages(final Context context, final ArrayList<String> ids) {
		// Runs the deletion on ThreadPool, off the UI thread.
		ThreadPool.add(new DeleteMsgTask(this, ids, context));
	}
	
	/**
	 * @param isLoading
	 *            true 显示加载进度 false 设置列表的空对象
	 */
	protected void setLoadingState(boolean isLoading) {
		// While loading an empty list the empty view is detached so it does not show beside the
		// spinner; finishing reattaches it and makes it visible.
		if (isLoading) {
			loadingView.setVisibility(View.VISIBLE);
			if (adapter.isEmpty()) {
				emptyView.setVisibility(View.GONE);
				listView.setEmptyView(null);
			}
		} else {
			listView.setEmptyView(emptyView);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
	public void onResult(boolean succeed, List<MessageInfo> messages) {
		// Drops results once the context is gone or its activity is finishing; context is cast to
		// Activity, so it must be one.
		if (context == null || ((Activity)context).isFinishing()) {
			return;
		}

		((Activity)context).runOnUiThread(new LoadResultTask(this, succeed, messages));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_activity_list;
	}
	
	/**
	 * Does nothing without a selection; otherwise it shows loading and sets isLoading so paging
	 * waits for the delete.
	 */
	public void deleteSelected() {
		if(adapter != null) {
			ArrayList<String> ids = adapter.getSelectedIds();
			if (ids != null && !ids.isEmpty()) {
				setLoadingState(true);
				isLoading = true;
				deleteMessages(context, ids);
			}
		}
	}
	


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			if (null != getParentFragment() && getParentFragment() instanceof MessageFragment) {
				MessageFragment binder = (MessageFragment) getParentFragment();
				messageSource = binder;
				listener = binder;
				adapterCallback = binder.getCallback();
			}
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement OnArticleSelectedListener");
		}
		
	}

	@Override
	public void onLoadMore() {
		// In-flight loads, the last page and edit mode all stop the footer without fetching, so
		// positions stay put while rows are selected.
		if ( isLoading || !hasMore) {
			listView.stopLoadMore();
		} else {
			boolean isEditMode = (adapter != null && adapter.isEditMode());
			if (isEditMode) {
				listView.stopLoadMore();
			} else {
				loadNextPage();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.stopRefresh();
		}
	}
}
