/*
 * Shows a fans live detail page as an expandable list backed by an ordered module list. Module 0
 * holds detailInfo, the base modules end in a placeholder slot, and up to three hot comments may
 * follow. onCreateView builds the views once, reads the arguments and starts loadDetailData, which
 * fetches on ThreadPool through FetchDetailRunnable. After any change to the modules or state,
 * refreshAdapter copies them into FansDetailAdapter and expands every group. Depending on the live
 * status, playback goes through the host as a live stream or as a list of related videos. Static
 * forwarders and small listener classes route callbacks back into the instance.
 */
package com.zalnera.androidphone.ui.fans.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.fans.model.ChatMessage;
import com.zalnera.android.data.fans.model.FansLiveStatus;
import com.zalnera.android.data.fans.model.detail.BaseFansDetailModel;
import com.zalnera.android.data.fans.model.detail.FansDetailBuilder;
import com.zalnera.android.data.fans.model.detail.FansDetailExtra;
import com.zalnera.android.data.fans.model.detail.FansDetailInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.comment.CommentController;
import com.zalnera.androidphone.comment.CommentHeaderControler;
import com.zalnera.androidphone.comment.SendCommentView;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.layout.refreshlist.PullToRefreshExpandableListView;
import com.zalnera.androidphone.ui.detail.comment.OnCommentChangeListener;
import com.zalnera.androidphone.ui.detail.comment.OnCommentViewListener;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor;
import com.zalnera.androidphone.ui.detail.logic.OrientationSensor.ShowMode;
import com.zalnera.androidphone.ui.fans.views.FansLiveBanner;
import com.zalnera.androidphone.ui.fans.views.FansPlayerMaskView;
import com.zalnera.androidphone.ui.fans.views.SwitchPerspectiveDialog;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.util.ArrayList;
import java.util.List;

public class FansDetailFragment extends Fragment {

	/**
	 * Number of modules in the fixed part of the page; the last of them is the placeholder slot
	 * that resetPlaceholderModule replaces.
	 */
	int baseModuleCount;
	/**
	 * End of the hot-comment section; it equals baseModuleCount until addHotComments appends
	 * modules.
	 */
	int mainModuleCount;
	ArrayList<BaseFansDetailModel> modules;
	FansDetailAdapter adapter;
	Handler handler = new FansDetailHandler(this);
	Context context;
	private View rootView;
	private ImageView arrowButton;
	long contentId;
	LinearLayout dialogContainer;
	Dialog firstDialog, secondDialog;
	FansDetailInfo detailInfo;
	private FansLiveBanner beforeLiveBanner;
	private FansLiveBanner liveBanner;
	View loadingView, noDetailView;
	private SwitchPerspectiveDialog liveVideoDialog;
	FansLiveStatus.LiveStatus liveStatus; // 当前直播状态
	ChatMessage chatMessage;
	VideoPlayerFragment player;
	FansDetailHost host;
	private FansPlayerMaskView maskView;
	/**
	 * -1 means no live stream has been chosen, and resumeLivePlayback then skips live playback.
	 */
	long videoId = -1L;
	boolean allowMaskShow; 
	/**
	 * Keeps loadDetailData from starting a second fetch while one is running.
	 */
	boolean loading;
	FansDetailBuilder builder = FansDetailBuilder.getInstance();
	PullToRefreshExpandableListView listView;
	CommentHeaderControler commentHeaderControler;
    View noMoreView;
	/**
	 *  是否是留言板模式
	 */
	boolean messageBoardMode;
	/**
	 * Set to false at the start of each load; canShowMask needs it to be true.
	 */
	boolean loaded;
	CommentController commentManager;
	String commentChannelId;
	SendCommentView sendCommentView;

	/**
	 * The arguments are read back in readArguments and jumpToPlayDetail; loc is stored under the
	 * key mode.
	 */
	public static FansDetailFragment newInstance(long contentId, int viewFrom, int loc, String scrollTo) {
		FansDetailFragment fragment = new FansDetailFragment();
		Bundle args = new Bundle();
		args.putLong("contentid", contentId);
		args.putInt("viewfrom", viewFrom);
		args.putInt("mode", loc);
		args.putString("scrollto", scrollTo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 用占位模块替换基础模块的最后一项
	 */
	final void resetPlaceholderModule(int state, boolean showSofa) {
		// Type -1 draws an empty group. Type 8 shows the comment sofa only when state is 0,
		// showSofa is set and no comments follow the base modules. baseModuleCount must be at
		// least 1; with 5 base modules, index 4 is replaced.
		BaseFansDetailModel placeholder = new BaseFansDetailModel(-1);
		if (state == 0 && isAppendable() && showSofa) {
			placeholder.setModuleType(8);
		}
		modules.set(baseModuleCount - 1, placeholder);
		refreshAdapter();
	}

	final void playLive(LiveList.LiveVideo video, boolean autoPlay, List<Commentator> commentators) {
		if (host != null) {
			host.playLive(video, autoPlay, commentators);
		}
	}

	/**
	 * These static forwarders let the helper classes reach the instance methods, one of which,
	 * updateBeforeBanner, is private.
	 */
	static void updateBeforeBannerFor(FansDetailFragment fragment, int count) {
		fragment.updateBeforeBanner(count);
	}

	static void updateAdapterCommentFor(FansDetailFragment fragment, FeedBeanModel model) {
		fragment.updateAdapterComment(model);
	}

	static void addHotCommentsFor(FansDetailFragment fragment, List list) {
		fragment.addHotComments(list);
	}

	static void submitCommentFor(FansDetailFragment fragment, boolean isSub, FeedBeanModel father, FeedBeanModel brother,
			boolean isPlaceholder) {
		fragment.submitComment(isSub, father, brother, isPlaceholder);
	}

	/**
	 * 播放相关视频
	 */
	private void playVods(boolean autoPlay) {
		ArrayList<Video> list = buildCorrelativeVideos();
		if (list != null && list.size() > 0 && host != null) {
			// Switches the host to tab 5 and starts the video list at its first entry.
			host.setCurrentTab(5);
			host.setVideoList(list, 0, autoPlay);
		}
	}

	final void startPlay() {
		// Only the playing and after-live states start playback; before the live, nothing happens.
		if (FansLiveStatus.LiveStatus.STATUS_PLAYING == liveStatus) {
			playLive(buildLiveVideo(videoId), true, buildLiveVideoList());
		} else if (FansLiveStatus.LiveStatus.STATUS_AFTER == liveStatus) {
			playVods(true);
		}
	}

	/**
	 * Never returns null: any exception is logged and the videos built so far are returned.
	 */
	private ArrayList<Video> buildCorrelativeVideos() {
		ArrayList<Video> list = new ArrayList<Video>();
		try {
			if (detailInfo != null && detailInfo.correlativevideos != null && detailInfo.correlativevideos.recommendList != null) {
				ArrayList<FansDetailExtra> recommendList = detailInfo.correlativevideos.recommendList;
				for (FansDetailExtra extra : recommendList) {
					Video video = new Video();
					video.vid = extra.id;
					video.title = extra.title;
					video.forceTitle = true;
					list.add(video);
				}
			}
		}catch (Exception e) {
			LogUtils.error(""+e);
		}
		return list;
	}

	final void addMessageBoardModules() {
		// Appends a message board title (type 6) and a sofa placeholder (type 8), then counts both
		// as base modules. The placeholder becomes the slot resetPlaceholderModule replaces, and
		// the title sits at baseModuleCount - 2.
		BaseFansDetailModel model = new BaseFansDetailModel(6);
		model.setGroupTitle(context.getResources().getString(R.string.live_message_board));
		modules.add(model);
		BaseFansDetailModel placeholder = new BaseFansDetailModel(8);
		modules.add(placeholder);
		resetModuleCounts();
	}
	
	/**
	 * True unless a comment already sits right after the base modules or right after the hot
	 * comments; with 4 base modules and a FeedBeanModel at index 4 it returns false. A null or
	 * empty list returns true.
	 */
	private boolean isAppendable() {
		if (modules != null && modules.size() > 0) {
			int size = modules.size();
			if ( (size > baseModuleCount && modules.get(baseModuleCount).getData() instanceof FeedBeanModel)
					|| (size > mainModuleCount && modules.get(mainModuleCount).getData() instanceof FeedBeanModel)) {
				return false;
			}
		}
		return true;
	}

	public void refreshAdapter() {
		// Does nothing until both adapter and listView exist.
		if (adapter == null || listView == null) {
			return;
		}
		// Puts detailInfo into module 0 before the adapter copies the list, so the header shows
		// the latest info.
		bindDetailInfo();
		adapter.setModules(modules);
		adapter.setLiveStatus(liveStatus);
		// Before the live, the top banner's visibility is left to updateBeforeBanner; in any other
		// state it is hidden and the live banner is filled instead.
		if (FansLiveStatus.LiveStatus.STATUS_BEFORE == liveStatus) {
			beforeLiveBanner.setData(detailInfo, host, liveStatus);
		}else {
			beforeLiveBanner.setVisibility(View.GONE);
			liveBanner.setData(detailInfo, host, liveStatus);
		}
		if (messageBoardMode) {
			// Posted again on every refresh in message board mode; it runs after this method's
			// notify and expand calls have finished.
			listView.postDelayed(new GroupSelectRunnable(this), 300);
		}
		adapter.notifyDataSetChanged();
		int size = adapter.getGroupCount();
		// Every group is expanded after each change, so children show without a tap.
		for (int i = 0; i < size; i++) {
			listView.expandGroup(i);
		}
	}

	final void onPlaceholder() {
		
	}

	private void initCommentViews() {
		// The channel id is built from contentId, so 42 gives fans_42.
		commentChannelId = "fans_" + contentId;
		sendCommentView = (SendCommentView) rootView.findViewById(R.id.send_comment);
		sendCommentView.setOnClickSendCommentViewCallBack(new CommentListener(this));
		noMoreView = LayoutInflater.from(context).inflate(R.layout.comment_layout_no_more_view, null);
		commentHeaderControler = new CommentHeaderControler(context, listView);
		commentHeaderControler.addFooter();
		// Runs before commentManager exists; refreshAdapter returns early while adapter is still
		// null.
		refreshComments();
		commentManager = new CommentController(getActivity(), commentChannelId, 4, "channel_comment", new CommentActionListener(this));
	}


	/**
	 * The given vid picks the stream; times, title, image and online users come from detailInfo
	 * once it is loaded.
	 */
	final LiveList.LiveVideo buildLiveVideo(long vid) {
		LiveList.LiveVideo video = new LiveList.LiveVideo(vid); // 注意：此处设置vid
		video.setSportsPlay(true);
		if (detailInfo != null) {
			String nowName = detailInfo.title;
			video.startTimeMis = detailInfo.starttime;
			video.endTimeMis = detailInfo.endtime;
			video.userIcons = detailInfo.onlineUsers;
			video.onlineCount = detailInfo.onlinecount;
			video.setNowPlayName(nowName);
			video.setTitle(nowName);
			video.setImgUrl(detailInfo.image);
		}
		return video;
	}
	
	/**
	 * Returns null when there are no live videos, and detailInfo must not be null. Each live
	 * video's id is parsed into a long.
	 */
	final ArrayList<Commentator> buildLiveVideoList() {
		ArrayList<Commentator> videos = null;
		if (detailInfo.liveVideos != null && detailInfo.liveVideos.size() > 0) {
			videos = new ArrayList<Commentator>();
			for (int i = 0; i < detailInfo.liveVideos.size(); i++) {
				Commentator comment = new Commentator();
				comment.videoId = ParseUtil.parseLong(detailInfo.liveVideos.get(i).id);
				comment.name = detailInfo.liveVideos.get(i).title;
				videos.add(comment);
			}
		}
		return videos;
	}

	/**
	 * A new ActionListener is attached on every call.
	 */
	final void refreshMaskView() {
		if (maskView != null) {
			maskView.setStatus(liveStatus);
			maskView.setStatusListener(new ActionListener(this));
			maskView.setData(detailInfo);
		}
	}

	final void jumpToPlayDetail() {
		if (!FansDetailUtil.isTopActivity(context, "com.zalnera.androidphone.ui.fans.detail.FansPlayDetailActivity")) { // 如果当前在播放页直接刷新
			LogUtils.debug("july18:not on top");
			// Starts the play detail activity with contentId, the scroll target and the view
			// source, then finishes the current one, so context must be an Activity.
			Intent intent = new Intent(context, FansPlayDetailActivity.class);
			intent.putExtra("contentid", contentId);
			intent.putExtra("com.zalnera.androidphone.ui.fans_LOCATION_WHERE", getArguments().getString("scrollto"));
			intent.putExtra("view_from", getArguments().getInt("viewfrom"));
			context.startActivity(intent);
			((Activity)context).finish();
		} else {
			loadDetailData();
		}
	}

	private void bindDetailInfo() {
		if (modules != null && modules.size() > 0) {
			modules.get(0).setData(detailInfo);
		}
	}
	
	/**
	 * Both counts restart at the current size, which drops any hot-comment section from the count.
	 */
	private void resetModuleCounts() {
		baseModuleCount = modules.size();
		mainModuleCount = baseModuleCount;
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			contentId = bundle.getLong("contentid");
			// Message board mode is set only when the scroll target equals the message-board
			// location.
			messageBoardMode = "com.zalnera.androidphone.ui.fans_LOCATION_MESSAGE_BOARD".equals(bundle.getString("scrollto"));
		}
	}

	/**
	 * Both listeners are created together with the fragment and handed to the comment views.
	 */
	OnCommentChangeListener commentListener = new FeedCallback(this);
	OnCommentViewListener commentCallback = new ViewActionListener(this);

	/**
	 * Acts only when count is 0 before the live. With one header view, a first visible position of
	 * 0 hides the banner at once. Position 1 hides it with a slide-out if it is shown, and 2 or
	 * more shows it with a slide-in at 0.9 alpha if it is hidden.
	 */
	private void updateBeforeBanner(int count) {
		if (count == 0 && FansLiveStatus.LiveStatus.STATUS_BEFORE == liveStatus) {
			if (listView.getFirstVisiblePosition() < listView.getHeaderViewsCount()) {
				beforeLiveBanner.setVisibility(View.GONE);
			} else {
				if (listView.getFirstVisiblePosition() >= listView.getHeaderViewsCount()+1) {
					if (beforeLiveBanner.getVisibility() != View.VISIBLE) {
						beforeLiveBanner.setData(detailInfo, host, liveStatus);
						beforeLiveBanner.setVisibility(View.VISIBLE);
						beforeLiveBanner.setAlpha(0.9f);
						beforeLiveBanner.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top));
					}
				} else {
					if (beforeLiveBanner.getVisibility() == View.VISIBLE) {
						beforeLiveBanner.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top));
						beforeLiveBanner.setVisibility(View.GONE);						
					}
				}
			}
		}
	}
	
	/**
	 * 加载直播数据
	 */
	final void loadDetailData() {
		// Resets the list and disables pull-loading while FetchDetailRunnable runs on ThreadPool.
		if (!loading) {
			listView.reset();
			listView.setPullLoadEnable(false);
			loading = true;
			loaded = false;
			noDetailView.setVisibility(View.GONE);
			ThreadPool.add(new FetchDetailRunnable(this));
		}
	}

	void submitComment(boolean isSub, FeedBeanModel father, FeedBeanModel brother, boolean isPlaceholder) {
		if (commentManager != null) {
			// Does nothing until initCommentViews has created commentManager.
			commentManager.showReplyDialog(isSub, father, brother, isPlaceholder);
		}
	}

	public void refreshComments() {
		if (sendCommentView != null) {
			sendCommentView.refreshUserState(context);
		}
		refreshAdapter();
	}
	

	public void setVideoId(long vid) {
			this.videoId = vid;
	}

	/**
	 * The mode argument is not used. maskView must be set, which happens only when the activity is
	 * FansPlayDetailActivity.
	 */
	public boolean canShowMask(OrientationSensor.ShowMode mode) {
		 return loaded && maskView.getVisibility() != View.VISIBLE;
	}

	/**
	 *  恢复播放
	 */
	public void resumeLivePlayback() {
		// Makes the same choice as startPlay but without auto play, and starts live playback only
		// once a videoId is set.
		if (detailInfo != null) {
			if (FansLiveStatus.LiveStatus.STATUS_PLAYING == liveStatus) {
				if (videoId != -1) {
					playLive(buildLiveVideo(videoId), false, buildLiveVideoList());
				}
			} else if (FansLiveStatus.LiveStatus.STATUS_AFTER == liveStatus) {
				playVods(false);
			}
		}
	}

	public void dismissDialogs() {
		if (firstDialog != null && firstDialog.isShowing()) {
			firstDialog.dismiss();
		}
		if (secondDialog != null && secondDialog.isShowing()) {
			secondDialog.dismiss();
		}
		if (liveVideoDialog != null && liveVideoDialog.isShowing()) {
			liveVideoDialog.dismiss();
		}
	}

	/**
	 * When the list comes to rest, the arrow points up while the comment groups (from two before
	 * baseModuleCount, where GroupSelectRunnable jumps to) are at the top, and down otherwise.
	 */
	void handleScrollState(int scrollState) {
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || arrowButton == null || listView == null) {
			return;
		}
		int group = ExpandableListView.getPackedPositionGroup(
				listView.getExpandableListPosition(listView.getFirstVisiblePosition()));
		arrowButton.setImageResource(group >= baseModuleCount - 2 ? R.drawable.arrow_up : R.drawable.arrow_down);
	}

	public boolean hideDialogContainer() {
		// Returns true only when it started hiding a visible container, so callers can tell
		// whether anything was hidden.
		if (dialogContainer != null && dialogContainer.getVisibility() == View.VISIBLE) {
			FansDetailUtil.hideWithAnimation(dialogContainer);
			return true;
		}
		return false;
	}

	void updateAdapterComment(FeedBeanModel model) {
		if (adapter != null) {
			// The adapter hands this comment to the next show-all row it binds.
			adapter.setPendingComment(model);
		}
	}

	public void showLiveVideoDialog() {
		// Creates a new dialog on each call, and the field keeps only the latest one for
		// dismissDialogs. detailInfo must be loaded.
		liveVideoDialog = new SwitchPerspectiveDialog(context);
		liveVideoDialog.setData(detailInfo.liveVideos, videoId);
		liveVideoDialog.setOnSelectListener(new LongSelectListener(this));
		liveVideoDialog.setCancelable(true);
		liveVideoDialog.setCanceledOnTouchOutside(true);
		liveVideoDialog.show();
	}
	
	void addHotComments(List<FeedBeanModel> list) {
		if (list != null) {
			// Takes at most three: five comments add three type-7 modules at the end of the list
			// and move mainModuleCount to the new size. A null list changes nothing.
			int count = list.size() >= 3?3:list.size();
			for (int i = 0; i < count; i++) {
				FeedBeanModel model = list.get(i);
				model.setHot(true);
				BaseFansDetailModel commentModule = new BaseFansDetailModel(7);
				commentModule.setData(model);
				modules.add(commentModule);
			}
			mainModuleCount = modules.size();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// From here on, context is the host activity; onCreateView relies on it.
		this.context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view tree is built once and kept, and later calls reuse it.
		if (rootView == null) {
			readArguments();
			rootView  = inflater.inflate(R.layout.fans_detail_fragment, container, false);
			loadingView = rootView.findViewById(R.id.loading_view);
			loadingView.setVisibility(View.VISIBLE);
			noDetailView = rootView.findViewById(R.id.no_detail);
			noDetailView.setOnClickListener(new RetryClickListener(this));
			// player, host and maskView are taken from the activity only under
			// FansPlayDetailActivity; otherwise they stay null and playLive and playVods do
			// nothing.
			if (context != null && context instanceof FansPlayDetailActivity) {
				player = (((FansPlayDetailActivity)getActivity()).getPlayerFragment());
				host = (((FansPlayDetailActivity)getActivity()).getShareCallback());
				maskView = (((FansPlayDetailActivity)getActivity()).getMaskView());
			}
			listView = (PullToRefreshExpandableListView) rootView.findViewById(R.id.list);
			listView.setOnGroupClickListener(new GroupClickListener(this));
			listView.setPullRefreshEnable(false);
			listView.setPullLoadEnable(true); // 默认可下拉
			// Image loading pauses during a fling but not during a normal scroll, and scroll
			// events are passed on to ScrollListener.
			listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, new ScrollListener(this)));
			listView.setPullAndRefreshListViewListener(new PullRefreshListener(this));
			dialogContainer = (LinearLayout) rootView.findViewById(R.id.fans_dialog_container);
			liveBanner =  (FansLiveBanner) rootView.findViewById(R.id.fans_live_banner);
			beforeLiveBanner = (FansLiveBanner) rootView.findViewById(R.id.fans_live_banner_before);
			arrowButton = (ImageView) rootView.findViewById(R.id.arrow_up_down);
			arrowButton.setOnClickListener(new ReloadClickListener(this));
			// Must follow the listView setup, because the comment header controller and its footer
			// attach to the list.
			initCommentViews();
			if (NetworkUtils.isNetworkAvailable(context)) {
				loadDetailData();
			} else {
				// Without a network no fetch starts, and the handler gets message 2 instead.
				handler.sendEmptyMessage(2);
			}
		}
		// A cached rootView may still be attached to an earlier container, and Android does not
		// allow a view two parents, so it is detached first.
		if (rootView.getParent() != null) {
			((ViewGroup)rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the mask's countdown when the fragment is destroyed.
		if (maskView != null) {
			maskView.stopCountDown();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Updates the send view's user state and redraws the list on every resume.
		refreshComments();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


}
