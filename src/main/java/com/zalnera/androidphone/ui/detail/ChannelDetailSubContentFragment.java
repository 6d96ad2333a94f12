/*
 * Drives the lower half of a channel detail screen: a pull-to-refresh list of typed rows and
 * comment entries, plus a bottom send bar. setData or setDataWithType store the channel and video.
 * refreshAll then optionally rebuilds the base slots, asks GoodsLoader, RecommendLoader and
 * VoteLoader for their data, and reloads comments under a key built from the video id or the
 * virtual channel id. The package-visible applyTypeData and clearTypeData fill or reset groups of
 * slots. trimItems drops any rows past the first baseCount slots. A loading or error state can be
 * posted from any thread and is shown on the root view once it exists.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.CommentManager;
import com.zalnera.androidphone.comment.CommentReplyDispatcher;
import com.zalnera.androidphone.comment.CommonBottomSendView;
import com.zalnera.androidphone.comment.StringUtil;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidphone.ui.abstract_detail.IActivity;
import com.zalnera.androidphone.ui.detail.model.data.DetailItemModel;
import com.zalnera.androidphone.ui.detail.model.data.DetailSection;
import com.zalnera.androidphone.ui.detail.model.data.ShortDramaSupportModel;
import com.zalnera.androidphone.ui.detail.support.GoodsCallback;
import com.zalnera.androidphone.ui.detail.support.GoodsLoader;
import com.zalnera.androidphone.ui.detail.support.RecommendCallback;
import com.zalnera.androidphone.ui.detail.support.RecommendLoader;
import com.zalnera.androidphone.ui.detail.support.SupportCallback;
import com.zalnera.androidphone.ui.detail.support.VoteLoader;

import java.util.ArrayList;
import java.util.List;

public class ChannelDetailSubContentFragment extends Fragment {

    private View rootView;
    /**
     * Created anew in every onCreateView together with commentPresenter, so both follow the view's
     * lifetime rather than the fragment's.
     */
    CommentManager<DetailItemModel> commentList;
    ShortDramaSupportModel supportModel;
    PullToRefreshListView listView;
    private ChannelDetailSubContentAdapter adapter;
    private ChannelSelectionMapper dataHelper;
    private CommentReplyDispatcher commentPresenter;
    private CommonBottomSendView sendView;
    DetailSection detailCallback;
    private int showType;
    private ChannelDetailInfo info;
    private VideoEx currentVideo;
    /**
     * Shared with sendView and the adapter. initItems and trimItems change it in place instead of
     * replacing it, so all holders keep seeing the same list.
     */
    ArrayList<DetailItemModel> items;
    private RecommendLoader detailDataLoader; // get the recommend data.
    /**
     * Reset to 0 whenever the slots are rebuilt or trimmed.
     */
    int listOffset;
    /**
     * -1 means the base slots were never built, and trimItems then does nothing. Otherwise it
     * holds the entry count of the last map, so with 6 base slots and 10 items a trim leaves items
     * 0 to 5.
     */
    private int baseCount = -1;
    RecommendResult recommendResult;
    String commentKey;
    /**
     * These callbacks are created with the fragment itself, before any view exists.
     */
    private RecommendCallback playListener = new RecommendCallbackAdapter(this);
    private SupportCallback commentListener = new ShortDramaCallbackAdapter(this);
    private VoteLoader relatedLoader;
    private GoodsLoader relatedRecorder;
    GoodsCallback listListener = new ExtraInfoCallbackAdapter(this);

    private ChannelDetailSubDataProvider activityListener;

    /**
     * 0 content, 1 loading, 2 error with loadErrorCode. VodDetailLoadThread sets the loading state
     * from its own thread, so every change is posted to the main thread and a state set before the
     * view exists is applied when onCreateView builds it.
     */
    int loadState;
    int loadErrorCode;
    private final Handler stateHandler = new Handler(Looper.getMainLooper());

    public void startLoading() {
        // Each call posts a SubContentStateTask carrying the state and code to the main looper, so
        // worker threads may call these methods.
        stateHandler.post(new SubContentStateTask(this, 1, 0));
    }

    public void showContent() {
        stateHandler.post(new SubContentStateTask(this, 0, 0));
    }

    public void showError(int code) {
        stateHandler.post(new SubContentStateTask(this, 2, code));
    }

    final void applyLoadState() {
        if (rootView == null) {
            return;
        }
        rootView.findViewById(R.id.sub_content_state_loading)
                .setVisibility(loadState == 1 ? View.VISIBLE : View.GONE);
        TextView errorView = (TextView) rootView.findViewById(R.id.sub_content_state_error);
        // The error text is only rewritten in state 2, so a hidden error view keeps the last
        // message.
        if (loadState == 2) {
            errorView.setText(rootView.getContext().getString(R.string.detail_sub_load_error, loadErrorCode));
        }
        errorView.setVisibility(loadState == 2 ? View.VISIBLE : View.GONE);
    }


    private void loadRelatedData() {
        if (null != currentVideo && getActivity() != null) {
            // relatedLoader is created in onCreateView, so a call made before the view exists
            // throws. The result goes to commentListener.
            relatedLoader.load(getActivity(), currentVideo.getVid(), commentListener);
        }
    }

    /**
     * Only indices whose mapped value is not -1 are replaced, here with a model of that mapped
     * type.
     */
    final void applyTypeData(int idx) {
        if (dataHelper != null) {
            List<Integer> dataIndex = dataHelper.getGroupItems(idx);
            if (dataIndex != null) {
                for (int index : dataIndex) {
                    if (dataHelper.getMappedValue(index) != -1) {
                        items.set(index, new DetailItemModel(dataHelper.getMappedValue(index)));
                    }
                }
            }
            notifyAdapterChanged();
        }
    }

    private void initCommentList(Context context) {
        commentList = new CommentManager<>(context,
                DetailItemModel.class, "channel_comment", new DetailItemsCallbackAdapter(this));
        commentPresenter = new CommentReplyDispatcher<>(commentList);
        // Runs on every onCreateView, so components are added again each time the view is built
        // and removed in onDestroyView.
        bindActivityListeners();
    }

    /**
     * initItems runs first, so the requests and the comment trim that follow work on the rebuilt
     * slots.
     */
    private void refreshAll(boolean init) {
        if (init) {
            initItems();
        }
        reportRecord();
        loadDetail();
        loadRelatedData();
        loadCommentKey();
    }

    final void loadDetail() {
        if (getActivity() != null
                && null != currentVideo
                && null != info
                && detailDataLoader != null) {
            // Only videos with playType 0 ask for recommendation data.
            if (currentVideo.playType == 0) {
                detailDataLoader.load(getActivity().getApplicationContext(), currentVideo, info, playListener);
            }
        }
    }

    final void clearTypeData(int idx) {
        if (dataHelper != null) {
            List<Integer> dataIndex = dataHelper.getGroupItems(idx);
            if (dataIndex != null) {
                for (int index : dataIndex) {
                    if (dataHelper.getMappedValue(index) != -1) {
                        items.set(index, new DetailItemModel(DetailItemModel.TYPE_DEFAULT));
                    }
                }
            }
            notifyAdapterChanged();
        }
    }

    private void reportRecord() {
        if (currentVideo != null) {
            // Uses the channel's id when info is known, and the video's id otherwise.
            long channelId = info == null ? currentVideo.getVid() : info.getVid();
            relatedRecorder.loadGoods(channelId, currentVideo.getVid());
        }
    }

    final void trimItems() {
        if (items != null) {
            // Rows past baseCount are removed by clearing a subList view of the same list, so the
            // adapter and the send view see the shorter list.
            if (this.baseCount != -1) {
                if (items.size() > this.baseCount) {
                    this.listOffset = 0;
                    this.items.subList(this.baseCount, this.items.size()).clear();
                    notifyAdapterChanged();
                }
            }
        }
    }

    private void loadCommentKey() {
        if (null != this.currentVideo) {
            trimItems();
            // For a virtual channel the key is built from the channel id, otherwise from the
            // video's vid field. In both cases "vod" is joined through joinWithUnderscore.
            if (info != null && info.isVirturl()) {
                commentKey = StringUtil.joinWithUnderscore(info.getVid() + "", "vod");
            } else {
            commentKey = StringUtil.joinWithUnderscore(currentVideo.vid + "", "vod");
            }
            if (!TextUtils.isEmpty(commentKey)) {
                this.commentList.reloadForVideo(commentKey);
            }
        }
    }

    final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initItems() {
        // Requires non-null info, since its type selects the map together with showType.
        SparseIntArray map = this.dataHelper.buildSpecialMap(info.getType(), showType);
        // The slots are rebuilt only when the map has entries and the list exists. Otherwise the
        // old slots, adapter and baseCount stay as they were.
        if (map != null && map.size() != 0 && items != null) {
            baseCount = map.size();
            this.listOffset = 0;
            this.items.clear();
            for (int i = 0; i < map.size(); i++) {
                this.items.add(new DetailItemModel());
            }
            this.adapter = new ChannelDetailSubContentAdapter(getActivity(), items);
            listView.setAdapter(this.adapter);
            applyTypeData(1);
        }
    }

    private void bindActivityListeners() {
        // Both the provider and commentPresenter are added only when the activity implements
        // IActivity.
        if (getActivity() instanceof IActivity) {
            activityListener = new ChannelDetailSubDataProvider(this);
            ((IActivity) getActivity()).addComponent(activityListener);
        }
        if (getActivity() instanceof IActivity) {
            ((IActivity) getActivity()).addComponent(commentPresenter);
        }
    }

    private void unbindActivityListeners() {
        if (getActivity() instanceof IActivity) {
            ((IActivity) getActivity()).removeComponent(activityListener);
        }
        if (getActivity() instanceof IActivity) {
            ((IActivity) getActivity()).removeComponent(commentPresenter);
        }
    }

    public void setData(ChannelDetailInfo info, VideoEx video) {

        // The same video id arriving again is ignored. Unlike setDataWithType, this path never
        // rebuilds the slots.
        if (currentVideo == null || video == null || (currentVideo.getVid() != video.getVid())) {
            this.info = info;
            currentVideo = video;
            refreshAll(false);
        }
    }

    public void setDataWithType(ChannelDetailInfo info, VideoEx video, int showType) {
        this.info = info;
        this.currentVideo = video;
        this.showType = showType;
        // Before the view exists the values are only stored. onCreateView then runs
        // refreshAll(true) once info is set.
        if (rootView != null) {
            refreshAll(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the same goods loader and its listener
        // survive view rebuilds.
        relatedRecorder = new GoodsLoader();
        relatedRecorder.setListener(listListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        dataHelper = new ChannelSelectionMapper();
        detailDataLoader = new RecommendLoader();
        // Runs before the rootView check, so a reused root view still gets a new comment manager
        // and newly bound components.
        initCommentList(getActivity());
        if (savedInstanceState != null) {
            info = (ChannelDetailInfo) savedInstanceState.getSerializable("channelDetailInfo");
            currentVideo = (VideoEx) savedInstanceState.getSerializable("videoEx");
            // Restored values overwrite anything stored earlier through setDataWithType.
            showType = savedInstanceState.getInt("detailShowType");
        }
        // rootView is not cleared in onDestroyView, so a rebuilt view returns the same list view,
        // items and adapter.
        if (rootView == null) {
            relatedLoader = new VoteLoader();
            rootView = inflater.inflate(R.layout.channel_detail_fragment_sub_content, container, false);
            listView = (PullToRefreshListView) rootView.findViewById(R.id.sub_content_list);
            listView.setPullAndRefreshListViewListener(new PullRefreshListenerAdapter(this));
            // The list starts with both pull-to-refresh and load-more turned off.
            listView.setPullRefreshEnable(false);
            listView.setPullLoadEnable(false);
            sendView = (CommonBottomSendView) rootView.findViewById(R.id.bottom_send_view);
            items = new ArrayList<>();
            sendView.setData(items, new CommentCountCallbackAdapter(this));
            if (info != null) {
                refreshAll(true);
            }
            // Shows any state that was posted before the view existed.
            applyLoadState();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the binding done in each onCreateView, so components do not pile up across
        // view rebuilds.
        unbindActivityListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sendView != null) {
            sendView.refreshUser(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("channelDetailInfo", info);
        outState.putSerializable("videoEx", currentVideo);
        outState.putSerializable("detailShowType", showType);
    }
}
