/*
 * Lists the user's watch history and lets them open, select and delete entries. When no user is
 * logged in, rows come from the local HistoryDatabase. When logged in, rows are remote
 * HistoryEntry records from HistorySyncManager, and loadHistory converts local direct-play items
 * and merges them in. getCount, getItem and the delete methods all branch on the login state, so
 * the rows shown and the rows acted on match only while that state is unchanged since loadHistory
 * ran. getView binds either kind of row, adds date badges and attaches click listeners that carry
 * the row's position or object.
 */
package com.zalnera.androidpad.ui.usercenter;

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

import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.history.HistorySyncManager;
import com.zalnera.android.data.history.HistoryDatabase;
import com.zalnera.android.data.model.ChannelInfo2;
import com.zalnera.android.data.model.HistoryEntry;
import com.zalnera.android.data.model.HistoryItem;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.android.data.sync.SyncHelper;
import com.zalnera.android.util.ChannelIdUtil;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.VideoPlayerFragmentActivity;
import com.zalnera.androidpad.ui.detail.ChannelDetailActivity;
import com.zalnera.androidpad.ui.history.BaseHistoryAdapter;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class UserVideoHistoryAdapter extends BaseHistoryAdapter {

    Context context;
    private LayoutInflater inflater;
	HistoryDatabase historyManager;
    /**
     * For a logged-in user this holds the server entries plus local direct-play items converted in
     * loadHistory.
     */
    private ArrayList<HistoryEntry> remoteItems;
	ArrayList<HistoryItem> localItems;
    /**
     * Selection flags that line up by index with remoteItems and localItems. The reset methods
     * rebuild them whenever the lists reload, so their lengths follow the list sizes.
     */
    private boolean[] remoteChecked;
    private boolean[] localChecked;

	/**
	 * Read by each bind to show or hide a row's delete button.
	 */
	private Boolean editMode = false;

    public UserVideoHistoryAdapter(Context context) {
        historyManager = new HistoryDatabase(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Without a logged-in user id, only the local table is wiped. Otherwise the remote history is
     * cleared. The direct-play rows in remoteItems were copied from local storage, so each one is
     * matched to a local item by channel id and deleted from the database too.
     */
    @Override
    public void clearHistory()
    {
        if(!UserSession.isLoggedIn(context) || TextUtils.isEmpty(UserSession.getUserId(context))) {
            historyManager.clear();
        } else {
            HistorySyncManager.getInstance(context).clearRemote(UserSession.getUserId(context), false);
            for(int i = 0 ; i < remoteItems.size() ; i ++) {
                HistoryEntry entry = remoteItems.get(i);
                if(entry.directPlay) {
                    boolean found = false;
                    HistoryItem historyItem = null;
                    for(int j = 0 ; j < localItems.size() ; j ++) {
                        historyItem = localItems.get(j);
                        if(entry.channelId.equals(String.valueOf((historyItem.channel.getId())))) {
                            found = true;
                            break;
                        }
                    }

                    // The found flag is needed because a scan with no match leaves historyItem
                    // holding the last local item, which must not be deleted.
                    if(historyItem != null && found) {
                        historyManager.delete(historyItem);
                    }
                }
            }
        }
    }

    /**
     * Opens the row at position. Direct-play rows go to the player with their stored URL as intent
     * data. For other rows, a viewFrom of 1 goes straight to the player with channel and video
     * extras, and any other value opens the channel detail screen.
     */
    public void playItem(int position, int viewFrom)
    {
        // When DacUtils reports not ready, nothing is started and a network error toast is shown
        // instead.
        if (!DacUtils.getInstance().isReady(context)) {
            Toast.makeText(context, context.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
            return;
        }
    	Object historyObj = getItem(position);
        if(historyObj instanceof HistoryItem) {
            HistoryItem historyItem = (HistoryItem)historyObj;
            Intent intent = new Intent();
            if (historyItem.isDirectPlay()) {
                intent.setClass(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(historyItem.url));
                intent.putExtra("view_from", -2);
            } else {
                intent.setClass(context, ChannelDetailActivity.class);
                intent.putExtra("detail", historyItem.getChannel());
                intent.putExtra("view_from", 5);
                if (viewFrom == 1) {
                    // Changes only the target class of the same intent, so the detail extra set
                    // above stays attached next to the player extras.
                    intent.setClass(context, VideoPlayerFragmentActivity.class);
                    intent.putExtra("videoPlayer_ChannelInfo", historyItem.getChannel());
                    intent.putExtra("videoPlayer_Video", historyItem.getVideo());
                    intent.putExtra("view_from", 5);
                }
            }
            context.startActivity(intent);
        } else if (historyObj instanceof HistoryEntry) {
            HistoryEntry remoteItem = (HistoryEntry)historyObj;
            if(remoteItem.directPlay) {
                Intent intent = new Intent(context, VideoPlayerFragmentActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(remoteItem.playUrl));
                intent.putExtra("view_from", -2);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ChannelDetailActivity.class);
                // Remote entries hold only ids and names as strings, so minimal ChannelInfo2 and
                // VideoInfo objects are built from them with ChannelIdUtil conversions.
                ChannelInfo2 channel = new ChannelInfo2();
                channel.setId(ChannelIdUtil.toChannelId(remoteItem.channelId));
                channel.setName(remoteItem.channelName);
                intent.putExtra("detail", channel);
                intent.putExtra("view_from", 5);

                if (viewFrom == 1) {
                    // A new intent replaces the detail one here, so unlike the local branch the
                    // detail extra is not carried over.
                    intent = new Intent(context, VideoPlayerFragmentActivity.class);
                    intent.putExtra("videoPlayer_ChannelInfo", channel);
                    VideoInfo v = new VideoInfo();
                    v.setId(ChannelIdUtil.toVideoId(remoteItem.videoId));
                    v.setTitle(remoteItem.videoTitle);
                    intent.putExtra("videoPlayer_Video", v);
                    intent.putExtra("view_from", 5);
                }

                context.startActivity(intent);
            }
        }
    }

    /**
     * Only asks for confirmation. The deletion runs in DeleteConfirmListener when the positive
     * button is pressed; cancel or a touch outside dismisses the dialog with no change.
     */
    @Override
    public void confirmDelete(Object historyObj) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(R.string.tip)
                .setMessage(context.getString(R.string.history_delete_confirm))
                .setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, historyObj))
                .setNegativeButton(R.string.cancel, null).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void bindItemView(View view, HistoryViewHolder holder, Object historyObj, int position) {
        if(historyObj instanceof HistoryItem) {
            HistoryItem item = (HistoryItem)historyObj;
            String title = getHistoryTitle(item);
            String category = getSubtitle(item);
            String footer = context.getString(R.string.categoty_movie);
            String ago = context.getString(R.string.history_time_ago);
            int durationSeconds = item.getDuration();

            String watchedDuration = "";
            // getDuration is treated as milliseconds. For example, 150000 gives 150000 / 60000 = 2
            // minutes, and anything below 60000 shows the under-one-minute text.
            if(durationSeconds < 60000) {
                watchedDuration = ago + context.getString(R.string.time_under_1min);
            } else {
                watchedDuration = ago + Integer.toString(durationSeconds / 60000) + context.getString(R.string.time_minute);
            }

            if(!editMode.booleanValue()) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.title.setText(title + " " + category);
            holder.subtitle.setText(watchedDuration);
            holder.typeText.setText(footer);

            AsyncImageView avatar = (AsyncImageView) view.findViewById(R.id.avatar);
            avatar.setImageUrl(item.channel.getPosterUrl(), R.drawable.icon_default_poster);
        } else if(historyObj instanceof HistoryEntry) {
            HistoryEntry item = (HistoryEntry)historyObj;

            String footer = "";
            // Maps the remote category code to a label. Any code not listed, including null, falls
            // back to the movie label.
            if ("2".equals(item.category)) {
            	footer += context.getString(R.string.categoty_tv);
            } else if ("4".equals(item.category)) {
            	footer += context.getString(R.string.categoty_cartoon);
            } else if ("8".equals(item.category)) {
            	footer += context.getString(R.string.categoty_movie);
            } else if ("32".equals(item.category)) {
            	footer += context.getString(R.string.categoty_show);
            } else if ("1".equals(item.category)) {
            	footer += context.getString(R.string.categoty_live);
            } else if ("64".equals(item.category)) {
            	footer += context.getString(R.string.categoty_music);
            } else {
            	footer += context.getString(R.string.categoty_movie);
            }

            String ago = "" + context.getString(R.string.history_time_ago_cloud);

            // watchedSeconds is scaled to milliseconds so the same minute rule applies. For
            // example, 90 seconds becomes 90000 and shows 1 minute.
            int durationSeconds = item.watchedSeconds * 1000;
            String watchedDuration = "";
            if(durationSeconds < 60000) {
                watchedDuration = ago + context.getString(R.string.time_under_1min);
            } else {
                watchedDuration = ago + Integer.toString(durationSeconds / 60000) + context.getString(R.string.time_minute);
            }

            if(!editMode.booleanValue()) {
                holder.deleteButton.setVisibility(View.GONE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            holder.title.setText(getRemoteTitle(item));
            holder.subtitle.setText(watchedDuration);
            holder.typeText.setText(footer);

            AsyncImageView avatar = (AsyncImageView) view.findViewById(R.id.avatar);
            avatar.setImageUrl(item.imageUrl, R.drawable.icon_default_poster);
        }
        // Listeners are set again on every bind, because a recycled view would otherwise keep the
        // position and object of the row it showed before.
        View contentView = view.findViewById(R.id.content_view);
        contentView.setOnClickListener(new ItemClickListener(this, position));
        view.findViewById(R.id.delete_button).setOnClickListener(new ItemActionListener(this, historyObj));
    }

    private String getHistoryTitle(HistoryItem item) {
        if(item != null && item.getChannel() != null) {
	    	return item.getChannel().getName();
        }
        return "";
    }

    /**
     * Prefers the video title, but uses the channel name when the video title is null or equals
     * the channel name ignoring case. For example, video "Ep 3" under channel "Show" shows "Ep 3",
     * while "show" under "Show" shows "Show".
     */
    private String getRemoteTitle(HistoryEntry entry) {
        String channelName = entry.channelName;
        String videoName = entry.videoTitle;
        String title = "";
        if(videoName != null && !videoName.equalsIgnoreCase(channelName)) {
        	title = videoName;
        } else {
            title = channelName;
        }

        return title;
    }

    /**
     * Makes the badge visible and styles it as either today (orange flag) or older (blue flag).
     * getView hides it again before deciding whether a row gets one.
     */
    private void setBadge(HistoryViewHolder holder, boolean today) {
        holder.badgeLayout.setVisibility(View.VISIBLE);

        if(today) {
            holder.badgeText.setText(R.string.today);
            holder.badgeText.setTextColor(Color.rgb(253, 162, 40));
            holder.badgeIcon.setImageResource(R.drawable.icon_orange_flag_bg);
        } else {
            holder.badgeText.setText(R.string.history_oder_video);
            holder.badgeText.setTextColor(Color.rgb(17, 107, 217));
            holder.badgeIcon.setImageResource(R.drawable.icon_blue_flag_bg);
        }
    }

    // Compares a Windows FILETIME (100 ns units since 1601) against today's midnight.
    private boolean isTodayFileTime(long fileTime) {
        // Today's midnight comes from zeroing the time fields of a calendar set to now.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long systemTime = cal.getTimeInMillis();
        // 11644473600000 ms lie between 1601-01-01 and 1970-01-01
        long systemTime2 = (11644473600000L + systemTime) * 10000L;

        // Midnight in epoch milliseconds is moved to the 1601 base and multiplied by 10000, since
        // one millisecond is 10000 units of 100 ns. The result compares directly with fileTime.
        return (fileTime >= systemTime2);
    }

    /**
     * For a guest, checked local rows are deleted by index. For a logged-in user, checked
     * direct-play entries were copied from local storage, so they are removed from the local
     * database by channel id match, as in clearHistory.
     */
    @Override
    public void deleteSelected() {
    	if(!UserSession.isLoggedIn(context) || TextUtils.isEmpty(UserSession.getUserId(context))) {
            for(int i = 0 ; i < localChecked.length ; i ++) {
                if(localChecked[i]) {
                    HistoryItem item = localItems.get(i);
                    if(item != null) {
                        historyManager.delete(item);
                    }
                }
            }
        } else {
            for(int i = 0 ; i < remoteChecked.length ; i ++) {
                if(remoteChecked[i]) {
                    HistoryEntry entry = remoteItems.get(i);
                    if(entry.directPlay) {
                        boolean found = false;
                        HistoryItem historyItem = null;
                        for(int j = 0 ; j < localItems.size() ; j ++) {
                            historyItem = localItems.get(j);
                            if(entry.channelId.equals(String.valueOf((historyItem.channel.getId())))) {
                                found = true;
                                break;
                            }
                        }

                        if(historyItem != null && found) {
                            historyManager.delete(historyItem);
                        }
                    } else {
                        // Entries that came from the server are removed through the sync manager
                        // instead.
                        HistorySyncManager.getInstance(context).deleteEntry(remoteItems.get(i), false);
                    }
                }
            }
        }
    }

    /**
     * The local fileTime is treated as epoch milliseconds and compared with today's midnight
     * directly, with no 1601 conversion.
     */
    private boolean isToday(long fileTime) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        long systemTime = cal.getTimeInMillis();

        return (fileTime >= systemTime);
    }

    /**
     * Dispatches on the row type because remote playTime and local fileTime use different time
     * bases. Any other object, including null, counts as not today.
     */
    private boolean isItemToday(Object obj) {
        boolean bToday = false;
        if (obj instanceof HistoryEntry) {
            bToday = isTodayFileTime(((HistoryEntry)obj).playTime);
        } else if (obj instanceof HistoryItem) {
            bToday = isToday(((HistoryItem)obj).fileTime);
        }

        return bToday;
    }

    /**
     * Builds the text shown after the channel name for a local row. It returns empty when the
     * channel or video is missing.
     */
    private String getSubtitle(HistoryItem item) {
        String title = "";
        if(item == null || item.getChannel() == null || item.getVideo() == null) {
            return title;
        }

        ChannelInfo2 channel = item.getChannel();
        VideoInfo v = item.getVideo();
        String channelName = item.getChannel().getName();

        // For channel types "2" and "3", the video title is tried as an episode number. For
        // example, "12" formats episode_number2 with 12. A non-numeric title throws, is logged,
        // and the rules below apply.
        if("2".equals(channel.getType()) || "3".equals(channel.getType())) {
            try {
                int epId = Integer.parseInt(v.getTitle());
                return context.getString(R.string.episode_number2, epId);
            } catch (Exception e) {
                Logger.error(e.toString());
            }
        }

        // A title that only repeats the channel name adds nothing, so the subtitle is left empty.
        if ((v.getTitle() == null) || (channelName.equalsIgnoreCase(v.getTitle()))) {
            return "";
        }

        return v.getTitle();
    }

    /**
     * Reloads the lists from storage and refreshes the view. Local items are always read and their
     * checks reset. For a logged-in user, the remote list is fetched and local direct-play items
     * are appended to it.
     */
    public void loadHistory() {
        if(!UserSession.isLoggedIn(context)) {
        	localItems = historyManager.getAll();
            resetLocalChecks();
        } else {
            final String userId = UserSession.getUserId(context);
            localItems = historyManager.getAll();
            resetLocalChecks();
            remoteItems = HistorySyncManager.getInstance(context).getHistory(userId);
            if(localItems != null && !localItems.isEmpty()) {
                for(HistoryItem item : localItems) {
                    if(item.isDirectPlay()) {
                        HistoryEntry historyEntry = new HistoryEntry();
                        // Each local direct-play item becomes a HistoryEntry so it can sit in the
                        // remote list. For example, durationMs 95500 becomes watchedSeconds 95 by
                        // integer division.
                        historyEntry.channelId = item.channel.getId() + "";
                        historyEntry.channelName = item.channel.getName();
                        historyEntry.videoId = item.video.getId() + "";
                        historyEntry.watchedSeconds = item.durationMs / 1000;
                        historyEntry.directPlay = item.directPlay;
                        historyEntry.playUrl = item.url;
                        historyEntry.videoTitle = HistorySyncManager.getVideoTitle(item.channel, item.video);
                        // Converted with SyncHelper.toFileTime so the entry's playTime goes
                        // through the same isTodayFileTime check as server entries.
                        historyEntry.playTime = SyncHelper.toFileTime(item.fileTime);
                        remoteItems.add(historyEntry);
                    }
                    // Orders the merged list with HistoryComparator. Added entries end up mixed in
                    // with server entries, not left at the end.
                    Collections.sort(remoteItems, new HistoryComparator(this));
                }
            }
            // Reset after the merge, so the remote flag array length matches the merged list and
            // deleteSelected can index it.
            resetRemoteChecks();
        }
        notifyDataSetChanged();
    }
    
	/**
	 * A null list leaves the previous array in place. Otherwise a new all-false array of matching
	 * length replaces it.
	 */
	private void resetRemoteChecks() {
		if (remoteItems != null) {
			List<HistoryEntry> remoteItems2 = remoteItems;
			int size = remoteItems2.size();
			remoteChecked = new boolean[size];
            for (int i = 0; i < remoteItems2.size(); i++) {
            	remoteChecked[i] = false;
            }
		}
	}

    private void resetLocalChecks() {
        if(localItems != null) {
            List<HistoryItem> localItems2 = localItems;
            int size =  localItems2.size();
            localChecked = new boolean[size];
            for(int i = 0 ; i < size ; i ++) {
                localChecked[i] = Boolean.valueOf(false);
            }
        }
    }

	/**
	 * Only isLoggedIn decides which list is counted, the same choice getItem makes. A list not yet
	 * loaded counts as zero rows.
	 */
	@Override
	public int getCount() {
        int count = 0;
        if(UserSession.isLoggedIn(context)) {
            if(remoteItems != null) {
                count = remoteItems.size();
            }
        } else {
            if(localItems != null) {
                count = localItems.size();
            }
        }

		return count;
	}

	/**
	 * Leaving edit mode clears every selection, so a later edit session starts with nothing
	 * checked.
	 */
	@Override
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
        if(!editMode) {
            resetLocalChecks();
            resetRemoteChecks();
        }
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
        if(UserSession.isLoggedIn(context)) {
            if(remoteItems != null) {
                obj = remoteItems.get(position);
            }
        } else {
            if(localItems != null) {
                obj = localItems.get(position);
            }
        }
        return obj;
	}

    @Override
    public long getItemId(int position) {
		return position;
	}

    /**
     * Inflates and caches a HistoryViewHolder on first use and reuses it from the view tag
     * afterwards.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_history, null);
            holder = new HistoryViewHolder(this);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
            holder.typeText = (TextView)convertView.findViewById(R.id.type_text);
            holder.deleteButton = convertView.findViewById(R.id.delete_button);
            DacUtils.track(holder.deleteButton);
            holder.badgeLayout = (LinearLayout)convertView.findViewById(R.id.badge_layout);
            holder.badgeText = (TextView)convertView.findViewById(R.id.badge_text);
            holder.badgeIcon = (ImageView)convertView.findViewById(R.id.badge_icon);
            holder.divider = convertView.findViewById(R.id.item_divider);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        Object historyObj = getItem(index);
        bindItemView(convertView, holder, historyObj, index);

        // Hidden first because a recycled view keeps the badge of its previous row.
        holder.badgeLayout.setVisibility(View.GONE);

        // The first row always gets a badge, and later rows get one only where the list moves from
        // today to older. For example, today, today, older, older puts a today badge on row 0 and
        // an older badge on row 2.
        if(index == 0) {
            setBadge(holder, isItemToday(historyObj));
        } else {
            Object prevObj = getItem(index - 1);
            if(isItemToday(prevObj) && !isItemToday(historyObj)) {
                setBadge(holder, false);
            }
        }

        // The last row has no divider below it.
        if (index == getCount() - 1) {
        	holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

        return convertView;
    }
}
