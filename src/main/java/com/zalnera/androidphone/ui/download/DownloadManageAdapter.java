/*
 * Backs the download management list: two header rows (type -2 for local videos, type -1 for app
 * management) sit above download entries loaded from UsercenterDataFillUtil.getRecentItems.
 * deleteSelected rebuilds the list and registers progress listeners for queue rows. getView draws
 * queue rows with progress and speed, while series and single downloads go through bindSeriesItem.
 * bindItemView either toggles a row's check in edit mode or opens the row's target. selectedMap
 * holds one flag per position and is reset whenever the list is rebuilt or edit mode changes; the
 * headers are taken out of the list in edit mode, so they cannot be checked or deleted.
 */
package com.zalnera.androidphone.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.DatabaseManager;
import com.zalnera.android.data.database.DownloadDatabaseHelper;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理页适配器
 * 
 */
public class DownloadManageAdapter extends BaseEditActivity$BaseEditAdapter {

	/**
	 * Maps each list position to its checked flag; deleteSelected and setAllSelected fill a key
	 * for every position from 0 upward, and countSelected relies on that when it reads the keys by
	 * index.
	 */
	private SparseBooleanArray selectedMap = new SparseBooleanArray();
	/**
	 * Current rows in display order; null until deleteSelected first runs, which getCount and
	 * getItemAt treat as an empty list and setEditMode skips.
	 */
	private List<ItemData> items;
	/**
	 * The two fixed header rows, prepended outside edit mode and removed inside it; the same
	 * instances are reused so that removeAll and containsAll find them.
	 */
	private List<ItemData> headerItems = new ArrayList<ItemData>();
	/**
	 * Receives clicks on header rows (negative types) outside edit mode.
	 */
	private ItemDataCallback actionListener = null;

	public void setActionListener(ItemDataCallback actionListener) {
		this.actionListener = actionListener;
	}

	public DownloadManageAdapter(Context context) {
		super(context);
		// 封装了header信息的ItemData
		ItemData header = new ItemData();
		// getView draws -2 as the local video entry and -1 as the app management entry.
		header.type = -2;
		headerItems.add(header);
		header = new ItemData();
		header.type = -1;
		headerItems.add(header);
	}

	@Override
	public void bindItemView(View container, int position) {
		// In edit mode a tap flips the row's checkbox and its flag; the listener gets the new
		// count and whether every position is checked, e.g. 3 of 3 gives (3, true).
		if (editMode) {
			// 编辑状态下，修改checkbox状态
			if (container != null) {
				DownloadItemViewHolder holder = (DownloadItemViewHolder) container
						.getTag();
				boolean checked = holder.deleteCheckBox.isChecked();
				holder.deleteCheckBox.setChecked(!checked);
				selectedMap.put(position, !checked);
				if (selectionListener != null) {
					int selectedCount = countSelected();
					selectionListener.onSelectionChanged(selectedCount, selectedCount == selectedMap.size());
				}
			}
		} else {
			// Outside edit mode the row type picks the action: 104 plays a downloaded file, 108
			// opens a folder, 101 and 103 open the download queue, and negative types go to the
			// action listener.
			ItemData itemData = getItemAt(position);
			if (itemData != null) {
				if (itemData.type == 104) {
					UsercenterClickHandler.playDownloadedFile(itemData, context, 9);
				} else if (itemData.type == 108) {
					UsercenterClickHandler.openDownloadFolder(itemData, context);
				} else if (itemData.type == 101 || itemData.type == 103) {
					UsercenterClickHandler.openDownloadList(itemData, context);
				} else if (itemData.type < 0 && actionListener != null) {
					actionListener.onItemData(itemData);
				}
			}
		}
	}

	/**
	 * For local mp4 entries the file on disk is deleted first, with any exception only logged;
	 * then every download record of the entry's channel is removed through DownloadHelper.
	 */
	public void deleteDownload(DownloadInfo info) {
		if ("video/mp4-local".equals(info.mMimeType) && !TextUtils.isEmpty(info.mFileName)) {
			try {
				boolean ret = new File(info.mFileName).delete();
				DatabaseManager.getInstance(context).getSyncStore().getFavorites(info.mFileName);
				LogUtils.info("jdoe :delete " + info.mFileName + " " + ret);
			} catch (Exception e) {
				LogUtils.error("jdoe " + e, e);
			};
		}
		DownloadHelper.deleteDownloadByChannel(context, info.channelVid);
	}

	/**
	 * Counts non-empty ids in a comma-separated tag, e.g. "12,,34" gives 2; a null or empty tag
	 * gives 0.
	 */
	private int countItems(String tag) {
		int count = 0;
		if (!TextUtils.isEmpty(tag)) {
			String[] videoIds = tag.split(",");
			for (String id : videoIds) {
				if (!TextUtils.isEmpty(id)) {
					count ++;
				}
			}
		}

		return count;
	}

	/**
	 * Prefers the logged-in user's synced position and falls back to local play history when that
	 * gives 0 or less.
	 */
	private long getVideoDuration(Context context, long channelVid, int videoId) {
		String channelVids = channelVid + "";
		long position = getWatchedDuration(context, channelVids, videoId);
		if (position <= 0) {
			PlaybackItem item = new PlayHistory(context).getRecordById(Integer.valueOf(videoId));
			if (item != null) {
				position = item.getPosition();
			}
		}
		return position;
	}

	/**
	 * Used for local files with the file name as key; returns 0 when the key is empty or no record
	 * exists.
	 */
	private long getVideoDurationByVid(Context context, String vid) {
		long position = 0;
		if (!TextUtils.isEmpty(vid)) {
			PlaybackItem item = new PlayHistory(context).getRecordByKey(vid);
			if (item != null) {
				position = item.getPosition();
			}
		}
		return position;
	}

	/**
	 * Counts only when logged in with a username and the channel's most recent synced record is
	 * for this same episode; its position is multiplied by 1000 so that bindSeriesItem's division
	 * by 60000 gives minutes.
	 */
	private long getWatchedDuration(Context context, String channelVid,
			int videoId) {
		if (AccountPreferences.getLogin(context)) {
			String username = AccountPreferences.getUsername(context);
			if (!TextUtils.isEmpty(username)) {
				SyncItem recent = SyncStore.getInstance(context).getRecentRecordById(
						username, channelVid);
				if (recent != null && recent.subId.equals(videoId + "")) {
					return recent.pos * 1000L;
				}
			}
		}
		return 0L;
	}

	@SuppressLint("SetTextI18n")
	private void bindSeriesItem(final DownloadItemViewHolder holder, final DownloadInfo itemData) {
		holder.statusView.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.downloadingLayout.setVisibility(View.GONE);
		String channeldt = itemData.channelVt;
		int count = itemData.videoCount;
		// Several downloads, or one download of channelVt "21" or "22", make a folder row with
		// arrow, total size and count badge; everything else is drawn as a single video row.
		if (count > 1 || (count == 1 && ("21".equals(channeldt)
				|| "22".equals(channeldt)))) {
			holder.arrowView.setVisibility(View.VISIBLE);
			holder.folderTipView.setVisibility(View.VISIBLE);
			String channelName = itemData.channelName;
			if (TextUtils.isEmpty(channelName)) {
				channelName = "未知视频集";
			}
			holder.titleView.setText(channelName);
			String tmp = itemData.channelVid + "";
			// Total size comes from the download database for the channel; 0 or less leaves the
			// field blank.
			long size = DownloadDatabaseHelper.getTotalSizeByVid(context, tmp);
			if (size > 0) {
				holder.sizeView.setText(Formatter.formatFileSize(context, size));
			} else {
				holder.sizeView.setText("");
			}
			holder.durationView.setText("已缓存" + count + "集");
			holder.downloadingCountView.setVisibility(View.VISIBLE);
			// The badge shows counts up to 9, then "9+".
			holder.downloadingCountView.setText(count > 9 ? "9+" : "" + count);
		} else {
			holder.arrowView.setVisibility(View.GONE);
			holder.folderTipView.setVisibility(View.INVISIBLE);
			holder.downloadingCountView.setVisibility(View.GONE);
			String videoTitle = itemData.videoTitle;
			// A numeric title such as "5" is wrapped in the episode label string; the video title
			// is used only when videoCount is -1, otherwise, or if it is blank, the download's own
			// title is used.
			if (ParseUtil.parseInt(videoTitle) > 0) {
				videoTitle = context.getString(
						R.string.recent_lastview_subvideo, videoTitle);
			}
			String text = "";
			if (count == -1) {
				text = videoTitle;
			}
			if (TextUtils.isEmpty(text)) {
				text = itemData.mTitle;
			}

			holder.titleView.setText(text);
			holder.sizeView.setText(Formatter.formatFileSize(context,
					itemData.mTotalBytes));

			int duration = itemData.channelDuration;
			if (duration > 0) {
				holder.durationView.setText(context
						.getString(R.string.download_duration) + duration
						+ context.getString(R.string.minute));
			} else {
				holder.durationView
						.setText(context.getString(R.string.duration_short));
			}
			// Local mp4 files look up their position by file name, others by channel and episode
			// id.
			long pos = 0;
			if ("video/mp4-local".equals(itemData.mMimeType)) {
				pos = getVideoDurationByVid(context, itemData.mFileName);
			} else {
				pos = getVideoDuration(context, itemData.channelVid,
						(int) itemData.videoId);
			}
			// The watched prefix appears only from one whole minute on: 185000 gives 3 minutes,
			// 59000 gives nothing.
			if (pos / 60000 > 0) {
				text = context.getString(R.string.recent_time) + pos / 60000;
				text += context.getString(R.string.minute);
				holder.durationView.setText(text + " | "
						+ holder.durationView.getText());
			}
		}

		// Marks the title with an unread flag when more videos are cached than have been read.
		boolean unread = false;
		if (itemData.videoCount > itemData.readCount) {
			unread = true;
		}

		holder.titleView
				.setCompoundDrawablesWithIntrinsicBounds(0, 0, unread ? R.drawable.game_center2_msg_unread_flag: 0, 0);
	}

	@Override
	public void deleteSelected() {
		// Reloads the whole list from the data source, re-adds the headers outside edit mode and
		// resets every flag to unchecked; clearSelection calls this after deleting.
		if (items == null) {
			items = new ArrayList<ItemData>();
		}
		items.clear();
		items.addAll(UsercenterDataFillUtil.getRecentItems(context, Integer.MAX_VALUE));
		if (!editMode) {
			// 非编辑状态，需要先claer掉之前添加的header，再把当前数据添加到后面
			items.addAll(0, headerItems);
		}
		selectedMap.clear();
		for (int i = 0; i < items.size(); i++) {
			selectedMap.put(i, false);
			ItemData data = items.get(i);
			// 为下载队列条目注册下载监听
			if (data.type == 101 || data.type == 103) {
				if (items.get(i).data instanceof DownloadInfo) {
					DownloadInfo downloadingInfo = (DownloadInfo) items.get(i).data;
					DownloadManager.getInstance(context).setDownloadListener(downloadingInfo.mId, new WeakAdapterDownloadListener(DownloadManageAdapter.this, downloadingInfo));
				}
			}
		}
		notifyDataSetChanged();
		// Outside edit mode the list always holds the two headers, so onEmpty can fire only in
		// edit mode with no downloads.
		if (selectionListener != null && items.isEmpty()) {
			selectionListener.onEmpty();
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size(): 0;
	}

	/**
	 * Reads keys 0 to size-1, so it depends on the contiguous keys set by deleteSelected and
	 * setAllSelected.
	 */
	private int countSelected() {
		int count = 0;
		for (int i = 0; i < selectedMap.size(); i++) {
			if (selectedMap.get(i)) {
				count ++;
			}
		}

		return count;
	}

	public ItemData getItemAt(int position) {
		// Returns null for positions past the end or when no list is loaded.
		return items != null && position < items.size() ? items.get(position) : null;
	}

	@Override
	public void setAllSelected(boolean selected) {
		// Does nothing on a null or empty list; otherwise sets every position's flag, redraws, and
		// reports either the full count or 0.
		if (items != null && !items.isEmpty()) {
			selectedMap.clear();
			for (int i = 0; i < items.size(); i++) {
				selectedMap.put(i, selected);
			}

			notifyDataSetChanged();
			if (selectionListener != null) {
				int selectedCount = selected ? countSelected(): 0;
				selectionListener.onSelectionChanged(selectedCount, selected);
			}
		}
	}

	@Override
	public boolean isAllSelected() {
		int selectedCount = countSelected();
		// Returns false when nothing is checked, so an empty selection never counts as all
		// selected.
		return selectedCount > 0 && selectedCount == selectedMap.size();
	}

	@Override
	public void clearSelection() {
		// Deletes the checked rows: queue rows cancel every task listed in their tag, other
		// download rows go through deleteDownload, and the list is reloaded only if anything was
		// checked.
		if (items != null && !items.isEmpty()) {
			ArrayList<ItemData> list = new ArrayList<ItemData>();
			for (int i = 0; i < items.size(); i++) {
				if (selectedMap.get(i)) {
					list.add(items.get(i));
				}
			}

			if (!list.isEmpty()) {
				for (ItemData data:list) {
					if (data.data != null && data.data instanceof DownloadInfo) {
						if (data.type == 101 || data.type == 103) {
							String tag = data.tag;
							if (!TextUtils.isEmpty(tag)) {
								String[] ids = tag.split(",");
								int[] downlodingIds = new int[ids.length];
								// Each id is parsed on its own; empty or unparseable ids become
								// -1, e.g. "5,,x" gives [5, -1, -1].
								for (int i = 0; i < ids.length; i ++) {
									if (TextUtils.isEmpty(ids[i])) {
										downlodingIds[i] = -1;
									} else {
										downlodingIds[i] = ParseUtil.parseInt(ids[i], -1);
									}
								}
								DownloadManager.getInstance(context).deleteAllTasks(downlodingIds);
							}
						} else {
							deleteDownload((DownloadInfo) data.data);
						}
					}
				}
				deleteSelected();
			}
		}
	}


	@Override
	public void setEditMode(boolean defaultSelected) {
		if (items != null) {
			// The flag goes to the base class; true removes the headers, and false puts them back
			// at the front only if they are missing. All flags are then cleared through
			// setAllSelected(false). Nothing happens before the first load.
			super.setEditMode(defaultSelected);
			if (defaultSelected) {
				// 编辑状态下，清除掉所有header view
				items.removeAll(headerItems);
			} else {
				// 非编辑状态需要把所有的头部view都加进去
				if (!items.containsAll(headerItems)) {
					items.addAll(0, headerItems);
				}
			}
			setAllSelected(false);
		}
	}


	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Header positions use view type 1 outside edit mode, matching the two view types
		// getViewTypeCount reports then.
		if (!editMode && position < headerItems.size()) {
			type = 1;
		}
		return type;
	}

	@Override
	@SuppressLint("SetTextI18n")
	public View getView(int position, View container, ViewGroup parent) {
		ItemData itemData = getItemAt(position);
		if (itemData != null) {
			// Header rows are inflated fresh on every call and get a null tag, so a recycled
			// header view is never reused as a download row below.
			if (itemData.type < 0 && itemData.data == null) {
				// 本地视频/应用item
				container = LayoutInflater.from(context).inflate(R.layout.download_manage_local_item, parent, false);
				TextView showTV = (TextView) container.findViewById(R.id.local_video_tv);
				showTV.setText(itemData.type == -2 ? R.string.download_local_video_title: R.string.download_app_manage_title);
				showTV.setCompoundDrawablesWithIntrinsicBounds(itemData.type == -2 ? R.drawable.ic_download_local : R.drawable.ic_download_app , 0, R.drawable.ic_arrow_right, 0);
				container.setTag(null);
			} else {
				DownloadItemViewHolder holder = null;
				// Only views that carry a holder are reused; all others, header views included,
				// are inflated again.
				if (container != null && container.getTag() != null) {
					holder = (DownloadItemViewHolder) container.getTag();
				} else {
					container = LayoutInflater.from(context).inflate(R.layout.download_manage_item, parent, false);
					holder = new DownloadItemViewHolder(container);
					container.setTag(holder);
				}
				holder.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
				boolean checked = selectedMap.get(position);
				holder.deleteCheckBox.setChecked(checked);
				// The checkbox ignores touches, so taps reach the list and toggle it through
				// bindItemView.
				holder.deleteCheckBox.setClickable(false);
				holder.deleteCheckBox.setFocusable(false);
				holder.deleteCheckBox.setFocusableInTouchMode(false);
				if (itemData.data instanceof DownloadInfo) {
					DownloadInfo dlInfo = (DownloadInfo) itemData.data;
					String coverUrl = dlInfo.videoSolturl;
					if (!TextUtils.isEmpty(coverUrl)) {
						// The "/cp120/" path segment of the cover URL is replaced with "/cp308/"
						// before loading.
						coverUrl = coverUrl.replace("/cp120/", "/cp308/");
						holder.slotImage.setImageUrl(coverUrl, R.drawable.cover_bg_loading_small);
					}

					if (itemData.type == 101 || itemData.type == 103) {
						// Both queue types show progress and an arrow; only type 101 also shows
						// the speed layout.
						holder.downloadingLayout.setVisibility(itemData.type == 101 ? View.VISIBLE: View.GONE);
						holder.progressBar.setVisibility(View.VISIBLE);
						holder.arrowView.setVisibility(View.VISIBLE);
						// The queue size comes from the ids in the row's tag, not from this row's
						// DownloadInfo.
						int count = countItems(itemData.tag);
						holder.titleView.setText("下载队列 (" + count + ")");
						holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
						String speed = FileSizeFormatter.formatFileSize(dlInfo.mSpeedBytes, 1) + "/s";
						holder.downloadingView.setText(speed);
						holder.folderTipView.setVisibility(count > 1 ? View.VISIBLE: View.INVISIBLE);
						holder.downloadingCountView.setVisibility(count > 1 ? View.VISIBLE: View.INVISIBLE);
						holder.downloadingCountView.setText(count > 9 ? "9+" : "" + count);
						holder.sizeView.setText(itemData.name);
						if (dlInfo.mTotalBytes > 0) {
							// Percent of bytes done, e.g. 25 of 100 MB gives 25; a total of 0 or
							// less shows 0 and avoids dividing by zero.
							holder.progressBar.setProgress((int) (dlInfo.mCurrentBytes * 100 / dlInfo.mTotalBytes));
						} else {
							holder.progressBar.setProgress(0);
						}
						holder.durationView.setText(FileSizeFormatter.formatFileSize(dlInfo.mCurrentBytes, 1) + "/" + FileSizeFormatter.formatFileSize(dlInfo.mTotalBytes, 1));

						holder.statusView.setVisibility(View.VISIBLE);
						holder.statusView.setText(DownloadingListAdapter.getStatusText(dlInfo.mControl));
					} else {
						bindSeriesItem(holder, dlInfo);
					}
					// Edit mode hides the arrow on every download row.
					if (editMode) {
						holder.arrowView.setVisibility(View.GONE);
					}
				}
			}
		}
		return container;
	}

	@Override
	public int getViewTypeCount() {
		// Header rows are absent in edit mode, so one view type is enough then.
		return editMode ? 1 : 2;
	}

	@Override
	public boolean isEmpty() {
		// Outside edit mode the list counts as empty when it holds only the two headers.
		if (editMode) {
			return getCount() == 0;
		}
		return getCount() <= headerItems.size();
	}
}
