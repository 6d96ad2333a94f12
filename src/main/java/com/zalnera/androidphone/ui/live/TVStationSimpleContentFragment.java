/*
 * Shows the programs of one category for a TV station in a pull-to-refresh list, with loading,
 * failure and no-network states. onAttach reads the category and channel ids, builds the adapter
 * and a ProgramLoader, and registers a play-item listener with the host's PlayerListenerHub.
 * onDetach removes that listener. onCreateView inflates and wires the layout once and starts
 * loadData, which checks the network before handing the category id to the loader. Loaded or
 * refreshed videos are converted to LiveVideo and reported to the activity's DetailCallback.
 */
package com.zalnera.androidphone.ui.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.jsondata.NewLiveList.NewVideo;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.abstract_detail.IActivity;
import com.zalnera.androidphone.ui.abstract_detail.PlayItemListenerAdapter;
import com.zalnera.androidphone.ui.abstract_detail.PlayerListenerHub;
import com.zalnera.androidphone.ui.live.loader.ProgramLoader;

import java.util.ArrayList;
import java.util.List;

public class TVStationSimpleContentFragment extends Fragment {

    PullToRefreshListView contentList;

    /**
     * The fail and no-network views begin as ViewStubs and are inflated on first use.
     */
    private View loadingView, failView, noNetView;
    private ViewStub failStub, noNetStub;

    /**
     * The category id from the arguments. reportVideoList reports nothing while it is empty.
     */
    String cataId;
    ProgramLoader loader;
    List<NewVideo> videos;
    private TVStationSimpleAdapter adapter;
    /**
     * This is the activity's DetailCallback component. It stays null when the host is not an
     * IActivity, and both report methods check for that.
     */
    private DetailCallback tabModel;
    private long channelId;

    private PlayerListenerHub detailModel;
    private PlayItemListenerAdapter detailListener;

    /**
     * The ids go into the fragment arguments, so onAttach can read them back, including after the
     * fragment is recreated.
     */
    public static TVStationSimpleContentFragment newInstance(String cataId, long channelId) {
        TVStationSimpleContentFragment fragment = new TVStationSimpleContentFragment();
        Bundle args = new Bundle();
        args.putString("cataId", cataId);
        args.putLong("channelId", channelId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hiding the stubs also hides their inflated views, because a ViewStub passes setVisibility on
     * to the view that replaced it. Before inflation, setting GONE does not inflate anything.
     */
    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        failStub.setVisibility(View.GONE);
        noNetStub.setVisibility(View.GONE);
    }

    /**
     * Does nothing until onAttach has built the adapter. Otherwise it passes channelId to
     * setSelectedVid and redraws the list.
     */
    void updateChannel(long channelId) {
        if (adapter != null) {
            adapter.setSelectedVid(channelId);
            notifyDataChanged();
        }
    }

    /**
     * A refreshed video is converted with this fragment's own cataId. A null video or a missing
     * callback is ignored.
     */
    void reportVideo(NewVideo newVideo) {
        if (newVideo != null && tabModel != null) {
            tabModel.onVideoRefreshed(toLiveVideo(newVideo, cataId));
        }
    }

    /**
     * Only the first video of a non-empty list is reported, and only while this fragment's cataId
     * field is non-empty. The converted video, however, is tagged with the cataId parameter, not
     * the field.
     */
    void reportVideoList(List<NewVideo> newVideos, String cataId) {
        if (newVideos != null && newVideos.size() > 0
                && !TextUtils.isEmpty(this.cataId) && tabModel != null) {
            LiveVideo liveVideo = toLiveVideo(newVideos.get(0), cataId);
            tabModel.onVideoLoaded(liveVideo);
        }
    }

    /**
     * Copies the vid, image URL, slot URL and title into a new LiveVideo and sets its cataId to
     * the given category.
     */
    private LiveVideo toLiveVideo(NewVideo newVideo, String cataId) {
        LiveVideo video = new LiveVideo();
        video.setVid(newVideo.vid);
        video.setImgUrl(newVideo.imgUrl);
        video.setSlotURL(newVideo.slotUrl);
        video.setTitle(newVideo.title);
        video.cataId = cataId;
        return video;
    }

    /**
     * When offline, it shows the no-network view and returns without touching the loader. When
     * online, it optionally shows the loading view, then passes the current category id to the
     * loader's setCataId. That is the only loader call this fragment makes after constructing it.
     */
    void loadData(boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showNoNetView();
            return;
        }
        if (showLoading) {
            showLoading();
        }
        this.loader.setCataId(cataId);
    }

    /**
     * Inflates the fail view on the first call and reuses it after that, attaching a new retry
     * listener each time. It must run after onCreateView has assigned the stubs and the loading
     * view.
     */
    final void showFailView() {
        if (failView == null) {
            failView = failStub.inflate();
        }
        failView.setVisibility(View.VISIBLE);
        failView.setOnClickListener(new SimpleRetryClickListener(this));

        loadingView.setVisibility(View.GONE);
        noNetStub.setVisibility(View.GONE);
    }

    /**
     * The fail stub is hidden first so that only one status view shows. The no-network view is
     * inflated once and gets a new reload listener on every call.
     */
    private void showNoNetView() {
        loadingView.setVisibility(View.GONE);
        failStub.setVisibility(View.GONE);
        if (noNetView == null) {
            noNetView = noNetStub.inflate();
        }
        noNetView.setVisibility(View.VISIBLE);
        noNetView.setOnClickListener(new SimpleReloadClickListener(this));
    }

    /**
     * Hides the loading, fail and no-network views together.
     */
    final void hideStatusViews() {
        loadingView.setVisibility(View.GONE);
        failStub.setVisibility(View.GONE);
        noNetStub.setVisibility(View.GONE);
    }

    /**
     * Does nothing until onAttach has created the adapter.
     */
    final void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Everything the list needs is built here, before onCreateView, so the adapter exists when the
     * list is wired.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            cataId = getArguments().getString("cataId");
            channelId = getArguments().getLong("channelId");
        }
        // The DetailCallback is taken from the activity only when the context implements
        // IActivity. Otherwise tabModel stays null and no videos are reported.
        if (context instanceof IActivity) {
            tabModel = ((IActivity) getActivity()).getComponent(DetailCallback.class);
        }
        // Each attach creates a new, empty videos list and a new adapter.
        videos = new ArrayList<>();
        adapter = new TVStationSimpleAdapter(videos, new SimpleVideoSelectAdapterListener(this));
        // A channel id of 0 skips the selection call.
        if (channelId != 0) {
            updateChannel(channelId);
        }
        // The loader receives the category id and a callback holding this fragment. loadData later
        // passes the id to it again.
        loader = new ProgramLoader(context, cataId, new SimpleContentCallback(this));
        // The listener is added only when the context is a ComponentHost with a hub. onDetach
        // removes it.
        if (context instanceof ComponentHost) {
            detailModel = ((ComponentHost) context).getComponent(PlayerListenerHub.class);
            detailListener = new SimpleContentPlayItemListener(this);
            if (detailModel != null) {
                detailModel.addListener(detailListener);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // contentView is kept for the fragment's lifetime, so the layout is inflated, wired and
        // loaded only on the first call. Later calls return the same view without reloading.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.tv_station_fragment_simple_content,
                    container, false);
            contentList = (PullToRefreshListView) contentView.findViewById(R.id.sub_content_list);
            loadingView = contentView.findViewById(R.id.detail_loading);
            failStub = (ViewStub) contentView.findViewById(R.id.load_fail);
            noNetStub = (ViewStub) contentView.findViewById(R.id.load_no_net);

            contentList.setPullAndRefreshListViewListener(new SimpleRefreshListener(this));
            contentList.setPullRefreshEnable(true);
            contentList.setPullLoadEnable(false);
            contentList.setAdapter(adapter);
            // The first load shows the loading view.
            loadData(true);
        }

        return contentView;
    }

    /**
     * This is the root view cached by onCreateView. Nothing in this class clears it.
     */
    private View contentView;

    /**
     * detailModel is null when the host was not a ComponentHost or had no hub, and then nothing is
     * removed.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (detailModel != null) {
            detailModel.removeListener(detailListener);
        }
    }
}
