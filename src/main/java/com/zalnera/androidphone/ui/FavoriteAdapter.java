/*
 * Adapter for the user-center favorites list, mixing on-demand videos (SyncItem) and live programs
 * (Live), each wrapped in UsercenterItemModel.ItemData. getView binds each row through bindVodItem
 * or bindLiveItem. In edit mode a row tap toggles its checkbox through bindItemView, checkedStates
 * records the choice per position, and selectionListener is told the count. clearSelection removes
 * the checked favorites and live alarms, then deleteSelected reloads the whole list from
 * UsercenterDataFillUtil instead of removing rows one by one. items stays null, and the list shows
 * nothing, until deleteSelected first runs.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.database.LiveAlarmDao;
import com.zalnera.android.data.model.MtbuTVList.Live;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.live.LiveStatus;
import com.zalnera.android.data.sync.FavoritesManager;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.CountDownTimerView;
import com.zalnera.androidphone.ui.history.VideoHistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmUtils;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterClickHandler;
import com.zalnera.androidphone.ui.usercenter.datafill.UsercenterDataFillUtil;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteAdapter extends BaseEditActivity$BaseEditAdapter {
	
	private List<UsercenterItemModel.ItemData> items;
	/**
	 * Keyed by row position; countChecked reads keys 0 to size-1, which setAllSelected and
	 * deleteSelected fill in.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	/**
	 * When true, getView stops each row's timer and skips all content binding, so recycled rows
	 * keep their old texts.
	 */
	private boolean hideCountDown = false;
	/**
	 * Used to cancel and delete live alarms in clearSelection; deleteSelected calls closeDatabase
	 * on it after each reload.
	 */
	private LiveAlarmDao database;

	public FavoriteAdapter(Context context) {
		super(context);
		database = new LiveAlarmDao(context);
	}
	
	private void bindLiveItem(ItemHolder holder, Live live) {
		
		holder.hint.setVisibility(View.GONE);
		holder.title.setText(live.getTitle());
		String formatStartTime = DateUtils.stringToString(live.getStartTime()
				, "yyyy-MM-dd HH:mm:ss" ,"yyyy年M月d日 HH:mm");
		holder.startTime.setText(formatStartTime);
		// getStatusText also sets the static LiveStatus.status read below, so it must be called
		// first.
		String statusText = LiveStatus.getStatusText(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");
		// 直播未开始，显示倒计时
		if (LiveStatus.status == 0) {
			// A recycled row may still run a timer from another item, so it is stopped before
			// restarting; the prefix is set only when no timer was running.
			if(holder.countDown.isRunning()) {
				holder.countDown.stopTimer();
			}else {
				holder.countDown.setPrefixText("直播倒计时\n");
				
			}
			Date start = ParseUtil.parseDate(live.getStartTime(),"yyyy-MM-dd HH:mm:ss" );
			// Remaining time in milliseconds, e.g. a start at 10:00 with the clock at 09:30 gives
			// 1,800,000.
			holder.countDown.setTime(start.getTime() - new Date().getTime());
			holder.countDown.startTimer();
		}else{
			// 直播已经开始，停止计时
			holder.countDown.stopTimer();
			// Status 4 with cid 100 shows the competition_review string instead of the status
			// text.
			if( LiveStatus.status == 4 && 
					"100".equals(live.getCid())){
				holder.countDown.setText(R.string.competition_review);
			}else {
				holder.countDown.setText(statusText);
			}
		}
		if (!TextUtils.isEmpty(live.getIconUrl())) {
			holder.icon.setImageUrl(live.getIconUrl(), R.drawable.user_center_item_data_v_bg);
		} else {
			String cid = live.getCid();
			if ("100".equals(cid)) {
				holder.icon.setImageResource(R.drawable.live_sports_default_bg);
			} else if ("104".equals(cid)) {
				holder.icon.setImageResource(R.drawable.live_game_default_bg);
			} else {
				holder.icon.setImageResource(R.drawable.user_center_item_data_v_bg);
			}
		}
		
		
	}

    private void bindVodItem(ItemHolder holder, SyncItem item) {
    	
        // Bit 8 is checked before bit 4, so a property with both set, such as 12, shows the pay
        // corner only.
        if ((item.property & 8) != 0) {
            holder.hint.setImageResource(R.drawable.corner_pay);
            holder.hint.setVisibility(View.VISIBLE);
        } else if ((item.property & 4) != 0) {
            holder.hint.setImageResource(R.drawable.corner_vip);
            holder.hint.setVisibility(View.VISIBLE);
        } else {
        	holder.hint.setVisibility(View.GONE);
        }
        String desc = VideoHistoryUtils.getUpdateStatusText(context, item);
        holder.desc.setText(desc);
        // 已更新表色
        if (item.updated == 1) {
            holder.desc.setTextColor(context.getResources().getColor(R.color.default_orange_color));
        } else {
            holder.desc.setTextColor(context.getResources().getColor(R.color.model_sub_title));
        }
        holder.total.setVisibility(View.GONE);
        if (item.cataId > 0) {
        }
        if (TextUtils.isEmpty(item.act)) {
            holder.act.setText("");
        } else {
            holder.act.setText(context.getString(R.string.favorite_item_acts) + item.act);
        }
        holder.title.setText(item.name);
        holder.icon.setImageUrl(item.picInfo, R.drawable.user_center_item_data_v_bg);
    }

	@Override
	public void bindItemView(View view, int position) {
		// allSelected stays true, so the second argument only says whether every item is checked,
		// e.g. 2 of 3 checked reports (2, false).
		boolean allSelected = true;
		// In edit mode a tap only toggles the row's checkbox and its entry in checkedStates;
		// outside edit mode the item opens as a video or a live program.
		if(editMode) {
			if(view != null) {
				ItemHolder holder = (ItemHolder) view.getTag();
				boolean isChecked = holder.checkBox.isChecked();
				holder.checkBox.setChecked(!isChecked);
				checkedStates.put(position, !isChecked);
				if(selectionListener != null) {
					int selectedCount = countChecked();
					selectionListener.onSelectionChanged(selectedCount, selectedCount != items.size() ? false : allSelected);
				}
			}
		}else {
			UsercenterItemModel.ItemData item = getItemData(position);
			if(item != null) {
				if(item.data instanceof SyncItem) {
				
					UsercenterClickHandler.openVod(item, context, 6);
				}else if(item.data instanceof Live) {
					UsercenterClickHandler.openLiveItem(item, context, 32);
				}
			}
		}
	}

	private int countChecked() {
		int count = 0;
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void setEditMode(boolean editMode) {
		super.setEditMode(editMode);
		// Every switch of mode clears all checks and reports zero selected.
		setAllSelected(false);
	}

	public UsercenterItemModel.ItemData getItemData(int pos) {
		return items != null && pos < items.size() ? items.get(pos) : null;
	}

	@Override
	public void setAllSelected(boolean isAllSelected) {
		// A null or empty list is left alone, and no selection event is sent.
		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				checkedStates.put(i, isAllSelected);
			}
			notifyDataSetChanged();
			if (selectionListener != null) {
				selectionListener.onSelectionChanged(isAllSelected ? items.size() : 0, isAllSelected);
			}
		}
	}

	@Override
	public boolean isAllSelected() {
		int selectedCount = countChecked();
		// False when nothing is checked, so an empty list never counts as all selected.
		return selectedCount > 0 && selectedCount == checkedStates.size();
	}

	@Override
	public void clearSelection() {
		// Checked items are collected first so the removals below work on a fixed list.
		if (items != null && !items.isEmpty()) {
			ArrayList<UsercenterItemModel.ItemData> data = new ArrayList<UsercenterItemModel.ItemData>();
			for (int i = 0; i < items.size(); i++) {
				boolean isChecked = checkedStates.get(i);
				if(isChecked) {
					data.add(items.get(i));
				}
			}
			if(data != null && !data.isEmpty()) {
				for(UsercenterItemModel.ItemData item : data) {
					if(item.data instanceof SyncItem) {
						FavoritesManager.getInstance(context).removeFavorite(((SyncItem) item.data).id);
					}else if(item.data instanceof Live) {
						Live live = (Live) item.data;
						// For a live item the alarm is cancelled, its database row removed and the
						// cancellation reported as live_alarm_cancel.
						LiveAlarmUtils.cancelAlarm(context, database, live, 32);
						database.deleteAlarm(live);
						

						AccountManager.reportEvent(context, "live_alarm_cancel");
					}
				}
				// Reloads the list after the removals; nothing is reloaded when no row was
				// checked.
				deleteSelected();
			}
		}
	}

	public void setHideCountDown(boolean hide) {
		this.hideCountDown = hide;
	}
	
	@Override
	public void deleteSelected() {

		if(items == null) {
			items = new ArrayList<UsercenterItemModel.ItemData>();
		}
		items.clear();
		// Rows come back from UsercenterDataFillUtil with a limit of Integer.MAX_VALUE, and every
		// check is reset to false for the new positions.
		items.addAll(UsercenterDataFillUtil.getUserCenterItems(context, Integer.MAX_VALUE));
		checkedStates.clear();
		for (int i = 0 ; i < items.size() ; i++) {
			checkedStates.put(i, false);
		}
		notifyDataSetChanged();
		// onEmpty fires only when the reloaded list has no rows.
		if (selectionListener != null && items.isEmpty()) {
			selectionListener.onEmpty();
		}
		database.closeDatabase();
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
		// Ids are positions, so they do not follow an item across reloads.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// Views are looked up once per inflated row and kept in its tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, null);
			holder = new ItemHolder();
			holder.icon = (AsyncImageView) convertView.findViewById(R.id.favorite_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.favorite_item_title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.favorite_item_delete);
			holder.desc = (TextView) convertView.findViewById(R.id.favorite_list_item_desc);
			holder.total = (TextView) convertView.findViewById(R.id.favorite_list_item_total);
			holder.act = (TextView) convertView.findViewById(R.id.favorite_list_item_act);
			holder.hint = (ImageView) convertView.findViewById(R.id.favorite_item_hint);
			holder.liveInfo = convertView.findViewById(R.id.favorite_live_info);
			holder.startTime = (TextView) convertView.findViewById(R.id.favorite_start_time_tv);
			holder.countDown = (CountDownTimerView) convertView.findViewById(R.id.favorite_count_down_tv);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		UsercenterItemModel.ItemData item = getItemData(position);
		if (item != null) {
			LogUtils.info("jdoe --- > " + position);
			holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
			holder.checkBox.setChecked(checkedStates.get(position));
			// The checkbox takes no clicks or focus, so taps go to the row itself and the checkbox
			// only mirrors checkedStates.
			holder.checkBox.setClickable(false);
			holder.checkBox.setFocusable(false);
			holder.checkBox.setFocusableInTouchMode(false);
			if(hideCountDown) {
				holder.countDown.stopTimer();
			}else {
				// Video rows show act and desc and hide the live block; live rows do the reverse
				// and also hide total.
				if (item.data instanceof SyncItem) {
					holder.act.setVisibility(View.VISIBLE);
					holder.desc.setVisibility(View.VISIBLE);
					holder.liveInfo.setVisibility(View.GONE);
					bindVodItem(holder, (SyncItem) item.data);
				} 
				else if(item.data instanceof Live) {
					holder.act.setVisibility(View.GONE);
					holder.desc.setVisibility(View.GONE);
					holder.total.setVisibility(View.GONE);
					holder.liveInfo.setVisibility(View.VISIBLE);
					bindLiveItem(holder, (Live) item.data);
				}
			}
		}
		return convertView;
	}

}
