/*
 * Shows one fans tab as a list of live items and plays video inline in one active row. The pageId
 * argument picks the mode: 0 uses a recommend adapter with pull refresh only, 1 uses a list
 * adapter with previous and next paging, a pull header and an initial jump to a preferred row.
 * Rows are loaded through FansTabDataHandler, by tab id and then by the stored page URLs. One
 * shared play view, created in populateData, is bound into the active holder; stopPlay saves the
 * playing row and resumePlay replays it, driven by visibility and lifecycle callbacks.
 */
package com.zalnera.androidphone.ui.fans;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnera.android.data.fans.handler.FansTabDataHandler;
import com.zalnera.android.data.fans.model.BaseFansModel;
import com.zalnera.android.data.fans.model.ChatMessage;
import com.zalnera.android.data.fans.model.FansTabData;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.data.fans.model.LiveVideoItem;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.listvisibilityutils.calculator.SingleListViewItemActiveCalculator;
import com.zalnera.android.util.listvisibilityutils.scrollutils.ListViewItemPositionGetter;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.SimplePullToRefreshListViewHeader;
import com.zalnera.androidphone.ui.fans.adapter.BaseLiveAdapter;
import com.zalnera.androidphone.ui.fans.adapter.BaseLiveHolder;
import com.zalnera.androidphone.ui.fans.adapter.LiveListAdapter;
import com.zalnera.androidphone.ui.fans.adapter.LiveRecommendAdapter;
import com.zalnera.androidphone.ui.fans.views.SlideModelView;
import com.zalnera.androidphone.ui.guessyoulike.UnicomPlaybackController;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendItemView;
import com.zalnera.androidphone.ui.guessyoulike.view.RecommendPlayView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveFragment extends BaseListFragment<BaseFansModel> {
	public static final String LOG_PREFIX = "tiantangbao fans "
			+ LiveFragment.class.getSimpleName() + " --> ";

	/**
	 * Passed both to the adapter constructor and to every player binding; populateData sets it to
	 * 42 or 43 depending on pageId.
	 */
	private int adapterType; //列表适配器类型(该表中的内容播放时有用)

	private boolean showNetworkError = true; //网络错误提示只显示一次

	/**
	 * Paging URLs from the last load; loadData reads them for PRE and NEXT loads and replaces them
	 * with the values the server returns.
	 */
	private String preUrl = "";
	private String nextUrl = "";

	/**
	 * The default is overwritten from the arguments in populateData.
	 */
	private int tabId = 1;

	/**
	 * Selects the page mode in populateData, initViews, onDataLoaded and subscribeLiveList.
	 */
	int pageId;

	/**
	 * One player shared by all rows; playActivateItem binds it into the active row's container and
	 * stopDeactivateItem resets it.
	 */
	private RecommendItemView playView;

	/**
	 * populateData reads these two keys back, so a renamed key must change in both places.
	 */
	public static LiveFragment newInstance(int tabId, int pageId) {
		LiveFragment fragment = new LiveFragment();
		Bundle args = new Bundle();
		args.putInt("key_tab_id", tabId);
		args.putInt("key_page_id", pageId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 列表最近一次滚动时页面状态
	 */
	int scrollState;

	/**
	 * 最近一次相对用户是否可见
	 */
	boolean visibleToUser;

	/**
	 * 顶部轮播图
	 */
	SlideModelView slideModelView;

	/**
	 * 列表视图中的item位置信息
	 */
	ListViewItemPositionGetter positionGetter;

	/**
	 * 计算器:标记当前position item状态
	 */
	SingleListViewItemActiveCalculator activeCalculator;

	/**
	 * 目前播放的位置点(相对ListView而言)
	 */
	int playingPos = -1;

	/**
	 * Set and cleared together with playingPos, which lets stopDeactivateItem read its tag
	 * whenever playingPos is not -1.
	 */
	private View playingView;

	/**
	 * 要恢复的播放位置点(Home/锁屏等原因引起的不可见状态)
	 */
	private int savedPlayPos = -1;

	/**
	 * Paired with savedPlayPos: stopPlay captures the playing row here and resumePlay consumes and
	 * clears both.
	 */
	private View stoppedView;

	/**
	 * 当前直播高亮item
	 */
	private LiveModel playingLive = new LiveModel();

	/**
	 * 直播聊天记录缓存, key: fans + "_" + model.id (具体直播Id)
	 */
	private Map<String, ArrayList<ChatMessage>> chatMessageCache = new HashMap<String, ArrayList<ChatMessage>>();

	/**
	 * 当前播放item的holder
	 */
	private BaseLiveHolder selectedHolder;

	/**
	 * True between onStop and the next onResume, so a repeated onStop cannot overwrite the saved
	 * play position with -1.
	 */
	boolean stopped = false;

	/**
	 * 所有直播列表
	 */
	private ArrayList<LiveModel> liveList = new ArrayList<LiveModel>();

	/**
	 * 保存上一次liveList内容
	 */
	private ArrayList<LiveModel> prevLiveList = new ArrayList<LiveModel>();

	/**
	 * Tears down playback only when pos is the row now playing, so calls for other rows leaving
	 * the screen do nothing.
	 */
	@SuppressWarnings("deprecation")
	void stopDeactivateItem(View view, int pos) {
		if (playingPos != -1 && playingPos == pos) {
			LogUtils.error(LOG_PREFIX + "stopDeactivateItem " + pos
					+ ", pageId: " + pageId);

			playView.reset();

			BaseLiveHolder holder = (BaseLiveHolder) view.getTag();
			if (holder != null && holder.playView != null) {
				holder.playView.removeAllViews();
			}

			// Clearing the position lets a later playActivateItem for the same row pass its
			// playingPos != pos check.
			playingPos = -1;
			playingView = null;
		}
	}

	/**
	 * Double-buffers the lists: the old current list becomes prevLiveList and the old previous
	 * buffer is cleared and reused as the current list. The current list receives every incoming
	 * model in reverse order, while models whose id already appeared in the previous list are
	 * removed from the caller's list, leaving it with only newly seen ids. Example: previous ids
	 * [1,2] and incoming [2,3] give current [3,2] and caller list [3].
	 */
	void updateLiveList(ArrayList<LiveModel> liveList) {
		ArrayList<LiveModel> tmp = this.liveList;
		this.liveList = this.prevLiveList;
		this.liveList.clear();
		this.prevLiveList = tmp;

		// Walking backwards keeps remove(i) from shifting the indices still to be visited.
		for (int i = liveList.size() - 1; i >= 0; i--) {
			LiveModel live = liveList.get(i);
			this.liveList.add(live);

			for (LiveModel prevLive : this.prevLiveList) {
				if (live.id == prevLive.id) {
					liveList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Starts inline playback in a row only if it has a holder tag with a model and play container,
	 * holder status 8 and a network connection; any failed gate returns without touching
	 * playingPos.
	 */
	@SuppressWarnings("deprecation")
	final void playActivateItem(View view, int pos) {
		if (view != null && pos != -1 && playingPos != pos
				&& view.getTag() != null && view.getTag() instanceof BaseLiveHolder) {
			BaseLiveHolder holder = (BaseLiveHolder) view.getTag();
			if (holder != null && holder.model != null && holder.playView != null) {
				// Stays 0 when the first video has no title; otherwise the parsed title becomes
				// the id of the item handed to the player.
				long bulletInfoPID = 0;
				ArrayList<LiveVideoItem> liveVideos = holder.model.liveVideos;
				if (liveVideos != null && !liveVideos.isEmpty() && liveVideos.get(0) != null && !TextUtils.isEmpty(liveVideos.get(0).title)) {
				    bulletInfoPID = ParseUtil.parseLong(liveVideos.get(0).title);
				}

				LogUtils.error(LOG_PREFIX + "playActivateItem " + pos
						+ ", status: " + holder.status + ", pageId: " + pageId);

				if (holder.status != 8) {
					return;
				}

				// Offline, the toast appears only the first time per fragment instance, since
				// showNetworkError is never set back to true in this class.
				if (!NetworkUtils.isNetworkAvailable(context)) {
					if (showNetworkError) {
						showNetworkError = false;
						Toast.makeText(context, R.string.network_error,
								Toast.LENGTH_SHORT).show();
					}

					return;
				}

				LogUtils.error(LOG_PREFIX + "playActivateItem curPlayPos: "
						+ pos + ", pageId: " + pageId);

				// Recorded before binding so that stopPlay, which may run below, finds and saves
				// this row.
				playingPos = pos;
				playingView = view;

				if (adapter != null) {
					((BaseLiveAdapter) adapter). setSelectedPosition(playingPos);
				}

				RecommendResult$RecommendItem recItem = new RecommendResult$RecommendItem();
				recItem.setId(bulletInfoPID);
				// 设置播放view

				holder.playView.setVisibility(View.VISIBLE);
				// The same player is bound to the row container and registered with
				// UnicomPlaybackController; stopPlay clears that registration by passing nulls.
				playView.bindItem(recItem, holder.playView, adapterType, true);
				UnicomPlaybackController.setPlayer(playView, recItem, holder.playView, adapterType, true);

				playingLive = holder.model;
				selectedHolder = holder;

				// A row activated while the fragment is hidden is stopped at once, which leaves it
				// in savedPlayPos for resumePlay.
				if (!visibleToUser) {
					stopPlay();
				} else {
					// When visible, chat for this live starts empty: both the model's message list
					// and the cache entry keyed fans_ plus the id are cleared rather than removed.
					String liveId = "fans_" + holder.model.id;
					if (playingLive.messageList != null) {
						playingLive.messageList.clear();// 对同一live不进行聊天缓存
					}
					ArrayList<ChatMessage> cacheMessageList = chatMessageCache
							.get(liveId);
					if (cacheMessageList != null) {
						cacheMessageList.clear();
					}
				}
			}
		}
	}

	/**
	 * Requests comments, with a LiveMessageCallback per model, for every model whose start and end
	 * times give status 0; null or empty lists and page 1 do nothing.
	 */
	void subscribeLiveList(ArrayList<LiveModel> liveList) {
		if (liveList == null || liveList.size() == 0) {
			return;
		}

		if (pageId == 1) {
			return;
		}

		for (LiveModel model : liveList) {
			int status = LiveStatus
					.getStatusCode(model.starttime, model.endtime);
			if (status == 0) {
				FansCommentLoader.loadComments(context, model.id, new LiveMessageCallback(LiveFragment.this, model));
			}
		}
	}

	/**
	 * Selects one row: the first status-8 live if any, else the first status-0 live, else the last
	 * status-4 live; if none match, the list stays put. Example: statuses [4,0,4,0] give nextPos 1
	 * and lastPos 2, so row 1 is selected.
	 */
	private void scrollToCurrentLive() {
		if (adapter == null) {
			return;
		}

		List items = adapter.getItems();

		int pos = -1;
		int nextPos = -1;
		int lastPos = -1;
		for (pos = 0; pos < items.size(); pos++) {
			if (items.get(pos) != null && items.get(pos) instanceof LiveModel) {
				LiveModel model = ((LiveModel) items.get(pos));
				int status = LiveStatus.getStatusCode(model.starttime,
						model.endtime);
				if (status == 8) {
					break;
				} else if (status == 0) {
					if (nextPos == -1) {
						nextPos = pos;
					}
				} else if (status == 4) {
					lastPos = pos;
				}
			}
		}
		// 循环未中断时没有找到状态为8的item
		if (pos >= items.size()) {
			// A full loop leaves pos equal to items.size(), so it is mapped back to -1.
			pos = -1;
		}
		if (pos != -1) {
			// ListView counts header views as positions, so the adapter index is offset by them.
			listView.setSelection(pos + listView.getHeaderViewsCount());
		} else if (nextPos != -1) {
			listView.setSelection(nextPos + listView.getHeaderViewsCount());
		} else if (lastPos != -1) {
			listView.setSelection(lastPos + listView.getHeaderViewsCount());
		}
	}

	/**
	 * Posting runs PlayPosResetTask later on the UI thread, after the current message, so it sees
	 * the updated rows; an empty list skips it.
	 */
	final void postAdapterRefresh() {
		if (listView != null && adapter != null && adapter.getCount() > 0) {
			listView.post(new PlayPosResetTask(this));
		}
	}

	/**
	 * Refreshes the rows first, then posts LiveInitTask so it runs after the refresh has been
	 * handled.
	 */
	private void notifyAdapterChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (listView != null) {
			listView.post(new LiveInitTask(this));
		}
	}

	@Override
	protected void onDataLoaded(ArrayList<BaseFansModel> mData,
			LoadType loadType) {
		super.onDataLoaded(mData, loadType);

		if (pageId == 0 && loadType == LoadType.CURRENT) {
			listView.setAdapter(adapter);
		}

		if (pageId == 1 && loadType == LoadType.CURRENT) {
			scrollToCurrentLive();
		}

		// Runs for every load type, but does nothing while the list has no rows.
		postAdapterRefresh();
	}

	@Override
	protected void onDataLoadFailed(LoadType loadType) {
		super.onDataLoadFailed(loadType);
	}

	@Override
	protected void initViews() {
	    super.initViews();

		listView.setBackgroundColor(context.getResources().getColor(R.color.live_tab_whole_bg));
		// Only the bottom padding changes, to 8 dp converted for the screen density.
		listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), DisplayUtil.dip2px(context, 8.0));

		if (pageId == 1) {
			listView.setHeaderView(new SimplePullToRefreshListViewHeader(context));
		}

		// Relies on super.initViews having created listView, which the lines above already use.
		positionGetter = new ListViewItemPositionGetter(listView);
		activeCalculator = new SingleListViewItemActiveCalculator(new LiveItemVisibilityCallback(this), items);
		activeCalculator.setInactiveListItemVisibilityPercents(75);
		listView.setOnScrollListener(new LiveScrollListener(this));
	}

	@Override
	public void startLoad(LoadType loadType) {
		super.startLoad(loadType);
	}

	@Override
	protected void populateData() {
		Bundle data = getArguments();
		tabId = data.getInt("key_tab_id");
		pageId = data.getInt("key_page_id");
		LogUtils.debug(LOG_PREFIX + "initData, tabId: " + tabId + ", mData: "
				+ items.size() + ", pageId: " + pageId);

		// The player is created once and kept across repeated populateData calls.
		if(null == playView){
			playView = new RecommendPlayView(context);
			((RecommendPlayView)playView).setClickable(false);
		}

		if (pageId == 0) {
			pullRefreshEnabled = true;
			prePageEnabled = false;
			pullLoadEnabled = false;
			adapterType = 42;
			// An existing adapter is kept, so a repeated populateData does not replace rows
			// already shown.
			if (adapter == null) {
				adapter = new LiveRecommendAdapter(context, adapterType);
				LiveRecommendAdapter recommendadapter = (LiveRecommendAdapter) adapter;
		        recommendadapter.setProducerHandler(new StarInfoPresenter(getActivity(),this));
			}
		} else if (pageId == 1) {
			// Page 1 pages in both directions through preUrl and nextUrl and has no pull refresh.
			pullRefreshEnabled = false;
			prePageEnabled = true;
			pullLoadEnabled = true;
			adapterType = 43;
			if (adapter == null) {
				adapter = new LiveListAdapter(context, adapterType);
			}
		}
		((BaseLiveAdapter) adapter).setPositionListener(new LiveStartListener(this));
	}

	@Override
	protected boolean hasMoreData(LoadType loadType) {
		if (loadType == LoadType.PRE) {
			return TextUtils.isEmpty(preUrl) ? true : false;
		} else if (loadType == LoadType.NEXT) {
			return TextUtils.isEmpty(nextUrl) ? true : false;
		}

		return false;
	}

	@Override
	protected List<BaseFansModel> loadData(LoadType loadType) {
		List<BaseFansModel> dataList = null;

		LogUtils.debug(LOG_PREFIX + "getData " + loadType + ", pageId: "
				+ pageId);

		if (loadType == LoadType.CURRENT) {
			FansTabData data = new FansTabDataHandler(context)
					.loadById(tabId);
			if (data != null) {
				dataList = data.dataList;
				preUrl = data.preurl;
				nextUrl = data.nexturl;
			}
		} else if (loadType == LoadType.PRE) {
			FansTabData data = new FansTabDataHandler(context)
					.loadByUrl(preUrl);
			if (data != null) {
				dataList = data.dataList;
				preUrl = data.preurl;
			}
		} else {
			FansTabData data = new FansTabDataHandler(context)
					.loadByUrl(nextUrl);
			if (data != null) {
				dataList = data.dataList;
				nextUrl = data.nexturl;
			}
		}

		return dataList;
	}

	/**
	 * Saves the row for resumePlay before stopDeactivateItem resets playingPos to -1, so the order
	 * matters. If nothing is playing the saved position becomes -1, forgetting any earlier saved
	 * row.
	 */
	public void stopPlay() {
		LogUtils.debug(LOG_PREFIX + "stopPlay curPlayPos: " + playingPos
				+ ", pageId: " + pageId);

		UnicomPlaybackController.setPlayer(null, null, null, -1, false);

		stoppedView = playingView;
		savedPlayPos = playingPos;

		stopDeactivateItem(playingView, playingPos);
	}

	/**
	 * With nothing saved, playActivateItem returns at once because the view is null or pos is -1;
	 * the pair is cleared either way, so one stop allows one resume.
	 */
	public void resumePlay() {
		LogUtils.debug(LOG_PREFIX + "resumePlay saveCurPlayPos: "
				+ savedPlayPos + ", pageId: " + pageId);

		playActivateItem(stoppedView, savedPlayPos);

		savedPlayPos = -1;
		stoppedView = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.error(LOG_PREFIX + "onCreate, tabId: " + tabId + ", pageId: " + pageId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.error(LOG_PREFIX + "onCreateView, tabId: " + tabId + ", pageId: " + pageId);


		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(LOG_PREFIX + "onDestroy, pageId: " + pageId);

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		LogUtils.debug(LOG_PREFIX + "onDestroyView, pageId: " + pageId);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		LogUtils.debug(LOG_PREFIX + "onResume, pageId: " + pageId);

		// Only a visible fragment refreshes its rows and restarts the slide show on resume.
		if (visibleToUser) {
			notifyAdapterChanged();

			if (slideModelView != null) {
				slideModelView.startAutoScroll();
			}
		}

		stopped = false;
	}

	@Override
	public void onStop() {
		super.onStop();

		LogUtils.debug(LOG_PREFIX + "onStop, pageId: " + pageId);

		// A hidden fragment already stopped playback in setUserVisibleHint, so only a visible one
		// stops here.
		if (visibleToUser && !stopped) {
			stopPlay();

			if (slideModelView != null) {
				slideModelView.stopAutoScroll();
			}
		}

		stopped = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.visibleToUser = isVisibleToUser;
		// Becoming visible refreshes rows and restarts auto scroll; becoming hidden stops playback
		// and auto scroll, independent of the stopped flag.
		if (visibleToUser) {
			notifyAdapterChanged();

			if (slideModelView != null) {
				slideModelView.startAutoScroll();
			}
		} else {
			stopPlay();

			if (slideModelView != null) {
				slideModelView.stopAutoScroll();
			}
		}
	}
}
