/*
 * RecyclerView adapter listing one channel's download tasks, with a fixed header row at position 0
 * that opens the channel's episode dialog. Task rows come from reloadItems, which also registers
 * download listeners for unfinished tasks. The pause callbacks and the add-task callback also
 * reload the list. The channel detail is fetched on a worker thread by ChannelDetailLoader and
 * delivered to DetailLoadHandler on the main looper, which clears the loading flag and rebinds the
 * header. checkedStates tracks the edit-mode selection by item index, and the selection and status
 * listeners are told when counts change.
 */
package com.zalnera.androidphone.ui.download.pad;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.DetailDialog;
import com.zalnera.androidphone.ui.detail.layout.serials.BaseSerialsDetailView;
import com.zalnera.androidphone.ui.detail.layout.serials.DramaSerialsDownloadView;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.ui.unicom.UnicomDialogBuilder;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一剧集内的缓存任务的Adapter
 */
public class DownloadFolderAdapter extends RecyclerView.Adapter {
    /**
     * Task rows only; the item at index i is drawn at adapter position i + 1 because position 0 is
     * the header.
     */
    List<ItemData> items;
    /**
     * Checked flag per item index, not per adapter position. reloadItems rebuilds it with keys 0
     * to items.size() - 1, and deleteSelected and the counting methods rely on that alignment.
     */
    SparseBooleanArray checkedStates;
    Context context;
    /**
     * While true, task rows show their checkboxes and the header's more-view ignores clicks.
     */
    boolean editMode;
    SelectionListener selectionListener;
    com.zalnera.androidphone.ui.download.pad.TasksChangedListener tasksChangedListener;
    private int screenWidth;

    /**
     * Written by ChannelDetailLoader on a worker thread and read on the main thread; it stays null
     * until a load succeeds.
     */
    ChannelDetailInfo channelDetail;
    String channelId;
    Handler handler;
    /**
     * True until the first detail result arrives; while it is set, the header's more-view is bound
     * without a click listener.
     */
    boolean loading = true;
    /**
     * Created lazily and then reused by showDetailDialog, like detailDialog.
     */
    DramaSerialsDownloadView serialsView;
    DetailDialog detailDialog;
    private OnCountChangedListener statusListener;

    /**
     * Starts the channel-detail fetch right away; containerView is the view the handler hides once
     * any result arrives.
     */
    public DownloadFolderAdapter(Context context, int screenWidth,
                                 String channelId,
                                 View containerView) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.channelId = channelId;
        this.items = new ArrayList<ItemData>();
        this.checkedStates = new SparseBooleanArray();
        // Built on the main looper so the worker thread's result messages run on the UI thread. It
        // must exist before loadChannelDetail runs, because the empty-id path posts to it
        // directly.
        this.handler = new DetailLoadHandler(DownloadFolderAdapter.this, context.getMainLooper(), containerView);
        this.loadChannelDetail(this.channelId);
    }

    /**
     * 获取某个视频的上一次的观看位置。
     */
    private long getWatchedTime(Context context, long channelVid, int videoId) {
        long watchedTime;
        watchedTime = queryWatchedTime(context, channelVid + "", videoId);
        // A synced value of zero or less falls back to the local play history; with no local
        // record, the synced value is returned unchanged.
        if (watchedTime <= 0) {
            PlaybackItem playbackItem = new PlayHistory(context).getRecordById(videoId);
            if (null != playbackItem) {
                watchedTime = playbackItem.getPosition();
            }
        }
        return watchedTime;
    }

    /**
     * 查询可播放记录，这里只限于已登录用户，所以需要该方法首先判断是否记录存在，是否已经登录。
     */
    private long queryWatchedTime(Context context, String channelId, int videoId) {
        long watchedTime = 0L;

        // Returns 0 unless the user is logged in with a non-empty username and the channel's most
        // recent synced record is for this video, compared as strings.
        if (AccountPreferences.getLogin(context)) {
            String account = AccountPreferences.getUsername(context);
            if (!TextUtils.isEmpty(account)) {
                SyncItem recentRecord = SyncStore.getInstance(context).getRecentRecordById(account, channelId);
                if (null != recentRecord && recentRecord.subId.equals(videoId + "")) {
                    // pos is scaled by 1000 to match the millisecond thresholds in bindItemView.
                    // For example, pos 90 gives 90000, which is shown as watched to 1 minute.
                    watchedTime = recentRecord.pos * 1000L;
                }
            }
        }
        return watchedTime;
    }

    /**
     * Each of the three views is optional, and only the non-null ones are refreshed.
     */
    void refreshViews(BaseAdapter detailAdapter, BaseSerialsDetailView serialsView, DramaSerialsDownloadView serialsDownloadView) {
        if (null != serialsView) {
            serialsView.resetDownloadStates();
        }
        if (null != detailAdapter) {
            detailAdapter.notifyDataSetChanged();
        }
        if (null != serialsDownloadView) {
            serialsDownloadView.refreshTaskCount();
        }
    }

    /**
     * An empty id is reported at once as CHANNEL_DETAIL_EMPTY without starting a worker; otherwise
     * the fetch runs on the shared ThreadPool.
     */
    void loadChannelDetail(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            LogUtils.error("channelId:" + channelId);
            handler.sendEmptyMessage(DetailLoadHandler.CHANNEL_DETAIL_EMPTY);
            return;
        }
        ThreadPool.add(new ChannelDetailLoader(DownloadFolderAdapter.this, channelId));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0, so an empty task list still shows the
        // header.
        return this.items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder bindViewHolder, int i) {
        bindItemView((DownloadFolderViewHolder) bindViewHolder, i);
    }

    /**
     * Returns the task's adapter position, which is its item index plus one. A result of 0, the
     * header's position, means no task has this download id.
     */
    int findItemPosition(int id) {
        for (int i = 0, size = items.size(); i < size; i++) {
            if (((DownloadInfo) items.get(i).data).mId == id) {
                return i + 1;
            }
        }
        return 0;
    }

    /**
     * Counts items of type 104; the header subtitle shows this count against the size of the
     * channel's video list.
     */
    private int countFinishedItems() {
        int result = 0;
        for (ItemData data : items) {
            // 104: 已下载完成
            if (data.type == 104) {
                result++;
            }
        }
        return result;
    }

    /**
     * 显示选集详情。
     */
    final void showDetailDialog() {
        // The episode view and dialog are created once and reused, and each call only rebinds the
        // current channelDetail, which both callers set before calling.
        if (null == serialsView) {
            serialsView = new DramaSerialsDownloadView(context);
            serialsView.hideDownloadControls();
            serialsView.getCloseView().setOnClickListener(new DialogDismissListener(DownloadFolderAdapter.this));
            serialsView.setAddTaskCallback(new AddTaskRefresher(DownloadFolderAdapter.this));
        }
        // Binds the channel's videos in the order given by the play history, with the list type
        // chosen from the channel detail.
        serialsView.bindData(channelDetail,
                PlayHistory.getChannelVideosOrdered(
                        context, channelDetail, false),
                null,
                null,
                true,
                ChannelDetailHelper.getListType(channelDetail));

        if (null == detailDialog) {
            detailDialog = new DetailDialog(context, R.style.channel_dialog);
            detailDialog.setContent(serialsView);
        }
        detailDialog.show();
    }

    /**
     * Returns true when every stored flag is set, including when there are no items; the first
     * unchecked index returns false.
     */
    final boolean isAllChecked() {
        boolean ret = false;
        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            boolean checked = checkedStates.get(i);
            if (!checked) {
                return ret;
            }
        }
        ret = true;
        return ret;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setStatusListener(OnCountChangedListener listener) {
        this.statusListener = listener;
    }

    public void setTasksChangedListener(TasksChangedListener tasksChangedListener) {
        this.tasksChangedListener = tasksChangedListener;
    }

    /**
     * Position 0 binds the header, and any other position binds the task at items[position - 1].
     */
    public void bindItemView(DownloadFolderViewHolder holder, int position) {
        if (position == 0) {
            holder.itemLayout.setVisibility(View.GONE);
            // While the detail is still loading, the more-view gets no listener, so a click cannot
            // start a second fetch. DetailLoadHandler rebinds this row when loading ends.
            if (loading) {
                holder.moreView.setClickable(false);
                holder.moreView.setOnClickListener(null);
            } else {
                holder.moreView.setClickable(true);
                holder.moreView.setOnClickListener(new DownloadMoreClickListener(DownloadFolderAdapter.this, holder));
            }
            holder.moreView.setVisibility(View.VISIBLE);
            holder.titleText.setText(context.getResources().getString(R.string.download_series_more));

            if (channelDetail != null) {
                // Shows finished tasks against all of the channel's videos; for example, 3
                // finished in a 20-video list formats download_series_hint with 3 and 20.
                holder.subtitleText.setText(context.getString(R.string.download_series_hint, countFinishedItems(), channelDetail.getVideoList().size()));
            } else {
                holder.subtitleText.setText("");
            }
            // 设置cover宽高
            LinearLayout.LayoutParams divisionFrameLayout = (LinearLayout.LayoutParams) holder.moreView.getLayoutParams();
            // The header height is the screen width divided by 1.8; for example, a width of 1080
            // pixels gives 600.
            divisionFrameLayout.height = (int) (this.screenWidth / 1.8);
        } else {
            holder.moreView.setVisibility(View.GONE);

            final ItemData data = this.items.get(position - 1);
            final DownloadInfo info = (DownloadInfo) data.data;
            String imageUrl = info.videoSolturl;

            if (!TextUtils.isEmpty(imageUrl)) {
                holder.coverView.setImageUrl(imageUrl, R.drawable.cover_bg_loading_small);
            } else {
                holder.coverView.setImageResource(R.drawable.cover_bg_loading_small);
            }

            if (editMode) {
                // checkedStates is indexed by item, so the adapter position is shifted down by
                // one.
                holder.checkBox.setChecked(checkedStates.get(position - 1));
                holder.checkBox.setOnClickListener(new DownloadItemClickListener(DownloadFolderAdapter.this, position - 1));
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // 101: 下载中，102: 等待中，103: 已暂停
            if (data.type == 101) {
                holder.statusText.setText(FileSizeFormatter.formatFileSize(info.mSpeedBytes, 1) + "/s");
                holder.statusIcon.setImageResource(R.drawable.download_run);
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.coverOverlay.setVisibility(View.VISIBLE);
            } else if (data.type == 102) {
                holder.statusText.setText(R.string.download_status_wait);
                holder.statusIcon.setImageResource(R.drawable.download_wait);
                holder.statusLayout.setVisibility(View.VISIBLE);
                holder.coverOverlay.setVisibility(View.VISIBLE);
            } else if (data.type == 103) {
                // Within the paused type, mControl chooses the text: 4 shows the error string, 6
                // shows pausing, 2 shows paused, and any other value shows nothing.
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
                holder.coverOverlay.setVisibility(View.VISIBLE);
            } else {
                holder.statusLayout.setVisibility(View.GONE);
                holder.coverOverlay.setVisibility(View.GONE);
            }

            int duration = info.videoDuration;
            // The watched position is looked up on every bind, from the synced record first and
            // then the local play history.
            long watchedTime = getWatchedTime(context, info.channelVid, (int) info.videoId );

            if (data.type == 104) {
                holder.progressBar.setVisibility(View.GONE);//只有在下载状态下才显示
                holder.sizeText.setText(FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));

                // The duration is appended in minutes only when it is positive; for example, 45
                // gives the duration label, 45 and the minute label.
                String durationHint = duration > 0 ? context.getString(R.string.download_duration) + duration + context.getString(R.string.minute) : "";
                // Watched time picks the hint: below zero shows only the duration, zero shows a
                // coloured not-watched hint, below 60000 ms shows the short-watch text, and
                // otherwise shows whole minutes watched.
                if (watchedTime < 0) {
                    holder.subtitleText.setText(durationHint);
                } else if (watchedTime == 0) {
                    final String noWatchHint = context.getString(R.string.download_no_watch);

                    SpannableString subtitle = new SpannableString(noWatchHint
                            + (TextUtils.isEmpty(durationHint) ? "" : (" | " + durationHint)));
                    // Only the not-watched text is coloured, because the span stops at its length,
                    // before the duration part.
                    subtitle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.download_item_sub_title_2)),
                            0, noWatchHint.length(),
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    holder.subtitleText.setText(subtitle);
                } else if (watchedTime < 60 * 1000) {//播放时长小于1分钟的,显示播放时长<1分钟(播放时长)
                    holder.subtitleText.setText(context.getResources().getString(R.string.download_watch)
                            + context.getString(R.string.download_duration_short)
                            + (TextUtils.isEmpty(durationHint) ? "" : (" | " + durationHint)));
                } else {
                    // Whole minutes, truncated; for example, 150000 ms gives 150000 / 60 / 1000 =
                    // 2.
                    holder.subtitleText.setText(context.getString(R.string.download_watch_to) + watchedTime / 60 / 1000 + context.getString(R.string.minute)
                            + (TextUtils.isEmpty(durationHint) ? "" : (" | " + durationHint)));
                }

            } else {//在下载状态下才有的状态
                //这两种状态下的文件大小可能出现0/0M的情况
                if (info.mTotalBytes == 0) {
                    // A zero total is handled separately so the percentage below never divides by
                    // zero; the row shows 0M and empty progress.
                    holder.progressBar.setProgress(0);
                    holder.sizeText.setText("0M");
                } else {
                    // Multiplying before dividing keeps integer precision; for example, 250 of
                    // 1000 bytes gives 250 * 100 / 1000 = 25.
                    holder.progressBar.setProgress((int) (info.mCurrentBytes * 100 / info.mTotalBytes));
                    holder.sizeText.setText(FileSizeFormatter.formatFileSize(info.mCurrentBytes, 1) + " / " + FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));
                }
                holder.progressBar.setVisibility(View.VISIBLE);
                if (duration > 0) {
                    holder.subtitleText.setText(context.getString(R.string.download_duration) + duration + context.getString(R.string.minute));
                } else {
                    holder.subtitleText.setText("");
                }
            }

            // ft values 0 to 3 map to the low, middle, high and bd quality strings, and any other
            // value leaves the label empty.
            if (info.ft == 0) {
                holder.qualityText.setText(context.getResources().getString(R.string.player_quality_low));
            } else if (info.ft == 1) {
                holder.qualityText.setText(context.getResources().getString(R.string.player_quality_middle));
            } else if (info.ft == 2) {
                holder.qualityText.setText(context.getResources().getString(R.string.player_quality_high));
            } else if (info.ft == 3) {
                holder.qualityText.setText(context.getResources().getString(R.string.player_quality_bd));
            } else {
                holder.qualityText.setText("");
            }

            holder.titleText.setText(data.name);
            // Both the row and the checkbox report the item index, not the adapter position.
            holder.itemLayout.setOnClickListener(new DownloadItemClickListener(DownloadFolderAdapter.this, position - 1));
            holder.itemLayout.setVisibility(View.VISIBLE);

            // 设置cover宽高
            RelativeLayout.LayoutParams divisionFrameLayout = (RelativeLayout.LayoutParams) holder.coverView.getLayoutParams();
            // The cover and the overlay get the same height, the screen width divided by 1.8, so
            // the overlay matches the image.
            divisionFrameLayout.height = (int) (this.screenWidth / 1.8);
            divisionFrameLayout = (RelativeLayout.LayoutParams) holder.coverOverlay.getLayoutParams();
            divisionFrameLayout.height = (int) (this.screenWidth / 1.8);
        }
    }

    /**
     * Scans every task the download manager returns for video, not only this list, for the
     * video/virtual MIME type; a null task list counts as none.
     */
    private boolean hasVirtualTask() {
        ArrayList<DownloadInfo> taskList = DownloadManager.getInstance(context).getAllTasks("video");
        boolean isContainVirtualItem = false;
        if (taskList != null) {
            for (DownloadInfo info : taskList) {
                isContainVirtualItem = isContainVirtualItem || ("video/virtual".equals(info.mMimeType));
            }
        }
        return isContainVirtualItem;
    }

    /**
     * Switching mode in either direction clears every checkbox, rebinds all rows and reports the
     * recomputed download state.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;

        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            checkedStates.put(i, false);
        }
        // 刷新列表
        notifyDataSetChanged();
        if (statusListener != null) {
            statusListener.onCountChanged(getDownloadState());
        }
    }

    public DownloadFolderViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new DownloadFolderViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.download_folder_item, parent, false));
    }

    /**
     * 重新读取下载项目列表。
     */
    public void reloadItems() {
        // The list is rebuilt from the data source for this channel, and checkedStates is reset so
        // its keys 0 to size - 1 line up with the new items.
        this.items.clear();
        this.items.addAll(UsercenterDataFillUtil.getItemsByType(context, channelId));
        this.checkedStates.clear();

        for (int i = 0, size = this.items.size(); i < size; i++) {
            this.checkedStates.put(i, false);
        }

        // Only unfinished tasks (101 to 103) get a per-task download listener, wrapped as a
        // WeakDownloadListener holding this adapter and the task.
        for (ItemData data : items) {
            if (data.type == 101
                    || data.type == 102
                    || data.type == 103) {

                DownloadInfo info = (DownloadInfo) data.data;
                DownloadManager.getInstance(context).setDownloadListener(info.mId,  new WeakDownloadListener(
                        DownloadFolderAdapter.this, info));
            }
        }

        // 重置状态
        this.editMode = false;
        // Reloading always leaves edit mode, so checkboxes are hidden again and the status
        // listener receives the new state.
        notifyDataSetChanged();
        if (statusListener != null) {
            statusListener.onCountChanged(getDownloadState());
        }
    }

    /**
     * 是否为编辑状态。
     *
     * @return 返回是否为编辑状态
     */
    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * 选中所有选项。
     */
    public void selectAll() {
        // Sets every stored flag, so the checked count passed to the listener equals the number of
        // items.
        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            this.checkedStates.put(i, true);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(getCheckedCount(), true);
        }
    }

    /**
     * 取消所有选项。
     */
    public void deselectAll() {
        for (int i = 0, size = checkedStates.size(); i < size; i++) {
            this.checkedStates.put(i, false);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0, false);
        }
    }

    /**
     * 删除已选择项目，并刷新列表。
     */
    public void deleteSelected() {
        // 已选的项目集合
        List<ItemData> selectedItems = new ArrayList<ItemData>();

        // 集合化要删除的项目
        for (int i = 0; i < this.items.size(); i++) {
            // Index i of checkedStates matches index i of items, so this gathers exactly the rows
            // ticked in edit mode.
            if (this.checkedStates.get(i)) {
                selectedItems.add(this.items.get(i));
            }
        }

        /*
         * 按照类型拆分集合，完成后分别处理
         */
        List<DownloadInfo> notFinishedDownloadInfos = new ArrayList<DownloadInfo>();
        List<DownloadInfo> finishedDownloadInfos = new ArrayList<DownloadInfo>();

        // Types 101 to 103 are unfinished tasks that go to the download manager, and every other
        // type goes through DownloadHelper as finished.
        for (ItemData data : selectedItems) {
            if (data.type == 101
                    || data.type == 102
                    || data.type == 103) {
                notFinishedDownloadInfos.add((DownloadInfo) data.data);
            } else {
                finishedDownloadInfos.add((DownloadInfo) data.data);
            }
        }

        // 完成的缓存任务
        if (!finishedDownloadInfos.isEmpty()) {
            int[] ids = new int[finishedDownloadInfos.size()];

            for (int i = 0; i < ids.length; i++) {
                ids[i] = finishedDownloadInfos.get(i).mId;
            }

            DownloadHelper.deleteDownloadingByIDs(this.context, ids);
        }

        // 未完成的缓存任务
        if (notFinishedDownloadInfos.isEmpty()) {
            // When no unfinished task is selected, the list is reloaded at once and the
            // tasks-changed listener is told. When unfinished tasks are selected, the list is not
            // reloaded here after the manager deletes them.
            this.reloadItems();
            if (this.tasksChangedListener != null) {
                this.tasksChangedListener.onAllRemoved();
            }
        } else {
            int[] ids = new int[notFinishedDownloadInfos.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = notFinishedDownloadInfos.get(i).mId;
            }
            DownloadManager.getInstance(context).deleteAllTasks(ids);
        }
    }

    /**
     * 获取已经选中项目的数量。
     */
    public int getCheckedCount() {
        int count = 0;
        for (int i = 0, size = this.checkedStates.size(); i < size; i++) {
            if (checkedStates.get(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Pauses this channel's tasks; both the pausing callback and the all-paused callback reload
     * the list so rows show their new states.
     */
    public void pauseAll() {
        DownloadManager.getInstance(context).pauseTasks(this.channelId, true, new PausingRefreshListener(DownloadFolderAdapter.this),
                new AllPausedRefreshListener(DownloadFolderAdapter.this));
    }

    public void resumeAll() {
        // On a mobile Unicom or Telecom network with any virtual task present, only an
        // informational dialog with a plain confirm button is shown, and nothing is resumed.
        if (NetworkUtils.isMobileNetwork(context)
                && (OperatorUtil.isUnicomNet(context) || NetworkUtils.isTelecomNet(context))
                && hasVirtualTask()) {
            UnicomDialogBuilder builder = new UnicomDialogBuilder(context);
            builder.setPositiveButton(context.getString(R.string.confirm), null)
                    .setMessage(context.getString(R.string.download_startall_unicomm))
                    .create()
                    .show();
        } else {

            // When the check passes, tasks resume at once; the listener handed to the check
            // resumes the same channel's tasks from a dialog button.
            DialogInterface.OnClickListener listener = new ResumeConfirmListener(DownloadFolderAdapter.this);
            if (DownloadHelper.check(this.context, true, true, listener, null, false)) {
                DownloadManager.getInstance(context).resumeTasks(this.channelId, true);
            }
        }
    }

    /**
     * 判断当前列表内的下载状态
     * @return 2 没有未完成的项目；0 包含已暂停的项目；否则 3 包含下载中或等待中的项目；
     */
    public int getDownloadState() {
        // Starts at 0, which is the answer whenever some item is paused.
        int result = 0;
        boolean allDownloaded = true;
        boolean noPausedInPlaylist = true;
        boolean noDownloadingInPlaylist = true;

        for (ItemData data : items) {
            if (data.type == 103) {
                noPausedInPlaylist = false;
            }
            if (data.type == 101
                    || data.type == 102) {
                noDownloadingInPlaylist = false;
            }
            if (data.type == 101   // 未下载完成的item均处于未下载状态
                    || data.type == 102
                    || data.type == 103) {
                allDownloaded = false;
            }
        }

        // For example, items of types 101 and 104 leave allDownloaded and noDownloadingInPlaylist
        // false and noPausedInPlaylist true, giving 3; an empty list gives 2.
        if (allDownloaded) {
            result = 2;
        } else if (noPausedInPlaylist) {
            result = noDownloadingInPlaylist ? 1 : 3;
        }
        return result;
    }

}
