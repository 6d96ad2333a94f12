/*
 * Backs a history list dialog: with no user session it lists local watch history, and with a
 * session it lists remote history entries merged with local URL-played items. loadHistory fills
 * the lists, picks which rows get the "playing" and "last watched" labels from their dates, and
 * sizes the checked arrays so that their indices line up with the rows. getView binds each row and
 * attaches click listeners, toggleSelection tracks checked rows, and deleteSelected, clearHistory
 * and playItem act on them. Login state is read again on each call, so the list shown and the
 * checked array used follow whatever the session holds at that moment.
 */
package com.zalnera.androidpad.ui.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class VideoHistoryDialogAdapter extends BaseHistoryAdapter {
	Context context;
	HistoryDatabase historyStore;

	/**
	 * When true, rows show their delete check box; bindView reads it on every bind.
	 */
	Boolean editMode = Boolean.valueOf(false);
	private LayoutInflater inflater;
	ArrayList<HistoryItem> historyItems;
	private ArrayList<HistoryEntry> remoteRecords;
	/**
	 * Parallel to historyItems: localChecked[i] marks row i as selected while logged out.
	 */
	private boolean[] localChecked;
	/**
	 * Parallel to remoteRecords: remoteChecked[i] marks row i as selected while logged in.
	 */
	private boolean[] remoteChecked;
	/**
	 * Row given the "playing" label, or -1 for none; recomputed by loadHistory.
	 */
	private int playingIndex = -1;
	private int lastWatchedIndex = -1;

	public VideoHistoryDialogAdapter(Context context) {
		this.context = context;
		historyStore = new HistoryDatabase(context);
		inflater = LayoutInflater.from(context);
	}

	// Index of the first item watched today (playing == true) or not today (playing == false).
	private int findIndexByState(List list, boolean playing) {
		if (list == null)
			return -1;
		for (Object item : list) {
			if (item instanceof HistoryItem) {
				// The negated XOR is true when isToday equals playing, so with playing true a
				// today item matches and with playing false an older item matches.
				if (!(isToday(((HistoryItem) item).getLastWatchTime()) ^ playing))
					return list.indexOf(item);
			} else if ((item instanceof HistoryEntry)
					&& (!(isToday(SyncHelper
							.parseTime(((HistoryEntry) item).watchTime)) ^ playing))) {
				return list.indexOf(item);
			}
		}
		return -1;
	}

	final void resetRemoteChecked() {
		if (remoteRecords != null) {
			// The new array matches the current list size so that indices line up with rows; a
			// null list leaves the previous array in place.
			remoteChecked = new boolean[remoteRecords.size()];
			int count = remoteRecords.size();
			for (int i = 0; i < count; i++) {
				remoteChecked[i] = false;
			}
		}
	}

	final void resetLocalChecked() {
		if (historyItems != null) {
			localChecked = new boolean[historyItems.size()];
			int count = historyItems.size();
			for (int i = 0; i < count; i++) {
				localChecked[i] = false;
			}
		}
	}

	private String getChannelName(HistoryItem historyItem) {
		if ((historyItem == null) || (historyItem.getChannel() == null))
			return "";
		return historyItem.getChannel().getTitle();
	}

	private String getRecordTitle(HistoryEntry historyEntry) {
		String channelTitle = historyEntry.channelTitle;
		String videoTitle = historyEntry.videoTitle;
		// Falls back to the channel title when there is no video title or when it only repeats the
		// channel title, ignoring case.
		if ((videoTitle == null) || (channelTitle.equalsIgnoreCase(videoTitle)))
			return channelTitle;
		return videoTitle;
	}

	/**
	 * Compares year, month and day in the device's default time zone through the Date getters, so
	 * the time of day is ignored.
	 */
	private boolean isToday(long eventTime) {
		Date requestTime = new Date(eventTime);
		Date todayDate = new Date();
		return (requestTime.getYear() == todayDate.getYear())
				&& (requestTime.getMonth() == todayDate.getMonth())
				&& (requestTime.getDate() == todayDate.getDate());
	}

	private String getItemSubtitle(HistoryItem historyItem) {
		String subTitle = "";
		if ((historyItem != null) && (historyItem.getChannel() != null)
				&& (historyItem.getVideo() != null)) {
			ChannelInfo2 channelInfo = historyItem.getChannel();
			VideoInfo videoInfo = historyItem.getVideo();
			String title = historyItem.getChannel().getTitle();
			// For these two channel types a numeric video title is shown as a period string: title
			// "12" gives R.string.video_period formatted with 12.
			if (("2".equals(channelInfo.getType()))
					|| ("3".equals(channelInfo.getType()))) {
				try {
					int periodNumber = Integer.parseInt(videoInfo.getTitle());
					return context.getString(R.string.video_period,
							new Object[] { Integer.valueOf(periodNumber) });
				} catch (Exception ex) {
					// A non-numeric title throws NumberFormatException here; it is logged and the
					// normal subtitle rule below is used instead.
					Logger.e(ex.toString());
				}
			}
			// Subtitle is the video title unless it is null or equal to the channel title,
			// ignoring case, in which case it is empty.
			subTitle = ((videoInfo.getTitle() != null) && (!videoInfo.getTitle()
					.equalsIgnoreCase(title))) ? videoInfo.getTitle() : "";
		}

		return subTitle;
	}

	final void confirmDeleteSelected() {
		// The prompt is shown only when the current list has rows; DeleteSelectedListener handles
		// the OK button.
		if (getCount() > 0) {
			AlertDialog dialog = new AlertDialog.Builder(context)
					.setTitle(R.string.prompt)
					.setMessage(
							context.getString(R.string.delete_selected_video))
					.setPositiveButton(R.string.ok, new DeleteSelectedListener(this))
					.setNegativeButton(R.string.cancel, null).create();

			dialog.show();
		}
	}

	private int toggleChecked(boolean[] checked, int position) {
		int result = 0;
		// A null array or an out-of-range position returns 0 without changing anything or
		// redrawing.
		if ((checked != null) && (checked.length > position)) {
			if (checked[position])
				checked[position] = false;
			else
				checked[position] = true;
			// Returns the new count of checked rows: [true,false,false] toggled at 1 becomes
			// [true,true,false] and returns 2.
			int count = checked.length;
			for (int i = 0; i < count; i++) {
				if (checked[i])
					result++;
			}
			notifyDataSetChanged();
		}
		return result;
	}

	public int toggleSelection(int position) {
		// Logged-in rows come from remoteRecords, so their selection lives in remoteChecked.
		if (UserSession.isLogin(context)) {
			return toggleChecked(remoteChecked, position);
		}
		return toggleChecked(localChecked, position);
	}

	@Override
	public void clearHistory() {
		if (UserSession.isLogin(context)
				&& (!TextUtils.isEmpty(UserSession.getUsername(context)))) {
			// Clears the remote history, then also removes local items that were merged into the
			// remote list as URL-played entries.
			HistorySyncManager.getInstance(context)
					.clearRemote(UserSession.getUsername(context), false);
			for (int i = 0; i < remoteRecords.size(); i++) {
				HistoryEntry entry = remoteRecords.get(i);
				if (entry.urlPlay) {
					HistoryItem item = null;
					boolean found = false;
					// Finds the local item whose channel vid matches the entry's channelId; item
					// keeps the last visited element, so found guards against deleting a
					// non-match.
					for (int j = 0; j < historyItems.size(); j++) {
						item = historyItems.get(j);
						if (entry.channelId.equals(String.valueOf(item.channel.getVid()))) {
							found = true;
							break;
						}
					}

					if ((item != null) && (found))
						historyStore.delete(item);
				}
			}
		} else {
			// Logged out, the whole local store is emptied.
			historyStore.clear();
		}
	}

	private void bindView(View convertView, DialogViewHolder holder, Object item,
			int position) {
		if ((item instanceof HistoryItem)) {
			HistoryItem historyItem = (HistoryItem) item;

			String title = getChannelName(historyItem);
			String subTitle = getItemSubtitle(historyItem);
			String siteName = context.getString(R.string.show);
			String duration = context.getString(R.string.time_played);
			// Local play position is in milliseconds; under one minute only the seconds-ago text
			// is shown, otherwise whole minutes, e.g. 150000 ms shows 2.
			int milliseconds = historyItem.getPlayPosition();
			if (milliseconds < 60000)
				duration = duration
						+ context.getString(R.string.second_ago);
			else {
				duration = duration + Integer.toString(milliseconds / 60000)
						+ context.getString(R.string.minute_ago);
			}
			// The status label shows "playing" or "last watched" only on the rows chosen in
			// loadHistory.
			if (position == playingIndex) {
				holder.statusView.setBackgroundResource(R.drawable.label_playing);
				holder.statusView.setText(R.string.playing);
				holder.statusView.setVisibility(View.VISIBLE);
			} else if (position == lastWatchedIndex) {
				holder.statusView.setBackgroundResource(R.drawable.label_last_watched);
				holder.statusView.setText(R.string.last_watched);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the label's space in the row.
				holder.statusView.setVisibility(View.INVISIBLE);
			}

			// Outside edit mode the delete box is GONE and takes no space.
			int visibility = editMode.booleanValue() ? View.VISIBLE : View.GONE;
			holder.deleteView.setVisibility(visibility);

			// Title and subtitle are joined with a space even when the subtitle is empty.
			holder.titleView.setText(title + " " + subTitle);
			holder.playTimeView.setText(duration);
			holder.infoView.setText(siteName);
		} else if ((item instanceof HistoryEntry)) {
			HistoryEntry historyEntry = (HistoryEntry) item;

			String title = getRecordTitle(historyEntry);
			String duration = context.getString(R.string.time_played_cloud);
			// Remote play position is in seconds and is scaled to milliseconds: 90 s becomes 90000
			// ms and shows 1 minute.
			int milliseconds = 1000 * (int) historyEntry.playPosition;
			if (milliseconds < 60000)
				duration = duration
						+ context.getString(R.string.second_ago);
			else {
				duration = duration + Integer.toString(milliseconds / 60000)
						+ context.getString(R.string.minute_ago);
			}
			String type = "";
			// The entry's type string selects the label text; any value not listed falls back to
			// the show label.
			if ("2".equals(historyEntry.type))
				type = type + context.getString(R.string.movie);
			else if ("4".equals(historyEntry.type))
				type = type + context.getString(R.string.teleplay);
			else if ("8".equals(historyEntry.type))
				type = type + context.getString(R.string.show);
			else if ("32".equals(historyEntry.type))
				type = type + context.getString(R.string.cartoon);
			else if ("1".equals(historyEntry.type))
				type = type + context.getString(R.string.sports);
			else if ("64".equals(historyEntry.type))
				type = type + context.getString(R.string.document);
			else {
				type = type + context.getString(R.string.show);
			}

			if (position == playingIndex) {
				holder.statusView.setBackgroundResource(R.drawable.label_playing);
				holder.statusView.setText(R.string.playing);
				holder.statusView.setVisibility(View.VISIBLE);
			} else if (position == lastWatchedIndex) {
				holder.statusView.setBackgroundResource(R.drawable.label_last_watched);
				holder.statusView.setText(R.string.last_watched);
				holder.statusView.setVisibility(View.VISIBLE);
			} else {
				holder.statusView.setVisibility(View.INVISIBLE);
			}

			int visibility = editMode.booleanValue() ? View.VISIBLE : View.GONE;
			holder.deleteView.setVisibility(visibility);
			holder.titleView.setText(title);
			holder.playTimeView.setText(duration);
			holder.infoView.setText(type);
		}

		// Listeners are attached again on every bind because a recycled row may now show a
		// different position.
		convertView.findViewById(R.id.video_history_item_layout)
				.setOnClickListener(
						new ItemClickListener(this, position));

		convertView.findViewById(R.id.video_history_item_layout)
				.setLongClickable(true);

		convertView.findViewById(R.id.video_history_item_layout)
				.setOnLongClickListener(
						new ItemLongClickListener(this, position));

		((ImageView) convertView.findViewById(R.id.item_delete_cb))
				.setOnClickListener(new DeleteButtonClickListener(this, position));
	}

	/**
	 * Relies on loadHistory having sized the checked array for the current list; each checked
	 * index is a row index.
	 */
	@Override
	public void deleteSelected() {
		if (UserSession.isLogin(context)
				&& (!TextUtils.isEmpty(UserSession.getUsername(context)))) {
			for (int i = 0; i < remoteChecked.length; i++)
				if (remoteChecked[i]) {
					HistoryEntry entry = remoteRecords.get(i);
					// URL-played entries were built from local items in loadHistory, so they are
					// removed from the local store by matching channel vid.
					if (entry.urlPlay) {
						HistoryItem item = null;
						boolean found = false;
						for (int j = 0; j < historyItems.size(); j++) {
							item = historyItems.get(j);
							if (entry.channelId.equals(String.valueOf(item.channel.getVid()))) {
								found = true;
								break;
							}

						}

						if ((item != null) && (found))
							historyStore.delete(item);
					} else {
						// Other entries exist only remotely and are removed through the sync
						// manager.
						HistoryEntry he = remoteRecords.get(i);
						HistorySyncManager.getInstance(context).deleteEntry(
								he, false);
					}
				}
		} else {
			// Logged out, each checked row maps directly to historyItems at the same index.
			for (int i = 0; i < localChecked.length; i++)
				if (localChecked[i]) {
					HistoryItem item = historyItems.get(i);
					if (item != null)
						historyStore.delete(item);
				}
		}
	}

	@Override
	public void confirmDelete(Object item) {
		// Confirms deletion of one item; DeleteConfirmListener receives that item, and touching
		// outside the dialog cancels it.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.prompt)
				.setMessage(
						context.getString(R.string.want_to_delete_selected_video))
				.setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, item))
				.setNegativeButton(R.string.dialog_cancel, null).create();

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void loadHistory() {
		// Labels are cleared first so that a branch that finds no match leaves -1.
		playingIndex = -1;
		lastWatchedIndex = -1;
		if (!UserSession.isLogin(context)) {
			historyItems = historyStore.getAll();
			playingIndex = findIndexByState(historyItems, true);
			lastWatchedIndex = findIndexByState(historyItems, false);
			resetLocalChecked();
		} else {
			String account = UserSession.getUsername(context);
			// Logged in, local items are still read so that URL-played ones can be merged into the
			// remote list.
			historyItems = historyStore.getAll();
			remoteRecords = HistorySyncManager.getInstance(context)
					.getHistory(account);
			if ((historyItems != null) && (!historyItems.isEmpty())) {
				for (HistoryItem item : historyItems) {
					if (item.isUrlPlay()) {
						HistoryEntry entry = new HistoryEntry();
						// Each URL-played local item becomes a HistoryEntry; play position is
						// turned from milliseconds into seconds and the watch time into the sync
						// string format.
						entry.channelId = ("" + item.channel.getVid());
						entry.channelTitle = item.channel.getTitle();
						entry.videoId = ("" + item.video.getVid());
						entry.playPosition = (item.playPosition / 1000L);
						entry.urlPlay = item.urlPlay;
						entry.playUrl = item.playUrl;
						entry.videoTitle = HistorySyncManager
								.getVideoTitle(item.channel, item.video);
						entry.watchTime = SyncHelper.formatTime(item.lastWatchTime);
						remoteRecords.add(entry);
					}
				}
				// The merged list is sorted with HistoryEntryComparator before labels and checked
				// arrays are computed, so those indices match the sorted rows.
				Collections.sort(remoteRecords, new HistoryEntryComparator(
						this));
			}
			// Labels and the checked array are computed on remoteRecords because getCount and
			// getItem use that list while logged in.
			playingIndex = findIndexByState(remoteRecords, true);
			lastWatchedIndex = findIndexByState(remoteRecords, false);
			resetRemoteChecked();
		}
		notifyDataSetChanged();
	}

	@Override
	public void setEditMode(boolean enable) {
		editMode = Boolean.valueOf(enable);
		// Leaving edit mode drops every selection; the list is not redrawn here.
		if (!enable) {
			resetLocalChecked();
			resetRemoteChecked();
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		// Count and item lookup both branch on login state, matching the array that
		// toggleSelection uses.
		if (UserSession.isLogin(context)) {
			if (remoteRecords != null)
				count = remoteRecords.size();
		} else if (historyItems != null)
			count = historyItems.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		if (UserSession.isLogin(context)) {
			if (remoteRecords != null)
				item = remoteRecords.get(position);
		} else if (historyItems != null)
			item = historyItems.get(position);
		return item;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change when the list is reloaded.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogViewHolder holder;
		// A new row is inflated once and its child views are cached in the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.video_history_list_item, null);
			holder = new DialogViewHolder(this);
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.video_title));
			holder.playTimeView = ((TextView) convertView
					.findViewById(R.id.play_time));
			holder.infoView = ((TextView) convertView
					.findViewById(R.id.site_name));
			holder.deleteView = convertView.findViewById(R.id.item_delete_cb);
			DacUtils.setupCheckView(holder.deleteView);

			holder.statusView = ((TextView) convertView
					.findViewById(R.id.video_play_status));
			convertView.setTag(holder);
		} else {
			holder = (DialogViewHolder) convertView.getTag();
		}
		Object item = getItem(position);
		bindView(convertView, holder, item, position);

		return convertView;
	}

	public void playItem(int position, int playMode) {
		// When DacUtils disallows playback, a toast is shown and nothing is started.
		if(!DacUtils.getInstance().canPlay(context)) {
			Toast.makeText(context,
					context.getString(R.string.test_mode_prompt),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		Object item = getItem(position);
		Intent intent;

		if ((item instanceof HistoryItem)) {
			HistoryItem historyItem = (HistoryItem) item;

			// URL-played items open the player with a VIEW intent on the stored URL and view_from
			// -2; others pass channel and video objects with view_from 5.
			if (historyItem.isUrlPlay()) {
				intent = new Intent(context,
						VideoPlayerFragmentActivity.class);
				
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(historyItem.playUrl));
				intent.putExtra("view_from", -2);
			} else {
				intent = new Intent(context,
						VideoPlayerFragmentActivity.class);
				intent.putExtra(
						"videoPlayer_ChannelInfo",
						historyItem.getChannel());

				intent.putExtra("videoPlayer_Video", historyItem.getVideo());
				intent.putExtra("view_from", 5);
			}
			context.startActivity(intent);
		} else if ((item instanceof HistoryEntry)) {
			HistoryEntry record = (HistoryEntry) item;
			if (record.urlPlay) {
				intent = new Intent(context,
						VideoPlayerFragmentActivity.class);
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(record.playUrl));
				intent.putExtra("view_from", -2);
				context.startActivity(intent);
			} else {
				intent = new Intent(context,
						VideoPlayerFragmentActivity.class);
				// Remote entries carry only string ids and titles, so channel and video objects
				// are rebuilt for the player through ChannelIdUtil.
				ChannelInfo2 channel = new ChannelInfo2();
				channel.setVid(ChannelIdUtil.toChannelId(record.channelId));
				channel.setTitle(record.channelTitle);
				intent.putExtra("videoPlayer_ChannelInfo", channel);
				VideoInfo video = new VideoInfo();
				video.setVid(ChannelIdUtil.toVideoId(record.videoId));
				video.setTitle(record.videoTitle);
				intent.putExtra("videoPlayer_Video", video);
				intent.putExtra("view_from", 5);

				context.startActivity(intent);
			}
		}
	}
}
