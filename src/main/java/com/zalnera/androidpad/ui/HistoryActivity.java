/*
 * Shows two lists of watch history in one ListView: local play history kept by PlayHistoryStore,
 * and cloud history for the logged-in user fetched from HistorySyncManager. selectTab is the
 * single entry that switches tabs and reloads the matching list. It then calls updateEditMode,
 * which settles the edit flag and refreshes the adapter. onResume calls selectTab, so the data is
 * reloaded every time the screen returns. bindItem turns either item type into the row texts; in
 * edit mode each row's delete view carries its item as a tag for the shared delete listener. Rows
 * open ChannelDetailActivity only when the network is available.
 */
package com.zalnera.androidpad.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.CloudHistoryItem;
import com.zalnera.android.data.model.Episode;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.model.WatchHistoryItem;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.UrlUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.TopBar;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.utils.DeviceUtils;
import com.zalnera.androidpad.utils.PersonalBaseActivity;

import java.util.ArrayList;

/**
 * 历史记录界面
 */
public class HistoryActivity extends PersonalBaseActivity implements View.OnClickListener {

	/**
	 * Local play history, loaded from historyStore whenever the recent tab is selected.
	 */
	ArrayList items;
	/**
	 * Cloud history for the logged-in user, loaded when the watched tab is selected; it is left as
	 * it was when nobody is logged in.
	 */
	ArrayList favorites;
	BaseAdapter adapter = new HistoryAdapter(this);

	/**
	 * One listener shared by every row's delete view; it finds the row's item through the view's
	 * tag, which bindItem sets.
	 */
	private View.OnClickListener itemClickListener = new HistoryDeleteClickListener(this);

	/**
	 * True while rows show delete buttons; only updateEditMode changes it, and it is forced to
	 * false while the adapter is empty.
	 */
	boolean editMode = false;

	PlayHistoryStore historyStore;
	LayoutInflater inflater;

	private View tabWatched;
	private View tabRecent;

	private ListView listView;
	private Button editButton;
	private Button clearButton;

	private View emptyView;

	/**
	 * Resource id of the selected tab, replayed by onResume through selectTab; it starts as the
	 * watched tab.
	 */
	int currentTab;

	private BroadcastReceiver syncReceiver = new HistorySyncReceiver(this);

	private String getChannelTitle(WatchHistoryItem history) {
		if (history == null || history.getVideo() == null) {
			return "";
		}
		return history.getVideo().getTitle();
	}

	/**
	 * 获取分集标题
	 */
	private String getDetailText(WatchHistoryItem target) {
		String channelTitle = "";

		if (target != null && target.getVideo() != null && target.getEpisode() != null) {
			VideoInfo videoInfo = target.getVideo();
			Episode videoItem = target.getEpisode();

			String videoTitle = target.getVideo().getTitle();

			// For these two video types the episode title is read as a number, e.g. title "7" is
			// shown through format_episode_idx with 7. A non-numeric title is logged and falls
			// through to the text rule below.
			if ("2".equals(videoInfo.getType()) || "3".equals(videoInfo.getType())) {
				try {
					return getString(R.string.format_episode_idx, Integer.parseInt(videoItem.getTitle()));
				} catch (Exception e) {
					Logger.e(e.toString());
				}
			}

			// Otherwise the episode title is shown only when it differs from the video title
			// ignoring case, so an episode named like its show gives an empty subtitle.
			if (videoItem.getTitle() != null && !videoTitle.equalsIgnoreCase(videoItem.getTitle())) {
				// 具体的子视频
				channelTitle = videoItem.getTitle();
			} else {
				channelTitle = "";
			}
		}
		return channelTitle;
	}

	private String getVideoSubtitle(CloudHistoryItem video) {
		String channelTitle = "";
		// 标题
		channelTitle = video.title;
		// Same rule as for local items: the subtitle is shown only when present and not equal to
		// the title ignoring case.
		if (video.subTitle != null && !channelTitle.equalsIgnoreCase(video.subTitle)) {
			channelTitle = video.subTitle;
		} else {
			channelTitle = "";
		}

		return channelTitle;
	}

	void bindItem(HistoryViewHolder holder, Object item) {
		if (item instanceof WatchHistoryItem) {
			WatchHistoryItem history = (WatchHistoryItem) item;
			String title = getChannelTitle(history);
			String subTitle = getDetailText(history);
			String duration = getString(R.string.recent_watched_at);
			// Local positions are in milliseconds: 150000 gives 150000 / 60000 = 2 whole minutes,
			// and anything under 60000 shows the less-than-one-minute text.
			final int ms = history.getPosition();
			if (ms < 1 * 60 * 1000) {
				duration += getString(R.string.less_than_one_min);
			} else {
				duration += Integer.toString(ms / (60 * 1000));
				duration += getString(R.string.min);
			}
			// The tag tells the shared delete listener which item to remove. The listener is
			// attached only in edit mode, so hidden delete views do nothing.
			holder.deleteView.setTag(history);
			holder.deleteView.setOnClickListener(editMode ? itemClickListener : null);
			holder.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.titleView.setText(title);
			holder.subtitleView.setText(subTitle);
			holder.timeView.setText(duration);
		} else if (item instanceof CloudHistoryItem) {
			CloudHistoryItem video = (CloudHistoryItem) item;
			// The time line starts with a prefix chosen by the cloud type code; codes not listed
			// here get no prefix.
			String title = "";
			if ("2".equals(video.type)) {
				title += getString(R.string.format_type_heji);
			} else if ("4".equals(video.type)) {
				title += getString(R.string.format_type_pindao);
			} else if ("16".equals(video.type)) {
				title += getString(R.string.format_type_qiehuan);
			} else if ("32".equals(video.type)) {
				title += getString(R.string.format_type_daopai);
			} else if ("1".equals(video.type)) {
				title += getString(R.string.format_type_dianbo);
			} else if ("64".equals(video.type)) {
				title += getString(R.string.format_type_bencao);
			}
			title += getString(R.string.cloud_watched_at);

			String subTitle = getVideoSubtitle(video);
			// Cloud positions are in seconds, so they are scaled to milliseconds first: 90 becomes
			// 90000 and shows 1 minute.
			final int ms = video.position * 1000;
			if (ms < 1 * 60 * 1000) {
				title += getString(R.string.less_than_one_min);
			} else {
				title += Integer.toString(ms / (60 * 1000));
				title += getString(R.string.min);
			}

			holder.deleteView.setTag(video);
			holder.deleteView.setOnClickListener(editMode ? itemClickListener : null);
			holder.deleteView.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.titleView.setText(video.title);
			holder.subtitleView.setText(subTitle);
			holder.timeView.setText(title);
		}
	}

	/**
	 * Asks before deleting. The removal happens in HistoryDeleteConfirmListener, which receives
	 * the item; the negative button only dismisses the dialog.
	 */
	void confirmDelete(final Object item) {
		new AlertDialog.Builder(this).setTitle(R.string.title_notice).setMessage(getString(R.string.message_delete))
				.setPositiveButton(R.string.yes, new HistoryDeleteConfirmListener(this, item)).setNegativeButton(R.string.no, null).create().show();
	}

	/**
	 * When offline, only a toast is shown and nothing opens.
	 */
	void openDetail(Object item) {
		if (!DeviceUtils.getInstance().isNetworkAvailable((Context) this)) {
			Toast.makeText(this, getString(R.string.error_net_null), Toast.LENGTH_SHORT).show();
		} else if (item instanceof WatchHistoryItem) {
			WatchHistoryItem history = (WatchHistoryItem) item;
			Intent intent = new Intent(HistoryActivity.this, ChannelDetailActivity.class);
			intent.putExtra("detail", history.getVideo());
			intent.putExtra("view_from", 5);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_bottom, 0);
		} else if (item instanceof CloudHistoryItem) {
			CloudHistoryItem video = (CloudHistoryItem) item;
			Intent intent = new Intent(HistoryActivity.this, ChannelDetailActivity.class);

			// Cloud items carry no VideoInfo, so a minimal one is built from the parsed vid and
			// the title for the detail screen.
			VideoInfo videoInfo = new VideoInfo();
			videoInfo.setId(UrlUtils.parse(video.vid));
			videoInfo.setTitle(video.title);
			intent.putExtra("detail", videoInfo);
			intent.putExtra("view_from", 5);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_bottom, 0);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode and closes the screen only when not editing.
		if (editMode) {
			updateEditMode(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 确认清空全部
	 */
	final void confirmClearAll() {
		// The clear dialog is shown only when the list has rows.
		if (adapter.getCount() > 0) {
			new AlertDialog.Builder(this).setTitle(R.string.title_notice).setMessage(getString(R.string.message_clear))
					.setPositiveButton(R.string.clear_all, new HistoryClearConfirmListener(this))
					.setNegativeButton(R.string.cancel, null).create().show();
		}
	}

	/**
	 * 修改编辑状态
	 */
	void updateEditMode(boolean editing) {
		// Edit mode cannot stay on over an empty list, and the edit and clear buttons are disabled
		// in that case too.
		if (adapter.isEmpty()) {
			editMode = false;
		} else {
			editMode = editing;
		}

		editButton.setEnabled(!adapter.isEmpty());
		editButton.setText(editMode ? R.string.bt_done : R.string.bt_edit);

		clearButton.setEnabled(adapter.isEmpty() ? false : true);
		// Rebinds the rows so the delete views appear or hide for the new mode.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Passing false leaves edit mode whenever the user switches tabs.
		selectTab(v.getId(), false);
	}

	/**
	 * justUpdate is passed on as the wanted edit state, so onResume keeps the current edit mode
	 * while a tab click clears it. Ids other than the two tabs change nothing.
	 */
	void selectTab(int tab, boolean justUpdate) {
		if (tab == R.id.tabRecent) {
			currentTab =tab;
			tabRecent.setSelected(true);
			tabWatched.setSelected(false);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			items = historyStore.getAll();
			updateEditMode(justUpdate);
		} else if (tab == R.id.tabWatched) {
			currentTab =tab;
			tabRecent.setSelected(false);
			tabWatched.setSelected(true);
			// Without a login, the placeholder replaces the list and the cloud store is not
			// queried.
			if (!UserSession.isLoggedIn(this)) {
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				String userName = UserSession.getUserName(this);
				HistorySyncManager favoriteVideoStore = HistorySyncManager.getInstance(this);
				favorites = favoriteVideoStore.query(userName);
			}
			updateEditMode(justUpdate);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_panel);

		TopBar topBar = (TopBar) findViewById(R.id.topbar);
		topBar.init();
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		listView = (ListView) findViewById(R.id.list);
		// The list's own empty view covers an empty history. emptyView below is a separate
		// placeholder, shown on the watched tab when logged out.
		listView.setEmptyView(findViewById(R.id.empty));
		listView.setAdapter(adapter);

		emptyView = findViewById(R.id.vPlaceholder);
		historyStore = new PlayHistoryStore(this);

		clearButton = (Button) findViewById(R.id.clear);
		clearButton.setOnClickListener(new HistoryClearClickListener(this));
		editButton = (Button) findViewById(R.id.edit);
		editButton.setOnClickListener(new HistoryEditClickListener(this));
		listView.setOnItemClickListener(new HistoryPageFragment(this));
		listView.setOnItemLongClickListener(new HistoryItemLongClickListener(this));

		tabRecent = findViewById(R.id.tabRecent);
		tabRecent.setOnClickListener(this);
		tabWatched = findViewById(R.id.tabWatched);
		tabWatched.setOnClickListener(this);

		editMode = false;
		// No data is loaded here; onResume selects this tab and loads it.
		currentTab = R.id.tabWatched;
		
		// A registration failure is only logged, so the screen still opens.
		try {
			registerReceiver(syncReceiver, new IntentFilter("com.zalnera.androidtv.ACTION_SYNC_OK"));
		} catch (Exception e) {
			Logger.e(e.toString());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is nulled after unregistering, so the receiver is unregistered at most once.
		if (syncReceiver != null) {
			try {
				unregisterReceiver(syncReceiver);
			} catch (Exception e) {
				Logger.e(e.toString());
			}
			syncReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the current tab's data on every return and keeps edit mode as it was.
		selectTab(currentTab, editMode);
	}

}
