/*
 * Fragment that shows the user's subscriptions from a PushManager cursor and lets the user remove
 * selected ones or all of them. onCreateView opens the PushManager, queries the cursor, binds it
 * to SubscribeAdapter and a ListController, and then starts a network refresh. onResume starts a
 * further load. After each removal through PushManager, cursor.requery() runs so the list shows
 * the change. Helper methods build update captions for a channel from history items, history
 * entries or the channel's own state.
 */
package com.zalnera.androidpad.ui.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.TaskRunner;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.refreshlist.PullToRefreshListView;
import com.zalnera.androidpad.push.subscribe.PushManager;
import com.zalnera.androidpad.ui.list.ControllerBuilder;
import com.zalnera.androidpad.ui.list.ListController;
import com.zalnera.androidpad.ui.util.NULL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <p>
 * 标题: SubscribeActivity
 * </p>
 * <p>
 * 描述:我的订阅Activity
 * </p>
 */
public class SubscribeActivity extends Fragment implements View.OnClickListener {
	/**
	 * Channel ids chosen in edit mode. The set is cleared on each entry into edit mode.
	 */
	Set<Long> selectedIds = new HashSet<Long>();
	HashMap<Long, ChannelInfo2> channelMap;
	/**
	 * Guards refreshFeed so that only one refresh runs at a time.
	 */
	boolean refreshing;
	boolean loading;
	Cursor cursor;
	boolean editMode;
	View bottomBar;
	int columnWidth;
	PullToRefreshListView listView;
	List<HistoryItem> historyItems;
	View rootView = null;
	List<HistoryEntry> historyEntries;
	List<HistoryItem> pendingItems;
	List<HistoryEntry> pendingEntries;
	SubscribeAdapter adapter;
	int page;
	PushManager pushManager;
	ListController<NULL> controller;
	Context context = null;
	Handler handler = new AdapterHandler(this);
	private TextView countView;

	/**
	 * 根据频道id返回更新提示
	 * 
	 * @param channelId
	 * @return
	 */
	private String findUpdateTitle(long channelId) {
		// Loaded history items are searched first, by channel id. History entries are searched
		// only if no item matches.
		if (historyItems != null && !historyItems.isEmpty()) {
			for (HistoryItem item : historyItems) {
				if (item.getChannel() != null && item.getChannel().getId() == channelId) {
					return String.format(getString(R.string.subscribe_update_format),
							formatItemTitle(item));
				}
			}
		}
		if (historyEntries != null && !historyEntries.isEmpty()) {
			for (HistoryEntry entry : historyEntries) {
				// Entries store the channel id as a string, so the numeric id is turned into a
				// string to compare.
				if (String.valueOf(channelId).equals(entry.channelId)) {
					return String.format(getString(R.string.subscribe_update_format),
							formatEntryTitle(entry));
				}
			}
		}
		return null;
	}

	/**
	 * 根据channelInfo返回当前标题
	 * 
	 * @param channelInfo
	 * @return
	 */
	private String formatChannelTitle(ChannelInfo2 channelInfo) {
		String title = null;
		if (null == channelInfo)
			return title;
		int type = 0;
		try {
			// A missing or non-numeric type stays 0, which matches no case below and gives an
			// empty title.
			type = Integer.parseInt(channelInfo.getType());
		} catch (Exception e) {
		}
		boolean isFinished = "3".equals(channelInfo.state);
		// This mode check governs the whole type chain below, so any mode other than 0 always
		// gives "".
		if (channelInfo.mode == 0)
			if (type == 1 || type == 75099 || type == 2 || type == 3) {
				if ("3".equals(channelInfo.state)) {
					title = getString(R.string.ui_episode_update_good,
							channelInfo.episode);
				} else if ("4".equals(channelInfo.state)) {
					title = getString(R.string.ui_episode_upcoming,
							channelInfo.episode);
				}
			} else if (type == 4) {
				title = channelInfo.episode;
				// An eight-digit episode is split into a dated form, for example "12345678"
				// becomes "1234-56-78期".
				if (title != null && title.matches("[0-9]{8}")) {
					title = title.substring(0, 4) + "-" + title.substring(4, 6)
							+ "-" + title.substring(6, 8)
							+ "期";
				}
			}
		if (title == null) {
			title = "";
		} else {
			// Any non-empty title gets a finished suffix when state is "3", otherwise an updated
			// suffix.
			title = title
					+ (isFinished ? "      已完结"
							: "      已更新");
		}
		return title;
	}

	/**
	 * 根据historyItem返回当前的标题
	 * 
	 * @param item
	 * @return
	 */
	private String formatItemTitle(HistoryItem item) {
		String historyTitle = "";
		if (item != null && item.getChannel() != null && item.getVideo() != null) {
			ChannelInfo2 channelInfo = item.getChannel();
			VideoInfo vi = item.getVideo();

			// For types "2" and "3", a numeric season gives a season caption. A parse failure is
			// logged and the video title is used instead.
			if ("2".equals(channelInfo.getType()) || "3".equals(channelInfo.getType())) {
				try {
					int season = Integer.parseInt(vi.getSeason());
					return getString(R.string.detail_season, season);
				} catch (Exception e) {
					Logger.error(e.toString());
				}
			}
			if (vi != null) {
				historyTitle = vi.title;
			}
		}
		return historyTitle;
	}

	/**
	 * 根据HistoryEntry返回当前的标题
	 * 
	 * @param entry
	 * @return
	 */
	private String formatEntryTitle(HistoryEntry entry) {
		String title = entry.title;
		// The update title is returned only when it differs from the entry title, ignoring case.
		// Otherwise the result is "".
		return (entry.updateTitle != null && !title.equalsIgnoreCase(entry.updateTitle)) ? entry.updateTitle : "";
	}

	private int computeColumnWidth() {
		Resources r = context.getResources();

		int gridWidth = r.getDisplayMetrics().widthPixels
				- r.getDimensionPixelSize(R.dimen.channel_left_width);

		gridWidth -= r.getDimensionPixelSize(R.dimen.grid_horizonal_padding) * 2;

		// Example: with width 1280, left panel 200 and padding 10, the grid is 1280-200-20=1060,
		// so each column is 1060/5-20=192.
		return (gridWidth / 5) - r.getDimensionPixelSize(R.dimen.grid_horizonal_padding) * 2;
	}

	private AdapterView.OnItemClickListener itemClickListener = new SubscribeItemClickListener(
			this);

	/**
	 * 删除全部订阅并刷新
	 */
	final void refreshCursor() {
		// Deletes every subscription, then requeries so the adapter shows the emptied cursor.
		pushManager.removeAll();
		if (cursor != null) {
			cursor.requery();
		}
	}

	/**
	 * 删除所选中的订阅并刷新
	 */
	final void refreshSelected() {
		// With nothing selected, nothing is removed and the cursor is not requeried.
		if (!selectedIds.isEmpty()) {
			pushManager.remove(selectedIds);
			if (cursor != null) {
				cursor.requery();
			}
		}
	}

	/**
	 * 加载订阅数据
	 */
	private void loadSubscribeList() {
		// Unlike refreshFeed, this does not check the refreshing flag or the network before
		// starting the loader.
		refreshing = true;
		TaskRunner.execute(new SubscribeLoader(this));
	}

	/**
	 * 刷新Pull到刷新最新数据
	 */
	final void refreshFeed() {
		if (!this.refreshing) {
			if (!NetworkUtil.isNetworkAvailable(context.getApplicationContext())) {
				Toast.makeText(context,
						getString(R.string.mychannel_no_network_message),
						Toast.LENGTH_SHORT).show();
				return;
			}
			rootView.findViewById(R.id.nodata).setVisibility(View.GONE);
			this.refreshing = true;
			// The current page is captured and passed to the loader.
			int p = page;
			TaskRunner.execute(new SubscribeRefreshLoader(this, p));
		}
	}

	/**
	 * 清除确认框
	 */
	private void confirmClear() {

		// Confirmation is asked only when the list has rows. An empty list just switches edit
		// mode.
		if (adapter != null && adapter.getCount() > 0) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.tipTitle)
					.setMessage(getString(R.string.removesubscribehistorymessage))
					.setPositiveButton(R.string.confirm,
							new SubscribeClearListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
		} else {
			toggleEditMode();
		}
	}

	/**
	 * 切换编辑模式
	 */
	public void toggleEditMode() {
		editMode = !editMode;
		if (editMode) {
			listView.setLoadMoreEnabled(false);
			((TextView) (this.getActivity().findViewById(R.id.delete))).setText(getString(
					R.string.removesubscribeselectedmessage,
					new Object[] { 0 }));
			selectedIds.clear();
			rootView.findViewById(R.id.bottom_navi).setVisibility(View.VISIBLE);
		} else {
			listView.setLoadMoreEnabled(false);
			rootView.findViewById(R.id.bottom_navi).setVisibility(View.GONE);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View view) {
		if (R.id.edit == view.getId()) {
			// Edit mode cannot be entered while no channels are loaded.
			if (channelMap == null || channelMap.isEmpty()) {
				return;
			}
			toggleEditMode();
		} else if (R.id.delete == view.getId()) {
			// The selected subscriptions are removed first, then edit mode is left.
			refreshSelected();
			toggleEditMode();
		} else if (R.id.reset == view.getId()) {
			confirmClear();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// context must be set before computeColumnWidth, which reads resources through it.
		context = inflater.getContext();
		this.columnWidth = computeColumnWidth();

		View view = inflater.inflate(R.layout.act_subscribe, null);

		rootView = view;
		pushManager = PushManager.getInstance(context.getApplicationContext());
		// The manager is opened before query so the cursor can be read.
		pushManager.open();
		
		bottomBar = view.findViewById(R.id.progress);
		listView = (PullToRefreshListView) view.findViewById(R.id.list);
		listView.setRefreshEnabled(true);
		listView.setLoadMoreEnabled(false);
		listView.setOnItemClickListener(itemClickListener);

		// 创建订阅列表，查询订阅列表记录
		cursor = pushManager.query();
		// The hosting activity manages the cursor over its lifecycle.
		this.getActivity().startManagingCursor(cursor);
		// 关联页面显示逻辑
		adapter = new SubscribeAdapter(this, context, cursor);
		listView.setAdapter(adapter);
		
		// 取得标题
		countView = (TextView) view.findViewById(R.id.subscribe_title);

		// 加入里面订阅列表到控制类
		ControllerBuilder<NULL> builder = new ControllerBuilder<NULL>();

		// The controller gets the empty view, the title view, the adapter and the PushManager as
		// its data source.
		builder.setEmptyView(view.findViewById(R.id.empty_layout)).setTitleView(countView)
				.setAdapter(adapter).setDataSource(pushManager);
		controller = new ListController<NULL>(builder);
		controller.setListener(new SubscribeControllerListener(this));
		listView.setOnRefreshListener(new SubscribePullListener(this));
		bottomBar.setVisibility(View.VISIBLE);

		// The first network refresh starts as soon as the view is built.
		this.refreshFeed();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, after the refresh started in onCreateView.
		this.loadSubscribeList();

	}
}
