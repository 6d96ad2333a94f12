/*
 * Base fragment for a paged list that loads on a background thread and shows loading, empty or
 * no-network views around a pull-to-refresh list. startLoad marks the load, shows progress and
 * queues a LoadDataTask. Subclasses supply pages through loadData and report through hasMoreData
 * whether more exist. onDataLoaded and onDataLoadFailed clear the busy flag for their type, stop
 * the pull animation, update items and the adapter, and notify the optional LoadStateCallback. A
 * CURRENT load replaces the list, PRE prepends an earlier page and NEXT appends a later one.
 */
package com.zalnera.androidphone.ui.fans;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.category.BaseChannelFragment;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝基础列表fragment,可下拉刷新和向前翻页以及加载下一页
 */
public abstract class BaseListFragment<T> extends BaseChannelFragment {

    protected Context context;

    protected PullToRefreshListView listView;
    protected BaseListAdapter adapter;
    private View loadingView, emptyView, noNetView;

    protected boolean pullRefreshEnabled = true;
    protected boolean prePageEnabled = false;
    protected boolean pullLoadEnabled = true;

    /**
     * Busy flags per load type, each cleared when its load finishes or fails; startLoad tests all
     * three and sets only currentLoading, and only for CURRENT.
     */
    boolean currentLoading = false, nextLoading = false, preLoading = false;

    /**
     * True until the first CURRENT load succeeds; while true a CURRENT load shows the full-screen
     * loading view and a failed one shows the empty or no-network view.
     */
    protected boolean firstLoad = true;
    /**
     * curPos counts items prepended by PRE loads since the last CURRENT load, and totalSize is
     * that CURRENT page's size; e.g. 20 items then a 10-item PRE page gives curPos 10, totalSize
     * 20.
     */
    private int curPos = 0, totalSize = 0; // 当前显示序号

    Handler handler = new FragmentHandler(this);

    protected ArrayList<T> items = new ArrayList<T>();

    protected LoadStateCallback loadListener;

    protected View rootView;

    /**
     * Every caller passes at most one true, so at most one of loading, empty or no-network is
     * visible at a time.
     */
    private void setStateViewsVisible(boolean loading, boolean empty, boolean noNet) {
        if (loading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (noNet) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            noNetView.setVisibility(View.GONE);
        }
    }

    void initData() {
        populateData();
    }

    private View footerView;

    /**
     * footerView is inflated into its own LinearLayout, which becomes the list footer, so showing
     * or hiding footerView never changes the list's footer count; it needs context and listView
     * already set.
     */
    void addNoMoreFooter() {
        // 加载底部View
        LinearLayout layout = new LinearLayout(context);
        footerView = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer, layout, false);
        layout.addView(footerView);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(layout);
    }

    /**
     * Only CURRENT changes views: the spinner on the first load, no state view afterwards, and the
     * no-more footer hidden; PRE and NEXT change nothing here.
     */
    protected void showLoading(LoadType type) {
        if (type == LoadType.CURRENT) {
            if (firstLoad)
                setStateViewsVisible(true,false,false);
            else
                setStateViewsVisible(false,false,false);

            footerView.setVisibility(View.GONE);
        } else if (type == LoadType.PRE) {

        } else if (type == LoadType.NEXT) {

        }
    }

    public void setOnLoadListener(LoadStateCallback listener) {
        loadListener = listener;
    }

    /**
     * 加载节目列表完毕
     */
    protected void onDataLoaded(ArrayList<T> data, LoadType loadType) {
        // State views are hidden before the null or empty check, so even an empty result removes
        // the spinner.
        setStateViewsVisible(false,false,false);

        if (data == null || data.isEmpty())
            return ;
        if(prePageEnabled)
            listView.setPullRefreshEnable(!hasMoreData(LoadType.PRE));
        listView.setPullLoadEnable(!hasMoreData(LoadType.NEXT));
        if (loadType == LoadType.CURRENT) {
            currentLoading = false;
            listView.stopRefresh();
            items.clear();
            items.addAll(data);
            // A CURRENT page replaces the whole list and resets both counters.
            curPos = 0;
            totalSize = data.size();
            firstLoad = false;
        } else if (loadType == LoadType.PRE) {
            preLoading = false;
            listView.stopRefresh();
            // Prepending pushes the old first item down by data.size(), which curPos tracks.
            curPos += data.size();
            items.addAll(0, data);
        } else if (loadType == LoadType.NEXT) {
            nextLoading = false;
            listView.stopLoadMore();
            items.addAll(data);
        }

        LogUtils.debug("devuser BaseListFragment --> load data success " + loadType + ", size: " + items.size() + ", curPos: " + curPos + ", cusSize: " + totalSize);

        // 刷新适配器数据
        if (adapter != null) {
            adapter.setItems(items);
        }
        // After prepending, the old first item sits at data.size() plus the header count; e.g. 10
        // new items and 1 header select row 11, 30 px from the top, keeping the user's place.
        if (loadType == LoadType.PRE) {
            // 定位到原来的第一条
            listView.setSelectionFromTop(data.size()+listView.getHeaderViewsCount(), 30);
        }
        if (loadListener != null)
            loadListener.onLoadFinish(loadType, true);
    }

    protected void onDataLoadFailed(LoadType loadType) {
        setStateViewsVisible(false,false,false);
        // Network state is read at failure time to choose between the no-network view, a toast or
        // the empty view.
        boolean isNoNet = !NetworkUtils.isNetworkAvailable(context);
        LogUtils.debug("devuser BaseListFragment --> load data fail " + loadType + ", isNoNet: " + isNoNet);
        if (isNoNet) {
            // With no network, only a failed first CURRENT load shows the no-network view; every
            // other failure shows a short toast.
            if (loadType == LoadType.CURRENT && firstLoad) {
                setStateViewsVisible(false,false,true);
            } else {
                ToastUtil.showShortMsg(context, R.string.network_error);
            }
        }

        if (loadType == LoadType.CURRENT) {
            currentLoading = false;
            // With network, a failed first CURRENT load shows the empty view; later failures keep
            // the current list.
            if (!isNoNet && firstLoad) {
                setStateViewsVisible(false,true,false);
            }
            listView.stopRefresh();
        } else if (loadType == LoadType.PRE) {
            preLoading = false;
            listView.stopRefresh();
        } else if (loadType == LoadType.NEXT) {
            nextLoading = false;
            listView.stopLoadMore();
        }

        if (loadListener != null)
            loadListener.onLoadFinish(loadType, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // populateData runs here, before any view exists.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built and the first CURRENT load started only once; later calls detach the
        // cached view from its old parent, since a view may have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base, null);
            initViews();
            startLoad(LoadType.CURRENT);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected void initViews() {
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.GONE);
        emptyView = rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(new BaseListReloadListener(this));
        emptyView.setVisibility(View.GONE);
        noNetView = rootView.findViewById(R.id.channel_list_layout_no_net);
        noNetView.setOnClickListener(new BaseListRetryListener(this));
        noNetView.setVisibility(View.GONE);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.listview);
        // Pull-down is enabled if either earlier pages or refresh are allowed.
        listView.setPullRefreshEnable(prePageEnabled||pullRefreshEnabled);
        listView.setPullLoadEnable(pullLoadEnabled);
        listView.setPullAndRefreshListViewListener(new BaseListRefreshListener(this));
        addNoMoreFooter();
        listView.setAdapter(adapter);
    }

    protected void startLoad(final LoadType loadType) {
        if (loadType == LoadType.CURRENT) {
            // A CURRENT load is refused while any load runs; PRE and NEXT skip this check and set
            // no flag.
            if (currentLoading || nextLoading || preLoading) {
                return;
            }
            currentLoading = true;
        }
        showLoading(loadType);
        LogUtils.debug("devuser BaseListFragment --> load data " + loadType);
        // onLoadStart is called only after the task is queued.
        ThreadPool.add(new LoadDataTask(this, loadType));

        if (loadListener != null) {
            loadListener.onLoadStart(loadType);
        }
    }

    protected abstract void populateData();

    protected abstract boolean hasMoreData(LoadType loadType);

    protected abstract List<T> loadData(LoadType loadType);

    public enum LoadType {
        PRE(0), CURRENT(1), NEXT(2);
        final int nativeInt;

        LoadType(int i) {
            nativeInt = i;
        }

        /**
         * Maps 0, 1, 2 to PRE, CURRENT, NEXT and falls back to CURRENT for any other value, e.g.
         * getType(5) is CURRENT.
         */
        public static LoadType getType(int i) {
            for (LoadType type : LoadType.values()) {
                if (type.getVal() == i) {
                    return type;
                }
            }
            return CURRENT;
        }

        public int getVal() {
            return nativeInt;
        }
    }
}
