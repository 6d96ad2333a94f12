/*
 * Backs a grid of download entries, each either a single task or a group of tasks, rebuilt by
 * reload() from UsercenterDataFillUtil.getGroupedItems. reload() also registers a
 * ProgressDownloadListener for unfinished tasks, and those listeners, the pause listeners and the
 * dialog listeners in this package call back into reload() or notifyItemChanged so that the grid
 * follows task state. Selection lives in the selected array keyed by adapter position and refilled
 * with one false entry per item on each reload(). Edit mode, select-all, delete and the
 * action-state code sent to countListener all read that array and the items list.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types 101 to 104 carry a single DownloadInfo in ItemData.data, and every other type carries
 * a List<DownloadInfo>. The pairs 101/105, 102/106 and 103/107 get the same status overlay for
 * single and grouped entries, while 104 and 108 show size only, with no overlay.
 */
public class DownloadAdapter extends RecyclerView.Adapter {
    Context context;
    List<ItemData> items;
    /**
     * Selection per adapter position. reload() writes keys 0..n-1, and the loops over size() in
     * setEditMode, selectAll, deselectAll, isAllSelected and countSelectedItems treat the keys as
     * those positions.
     */
    SparseBooleanArray selected;
    /**
     * reload() clears this, so any data refresh also leaves edit mode.
     */
    boolean isEditMode;
    SelectionListener selectionListener;    // 用于选中项变化时的响应
    OnAllDeletedListener deleteListener;    // 用于删除后响应
    /**
     * Receives the DownloadFolderFragment that ItemClickListener opens for grouped items.
     */
    FragmentCallback fragmentHost;
    private OnActionStateChangedListener countListener;  // 用于提供编辑状态
    private FragmentManager fragmentManager;
    /**
     * Cell width; cover and float layer heights are derived from it at 1.33 times.
     */
    private int itemWidth;

    @Override
    public int getItemCount() {
        return items.size();
    }
    public DownloadAdapter(Context context, int itemWidth, FragmentManager fragmentManager, FragmentCallback fragmentHost) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.fragmentManager = fragmentManager;
        this.fragmentHost = fragmentHost;
        items = new ArrayList<ItemData>();
        selected = new SparseBooleanArray();
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setDeleteListener(OnAllDeletedListener listener) {
        deleteListener = listener;
    }

    public void setCountListener(OnActionStateChangedListener listener) {
        countListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((DownloadItemViewHolder) holder, position);
    }

    /**
     * Fills one cell from items[position]: progress and size text, subtitle, cover, checkbox in
     * edit mode, status overlay, and a click listener bound to this position and the DownloadInfo
     * chosen here.
     */
    public void bindItem(DownloadItemViewHolder holder, int position) {
        DownloadInfo info = null;
        List<DownloadInfo> infos = null;
        long total = 0, current = 0;
        int finishedCount = 0;
        ItemData item = items.get(position);
        // 折叠项
        if (item.type != 101 && item.type != 102 && item.type != 103 && item.type != 104) {
            // For a group, tag is parsed as an index into the list, and that member supplies the
            // cover and the click target.
            infos = (List<DownloadInfo>) item.data;
            info = infos.get(ParseUtil.parseInt(item.tag));
            for (DownloadInfo i : infos) {
                // Members with mControl 3 count as finished and add their full size; the others
                // add the bytes done so far. For example, one finished task of 100 and one at 30
                // of 200 give current 130, total 300 and progress 43.
                if (i.mControl != 3) {
                    current += i.mCurrentBytes;
                } else {
                    finishedCount++;
                    current += i.mTotalBytes;
                }
                total += i.mTotalBytes;
            }
            if (item.type == 108) {
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadsText.setText(FileSizeFormatter.formatFileSize(total, 1));
            } else {
                // Guards the division below; a zero total shows 0M with an empty bar.
                if (total == 0) {
                    holder.progressBar.setProgress(0);
                    holder.downloadsText.setText("0M");
                } else {
                    holder.progressBar.setProgress((int) (current * 100 / total));
                    holder.downloadsText.setText(FileSizeFormatter.formatFileSize(current, 1) + " / " + FileSizeFormatter.formatFileSize(total, 1));
                }
                holder.progressBar.setVisibility(View.VISIBLE);
            }
            holder.subTitleText.setText("已下载" + finishedCount + "集");
        } else {
            info = (DownloadInfo) item.data;
            int duration = info.videoDuration;
            // The video id is cast to int for the lookup; getWatchedMillis decides which record
            // source wins.
            long watchPos = getWatchedMillis(context, info.channelVid, (int) info.videoId);
            if (item.type == 104) {
                holder.progressBar.setVisibility(View.GONE);
                holder.downloadsText.setText(FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));
                String durationStr = "";
                if (duration > 0) {
                    durationStr = context.getString(R.string.download_duration) + duration + context.getString(R.string.minute);
                }
                // A negative position shows only the duration. Zero marks the item unwatched with
                // the label coloured. Under 60000 ms shows the short text, and anything longer
                // shows whole minutes, so 150000 ms shows 2.
                if (watchPos < 0) {
                    holder.subTitleText.setText(durationStr);
                } else if (watchPos == 0) {
                    String str = context.getString(R.string.download_no_watch);
                    SpannableString ss = new SpannableString(str + (TextUtils.isEmpty(durationStr) ? "" : " | " + durationStr));
                    ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.download_item_sub_title_2));
                    // The colour covers only the unwatched label, not the appended duration.
                    ss.setSpan(fcs, 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.subTitleText.setText(ss);
                } else if (watchPos < 60000) {
                    holder.subTitleText.setText(context.getResources().getString(R.string.download_watch) + context.getString(R.string.download_duration_short) + (TextUtils.isEmpty(durationStr) ? "" : " | " + durationStr));
                } else {
                    long times = watchPos / 60000;
                    holder.subTitleText.setText(context.getString(R.string.download_watch_to) + times + context.getString(R.string.minute) + (TextUtils.isEmpty(durationStr) ? "" : " | " + durationStr));
                }
            } else {
                // Same zero guard as for groups. Progress is an integer percent, so 50 of 200
                // bytes gives 25.
                if (info.mTotalBytes == 0) {
                    holder.progressBar.setProgress(0);
                    holder.downloadsText.setText("0M");
                } else {
                    holder.progressBar.setProgress((int) (info.mCurrentBytes * 100 / info.mTotalBytes));
                    holder.downloadsText.setText(FileSizeFormatter.formatFileSize(info.mCurrentBytes, 1) + " / " + FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));
                }
                holder.progressBar.setVisibility(View.VISIBLE);
                if (duration > 0) {
                    holder.subTitleText.setText(context.getString(R.string.download_duration) + duration + context.getString(R.string.minute));
                } else {
                    holder.subTitleText.setText("");
                }
            }
        }
        // The cover comes from channelImgurl, otherwise from a rewrite of videoSolturl, otherwise
        // the loading placeholder.
        if (!TextUtils.isEmpty(info.channelImgurl)) {
            holder.cover.setImageUrl(info.channelImgurl, R.drawable.cover_bg_loading_small);
        } else if (!TextUtils.isEmpty(info.videoSolturl)) {
            // start is the slash that follows the host after the double slash, and end is the next
            // slash. The segment between them is replaced with sp121 and the rest is kept. With no
            // following slash, or an empty segment, the placeholder is used.
            int start = info.videoSolturl.indexOf("/", info.videoSolturl.indexOf("//") + 2);
            int end = info.videoSolturl.indexOf("/", start + 1);
            if (end > start + 1) {
                holder.cover.setImageUrl(info.videoSolturl.substring(0, start + 1) + "sp121" + info.videoSolturl.substring(end), R.drawable.cover_bg_loading_small);
            } else {
                holder.cover.setImageResource(R.drawable.cover_bg_loading_small);
            }
        } else {
            holder.cover.setImageResource(R.drawable.cover_bg_loading_small);
        }
        if (isEditMode) {
            // The checkbox and the whole cell each get their own listener with the same position,
            // so tapping either toggles the same selection entry.
            holder.checkBox.setChecked(selected.get(position));
            holder.checkBox.setOnClickListener(new ItemClickListener(this, position, info));
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        if (item.type == 101 || item.type == 105) {
            holder.statusText.setText(FileSizeFormatter.formatFileSize(info.mSpeedBytes, 1) + "/s");
            holder.statusIcon.setImageResource(R.drawable.download_run);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.floatLayer.setVisibility(View.VISIBLE);
        } else if (item.type == 102 || item.type == 106) {
            holder.statusText.setText(R.string.download_status_wait);
            holder.statusIcon.setImageResource(R.drawable.download_wait);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.floatLayer.setVisibility(View.VISIBLE);
        } else if (item.type == 103) {
            // mControl 4, 6 and 2 pick the error, pausing and paused text; any other value leaves
            // the text blank.
            if (info.mControl == 4) {
                holder.statusText.setText(R.string.download_status_error);
            } else if (info.mControl == 6) {
                holder.statusText.setText(R.string.download_status_pausing);
            } else if (info.mControl == 2) {
                holder.statusText.setText(R.string.download_status_paused);
            } else {
                holder.statusText.setText("");
            }
            holder.statusIcon.setImageResource(R.drawable.download_pause);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.floatLayer.setVisibility(View.VISIBLE);
        } else if (item.type == 107) {
            // 用于标示错误状态、暂停中状态、暂停状态
            boolean hasError = false, hasStoping = false, hasStoped = false;
            // An error on any member wins and ends the scan; otherwise pausing outranks paused.
            if (infos != null) {
                for (DownloadInfo i : infos) {
                    if (i.mControl == 4) {
                        hasError = true;
                        break;
                    }
                    if (i.mControl == 6) {
                        hasStoping = true;
                    }
                    if (i.mControl == 2) {
                        hasStoped = true;
                    }
                }
            }
            if (hasError) {
                holder.statusText.setText(R.string.download_status_error);
            } else if (hasStoping) {
                holder.statusText.setText(R.string.download_status_pausing);
            } else if (hasStoped) {
                holder.statusText.setText(R.string.download_status_paused);
            } else {
                holder.statusText.setText("");
            }
            holder.statusIcon.setImageResource(R.drawable.download_pause);
            holder.statusLayout.setVisibility(View.VISIBLE);
            holder.floatLayer.setVisibility(View.VISIBLE);
        } else {
            holder.statusLayout.setVisibility(View.GONE);
            holder.floatLayer.setVisibility(View.GONE);
        }
        holder.titleText.setText(item.name);
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, info));
        
        // Both heights are itemWidth times 1.33, truncated, so a width of 300 gives 399.
        RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
        lp.height = (int) (itemWidth * 1.33);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.floatLayer.getLayoutParams();
        lp2.height = (int) (itemWidth * 1.33);
    }

    /**
     * Entering or leaving edit mode clears every selection, rebinds all cells so the checkboxes
     * show or hide, and reports the action state again.
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        for (int i = 0, count = selected.size(); i < count; i++) {
            selected.put(i, false);
        }
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onCountChanged(computeActionState());
        }
    }

    /**
     * Sets hasStopped for types 103/107, hasDownloading for 101, 102, 105 and 106, and
     * hasUnfinished for either set. The result is 2 with nothing unfinished, 0 with no stopped
     * type, 1 with stopped but no downloading type, and 3 with both. For example, one 103 item and
     * one 105 item give 3.
     */
    private int computeActionState() {
        boolean hasStopped = false, hasDownloading = false, hasUnfinished = false;
        for (ItemData d : items) {
            if (d.type == 103 || d.type == 107) {
                hasStopped = true;
            }
            if (d.type == 101 || d.type == 105 || d.type == 102 || d.type == 106) {
                hasDownloading = true;
            }
            if (d.type == 101 || d.type == 105 || d.type == 102 || d.type == 106
                    || d.type == 103 || d.type == 107) {
                hasUnfinished = true;
            }
        }
        return !hasUnfinished ? 2 : hasStopped ? (hasDownloading ? 3 : 1) : 0;
    }

    public DownloadItemViewHolder createItemViewHolder(ViewGroup parent, int position) {
        // Every row inflates the same download_item layout whatever the second argument is.
        return new DownloadItemViewHolder(LayoutInflater.from(context).inflate(R.layout.download_item, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createItemViewHolder(parent, position);
    }

    /**
     * Replaces the whole list, resets selection, registers progress listeners, leaves edit mode
     * and rebinds everything. Most listeners in this package end up here.
     */
    public void reload() {
        items.clear();
        items.addAll(UsercenterDataFillUtil.getGroupedItems(context));
        selected.clear();
        // One false entry per position, so selection indices match the new items.
        for (int i = 0, count = items.size(); i < count; i++) {
            selected.put(i, false);
        }

        for (ItemData d : items) {
            // Single tasks of types 101 to 103 always get a listener; types 104 and 108 get none.
            if (d.type == 101 || d.type == 102 || d.type == 103) {
                DownloadInfo info = (DownloadInfo) d.data;
                DownloadManager.getInstance(context).setDownloadListener(info.mId, new ProgressDownloadListener(this, info));
            } else if (d.type == 105 || d.type == 106 || d.type == 107) {
                for (DownloadInfo info : (List<DownloadInfo>) d.data) {
                    // Group members are registered only when a fragment manager is present with an
                    // empty back stack, and finished members (mControl 3) are skipped.
                    if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0) {
                        if (info.mControl != 3) {
                            DownloadManager.getInstance(context).setDownloadListener(info.mId, new ProgressDownloadListener(this, info));
                        }
                    }
                }
            }
        }
        // Rebuilding also leaves edit mode, so a delete or pause that triggers reload() returns to
        // the normal list.
        isEditMode = false;
        notifyDataSetChanged();
        if (countListener != null) {
            countListener.onCountChanged(computeActionState());
        }
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Marks every position selected and reports the task count rather than the row count: a single
     * item plus a group of 3 tasks reports 4.
     */
    public void selectAll() {
        for (int i = 0, count = selected.size(); i < count; i++) {
            selected.put(i, true);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(countSelectedItems(), true);
        }
    }

    public void deselectAll() {
        for (int i = 0, count = selected.size(); i < count; i++) {
            selected.put(i, false);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0, false);
        }
    }

    /**
     * Sorts the selected rows' tasks into finished ones, removed through DownloadHelper, and
     * in-progress ones, removed through the download manager.
     */
    public void deleteSelected() {
        List<ItemData> selectedItems = new ArrayList<ItemData>();
        for (int i = 0; i < items.size(); i++) {
            if (selected.get(i)) {
                selectedItems.add(items.get(i));
            }
        }
        List<DownloadInfo> downloadingInfos = new ArrayList<DownloadInfo>();
        List<DownloadInfo> downloadedInfos = new ArrayList<DownloadInfo>();
        for (ItemData item : selectedItems) {
            // Single types 101 to 103 go to the manager list. Type 104 and every member of a 108
            // group go to the helper list. Other groups are split by mControl 3.
            if (item.type == 101 || item.type == 102 || item.type == 103) {
                downloadingInfos.add((DownloadInfo) item.data);
            } else if (item.type == 104) {
                downloadedInfos.add((DownloadInfo) item.data);
            } else if (item.type == 108) {
                downloadedInfos.addAll((List<DownloadInfo>) item.data);
            } else {
                for (DownloadInfo info : (List<DownloadInfo>) item.data) {
                    if (info.mControl == 3) {
                        downloadedInfos.add(info);
                    } else {
                        downloadingInfos.add(info);
                    }
                }
            }
        }
        // Finished tasks are removed straight away by id.
        if (!downloadedInfos.isEmpty()) {
            int[] ids = new int[downloadedInfos.size()];
            for (int i = 0, count = downloadedInfos.size(); i < count; i++) {
                ids[i] = downloadedInfos.get(i).mId;
            }
            DownloadHelper.deleteDownloadingByIDs(context, ids);
        }
        // With nothing in progress, the list is rebuilt and the deleted callback fires here.
        // Otherwise no reload happens here; ProgressDownloadListener.onDelete, registered in
        // reload(), does both when a deletion is reported to it.
        if (downloadingInfos.isEmpty()) {
            reload();
            if (deleteListener != null) {
                deleteListener.onAllDeleted();
            }
        } else {
            int[] ids = new int[downloadingInfos.size()];
            for (int i = 0, count = downloadingInfos.size(); i < count; i++) {
                ids[i] = downloadingInfos.get(i).mId;
            }
            DownloadManager.getInstance(context).deleteAllTasks(ids);
        }
    }

    /**
     * Sums tasks rather than rows: a selected single item counts 1 and a selected group counts its
     * list size, so one single plus a group of 3 gives 4.
     */
    public int countSelectedItems() {
        int count = 0;
        for (int i = 0, size = selected.size(); i < size; i++) {
            if (selected.get(i)) {
                ItemData item = items.get(i);
                if (item.type == 101 || item.type == 102 || item.type == 103 || item.type == 104) {
                    count++;
                } else {
                    count += ((List<DownloadInfo>) item.data).size();
                }
            }
        }
        return count;
    }
    
    /**
     * The two listeners call reload() when pausing begins and again once all tasks are paused.
     */
    public void pauseAll() {
        DownloadManager.getInstance(context).pauseAllTasks(true, new AdapterPausingListener(this), new AdapterAllPausedListener(this));
    }

    public void resumeAll() {
        // On a mobile connection of either checked operator, if any virtual task exists, only an
        // informational dialog is shown and nothing resumes.
        if (NetworkUtils.isMobileNetwork(context) && (OperatorUtil.isUnicomNet(context) || NetworkUtils.isTelecomNet(context)) && hasVirtualTasks()) {
            UnicomDialogBuilder ucd = new UnicomDialogBuilder(context);
            ucd.setPositiveButton(context.getString(R.string.confirm), null).setMessage(context.getString(R.string.download_startall_unicomm)).create().show();
        } else {
            ResumeAllDialogListener listener = new ResumeAllDialogListener(this);
            // When check returns true, every task resumes now; otherwise resuming is left to
            // ResumeAllDialogListener, which is passed to check as its click callback.
            if (DownloadHelper.check(context, true, true, listener, null, false)) {
                DownloadManager.getInstance(context).resumeAllTask(true);
            }
        }
    }
    private boolean hasVirtualTasks() {
        boolean isFreeFlow = false;
        ArrayList<DownloadInfo> tasks = DownloadManager.getInstance(context).getAllTasks("video");
        if (tasks != null) {
            for (DownloadInfo task : tasks) {
                // One video/virtual mime type among the video tasks is enough; a null task list
                // gives false.
                isFreeFlow |= "video/virtual".equals(task.mMimeType);
            }
        }
        return isFreeFlow;
    }
    
    /**
     * Returns true when the array is empty, for example before the first reload().
     */
    final boolean isAllSelected() {
        for (int i = 0, count = selected.size(); i < count; i++) {
            if (!selected.get(i)) {
                return false;
            }
        }
        return true;
    }
    /**
     * Returns the row of the single item or group containing the task id, or 0 when none matches,
     * in which case callers rebind the first row.
     */
    int findPositionById(int id) { // id是downloadInfo的mId值
        for (int i = 0, count = items.size(); i < count; i++){
            ItemData item = items.get(i);
            if (item.type == 101 || item.type == 102 || item.type == 103 || item.type == 104) {
                if (((DownloadInfo) item.data).mId == id) {
                    return i;
                }
            } else {
                for (DownloadInfo info : (List<DownloadInfo>) item.data) {
                    if (info.mId == id) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }
    
    /**
     * The account's synced record comes first. A result of 0 or less falls back to local play
     * history by subId; with no history record, that value is returned as is.
     */
    private long getWatchedMillis(Context context, long vid,int subId) {
        long pos = queryWatchedMillis(context, vid + "", subId);
        if (pos <= 0) {
            PlayHistory history = new PlayHistory(context);
            PlaybackItem data = history.getRecordById(Integer.valueOf(subId));
            if (data != null) {
                pos = data.getPosition();
            }
        }
        return pos;
    }
    
    /** 获得视频（记录）播放进度，返回值的单位是毫秒 */
    private long queryWatchedMillis(Context context, String id/*记录Id*/, int subId) {
        long pos = 0;
        // Only a logged-in user with a non-empty name is looked up; otherwise 0 is returned, which
        // sends the caller to play history.
        if (AccountPreferences.getLogin(context)) {
            String username = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(username)) {
                SyncItem localRecord = SyncStore.getInstance(context).getRecentRecordById(username, id);
                // The record counts only if its subId string equals this subId. pos is stored in
                // seconds and converted to milliseconds, so 90 gives 90000.
                if (localRecord != null && localRecord.subId.equals(subId + "")) {
                    pos = localRecord.pos * 1000L;
                }
            }
        }
        return pos;
    }
}
