/*
 * Adapter for the watch history list, mixing local PlaybackItem records with cloud SyncItem
 * records. deleteSelected rebuilds the row list from UsercenterDataFillUtil and inserts a date row
 * before each new date. It resets the per-position check states, and getView binds either a date
 * row or a content row. In edit mode, bindItemView toggles checks, and clearSelection deletes the
 * checked records from PlayHistory or SyncStore and then reloads. syncWithServer queues a
 * HistoryFetchTask, which updates records through updateFromChannels and signals the main-looper
 * handler to reload.
 */
package com.zalnera.androidphone.ui.history;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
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
import com.zalnera.androidphone.ui.BaseEditActivity$BaseEditAdapter;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel.ItemData;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.utils.ImageUrlHelper;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryAdapter extends BaseEditActivity$BaseEditAdapter {
	
	/**
	 * Package-visible so HistoryFetchTask can read it. Date rows inserted here carry only a type
	 * and a name.
	 */
	List<ItemData> items;
	/**
	 * Keyed by row position, date rows included; deleteSelected rebuilds it with every reload.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private PlayHistory historyDb;
	/**
	 * Positions of date rows after insertion, used by getView and the selection counts.
	 */
	private List<Integer> headerPositions = new ArrayList<Integer>();
	Handler handler = null;
	
	public VideoHistoryAdapter(Context context) {
		super(context);
		historyDb = new PlayHistory(context);
		handler = new AdapterHandler(this, context.getMainLooper());
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {		
		ItemData itemData = getItemData(position);
		// Only type 6672 maps to view type 1, which isItemViewTypePinned treats as pinned.
		return (itemData.type == 6672) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item_for_popup, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.history_item_title);
			holder.dateText = (TextView) convertView.findViewById(R.id.history_date_text);
			holder.watchTime = (TextView) convertView.findViewById(R.id.history_watch_time);
			holder.deleteCheck = (CheckBox) convertView.findViewById(R.id.history_delete);
			holder.nextButton = convertView.findViewById(R.id.history_next);
			holder.thumbnail = (AsyncImageView) convertView.findViewById(R.id.history_image);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.history_progress);
			holder.contentLayout = convertView.findViewById(R.id.content_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Date rows reuse the same layout, showing only dateText and hiding the content block.
		if (headerPositions.contains(position)) {
			ItemData item = getItemData(position);
			if(item != null){
				holder.dateText.setText(item.name);
				holder.contentLayout.setVisibility(View.GONE);
				holder.dateText.setVisibility(View.VISIBLE);
			}
		}else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.dateText.setVisibility(View.GONE);
			holder.nextButton.setOnClickListener(new PlayClickListener(this, position));		
			ItemData item = getItemData(position);
			if (item != null) {
				// The checkbox takes no clicks or focus, so a row tap reaches bindItemView, which
				// flips it and records the state.
				holder.deleteCheck.setVisibility(editMode ? View.VISIBLE : View.GONE);
				holder.deleteCheck.setChecked(checkedStates.get(position));
				holder.deleteCheck.setClickable(false);
				holder.deleteCheck.setFocusable(false);
				holder.deleteCheck.setFocusableInTouchMode(false);
				long[]positionDuration = VideoHistoryUtils.getPositionAndDuration(item.data);
				// Integer.MIN_VALUE in the watched slot marks an item shown as already watched,
				// with a full bar.
				if (positionDuration[1] == Integer.MIN_VALUE) {
					holder.progressBar.setProgress(100);
					holder.watchTime.setText(R.string.recent_watch_already);
				} else {
					// Element 0 is the total length and element 1 the watched position; a total of
					// 0 gives 0 progress. Example: total 1800 and watched 600 give progress 33.
					int progress = (int) (positionDuration[0] > 0 ? positionDuration[1] * 100.0f
							/ positionDuration[0] : 0);
					holder.progressBar.setProgress(progress);
					StringBuilder sb = new StringBuilder();
					if (progress >= 99) {
						sb.append(context.getString(R.string.recent_watch_finish));
					} else {
						long totalSecond = positionDuration[1];
						long second = (totalSecond / 60);
						sb.append(context.getString(R.string.recent_time))
								.append(second > 0 ? second : totalSecond);
						sb.append(context.getString(second > 0 ? R.string.minute
								: R.string.second));
					}
					
					// Appends the total length in the same way, e.g. " | 30" with the minute
					// string for 1800.
					if (positionDuration[0] > 0) {
						sb.append(" | ");
						long totalSecond = positionDuration[0];
						long second = (totalSecond / 60);
						sb.append(second > 0 ? second : totalSecond);
						sb.append(context.getString(second > 0 ? R.string.minute
								: R.string.second));
					}
					
					holder.watchTime.setText(sb.toString());
				}
				if (item.data instanceof SyncItem) {
					SyncItem syncItem = (SyncItem) item.data;						
					bindRecordItem(holder, syncItem);	
				} else if (item.data instanceof PlaybackItem) {
					PlaybackItem playbackItem = (PlaybackItem) item.data;
					bindVideoItem(holder, playbackItem);

				}
			}
		}
		return convertView;
	}

	private void bindRecordItem(ViewHolder holder, SyncItem syncItem) {
		int deviceType =  R.drawable.history_phone_icon;
		// Device codes 1, 32 and 64 get the PC icon, 2 and 8 the pad icon, and any other value
		// keeps the phone icon.
		switch (ParseUtil.parseInt(syncItem.device)) {
		case 1:	
		case 32:	
		case 64:	
			deviceType =R.drawable.history_pc_icon;
			break;
		case 2:	
		case 8:	
			deviceType =R.drawable.history_pad_icon;
			break;
		}
		holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(deviceType, 0, 0, 0);
		holder.title.setText(VideoHistoryUtils.getItemTitle(syncItem));
		if (!editMode && isResumable(syncItem.videoClassify, syncItem.state,
				parseBracketNumber(syncItem.subName))) {
			holder.nextButton.setVisibility(View.VISIBLE);
		} else {
			holder.nextButton.setVisibility(View.GONE);
		}
		
		if ("211118".equals(syncItem.videoClassify)) {
			holder.thumbnail.setImageResource(R.drawable.history_radio_bg);
		} else {
			String url = new ImageUrlHelper(context).getThumbnailUrl(syncItem.picInfo);
			if (VideoHistoryUtils.isLiveItem(syncItem)) {
				// Live items use picInfo as-is rather than the URL built by ImageUrlHelper.
				url = syncItem.picInfo;
			}
			holder.thumbnail.setImageUrl(url);
		}
	}

	private void bindVideoItem(ViewHolder holder, PlaybackItem playbackItem) {
		String title = VideoHistoryUtils.getChannelTitle(playbackItem);			

		String timeText = VideoHistoryUtils.getRecentLastViewText(context, playbackItem);
		holder.title.setText(title + " " + timeText);
		holder.watchTime.setCompoundDrawablesWithIntrinsicBounds(R.drawable.history_phone_icon, 0, 0, 0);
		// Here the update count is the video title parsed with a default of -1, which isResumable
		// always rejects.
		if (!editMode && isResumable(playbackItem.channel.getType(),
				playbackItem.channel.getState(),
				ParseUtil.parseInt(playbackItem.getVideo().getTitle(), -1))) {
			holder.nextButton.setVisibility(View.VISIBLE);
		} else {
			holder.nextButton.setVisibility(View.GONE);
		}

		if ("211118".equals(playbackItem.channel.getType())) {
			holder.thumbnail.setImageResource(R.drawable.history_radio_bg);
		} else {
			String url = new ImageUrlHelper(context).getThumbnailUrl(playbackItem.getChannel()
					.getSloturl());
			if (VideoHistoryUtils.isLiveItem(playbackItem)) {
				url = playbackItem.getChannel().getSloturl();
			}
			holder.thumbnail.setImageUrl(url);
		}
	}
	
	/**
	 * Called from HistoryFetchTask on a worker thread and does not refresh the list itself; the
	 * caller's message 0 triggers the reload. It compares every channel against every row.
	 */
	void updateFromChannels(ArrayList<ChannelInfo> channels) {
		if (channels == null || channels.isEmpty()) {
			return;
		}
		SyncStore	mSyncStore = SyncStore.getInstance(context);
		for (ChannelInfo channel : channels) {
			for (ItemData item : items) {
				if (item.data instanceof PlaybackItem) {
					PlaybackItem playbackItem = (PlaybackItem) item.data;
					if (playbackItem.channel.getVid() == channel.getVid()) {
						playbackItem.channel.setType(channel.getType());
						playbackItem.channel.setState(channel.getState());
						// 这里也要更新图片
						playbackItem.channel.setSloturl(channel.getSloturl());
						try {
							// Rewrites the local record with the new type, state and slot URL. A
							// failure is only logged, and the in-memory item keeps the new values.
							historyDb.addRecordWithTime(playbackItem.channel, playbackItem.video, playbackItem.position, playbackItem.tag,
									playbackItem.index, playbackItem.favorite, playbackItem.duration, true);
						} catch (Exception e) {
							LogUtils.error(e+"", e);
						}
					}
				}
				if (item.data instanceof SyncItem) {
					SyncItem syncItem = (SyncItem) item.data;
					// SyncItem ids are strings, so the vid is compared as text.
					String id = channel.getVid() + "";
					if (id.equals(syncItem.id)) {
						syncItem.videoClassify = channel.getType();
						syncItem.state = channel.getState();
						mSyncStore.updateEpisodeState(syncItem);
					}
				}
			}
		}
	}

	/**
	 * Takes the first run of digits between the last "(" and the last ")". Example: "Show(12 of
	 * 40)" gives 12, and "Abc(x3y4)" gives 3. It returns -1 when "(" is missing or first, when ")"
	 * does not come after "(" with text between, or when the text is null, through the caught
	 * exception.
	 */
	static int parseBracketNumber(String text) {
		try {
			int start = text.lastIndexOf("(");
			if (start <= 0) {
				return -1;
			}
			int end = text.lastIndexOf(")");
			if (end > start + 1) {
				char[] chars = text.substring(start + 1, end).toCharArray();
				String number = "";
				for (char ch : chars) {
					if (ch >= '0' && ch <= '9') {
						number += ch;
					} else {
						if (number.length() != 0) {
							break;
						}
					}
				}
				return ParseUtil.parseInt(number);
			}
		} catch (Exception e) {
		}
		return -1;
	}

	/**
	 * True only for classify "2" or "3" with an update count from 1 to total minus 1. Example:
	 * ("2", 20, 12) is true, while ("2", 20, 20) and ("1", 20, 12) are false.
	 */
	static boolean isResumable(String videoClassify, int total, int update) {
		return videoClassify != null
				&& (videoClassify.equals("2") || videoClassify
						.equals("3"))
				&& update > 0 && update < total;
	}

	

	/**
	 * Chooses the date-row type, 6672 or 6673; date rows are inserted either way.
	 */
	private boolean withDateHeaders = true;
	
	/**
	 * The first pass records the first position of each change in the formatted date, so equal
	 * dates must be adjacent to share one row. The time comes from PlaybackItem.duration or
	 * SyncItem.modifyTime.
	 */
	private void insertDateHeaders(){
		if(items != null && items.size() > 0){
			String currentDate="";
			SparseArray<String> lastViewTimeSparseArray = new SparseArray<String>();
			for (int pos = 0; pos < items.size(); pos++) {
				ItemData itemData = items.get(pos);
				long lastViewTime = 0;
				if(itemData.data instanceof PlaybackItem){
					PlaybackItem playbackItem =(PlaybackItem) itemData.data;
					lastViewTime = playbackItem.duration;
				}else if(itemData.data instanceof SyncItem){
					SyncItem syncItem = (SyncItem)itemData.data;
					lastViewTime = syncItem.modifyTime;
				}
				String itemDate = VideoHistoryUtils.formatHistoryDate(context,lastViewTime);
				if(!currentDate.equals(itemDate)){
					currentDate = itemDate;
					lastViewTimeSparseArray.put(pos, itemDate);				
				}
			}		
			headerPositions.clear();
			// add date header
			for (int index = 0; index < lastViewTimeSparseArray.size(); index++) {
				ItemData headerItemData = new ItemData();
				headerItemData.type = withDateHeaders ? 6672 : 6673;
				headerItemData.name = lastViewTimeSparseArray.get(lastViewTimeSparseArray.keyAt(index));
				// Each earlier insertion shifts later rows by one, so index is added. Example:
				// dates A, A, B give keys 0 and 2, inserts at 0 and 3, and the rows become hA, A,
				// A, hB, B.
				int addIndex = lastViewTimeSparseArray.keyAt(index) + index;
				items.add(addIndex, headerItemData);
				headerPositions.add(addIndex);			
			}
		}
	}

	@Override
	public void bindItemView(View view, int position) {
		if (editMode) {
			// In edit mode only non-pinned rows toggle; outside it, a tap plays the item with
			// argument 5.
			if (view != null && !isItemViewTypePinned(getItemViewType(position))) {
				ViewHolder holder = (ViewHolder) view.getTag();
				boolean checked = holder.deleteCheck.isChecked();
				holder.deleteCheck.setChecked(!checked);
				checkedStates.put(position, !checked);
				if (selectionListener != null) {
					selectionListener.onSelectionChanged(countCheckedItems(), isAllSelected());
				}
			}
		} else {
			ItemData item = getItemData(position);
			if (item != null) {
				VideoHistoryUtils.playItem(context, item.data, 5);
			}
		}
	}
	
	@Override
	public void setEditMode(boolean editMode) {
		super.setEditMode(editMode);
		// Entering or leaving edit mode always drops every selection.
		setAllSelected(false);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	public ItemData getItemData(int position) {
		// Returns null with no list or a position at or past the end.
		return items != null && position < items.size() ? items.get(position) : null;
	}
	
	private int countCheckedItems() {
		int count = 0;
		for (int pos = 0; pos < checkedStates.size(); pos++) {
			// Date rows are never counted, even when set.
			if (checkedStates.get(pos) && !headerPositions.contains(pos)) {				
				count++;
			}
		}
		return count;
	}

	
	@Override
	public boolean isAllSelected() {
		int count = countCheckedItems();
		// Selection is complete when the count reaches the number of entries minus the date rows,
		// and never with zero checked.
		return (count > 0 && count >= (checkedStates.size() - headerPositions.size()));
	}

	@Override
	public void setAllSelected(boolean set) {
		if (items == null || items.isEmpty()) {
			return;
		}
		for (int pos = 0; pos < items.size(); pos++) {
			// Marks every position, date rows included; the counts filter those out.
			checkedStates.put(pos, set);
		}
		notifyDataSetChanged();
		if (null != selectionListener) {
			selectionListener.onSelectionChanged(set ? countCheckedItems() : 0, set);
		}
	}

	public void setWithDateHeaders(boolean withDateHeaders) {
		this.withDateHeaders = withDateHeaders;
	}
	
	@Override
	public void deleteSelected() {
		if (items == null) {
			items = new ArrayList<ItemData>();
		}
		items.clear();
		items.addAll(UsercenterDataFillUtil.getHistoryItems(context,Integer.MAX_VALUE));
		insertDateHeaders();
		checkedStates.clear();
		for (int pos = 0; pos < items.size(); pos++) {
			checkedStates.put(pos, false);
		}
		notifyDataSetChanged();
		if(selectionListener != null && items.isEmpty()){
			selectionListener.onEmpty();
		}
	}

	@Override
	public void clearSelection() {
		// Deletes the checked records from storage and then reloads.
		if (items == null || items.isEmpty()) {
			return;
		}
		List<ItemData> removeItems = new ArrayList<ItemData>();
		for (int pos = 0; pos < items.size(); pos++) {
			if (checkedStates.get(pos)) {
				removeItems.add(items.get(pos));
			}
		}

		if (removeItems == null || removeItems.isEmpty()) {
			return;
		}
		
		ArrayList<PlaybackItem> historys = historyDb.getAllRecords();	
		SyncItem itemDeleteFromCloud = null;
		for (ItemData deleteItemData : removeItems) {
			// Date rows have no data, so neither branch touches them.
			if(deleteItemData.data instanceof SyncItem){				
				itemDeleteFromCloud = (SyncItem) deleteItemData.data;	
				// Non-file items are deleted from SyncStore; file-played ones are deleted from
				// local history by matching id to the channel vid.
				if (!itemDeleteFromCloud.isFilePlay) {
					SyncStore.getInstance(context).deleteRecord(itemDeleteFromCloud, false);
				} else {
					// file-played items are removed through the local play history
					PlaybackItem historyDelete = null;
					if(historys != null && !historys.isEmpty()){
						boolean containsItem = false;
						for (PlaybackItem playbackItem : historys) {
							if(itemDeleteFromCloud.id.equals(""+playbackItem.channel.getVid())){
								historyDelete = playbackItem;
								containsItem = true;
								break;
							}
						}
						if (historyDelete != null && containsItem) {
							historyDb.deleteRecord(historyDelete);
						}
					}				
				}
			}else if(deleteItemData.data instanceof PlaybackItem){
				historyDb.deleteRecord((PlaybackItem) deleteItemData.data);
			}					
		}

		// Rebuilds rows, date rows and checks from the stores after the deletes.
		deleteSelected();
	}

	public void syncWithServer() {
		// Runs the fetch on the shared thread pool, off the UI thread.
		ThreadPool.add(new HistoryFetchTask(this));

	}

}
