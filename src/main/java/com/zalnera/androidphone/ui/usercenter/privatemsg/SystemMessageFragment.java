/*
 * Pages system messages into a pull-to-load list and deletes the checked ones. onAttach has to run
 * before initViews, because the parent MessageFragment supplies the adapter listener and the
 * FragmentCallback that initViews uses. loadNextPage asks PrivateMsgApi for the next page with
 * this fragment as callback, and onResult posts the reply to the UI thread as
 * LoadMessagesResultTask. The loading flag blocks a new page request while a page or a delete is
 * in progress.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.EmptyView;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.android.data.message.PrivateMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseUserCenterFragment implements PullToRefreshListView.PullAndRefreshListViewListener, MessageCallback<PrivateMessage>{

    /**
     * 系统消息
     */
    public PullToRefreshListView listView = null;
    SystemMessageAdapter adapter = null;
    private AdapterReadyListener parentListener;
    View loadingView = null;
    boolean loading = false;
    boolean hasMore = true;
    protected EmptyView emptyView = null;
    int pageSize = 20;
    int pageNo = 0;
    AdapterBinder secondaryListener;
    boolean firstLoad = true;
    List<PrivateMessage> messages = new ArrayList<PrivateMessage>();
    @SuppressLint("HandlerLeak")
    Handler handler = new MessageHandler(this);
    private FragmentCallback callback;

    final void loadNextPage() {
        if (loading) {
            return;
        }
        // Only the first page shows the full loading view.
        if (pageNo <= 0) {
            showLoading(true);
        }
        // The request sends pageNo + 1, so at pageNo 0 it asks for page 1 with 20 items per page.
        Bundle extra = new Bundle();
        extra.putString("pagesize", pageSize + "");
        extra.putString("pageno", (pageNo + 1) + "");
        loading = true;

        PrivateMsgApi api = new PrivateMsgApi(
                getActivity(), extra, this);
        // Starts the page request through PrivateMsgApi.deleteMsg with type "sys"; this fragment
        // is the callback.
        api.deleteMsg("sys");
    }

    final void refreshList() {
        // Hides the loading view and rebuilds the selection, which also redraws the list.
        showLoading(false);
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

        adapter = new SystemMessageAdapter(context, callback);
        // parentListener is set only in onAttach, and only for a MessageFragment parent.
        parentListener.onAdapterReady(adapter);
        listView.setAdapter(adapter);

        // Loading more is on and pull-to-refresh is off, so onRefresh only stops the spinner.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);

        listView.setPullAndRefreshListViewListener(this);
        MessageItemClickListener listener = new MessageItemClickListener(this);
        listView.setOnItemClickListener(listener);
        loadNextPage();
    }

    public void deleteSelected(Context context, ArrayList<String> ids) {
        ThreadPool.add(new DeleteMessagesTask(this, ids, context));
    }

    protected void showLoading(boolean isLoading) {
        if (isLoading) {
            loadingView.setVisibility(View.VISIBLE);
            // With no rows yet, the empty view is detached and hidden so that only the loading
            // view shows.
            if (adapter.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                listView.setEmptyView(null);
            }
        } else {
            // Hiding the loading view reattaches the empty view and makes it visible again.
            listView.setEmptyView(emptyView);
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(boolean success, List<PrivateMessage> messageList) {
        // Results are dropped when context is null or the activity is finishing; context is used
        // as an Activity to reach the UI thread.
        if (context != null && !((Activity) context).isFinishing()) {
            ((Activity) context).runOnUiThread(new LoadMessagesResultTask(this, success, messageList));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listeners and callback come only from a MessageFragment parent; any other parent
            // leaves them null.
            if (getParentFragment() != null && getParentFragment() instanceof MessageFragment) {
                parentListener = ((MessageFragment)getParentFragment());
                secondaryListener = ((MessageFragment)getParentFragment());
                callback = ((MessageFragment)getParentFragment()).getCallback();
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "parent must implement OnArticleSelectedListener");
        }
    }

    @Override
    public void onLoadMore() {
        // The spinner is stopped without a request while loading, when no more pages remain, or in
        // edit mode.
        if (!loading && hasMore) {
            if (adapter != null && adapter.isEditMode()) {
                listView.stopLoadMore();
            } else {
                loadNextPage();
            }
        } else {
            listView.stopLoadMore();
        }
    }

    public void deleteChecked() {
        if (adapter == null) {
            return;
        }
        ArrayList<String> ids = adapter.getSelectedIds();
        // Nothing happens without a selection; otherwise loading is set so that no page load
        // starts during the delete.
        if (ids != null && !ids.isEmpty()) {
            showLoading(true);
            loading = true;
            deleteSelected(context, ids);
        }
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }
}
