/*
 * Feeds a list view of watch history from one of two sources, chosen on every call by the account
 * login flag: device records read from HistoryDatabase when logged out, or the synced list from
 * HistorySyncManager when logged in, with the device's url-video records appended. reload fills
 * the active list and sizes its matching selection array; getCount, getItem and getView then read
 * that same list, so reload must run before the view asks for rows. getView binds each row and
 * adds day headers. Selection, deletion and opening an item all index by list position.
 */
package com.zalnera.androidpad.ui.history;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class VideoHistoryAdapter extends BaseHistoryAdapter{
	
	Context context;
	/**
	 * Owns the device-side store used both for the logged-out list and for deleting url-video
	 * records while logged in.
	 */
	HistoryDatabase database;
	private LayoutInflater inflater;
	private ArrayList<HistoryItem> localHistory;
	private ArrayList<HistoryEntry> cloudHistory;
	/**
	 * One flag per row of the matching history list, indexed by position; they are only valid
	 * after reload or setEditMode(false) has sized them to the current list.
	 */
	private boolean localChecked[];
	private boolean cloudChecked[];
	/**
	 * Controls whether bindView shows each row's checkbox.
	 */
	private Boolean editMode = false;
	
	public VideoHistoryAdapter(Context context) {
		super();
		this.context = context;
		this.database = new HistoryDatabase(context);
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Formats a row from either record type, then wires the click handler and checkbox state; the
	 * checked array read here follows the login flag, so it must be sized to the same list getItem
	 * used.
	 */
	private void bindView(View view, ViewHolder hodler, Object data, final int position) {
		String title = null;
		String subtitle = null;
		String lastWatch = "";
		String infoStr = "";
		int duration = 0;
		if (data instanceof HistoryItem) {
			HistoryItem item = (HistoryItem) data;
			title = getLocalTitle(item);
			subtitle = getLocalSubtitle(item);
			lastWatch = context.getString(R.string.favorite_local);
			infoStr = context.getString(R.string.playertime_info);
			// Device records store played time in milliseconds, e.g. 150000 gives 150000/60000 = 2
			// minutes and anything under 60000 shows the less-than-a-minute text.
			duration = item.getPlayedTime();
			if (duration < 60000) {
				infoStr +=  context.getString(R.string.time_less_a_minute);
			}
			else {
				infoStr += Integer.toString(duration/60000);
				infoStr += context.getString(R.string.time_minute);
			}
			hodler.checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			hodler.titleView.setText(title + " " +subtitle);
			hodler.infoView.setText(infoStr);
			hodler.lastView.setText(lastWatch);
			AsyncImageView logo = (AsyncImageView)view.findViewById(R.id.search_item_logo);
			logo.setImageUrl(item.channel.getImageUrl(), R.drawable.channel_poster_default);
		} else if (data instanceof HistoryEntry) {
			HistoryEntry item = (HistoryEntry) data;
			title = getCloudTitle(item);
			// The type code only selects a label string; any code not listed falls back to the
			// local label.
			if ("2".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_movie);
			} else if ("4".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_serial);
			} else if ("8".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_comic);
			} else if ("32".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_variety);
			} else if ("1".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_sport);
			} else if ("64".equals(item.type)) {
				lastWatch = lastWatch + context.getString(R.string.type_girls);
			} else {
				lastWatch = lastWatch + context.getString(R.string.favorite_local);
			}
			infoStr = "";
			infoStr += context.getString(R.string.playertime_cloud_info);
			// Cloud position is in seconds, so it is scaled to milliseconds for the same minute
			// formatting: 90 becomes 90000, shown as 1 minute.
			duration = (int) item.position * 1000;
			if (duration < 60000) {
				infoStr +=  context.getString(R.string.time_less_a_minute);
			}
			else {
				infoStr += Integer.toString(duration/60000);
				infoStr += context.getString(R.string.time_minute);
			}
			hodler.checkbox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			hodler.titleView.setText(title);
			hodler.infoView.setText(infoStr);
			hodler.lastView.setText(lastWatch);
			// Entries without an image URL get a ThumbnailLoader thread started against this row's
			// image view.
			if (item.imageUrl != null && !TextUtils.isEmpty(item.imageUrl)) {
				AsyncImageView logo = (AsyncImageView)view.findViewById(R.id.search_item_logo);
				logo.setImageUrl(item.imageUrl, R.drawable.channel_poster_default);
			} else {
				Thread thread = new ThumbnailLoader(this, item, (AsyncImageView)view.findViewById(R.id.search_item_logo));
				thread.start();
			}
		}
		view.findViewById(R.id.playerhistory_item_area).setOnClickListener(new ItemClickListener(this, position));
		boolean isChecked = false;
		if (!AccountPreferences.getLogin(context)) {
			isChecked = localChecked[position];
		} else {
			isChecked = cloudChecked[position];
		}
		if (isChecked) {
			hodler.checkbox.setBackgroundResource(R.drawable.tv_video_checkbox_selected);
		} else {
			hodler.checkbox.setBackgroundResource(R.drawable.tv_video_checkbox_unselected);
		}
	}
	
	/**
	 * Makes the row's header visible and styles it as the today header or the other-day header.
	 */
	private void bindHeader(ViewHolder hodler, boolean isToday) {
		hodler.recentLayout.setVisibility(View.VISIBLE);
		hodler.recentText.setText(isToday ? R.string.recent_today : R.string.recent_yestoday);
		hodler.recentText.setTextColor(isToday ? Color.rgb(0xFD, 0xA2, 0x28) : Color.rgb(0x11, 0x6b, 0xd9));
		hodler.dayIcon.setImageResource(isToday ? R.drawable.day_today_bg : R.drawable.day_yestoday_bg);
	}
	
	// ticks are 100 ns units counted from 1601-01-01
	private boolean isTicksToday(long ticks) {
		Calendar today = Calendar.getInstance(Locale.CHINA);
		today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        
        long todayMills = today.getTimeInMillis();
        // Dividing by 10000 turns 100 ns ticks into milliseconds, and subtracting the offset moves
        // the count from the 1601 epoch to the 1970 epoch that getTimeInMillis uses.
        ticks = ticks / 10000;
        ticks -= 11644473600000L;
        return ticks >= todayMills;
	}
	
	private boolean isTimeToday(long time) {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		long todayMills = today.getTimeInMillis();
		return time >= todayMills;
	}
	
	/**
	 * Cloud entries are dated in ticks and device records in epoch milliseconds; any other object
	 * counts as not today.
	 */
	private boolean isTodayItem(Object object) {
		if (object instanceof HistoryEntry) {
			HistoryEntry entry = (HistoryEntry) object;
			return isTicksToday(entry.ticks);
		} else if (object instanceof HistoryItem) {
			HistoryItem historyItem = (HistoryItem) object;
			return isTimeToday(historyItem.watchTime);
		}
		return false;
	}
	
	/**
	 * Flips one flag and returns how many are now selected; a null array or out-of-range position
	 * changes nothing and returns 0 without refreshing the list.
	 */
	private int toggleChecked(boolean checked[], int position) {
		int count = 0;
		if (checked != null && checked.length > position) {
			if (checked[position]) {
				checked[position] = false;
			} else {
				checked[position] = true;
			}
			for (int i = 0 ; i < checked.length ; i++) {
				if (checked[i]) {
					count++;
				}
			}
            notifyDataSetChanged();
		}
		return count;
	}
	
	/**
	 * Reallocating replaces the old flags, so all rows become unselected and the size follows the
	 * current list.
	 */
	private void resetLocalChecks() {
		if (localHistory != null) {
			localChecked = new boolean[localHistory.size()];
			for (int i = 0, size = localHistory.size() ; i < size ; i++) {
				localChecked[i] = false;
			}
		}
	}
	
	private void resetCloudChecks() {
		if (cloudHistory != null) {
			cloudChecked = new boolean[cloudHistory.size()];
			for (int i = 0, size = cloudHistory.size() ; i < size ; i++) {
				cloudChecked[i] = false;
			}
		}
	}
	
	/**
	 * Prefers the entry's subtitle when it is set and differs from the title ignoring case;
	 * otherwise the title is shown.
	 */
	private String getCloudTitle(HistoryEntry entry) {
		String subtitle = entry.title;
		if (entry.subTitle != null && !subtitle.equalsIgnoreCase(entry.subTitle)) {
			subtitle = entry.subTitle;
		}
		return subtitle;
	}
	
	private String getLocalTitle(HistoryItem item) {
		String title = "";
		if (item != null && item.getChannel() != null) {
    		title = item.getChannel().getTitle();
		}
		return title;
	}
	
	/**
	 * Returns an empty string when the channel or video is missing or when the video title equals
	 * the channel title.
	 */
	private String getLocalSubtitle(HistoryItem item) {
		String subtitle = "";
		if (item != null && item.getChannel() != null && item.getVideo() != null) {
			ChannelInfo2 channelInfo = item.getChannel();
			VideoInfo videoInfo = item.getVideo();
			String title = item.getChannel().getTitle();
			// For channel types "2" and "3" a numeric video title is shown as an episode label,
			// e.g. "12" formats episode_title with 12; a non-numeric title is logged and falls
			// through to the normal subtitle check.
			if ("2".equals(channelInfo.getType()) || "3".equals(channelInfo.getType())) {
				try {
					int episode = Integer.parseInt(videoInfo.getTitle());
					return context.getString(R.string.episode_title, episode);
				} catch (Exception e) {
					Logger.e(e.toString());
				}
			}
			if (videoInfo.getTitle() != null && !videoInfo.getTitle().equalsIgnoreCase(title)) {
				subtitle = videoInfo.getTitle();
			}
		}
		return subtitle;
	}
	
	/**
	 * Chooses the selection array by the same login flag that getItem uses, so the position refers
	 * to the same row.
	 */
	public int toggleSelection(int posiiton) {
		if (AccountPreferences.getLogin(context)) {
			return toggleChecked(cloudChecked, posiiton);
		} else {
			return toggleChecked(localChecked, posiiton);
		}
	}
	
	@Override
	public void clearHistory() {
		// Logged out, or logged in with an empty username, only the device store is cleared.
		if (!AccountPreferences.getLogin(context) || TextUtils.isEmpty(AccountPreferences.getUsername(context))) {
			database.clear();
		} else {
			HistorySyncManager.getInstance(context).clearRemote(AccountPreferences.getUsername(context), false);
			// Url videos live in the device store, so each one is matched to a device record by
			// channel id and that record is deleted.
			for (int i = 0; i < cloudHistory.size(); i++) {
				HistoryEntry item = cloudHistory.get(i);
				if (item.urlVideo) {
					HistoryItem historyItem = null;
					boolean founded = false;
					for (int j = 0; j < localHistory.size(); j++) {
						historyItem = localHistory.get(j);
						if (item.channelId.equals(String.valueOf(historyItem.channel.getId()))) {
							founded = true;
							break;
						}
					}
					// historyItem keeps the last record scanned even with no match, so the founded
					// flag stops an unmatched record from being deleted.
					if (historyItem != null && founded) {
						database.delete(historyItem);
					}
				} 
			}
		}
	}
	
	/**
	 * Without a network only a toast is shown; otherwise url videos open the player directly with
	 * their play URL and other items open the channel detail screen.
	 */
	public void openItem(int position, int resumePlay) {
		if (!DacUtils.getInstance().isNetworkAvailable(context)) {
			Toast.makeText(context, context.getString(R.string.alert_no_network), Toast.LENGTH_SHORT).show();
		}else {
			Object object = getItem(position);
			if (object instanceof HistoryItem) {
				HistoryItem item = (HistoryItem) object;
				Intent intent = new Intent();
				if (item.isUrlVideo()) {
					intent.setClass(context, VideoPlayerFragmentActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(item.playUrl));
					intent.putExtra("view_from", -2);
				} else {
					intent.setClass(context, ChannelDetailActivity.class);
					intent.putExtra("detail", item.getChannel());
					intent.putExtra("view_from", 5);
					// Passing 1 adds the show_player extra to the detail intent.
					if (resumePlay == 1) {
						intent.putExtra("show_player", 0);
					}
				}
				context.startActivity(intent);
			} else if (object instanceof HistoryEntry) {
				HistoryEntry entry = (HistoryEntry) object;
				Intent intent;
				if (entry.urlVideo) {
					intent = new Intent(context, VideoPlayerFragmentActivity.class);
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(entry.playUrl));
					intent.putExtra("view_from", -2);
					context.startActivity(intent);
				} else {
					intent = new Intent(context, ChannelDetailActivity.class);
					// Cloud entries hold only ids and titles, so a ChannelInfo2 with just the
					// parsed id and title is built for the detail screen.
					ChannelInfo2 channelInfo = new ChannelInfo2();
					channelInfo.setId(ChannelIdUtil.toInt(entry.channelId));
					channelInfo.setTitle(entry.title);
					intent.putExtra("detail", channelInfo);
					intent.putExtra("view_from", 5);
					if (resumePlay == 1) {
						intent.putExtra("show_player", 0);
					}
					context.startActivity(intent);
				}
			}
	    }
	}
	
	@Override
	public void confirmDelete(Object object) {
		// The delete runs only from the confirm button through DeleteConfirmListener; cancel just
		// closes the dialog.
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title)
										.setMessage(context.getString(R.string.playertime_dlg_delconfirm2))
										.setPositiveButton(R.string.dialog_confirm, new DeleteConfirmListener(this, object))
										.setNegativeButton(R.string.dialog_cancel, null)
										.create()
										.show();
	}
	
	@Override
	public void setEditMode(boolean flag) {
		// Leaving edit mode clears both selection arrays so a later edit session starts with
		// nothing selected.
		editMode = flag;
		if (!editMode) {
			resetLocalChecks();
			resetCloudChecks();
		}
	}
	
	/**
	 * Deletes through the device store or the sync manager but does not reload, so the caller must
	 * call reload to drop the removed rows and resize the flags.
	 */
	@Override
	public void deleteSelected() {
		if (!AccountPreferences.getLogin(context)) {
			for (int i = 0; i < localChecked.length; i++) {
				if (localChecked[i]) {
					HistoryItem item = localHistory.get(i);
					if (item != null) {
						database.delete(item);
					}
				}
			}
		} else {
			for (int i = 0; i < cloudChecked.length; i++) {
				if (cloudChecked[i]) {
					HistoryEntry item = cloudHistory.get(i);
					// Checked url videos are removed from the device store by channel-id match,
					// and other checked entries go through the sync manager.
					if (item.urlVideo) {
						HistoryItem historyItem = null;
						boolean founded = false;
						for (int j = 0; j < localHistory.size(); j++) {
							historyItem = localHistory.get(j);
							if (item.channelId.equals(String.valueOf(historyItem.channel.getId()))) {
								founded = true;
								break;
							}
						}
						if (historyItem != null && founded) {
							database.delete(historyItem);
						}
					} else {
						HistorySyncManager.getInstance(context).deleteEntry(cloudHistory.get(i), false);
					}
				}
			}
		}
	}
	
	public void reload() {
		if (!AccountPreferences.getLogin(context)) {
			localHistory = database.getAll();
			resetLocalChecks();
		} else {
			String nuser = AccountPreferences.getUsername(context);
			localHistory = database.getAll();
			cloudHistory = HistorySyncManager.getInstance(context).getHistory(nuser);
			// Each appended entry converts played time from milliseconds to seconds, matching the
			// unit bindView expects from cloud positions.
			if (localHistory != null && !localHistory.isEmpty()) {
				// url videos are kept locally only, so they are merged into the cloud list
				for (HistoryItem item : localHistory) {
					if (item.isUrlVideo()) {
						HistoryEntry entry = new HistoryEntry();
						entry.channelId = item.channel.getId() + "";
						entry.title = item.channel.getTitle();
						entry.videoId = item.video.getId() + "";
						entry.position = item.position/1000;
						entry.urlVideo = item.urlVideo;
						entry.playUrl = item.playUrl;
						entry.subTitle = HistorySyncManager.getVideoTitle(item.channel, item.video);
						cloudHistory.add(entry);
					}
				}
			}
			// The flags are sized after the merge so they cover the appended url-video entries
			// too.
			resetCloudChecks();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (AccountPreferences.getLogin(context)) {
			return cloudHistory != null ? cloudHistory.size() : 0;
		} else {
			return localHistory != null ? localHistory.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (AccountPreferences.getLogin(context)) {
			return cloudHistory != null ? cloudHistory.get(position) : null;
		} else {
			return localHistory != null ? localHistory.get(position) : null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the recycled view and its ViewHolder tag when possible, and resets the header each
	 * time because the recycled row may have shown one.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		if (convertView == null) {
			view = inflater.inflate(R.layout.playertime_item, null);
			holder = new ViewHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.infoView = (TextView) view.findViewById(R.id.info);
			holder.lastView = (TextView) view.findViewById(R.id.last);
			holder.checkbox = view.findViewById(R.id.checkbox);
			holder.recentLayout = (LinearLayout) view.findViewById(R.id.recent_layout);
			holder.recentText = (TextView) view.findViewById(R.id.recent_txt);
			holder.dayIcon = (ImageView) view.findViewById(R.id.day_icon);
			holder.bottomLine = view.findViewById(R.id.line_item_bottom);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		Object object = getItem(position);
		bindView(view, holder, object, position);
		holder.recentLayout.setVisibility(View.GONE);
		// The first row gets a today or other-day header, and a later row gets the other-day
		// header only where it follows a today item, e.g. today, today, older puts headers at 0
		// and 2.
		if (position == 0) {
			bindHeader(holder, isTodayItem(object));
		} else {
			if (isTodayItem(getItem(position - 1)) && !isTodayItem(object)) {
				bindHeader(holder, false);
			}
		}
		// The divider below the last row is hidden.
		if (position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return view;
	}
}
