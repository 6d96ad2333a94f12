/*
 * Shows short video recommendations in a four-column staggered grid with pull-to-refresh and
 * load-more. The root view is inflated once and kept across view recreation until onDestroyView.
 * On first build the views are set up and a refresh request is queued. Each request runs as a
 * background task on the shared thread pool, with a page size set by refresh versus load-more.
 * Empty and no-network views are inflated lazily from stubs.
 */
package com.zalnera.androidphone.ui.category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zalnera.android.data.model.ChannelType;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.android.data.shortvideo.list.BaseListHandler;
import com.zalnera.android.data.shortvideo.list.ShortVideoListBean;
import com.zalnera.android.data.shortvideo.list.ShortVideoListBean$ShortVideoItemBean;
import com.zalnera.android.data.shortvideo.list.ShortVideoRecommendListHandler;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.layout.LoadMoreListener;
import com.zalnera.androidphone.ui.detail.layout.LoadMoreRecyclerView;
import com.zalnera.androidphone.ui.detail.layout.PtrRefreshReycleviewHeader;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoEnergyFragment extends BaseChannelFragment implements LoadMoreListener{

    /**
     * Set in onAttach and used to build views and to check the network.
     */
    Context context = null;
    private String categoryName = "";

    List<ShortVideoListBean$ShortVideoItemBean> itemList = new ArrayList<ShortVideoListBean$ShortVideoItemBean>();

	private ShortVideoEnergyAdapter adapter;
    BaseListHandler recommendHandler;

    EnergyDataHandler energyCallback = new EnergyDataHandler(this);

    private ViewGroup rootView;
    private PtrRefreshReycleviewHeader refreshHeader;
    private PtrFrameLayout refreshLayout;
    LoadMoreRecyclerView listView;
    View loadingView, emptyView, noNetView;

    private String channelLocation;
    private ChannelType channelType;

    private int channelId;

    private void initViews() {
        loadingView = rootView.findViewById(R.id.category_loading);
        loadingView.setVisibility(View.VISIBLE);

        refreshHeader = new PtrRefreshReycleviewHeader(context);
        new PtrClassicDefaultHeader(context);
        refreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr_frame);
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addPtrUIHandler(refreshHeader);
        refreshLayout.setPtrHandler(new SlidePagerAdapter(this));
        // check network status
        if (!NetworkUtils.isNetworkAvailable(context)) {
            showNoNetView();
            ToastUtil.showShortMsg(context, "请检查您的网络！");
        }

        listView = (LoadMoreRecyclerView) rootView.findViewById(R.id.rv_list);
        listView.setOnLoadMore(this);
        listView.setLayoutManager(new StaggeredGridLayoutManager(
                4, StaggeredGridLayoutManager.VERTICAL));
        listView.addItemDecoration(new ShortVideoItemDecoration(this));
        adapter = new ShortVideoEnergyAdapter(this);
        listView.setAdapter(adapter);
        listView.setLoadMoreStatus(0);
    }

    void requestData(final boolean isRefresh) {
        // Blocks every request, including pull-to-refresh and load-more, while the no-network view
        // is visible.
        if (noNetView != null && noNetView.getVisibility() == View.VISIBLE) {
            return;
        }
        // The handler is created once and keeps its channel and category name params for all later
        // pages.
        if(recommendHandler == null){
            recommendHandler = new ShortVideoRecommendListHandler();
            recommendHandler.putParam("channelid", "1371");
            recommendHandler.putParam("categoryname",categoryName);
        }
        // A refresh asks for 20 items and a load-more asks for 10.
        if(isRefresh) {
            recommendHandler.setPageSize(20);
        } else {
            recommendHandler.setPageSize(10);
        }
        ThreadPool.add(new RecommendLoadTask(this, isRefresh));

    }

    static String toAbsoluteUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    final void showEmptyView() {
        // ViewStub.inflate works once and replaces the stub, so later calls reuse the inflated
        // view and only make it visible.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView = ((ViewStub) rootView
                    .findViewById(R.id.stub_channel_list_empty)).inflate();
            emptyView.setOnClickListener(new SportUnstartClickListener(this));
        }
    }

    final void showNoNetView() {
        if (noNetView != null) {
            noNetView.setVisibility(View.VISIBLE);
        } else {
            noNetView = ((ViewStub) rootView
                    .findViewById(R.id.stub_channel_list_no_net)).inflate();
            noNetView.setOnClickListener(new EnergyToggleClickListener(this));
        }
    }

    /**
     * Converts a short video bean into a module item that opens the half-screen player for the
     * bean's bppchannelid as a native target. Null input gives null.
     */
    public Module$DlistItem toDlistItem(ShortVideoListBean$ShortVideoItemBean vBean) {
        if (vBean == null) {
            return null;
        }
        Module$DlistItem item = new Module$DlistItem();
        item.img = vBean.getImageUrl();
        item.title = vBean.title;
        item.link = "pptv://page/player/halfscreen?type=vod&vid=" + vBean.bppchannelid;
        item.target = "native";
        return item;
    }

    
    /**
     * Ends the pull-to-refresh animation and puts load-more back to status 0, the status set
     * during setup.
     */
    public void stopRefresh(){
        refreshLayout.refreshComplete();
        listView.setLoadMoreStatus(0);
    }

	@Override
	public void onLoadMore() {
        requestData(false);
        
	}
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity serves as context, which initViews needs later in onCreateView.
        context = activity;
    }
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();

        // The channel type's name becomes categoryName, which the request handler sends when it is
        // first created.
        if (arguments != null) {
            channelType = (ChannelType) arguments
                    .getSerializable("extra_channel_type");
            if (channelType != null) {
                channelLocation = channelType.location;
                channelId = channelType.id;
                categoryName = channelType.name;
            }
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call, or the first call after onDestroyView, inflates, sets up and
        // requests; a cached root skips all three.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(
                    R.layout.shortvideo_energy_layout, container,
                    false);
            initViews();
            requestData(true);
        }
        // A view can have only one parent, so the cached root is detached from any old container
        // before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
	
	@Override
    public void onDestroyView() {
        super.onDestroyView();

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Clearing these makes the next onCreateView rebuild the layout and issue a fresh refresh
        // request, and makes the stub views inflate again.
        rootView = null;
        loadingView = null;
        emptyView = null;
        noNetView = null;
    }
}
