/*
 * Turns the play history into a grid list with pinned date headers. reload pulls every history
 * item and groups the items by formatted date. Each date becomes a one-item header section
 * followed by rows of up to columnCount items, and reload builds a parallel map of check flags
 * keyed by section index. getView draws header sections as a date bar and item sections as one
 * inflated card per item, then hands each card to bindSyncItem or bindPlaybackItem by the item's
 * class. Edit mode, select all/none and deleteSelected all work on the check map, and
 * deleteSelected ends with reload, which also leaves edit mode.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistory;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.PlaybackItem;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {
    private int columnCount;
    private int itemSpacing;
    private int itemWidth;
    Context context;
    private PlayHistory historyDao;
    /**
     * One entry per list row, in display order: a single header item of type 0, or one to
     * columnCount items of type 1.
     */
    List<List<UsercenterItemModel.ItemData>> sections;
    /**
     * When true, cards show their checkboxes and the resume arrow is hidden.
     */
    boolean editMode;
    /**
     * Keyed by section index, and present only for item sections; each inner array has keys 0..n-1
     * matching the item's column in that row.
     */
    SparseArray<SparseBooleanArray> checkedStates;
    SelectionListener selectionListener;
    Handler handler;

    public HistoryAdapter(Context context, int columnCount, int itemSpacing, int itemWidth) {
        this.context = context;
        this.columnCount = columnCount;
        this.itemSpacing = itemSpacing;
        this.itemWidth = itemWidth;
        historyDao = new PlayHistory(this.context);
        sections = new ArrayList<List<UsercenterItemModel.ItemData>>();
        checkedStates = new SparseArray<SparseBooleanArray>();
        // Bound to the context's main looper, so whatever this handler processes runs on the UI
        // thread.
        handler = new HistoryReloadHandler(this, this.context.getMainLooper());
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    private void bindSyncItem(View view, SyncItem item) {
        // -1 matches no case in the icon switch below, so unknown devices fall through to the
        // phone icon.
        byte deviceType = -1;
        // Device codes 1, 32 and 64 select the PC icon, and 2 and 8 select the pad icon; every
        // other parsed value gets the phone icon.
        switch(ParseUtil.parseInt(item.device)) {
            case 1:
            case 32:
            case 64:
                deviceType = 1;
                break;
            case 2:
            case 8:
                deviceType = 2;
                break;
        }

        int iconRes;
        switch(deviceType){
            case 1:
                iconRes = R.drawable.history_pc_icon;
                break;
            case 2:
                iconRes = R.drawable.history_pad_icon;
                break;
            default:
                iconRes = R.drawable.history_phone_icon;
                break;
        }

        TextView watchTime = (TextView)view.findViewById(R.id.tv_history_item_watch_time);
        watchTime.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        ((TextView)view.findViewById(R.id.tv_history_item_title)).setText(VideoHistoryUtils.getItemTitle(item));
        int nextVisibility;
        // The episode number comes from the text in parentheses in subName, so a subName without a
        // number yields -1, which is never resumable.
        if (!editMode && isResumable(item.videoClassify, item.state, parseEpisodeNumber(item.subName))) {
            nextVisibility = 0;
        } else {
            nextVisibility = 8;
        }

        view.findViewById(R.id.iv_history_item_next).setVisibility(nextVisibility);
        // Items whose classify equals the literal "211118" show a fixed local drawable instead of
        // loading a remote cover.
        if ("211118".equals(item.videoClassify)) {
            AsyncImageView imageView = (AsyncImageView)view.findViewById(R.id.aiv_history_item_img);
            imageView.setImageResource(R.drawable.history_radio_bg);
        } else {
            // The URL is first resolved through ImageUrlHelper; the live case below discards that
            // result.
            String imageUrl = (new ImageUrlHelper(context)).getImageUrl(item.picInfo);
            // Live items use the original picture address
            if (VideoHistoryUtils.isLiveItem(item)) {
                imageUrl = item.picInfo;
            }

            AsyncImageView imageView = (AsyncImageView)view.findViewById(R.id.aiv_history_item_img);
            imageView.setImageUrl(imageUrl, R.drawable.cover_bg_loading_small);
        }

    }

    /**
     * Playback items always get the pad icon, and their title is the channel title and the
     * last-view text joined by a space.
     */
    private void bindPlaybackItem(View view, PlaybackItem item) {
        String title = VideoHistoryUtils.getChannelTitle(item);
        String lastViewText = VideoHistoryUtils.getRecentLastViewText(context, item);
        ((TextView)view.findViewById(R.id.tv_history_item_title)).setText(title + " " + lastViewText);
        ((TextView)view.findViewById(R.id.tv_history_item_watch_time)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_pad_icon, 0, 0, 0);
        int nextVisibility;
        // The episode is the video title parsed as an integer with -1 as default, so a non-numeric
        // title never shows the resume arrow.
        if (!editMode && isResumable(item.channel.getType(), item.channel.getState(), ParseUtil.parseInt(item.getVideo().getTitle(), -1))) {
            nextVisibility = 0;
        } else {
            nextVisibility = 8;
        }

        view.findViewById(R.id.iv_history_item_next).setVisibility(nextVisibility);
        AsyncImageView imageView;
        if ("211118".equals(item.channel.getType())) {
            imageView = (AsyncImageView)view.findViewById(R.id.aiv_history_item_img);
            imageView.setImageResource(R.drawable.history_radio_bg);
        } else {
            String imageUrl = (new ImageUrlHelper(context)).getImageUrl(item.getChannel().getSloturl());
            // Live items use the original picture address
            if (VideoHistoryUtils.isLiveItem(item)) {
                imageUrl = item.getChannel().getSloturl();
            }

            imageView = (AsyncImageView)view.findViewById(R.id.aiv_history_item_img);
            imageView.setImageUrl(imageUrl, R.drawable.cover_bg_loading_small);
        }

    }

    /**
     * Checks every fetched channel against every item in every section, so the cost is channels ×
     * items. Matching items are changed in place and then written back to their own store.
     */
    final void updateChannels(ArrayList<ChannelInfo> channels) {
        if (channels != null && !channels.isEmpty()) {
            SyncStore syncStore = SyncStore.getInstance(context);

            for(ChannelInfo info : channels){
                Iterator<List<UsercenterItemModel.ItemData>> iterator = sections.iterator();
                while(iterator.hasNext()){
                    for(UsercenterItemModel.ItemData data : iterator.next()){
                        if (data.data instanceof PlaybackItem) {
                            PlaybackItem playbackItem = (PlaybackItem)data.data;
                            // Playback items match on equal vid; type, state and cover URL are
                            // then copied from the fetched channel.
                            if (playbackItem.channel.getVid() == info.getVid()) {
                                playbackItem.channel.setType(info.getType());
                                playbackItem.channel.setState(info.getState());
                                playbackItem.channel.setSloturl(info.getSloturl());

                                try {
                                    // A failed write is logged and the loop goes on with the
                                    // remaining items.
                                    this.historyDao.addRecordWithTime(playbackItem.channel, playbackItem.video, playbackItem.position, playbackItem.tag, playbackItem.index, playbackItem.favorite, playbackItem.duration, true);
                                } catch (Exception e) {
                                    LogUtils.error("" + e, e);
                                }
                            }
                        }

                        if (data.data instanceof SyncItem) {
                            SyncItem syncItem = (SyncItem)data.data;
                            // Sync item ids are strings, so the vid is turned into text before
                            // comparing.
                            if (("" + info.getVid()).equals(syncItem.id)) {
                                syncItem.videoClassify = info.getType();
                                syncItem.state = info.getState();
                                syncStore.updateEpisodeState(syncItem);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Only types "2" and "3" qualify, and the episode must be positive and below state; e.g.
     * episode 5 with state 10 gives true, and episode 10 with state 10 gives false.
     */
    final boolean isResumable(String type, int state, int episode) {
        boolean resumable;
        if (type != null && (type.equals("2") || type.equals("3")) && episode > 0 && episode < state) {
            resumable = true;
        } else {
            resumable = false;
        }

        return resumable;
    }

    // First number inside the last parentheses of the text, or -1 when there is none.
    static int parseEpisodeNumber(String text) {
        // Null text throws inside the try and ends at the -1 below.
        try {
            int openIndex = text.lastIndexOf("(");
            // No "(" at all, or one at index 0, gives -1.
            if (openIndex <= 0) {
                return -1;
            }

            int closeIndex = text.lastIndexOf(")");
            // At least one character must lie between the last "(" and the last ")".
            if (closeIndex > openIndex + 1) {
                openIndex++;
                char[] chars = text.substring(openIndex, closeIndex).toCharArray();
                int length = chars.length;
                String digits = "";
                // Collects the first run of digits and stops at the first non-digit after it; e.g.
                // "Show (Ep 12 of 40)" yields "12", so 12 is returned.
                for(int k = 0; k < length; k++) {
                    char ch = chars[k];
                    if(ch >= '0' && ch <= '9'){
                        digits = digits + ch;
                    } else if(digits.length() != 0){
                        break;
                    }
                }
                return ParseUtil.parseInt(digits);
            }
        } catch (Exception e) {
        }

        return -1;
    }

    @Override
    public int getCount() {
        // Counts sections, so header rows and item rows are both list positions.
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        return getSection(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the type of the section's first element: 0 for a header and 1 for an item row, as
        // set by reload.
        return (getSection(position)).get(0).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view keeps its holder in the tag, so only a new view needs the lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);
            SectionViewHolder newHolder = new SectionViewHolder();
            newHolder.rootView = convertView.findViewById(R.id.fl_history_date_layout);
            newHolder.titleText = (TextView)convertView.findViewById(R.id.tv_history_date_text);
            newHolder.contentLayout = (LinearLayout)convertView.findViewById(R.id.ll_history_list_item_layout);
            newHolder.actionView = convertView.findViewById(R.id.divider);
            convertView.setTag(newHolder);
        }

        SectionViewHolder holder = (SectionViewHolder)convertView.getTag();
        List<UsercenterItemModel.ItemData> section = getSection(position);
        int type;
        // For a header, type is set to View.GONE and used to hide the item container.
        if(section.get(0).type == 0){
            type = View.GONE;
            holder.contentLayout.setVisibility(type);
            holder.titleText.setText(section.get(0).name);
            holder.rootView.setVisibility(View.VISIBLE);
        }else {

            int size;
            UsercenterItemModel.ItemData item;
            holder.rootView.setVisibility(View.GONE);
            // Item cards are thrown away and inflated again on every bind, so no card state
            // carries over between rows.
            holder.contentLayout.removeAllViews();
            size = section.size();

            for(type = 0; type < size; ++type) {
                item = section.get(type);
                View itemView = LayoutInflater.from(context).inflate(R.layout.history_item, holder.contentLayout, false);
                final CheckBox ckb = (CheckBox)itemView.findViewById(R.id.ckb_history_item);
                if(editMode){
                    ckb.setVisibility(View.VISIBLE);
                }else {
                    ckb.setVisibility(View.GONE);
                }
                // Inner keys are 0..n-1 in insertion order, so keyAt(type) equals type. Only item
                // sections have an entry, which is why only this branch reads the map.
                ckb.setChecked((checkedStates.get(position)).get((checkedStates.get(position)).keyAt(type)));
                // The checkbox and the whole card (set below) both toggle through
                // ItemCheckListener with the section position and the column index.
                ckb.setOnClickListener(new ItemCheckListener(this, position, type));
                ProgressBar pb = (ProgressBar)itemView.findViewById(R.id.pb_history_item_play_progress);
                long [] times = VideoHistoryUtils.getPositionAndDuration(item.data);
                // A position equal to Integer.MIN_VALUE means no playback position is known, so
                // the bar is hidden and the card shows the already-watched text.
                if(times[1] == -2147483648L){
                    pb.setVisibility(View.GONE);
                    ((TextView)itemView.findViewById(R.id.tv_history_item_watch_time)).setText(R.string.recent_watch_already);
                }else {
                    // times[0] is the duration and times[1] the position, both in seconds; e.g.
                    // 1800 of 3600 gives 50, and a zero or negative duration gives 0.
                    int maxSeek = (int) (times[0] > 0L ? (float) times[1] * 100.0F / (float) times[0] : 0.0F);
                    StringBuilder sb = new StringBuilder();
                    long time;
                    // 99% or more counts as finished and hides the bar.
                    if (maxSeek >= 99) {
                        pb.setVisibility(View.GONE);
                        sb.append(context.getString(R.string.recent_watch_finish));
                    } else {
                        pb.setProgress(maxSeek);
                        pb.setVisibility(View.VISIBLE);
                        long seek = times[1];
                        time = seek / 60L;
                        // Whole minutes are shown when there is at least one, otherwise seconds;
                        // e.g. 1800 gives 30 plus the minute text, and 45 gives 45 plus the second
                        // text.
                        sb.append(context.getString(R.string.recent_time)).append(time > 0L ? time : seek);
                        int units = time > 0L ? R.string.minute : R.string.second;
                        sb.append(context.getString(units));
                    }
                    // The duration part is added only when the duration is positive; e.g. 3600
                    // shows 60 minutes.
                    if (times[0] > 0L) {
                        sb.append(" | ");
                        sb.append(context.getString(R.string.recent_duration));
                        time = times[0] / 60L;
                        long totals = time > 0L ? time : times[0];
                        sb.append(totals);
                        int min = time > 0L ? R.string.minute : R.string.second;
                        sb.append(context.getString(min));
                    }
                    ((TextView)itemView.findViewById(R.id.tv_history_item_watch_time)).setText(sb.toString());
                }
                if (item.data instanceof SyncItem) {
                    bindSyncItem(itemView, (SyncItem)item.data);
                } else if (item.data instanceof PlaybackItem) {
                    bindPlaybackItem(itemView, (PlaybackItem)item.data);
                }

                itemView.findViewById(R.id.iv_history_item_next).setOnClickListener(new ItemClickListener(this, item));
                itemView.setOnClickListener(new ItemCheckListener(this, position, type));
                LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams)itemView.getLayoutParams();
                parmas.width = this.itemWidth;
                // The first column has no left margin, so a row of n cards is n × itemWidth plus
                // (n − 1) × itemSpacing wide.
                if(type == 0){
                    parmas.leftMargin = 0;
                }else {
                    parmas.leftMargin = this.itemSpacing;
                }
                RelativeLayout.LayoutParams replayP = (RelativeLayout.LayoutParams)itemView.findViewById(R.id.aiv_history_item_img).getLayoutParams();
                // The cover height follows the card width at a 1.8 ratio; e.g. an itemWidth of 180
                // gives 100.
                replayP.height = (int)((double)itemWidth / 1.8D);
                holder.contentLayout.addView(itemView);
            }
            holder.contentLayout.setVisibility(View.VISIBLE);
        }

        // The divider appears under a row only when the next section is a header, that is, at the
        // end of each date group.
        if (position + 1 < sections.size() && sections.get(position + 1).get(0).type == 0) {
            holder.actionView.setVisibility(View.VISIBLE);
        } else {
            holder.actionView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public List<UsercenterItemModel.ItemData> getSection(int position) {
        return sections.get(position);
    }

    // Groups the history by date: a header row per date, then rows of up to columnCount items.
    public void reload() {
        this.sections.clear();
        String lastDate = "";
        // Integer.MAX_VALUE as the limit asks for every history item.
        List historyItems = UsercenterDataFillUtil.getHistoryItems(this.context, 2147483647);
        int size = historyItems.size();
        List<UsercenterItemModel.ItemData> row = null;
        for(int i = 0; i < size; i++){
            UsercenterItemModel.ItemData item = (UsercenterItemModel.ItemData) historyItems.get(i);
            long time = 0L;
            if (item.data instanceof PlaybackItem) {
                // Playback items are grouped by their duration field and sync items by modifyTime,
                // both passed to formatHistoryDate.
                time = ((PlaybackItem)item.data).duration;
            } else if (item.data instanceof SyncItem) {
                time = ((SyncItem)item.data).modifyTime;
            }

            String date = VideoHistoryUtils.formatHistoryDate(this.context, time);
            // A new date first closes any partial row, so rows never mix dates, and then adds that
            // date's header.
            if (!lastDate.equals(date)) {
                if (row != null) {
                    this.sections.add(row);
                    row = null;
                }
                UsercenterItemModel.ItemData header = new UsercenterItemModel.ItemData();
                header.type = 0;
                header.name = date;
                ArrayList<UsercenterItemModel.ItemData> headerRow = new ArrayList<UsercenterItemModel.ItemData>();
                headerRow.add(header);
                this.sections.add(headerRow);
            } else {
                date = lastDate;
            }

            if (row == null) {
                row = new ArrayList<UsercenterItemModel.ItemData>();
            }

            item.type = 1;
            row.add(item);
            // A full row is closed at once; e.g. six items on one date with columnCount 4 give a
            // header, a row of 4 and a row of 2.
            if (row.size() == this.columnCount) {
                this.sections.add(row);
                row = null;
            } else if(i == size - 1){
                this.sections.add(row);
            }

            lastDate = date;
        }

        // The check map is rebuilt from scratch, so no selection survives a reload.
        this.checkedStates.clear();
        int sectionCount = this.sections.size();

        for(int index = 0; index < sectionCount; index++){
            List<UsercenterItemModel.ItemData> section = this.sections.get(index);
            SparseBooleanArray states = new SparseBooleanArray();

            for(UsercenterItemModel.ItemData data : section){
                if (data.type == 1) {
                    states.put(states.size(), false);
                }
            }

            // Header sections get no entry, which keeps the outer keys equal to the indexes of
            // item sections only.
            if (states.size() > 0) {
                this.checkedStates.put(index, states);
            }
        }

        // Every reload leaves edit mode.
        this.editMode = false;
        this.notifyDataSetChanged();
    }

    /**
     * Entering or leaving edit mode clears every check without calling the selection listener.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        int size = this.checkedStates.size();
        for(int i = 0; i < size; i++){
            SparseBooleanArray states = checkedStates.get(this.checkedStates.keyAt(i));
            int size1 = states.size();
            for(int k = 0; k < size1; k++){
                states.put(states.keyAt(k), false);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        boolean pinned;
        // Only headers (type 0) stay pinned at the top while scrolling.
        if (viewType == 0) {
            pinned = true;
        } else {
            pinned = false;
        }

        return pinned;
    }

    public void refreshInBackground() {
        // The sync task runs on the shared thread pool rather than on the caller's thread.
        ThreadPool.add(new HistorySyncTask(this));
    }

    public void selectAll() {
        int size = this.checkedStates.size();
        for(int keyAt = 0; keyAt < size; keyAt++){
            SparseBooleanArray states = checkedStates.get(this.checkedStates.keyAt(keyAt));
            int size1 = states.size();
            for(int k = 0; k < size1; k++){
                states.put(states.keyAt(k), true);
            }
        }

        this.notifyDataSetChanged();
        // Reports the new total and true, while deselectAll below reports 0 and false.
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(this.getSelectedCount(), true);
        }

    }

    public void deselectAll() {
        int size = this.checkedStates.size();
        for(int i = 0; i < size; i++){
            SparseBooleanArray states = checkedStates.get(this.checkedStates.keyAt(i));
            int size1 = states.size();
            for(int k = 0; k < size1; k++){
                states.put(states.keyAt(k), false);
            }
        }

        this.notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(0, false);
        }

    }

    final boolean isAllChecked() {
        // With no item sections, no check fails, so the result is true.
        int size = this.checkedStates.size();
        for(int i = 0; i < size; i++){
            SparseBooleanArray states = this.checkedStates.get(this.checkedStates.keyAt(i));
            int keySize = states.size();
            for(int k = 0; k < keySize; k++){
                if (!states.get(states.keyAt(k))) {
                    return false;
                }
            }
        }
        return true;
    }

    public void deleteSelected() {
        // The selected items are gathered first because reload at the end rebuilds sections and
        // the check map.
        List<UsercenterItemModel.ItemData> selected = new ArrayList<UsercenterItemModel.ItemData>();
        int size = this.checkedStates.size();
        for(int i = 0; i < size; i++){
            SparseBooleanArray states = checkedStates.get(this.checkedStates.keyAt(i));
            int size1 = states.size();
            for(int k = 0; k < size1; k++){
                if (states.get(states.keyAt(k))) {
                    // The outer key is the section index and the inner key the column, so this
                    // picks the exact item that was checked.
                    selected.add(this.sections.get(this.checkedStates.keyAt(i)).get(states.keyAt(k)));
                }
            }
        }
        // With nothing selected, neither store is touched and no reload happens.
        if(selected.isEmpty()){
            return;
        }
        ArrayList<PlaybackItem> records = this.historyDao.getAllRecords();
        for(UsercenterItemModel.ItemData data : selected){
            if (data.data instanceof SyncItem) {
                SyncItem syncItem = (SyncItem)data.data;
                // Sync records not played from a file are removed from SyncStore; file-played ones
                // are instead matched to a local playback record by vid text.
                if (!syncItem.isFilePlay) {
                    SyncStore.getInstance(this.context).deleteRecord(syncItem, false);
                } else if (records != null && !records.isEmpty()) {
                    PlaybackItem playbackItem = null;
                    boolean matched = false;
                    Iterator<PlaybackItem> iterator = records.iterator();

                    while(iterator.hasNext()) {
                        playbackItem = iterator.next();
                        if (syncItem.id.equals("" + playbackItem.channel.getVid())) {
                            matched = true;
                            break;
                        }
                    }
                    // matched is needed because playbackItem holds the last record when the loop
                    // ends without a match.
                    if (playbackItem != null && matched) {
                        this.historyDao.deleteRecord(playbackItem);
                    }
                }
            } else if (data.data instanceof PlaybackItem) {
                this.historyDao.deleteRecord((PlaybackItem)data.data);
            }
        }
        this.reload();
    }

    public int getSelectedCount() {
        // Counts true flags over every item section.
        int size = this.checkedStates.size();
        int count = 0;
        for(int i = 0; i < size; i++){
            SparseBooleanArray states = checkedStates.get(this.checkedStates.keyAt(i));
            int size1 = states.size();
            for(int k = 0; k < size1; k++){
                if (states.get(states.keyAt(k))) {
                    count++;
                }
            }
        }
        return count;
    }
}
