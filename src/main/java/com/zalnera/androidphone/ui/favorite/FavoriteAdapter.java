/*
 * Feeds the favorites grid with user-center items, each wrapping either a VOD SyncItem or a live
 * MtbuTVList.Live, bound into ItemViewHolder cells. reload refills the list from
 * UsercenterDataFillUtil and rebuilds checkedItems with one false entry per position, so selection
 * keys match item positions. selectAll, deselectAll, getCheckedCount and ItemClickListener all
 * read or toggle that map. Edit mode shows checkboxes and turns cell clicks into check toggles,
 * and deleteSelected removes checked items from their stores and then reloads. A hidden-content
 * flag, set by the fragment while paused, limits binding to stopping countdown timers.
 */
package com.zalnera.androidphone.ui.favorite;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter {
    Context context;
    List<UsercenterItemModel.ItemData> items;
    /**
     * Check state keyed by adapter position; filled only in reload, so it stays empty until the
     * first reload.
     */
    SparseBooleanArray checkedItems;
    boolean editMode;
    SelectionListener selectionListener;
    /**
     * Grid cell width in pixels, passed in by the fragment; the cover height is half of it.
     */
    private int itemWidth;
    private boolean hideContent;
    /**
     * Live alarm store used when deleting live favorites; closed at the end of each reload.
     */
    private LiveAlarmDao favoriteDb;

    public FavoriteAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
        favoriteDb = new LiveAlarmDao(context);
        items = new ArrayList<>();
        checkedItems = new SparseBooleanArray();
    }

    /**
     * A live item shows its icon fitted to the cover, or a default drawable chosen by channel id
     * when it has no icon URL. Its status line is either a running countdown or a status text.
     */
    private void bindLive(ItemViewHolder holder, MtbuTVList.Live live) {
        holder.cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (!TextUtils.isEmpty(live.getIconUrl())) {
            holder.cover.setImageUrl(live.getIconUrl(), R.drawable.user_center_item_data_v_bg);
        } else {
            // 无封面
            String channelId = live.getCid();
            if ("100".equals(channelId)) {
                holder.cover.setImageResource(R.drawable.live_sports_default_bg);
            } else if ("104".equals(channelId)) {
                holder.cover.setImageResource(R.drawable.live_game_default_bg);
            } else {
                holder.cover.setImageResource(R.drawable.user_center_item_data_v_bg);
            }
        }
        holder.titleText.setText(live.getTitle());
        holder.liveDescText.setVisibility(View.VISIBLE);
        // The status code is read from the shared static LiveStatus.status right after the text is
        // computed for this item's start and end times, so these steps stay together.
        String statusTxt = LiveStatus.getStatusText(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        if (LiveStatus.status == 0) {
            // Holders are recycled, so a timer still running from an earlier binding is stopped
            // first; the prefix and colour are set only when none was running.
            if (holder.countDownView.isRunning()) {
                holder.countDownView.stopTimer();
            } else {
                holder.countDownView.setTextColor(context.getResources().getColor(R.color.favorite_item_sub_title_1));
                holder.countDownView.setPrefixText(context.getResources().getString(R.string.favorite_item_countdown));
            }
            Date startTime = ParseUtil.parseDate(live.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            if (startTime != null) {
                // Server time is in seconds and is scaled to milliseconds. A start at 12:00:00
                // with server time 11:59:00 gives a diff of 60000 and a one-minute countdown,
                // while a start already past shows the status text instead. An unparsable start
                // time leaves the countdown view as it was.
                long diff = startTime.getTime() - ServerClock.getTimeSeconds() * 1000L;
                if (diff > 0) {
                    holder.countDownView.setTime(diff);
                    holder.countDownView.setOnTimerListener(new ItemTimerListener(this, holder));
                    holder.countDownView.startTimer();
                } else {
                    holder.countDownView.setTextColor(context.getResources().getColor(R.color.favorite_item_living_text));
                    holder.countDownView.setText(statusTxt);
                }
            }
        } else {
            holder.countDownView.stopTimer();
            // Status 4 on channel "100" shows the competition review label; every other non-zero
            // status shows the computed text in the live colour.
            if (LiveStatus.status == 4 && "100".equals(live.getCid())) {
                holder.countDownView.setTextColor(context.getResources().getColor(R.color.favorite_item_sub_title_1));
                holder.countDownView.setText(R.string.competition_review);
            } else {
                holder.countDownView.setTextColor(context.getResources().getColor(R.color.favorite_item_living_text));
                holder.countDownView.setText(statusTxt);
            }
        }
        holder.countDownView.setVisibility(View.VISIBLE);
    }

    /**
     * A VOD item fills the cover. The update text, fixed update time, actor row and category row
     * each show only when their value is non-empty, and are hidden otherwise so recycled cells
     * drop stale values.
     */
    private void bindVod(ItemViewHolder holder, SyncItem syncItem) {
        holder.cover.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.cover.setImageUrl(syncItem.picInfo, R.drawable.user_center_item_data_v_bg);
        String update = VideoHistoryUtils.getUpdateStatusText(context, syncItem);
        if (!TextUtils.isEmpty(update)) {
            holder.episodeText.setText(update);
            holder.episodeText.setVisibility(View.VISIBLE);
        } else {
            holder.episodeText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(syncItem.fixupdate)) {
            holder.updateTimeText.setText(syncItem.fixupdate);
            holder.updateTimeText.setVisibility(View.VISIBLE);
        } else {
            holder.updateTimeText.setVisibility(View.GONE);
        }
        holder.titleText.setText(syncItem.name);
        if (TextUtils.isEmpty(syncItem.act)) {
            holder.actTipText.setVisibility(View.GONE);
            holder.actText.setVisibility(View.GONE);
        } else {
            holder.actTipText.setVisibility(View.VISIBLE);
            holder.actText.setText(syncItem.act);
            holder.actText.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(syncItem.catalog)) {
            holder.categoryTipText.setVisibility(View.GONE);
            holder.categoryText.setVisibility(View.GONE);
        } else {
            holder.categoryTipText.setVisibility(View.VISIBLE);
            holder.categoryText.setText(syncItem.catalog);
            holder.categoryText.setVisibility(View.VISIBLE);
        }
        holder.episodeDescLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Scans positions 0 to size-1 and stops at the first unchecked one; an empty map counts as all
     * checked.
     */
    final boolean isAllChecked() {
        boolean checked = true;
        int size = checkedItems.size();
        for (int i = 0; i < size; i++) {
            if (!checkedItems.get(i)) {
                checked = false;
                break;
            }
        }

        return checked;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Sets the checkbox and its click listener for every cell, then binds content by item type.
     * Each type branch hides the other type's views because holders are reused across both kinds.
     */
    public void bindItem(ItemViewHolder holder, int position) {
        UsercenterItemModel.ItemData data = items.get(position);
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        holder.checkBox.setChecked(checkedItems.get(position));
        holder.checkBox.setOnClickListener(new ItemClickListener(this, position));
        // While hidden, only the countdown is stopped; text, cover and the cell click listener
        // keep whatever the holder already had.
        if (hideContent) {
            holder.countDownView.stopTimer();
        } else {
            if (data.data instanceof SyncItem) {
                holder.liveDescText.setVisibility(View.GONE);
                holder.countDownView.setVisibility(View.GONE);
                bindVod(holder, (SyncItem) data.data);
            } else if (data.data instanceof MtbuTVList.Live) {
                holder.episodeText.setVisibility(View.GONE);
                holder.episodeDescLayout.setVisibility(View.GONE);
                holder.updateTimeText.setVisibility(View.GONE);
                bindLive(holder, (MtbuTVList.Live) data.data);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.cover.getLayoutParams();
            // A 723 px cell gives a 361 px cover.
            params.height = itemWidth / 2;
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        }
    }

    public void setHideContent(boolean hide) {
        hideContent = hide;
    }

    /**
     * Entering or leaving edit mode starts with nothing checked, and every cell is rebound to show
     * or hide its checkbox.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        int size = checkedItems.size();
        for (int i = 0; i < size; i++) {
            checkedItems.put(i, false);
        }
        notifyDataSetChanged();
    }

    public ItemViewHolder newViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.favorite_item, parent, false);

        return new ItemViewHolder(itemView);
    }

    /**
     * Loads the full item list (the limit is Integer.MAX_VALUE), then resets selection and edit
     * mode before notifying, so the cells rebind against a fresh check map.
     */
    public void reload() {
        items.clear();
        items.addAll(UsercenterDataFillUtil.getUserCenterItems(context, Integer.MAX_VALUE));
        checkedItems.clear();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            checkedItems.put(i, false);
        }
        editMode = false;
        notifyDataSetChanged();
        favoriteDb.close();
    }

    /**
     * Marks every position checked, rebinds all cells and reports the count with allChecked true.
     */
    public void selectAll() {
        int size = checkedItems.size();
        for (int i = 0; i < size; i++) {
            checkedItems.put(i, true);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            int count = getCheckedCount();
            selectionListener.onSelectionChanged(count, true);
        }
    }

    /**
     * Reports zero with allChecked false without recounting.
     */
    public void deselectAll() {
        int size = checkedItems.size();
        for (int i = 0; i < size; i++) {
            checkedItems.put(i, false);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0, false);
        }
    }

    /**
     * Checked items are collected before any store is touched, because reload rebuilds both the
     * list and the check map. VOD favorites are removed by id through FavoritesManager; live ones
     * have their alarm cancelled and their row deleted, and a cancel event is reported. With
     * nothing checked nothing changes, including edit mode.
     */
    public void deleteSelected() {
        List<UsercenterItemModel.ItemData> itemDatas = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (checkedItems.get(i)) {
                UsercenterItemModel.ItemData data = items.get(i);
                itemDatas.add(data);
            }
        }
        if (!itemDatas.isEmpty()) {
            for (UsercenterItemModel.ItemData data : itemDatas) {
                if (data.data instanceof SyncItem) {
                    FavoritesManager.getInstance(context).removeFavorite(((SyncItem) data.data).id);
                } else if (data.data instanceof MtbuTVList.Live) {
                    MtbuTVList.Live live = (MtbuTVList.Live) data.data;
                    LiveAlarmUtils.cancelAlarm(context, favoriteDb, live, 32);
                    favoriteDb.delete(live);
                    AccountManager.reportEvent(context, "live_alarm_cancel");
                }
            }
            reload();
        }
    }

    /**
     * Counts true entries; the result feeds the title bar's selected number.
     */
    public int getCheckedCount() {
        int size = checkedItems.size();
        int sum = 0;
        for (int i = 0; i < size; i++) {
            if (checkedItems.get(i)) {
                sum++;
            }
        }
        return sum;
    }
}
