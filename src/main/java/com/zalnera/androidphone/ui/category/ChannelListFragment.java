/*
 * Shows a paged, pull-to-refresh grid of channel items and opens a player or detail screen when
 * one is picked. Subclasses supply extra request parameters and content setup. loadPage builds a
 * request Bundle and queues a LoadPageTask on the thread pool. showList and onLoadFail then settle
 * the shared flags (refreshing, loadingMore, loading, loaded) and the loading, empty and footer
 * views. onCreate reads the fragment arguments to choose the grid layout and page size.
 * onSaveInstanceState stores the adapter's items, and onCreateView replays them through showList.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.common.AppUtil;
import com.zalnera.androidphone.ui.detail.VodDetailActivity;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.androidphone.utils.PageLinkRouter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 频道列表fragment
 */
public abstract class ChannelListFragment extends Fragment {

    protected CategoryPullToRefreshListView listView;
    protected ViewGroup topLayout;
    ChannelListAdapter adapter;
    /**
     * Set while a pull-to-refresh request is pending; showList, onLoadFail and resetState stop the
     * refresh animation and clear it.
     */
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * Guards loadPage so only one request runs at a time; cleared at the end of showList and
     * onLoadFail and in resetState.
     */
    boolean loading = false;
    /**
     * False while an initial (non-refresh, non-load-more) request is pending or before any page
     * arrives; showList sets it true.
     */
    boolean loaded = false;
    protected ArrayList<ChannelInfo> channelList = new ArrayList<ChannelInfo>();
    int totalCount;
    /**
     * Zero means no page is on screen yet; onLoadFail uses this to choose between a toast and the
     * full empty view. A refresh that returns items sets it to 1.
     */
    int currentPage = 0;
    protected Context context;
    int columnCount = 3;
    private int rowCount = 5;
    /**
     * The 3 x 5 = 15 default is replaced in onCreate; it is sent as the "c" page-size parameter,
     * so it must stay equal to columnCount * rowCount.
     */
    private int pageItemCount = columnCount * rowCount;
    View noMoreDataFooter;
    private View emptyView;
    View loadingFooter;
    private View loadingView;

    private int channelType;
    private LoadPageTask loadTask;
    /**
     * 1 selects the two-column layout and 2 the three-column one, as decided in onCreate from
     * pictureType and the channel type.
     */
    private int viewType = 2;
    private int pictureType = -1;
    protected CMSDimension sortDimension;
    protected com.zalnera.android.data.model.CMSDimension$Tag quickTag;
    protected boolean restoreEnabled = true;
    protected boolean restored = false;
    protected View rootView = null;
    private String channelLocation;

    /**
     * Counter passed to each LoadPageTask; it is incremented before each request and reset to 0 in
     * onDestroyView.
     */
    protected int pageIndex = 0;

    AbsListView.OnScrollListener scrollListener = null;

	boolean filterPay = false;

    Handler handler = new ChannelListHandler(this);

    protected abstract void initContent();

    /**
     * Shows the loading indicator and hides the retry view until a result arrives. The adapter is
     * created only when none exists, so a second call keeps the items already loaded. The
     * no-more-data footer is added before the loading footer, which fixes their order at the
     * bottom of the list.
     */
    private void initViews(View view) {
        loadingView = view.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);
        emptyView = view.findViewById(R.id.empty);
        emptyView.setOnClickListener(new ChannelRetryClickListener(this));
        emptyView.setVisibility(View.GONE);
        topLayout = (ViewGroup) view.findViewById(R.id.layout_top);
        if (getHeaderView() == null) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.removeAllViews();
            topLayout.addView(getHeaderView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLayout.setVisibility(View.VISIBLE);
        }
        listView = (CategoryPullToRefreshListView) view.findViewById(R.id.listview);
        listView.setPullRefreshEnable(true);
        // The built-in load-more gesture stays off; only pull-to-refresh is enabled here.
        listView.setPullLoadEnable(false);
        loaded = false;
        addNoMoreFooter();
        addLoadingFooter();
        if (adapter == null) {
            // viewType is already set by onCreate, so the adapter is built with the layout chosen
            // from the arguments.
            adapter = new ChannelListAdapter(context, channelType, 2, viewType);
            adapter.setItemListener(new ChannelItemSelectListener(this));
            listView.setAdapter(adapter);
        }
        listView.setPullAndRefreshListViewListener(new ChannelRefreshListener(this));
        setupListView();
        listView.setOnScrollListener(new ChannelListScrollListener(this));
    }

    void openDetail(ChannelInfo item) {
        if (item != null) {
            // item.vr is turned into text and must equal one entry of this list exactly.
            if (AppUtil.isSpecialType(ParseUtil.parseInt(item.getType(), 0)) && Arrays.asList("3d", "vr360", "vr180").contains(item.vr + "")) {
                PageLinkRouter.playVrVideo(context, "vod", item.getSiteid() + "", item.getVid() + "", item.getTitle(), 2, "");
            }else {
                // show detail
                Intent intent = new Intent();
                intent.setClass(context, VodDetailActivity.class);
                intent.putExtra("detail", item);
                intent.putExtra("view_from", 2);
                startActivity(intent);
            }
        }
    }

    /**
     * Ignores results once the activity is gone or finishing. On a refresh with a non-empty
     * result, the old items are cleared before the new ones are appended. An empty refresh result
     * keeps the current items. For example, a refresh that returns 30 items empties the adapter,
     * sets currentPage to 1 and then adds the 30 items.
     */
    void showList(ArrayList<ChannelInfo> list) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        listView.setPullRefreshEnable(true);
        loaded = true;
        if (refreshing) {
            if (list != null && !list.isEmpty()) {
                // resetState also stops the refresh and clears refreshing, so the two lines after
                // this block have nothing left to do in that case.
                resetState();
                currentPage = 1;
            }
            listView.stopRefresh();
            refreshing = false;
        }
        if (loadingMore) {
            loadingMore = false;
            loadingFooter.setVisibility(View.GONE);
        }
        loadingView.setVisibility(View.GONE);
        loadingFooter.setVisibility(View.GONE);
        // Items are appended, not replaced; the subclass is then told of the success through
        // onLoadResult.
        adapter.addChannels(list);
        onLoadResult(true, false);
        loading = false;
    }

    private void addNoMoreFooter() {
        // The footer is wrapped in a LinearLayout that stays attached to the list, and only the
        // inner view is hidden or shown.
        LinearLayout layout = new LinearLayout(context);
        noMoreDataFooter = LayoutInflater.from(context).inflate(R.layout.no_more_data_footer, layout, false);
        layout.addView(noMoreDataFooter);
        noMoreDataFooter.setVisibility(View.GONE);
        listView.addFooterView(layout);
    }

    private void addLoadingFooter() {
        // The loading footer is centred in its own wrapper and starts hidden, with its text set to
        // the loading string.
        loadingFooter = View.inflate(context, R.layout.category_list_footer, null);
        LinearLayout frameLayout = new LinearLayout(context);
        frameLayout.setGravity(Gravity.CENTER);
        frameLayout.addView(loadingFooter);
        ((TextView) loadingFooter.findViewById(R.id.category_footer_text)).setText(R.string.loading);
        listView.addFooterView(frameLayout);
        loadingFooter.setVisibility(View.GONE);
    }

    /**
     * Nothing is done if the activity is gone. If pages are already shown (currentPage > 0), the
     * list stays as it is and only a network toast may appear. With no page shown, the clickable
     * empty view is displayed and onLoadResult is told it was a failed first load.
     */
    void onLoadFail() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }
        if (loadingMore) {
            loadingFooter.setVisibility(View.GONE);
            loadingMore = false;
        }
        if (currentPage > 0) {
            // quickTag cannot be null here because onCreate installs a default tag when the
            // arguments carry none.
            LogUtils.info("baotiantang channel list " + quickTag.title + " load data fail, current page > 0");
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_err);
            }
            onLoadResult(false, false);
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtil.showShortMsg(context, R.string.network_error);
            }
            emptyView.setVisibility(View.VISIBLE);
            onLoadResult(false, true);
        }
        loadingFooter.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        loading = false;
    }

    // true when the total count is unknown or every item has been loaded
    boolean isAllLoaded() {
        // For example, with totalCount 40, 30 loaded items give false and 40 give true; a
        // totalCount of 0 gives true at once.
        return totalCount <= 0 || adapter.getChannels().size() >= totalCount;
    }
    

    /**
     * Requests made while no refresh or load-more is running count as initial loads:
     * pull-to-refresh is disabled and loaded is cleared until showList runs. Only a non-refresh
     * request for page 1 shows the full-screen loading view. pageIndex is pre-incremented, so the
     * first request after the view is created gets 1.
     */
    protected void loadPage(int page) {
        if (loading) {
            return;
        }
        loading = true;
        if (refreshing || loadingMore) {
            // do nothing
        } else {
            listView.setPullRefreshEnable(false);
            loaded = false;
        }
        LogUtils.info("baotiantang ChannelListFragment loadpage: "+quickTag.title);
        if (page == 1 && !refreshing) {
            loadingView.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.GONE);
        noMoreDataFooter.setVisibility(View.GONE);
        onPageStart(page);
        loadTask = new LoadPageTask(this, buildParams(page), ++pageIndex);
        ThreadPool.add(loadTask);
    }
    
    /**
     * 设置listview的滚动监听事件
     * 
     * @param onScrollListener
     */
    protected void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		this.scrollListener = onScrollListener;
	}
    
    /**
     * Hook for subclasses. fistLoad is true only when a request fails while no page is shown.
     */
    protected void onLoadResult(boolean success, boolean fistLoad) {

    }

    /**
     * For example, with channelType 3, a page size of 30 and page 2, the Bundle is c=30, s=2,
     * type=3, ver=2, virtual=1, contype=-1 and vt=3,21. Channel type 75099 instead gets virtual=0
     * and contype=0. Extra parameters are added last with putAll, so they replace any base key
     * with the same name.
     */
    protected Bundle buildParams(int page) {
        Bundle bundle = new Bundle();
        bundle.putString("c", "" + pageItemCount);
        bundle.putString("s", "" + page);
        bundle.putString("type", "" + channelType);
        bundle.putString("ver","2");
        if (channelType == 75099) {
            bundle.putString("virtual", "0");
            bundle.putString("contype", "0");
        } else {
            bundle.putString("virtual", "1");
            bundle.putString("contype", "-1");
        }
        if (channelType == 3) {
            bundle.putString("vt", "3,21");
        } else if(channelType == 2 || channelType == 4) {
            bundle.putString("vt", "21");
        }
        Bundle extraBundle = getExtraParams();
        if (extraBundle != null) {
            bundle.putAll(extraBundle);
        }
        return bundle;
    }

    protected abstract Bundle getExtraParams();

    protected void setupListView() {

    }

    /**
     * Returns to the no-page state (currentPage 0), ends any refresh or load-more in progress and
     * empties the adapter.
     */
    protected void resetState() {
        currentPage = 0;
        loading = false;
        if (refreshing) {
            listView.stopRefresh();
            refreshing = false;
        }
        if (loadingMore) {
            loadingFooter.setVisibility(View.GONE);
            loadingMore = false;
        }
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * Hook called just before the request task is queued.
     */
    protected void onPageStart(int page) {

    }

    protected void setEmptyVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    protected View getHeaderView() {
        return null;
    }

    /**
     * Scrolls the list back to the top, but only after the view has been created.
     */
    public void recycle() {
        if (listView != null) {
            AppUtils.scrollToTopDelayed(listView);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        channelType = args.getInt(ChannelListQuickActivity.CHANNEL_TYPE_KEY);
        channelLocation = args.getString(ChannelListQuickActivity.CHANNEL_LOCATION_KEY);
        pictureType = args.getInt(ChannelListQuickActivity.PICTURE_TYPE_KEY, -1);
        quickTag = (com.zalnera.android.data.model.CMSDimension$Tag) args.getSerializable("extra_key_quick_tag");
        filterPay = args.getBoolean("extra_key_filter_pay", false);
        if (quickTag == null) {
            quickTag = new CMSDimension$Tag();
            quickTag.title = "全部";
        }
        sortDimension = (CMSDimension) args.getSerializable("extra_key_sort_dimension");
        // Without a pictureType argument (-1), the channel type decides the layout; a pictureType
        // of 1 forces three columns and any other value forces two.
        if (pictureType == -1) {
            if (AppUtil.isSupportedType(channelType)) {
                viewType = 2;
            } else {
                viewType = 1;
            }
        } else if (pictureType == 1) {
            viewType = 2;
        } else {
            viewType = 1;
        }
        // Two columns give 2 x 12 = 24 items per page; three columns give 3 x 10 = 30.
        if (viewType == 1) {
            columnCount = 2;
            rowCount = 12;
        } else {
            columnCount = 3;
            rowCount = 10;
        }
        pageItemCount = columnCount * rowCount;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved items are used only when restoring is enabled and the saved list is not empty,
        // together with the page number and total count saved with it.
        if (restoreEnabled && savedInstanceState != null) {
            ArrayList<ChannelInfo> items = (ArrayList<ChannelInfo>)savedInstanceState.getSerializable("key_save_data");
            if (items != null && !items.isEmpty()) {
                channelList.clear();
                channelList.addAll(items);
                currentPage = savedInstanceState.getInt("key_save_current_page");
                totalCount = savedInstanceState.getInt("key_save_total_count");
                restored = true;
            }
        }
        // The root view is inflated and set up once and reused when the view is created again.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.fragment_channel_list, null);
            initViews(rootView);
        }
        // An Android view can have only one parent, so the reused root is detached from its old
        // container before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup)rootView.getParent()).removeView(rootView);
        }
        initContent();
        // The restored items are shown once through showList, and the flag is cleared so a later
        // view creation does not replay them.
        if (restored) {
            restored = false;
            showList(channelList);
            return rootView;
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("baotiantang channel list onDestroyView: " + quickTag.title);
        pageIndex = 0;
        if (!restoreEnabled) {
            adapter.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (restoreEnabled
                && adapter != null
                && adapter.getChannels() != null
                && adapter.getChannels().size() > 0) {
            outState.putSerializable("key_save_data", adapter.getChannels());
            outState.putInt("key_save_current_page", currentPage);
            outState.putInt("key_save_total_count", totalCount);
        }
    }


}
