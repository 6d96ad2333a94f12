/*
 * Shows a list of activity messages. It keeps the MessageInfo list and a map of checked flags
 * keyed by list position side by side. The hosting fragment fills the list through addMessages and
 * resetSelection, and getView draws each row from both structures. handleItemClick does one of two
 * things. In edit mode it toggles a row's check box and reports the counts to the
 * SelectionListener. Otherwise it marks the message read and opens its link, through
 * FragmentCallback for native targets or CategoryLinkRouter for the rest. The checked flags follow
 * positions, not ids, so they must be rebuilt with resetSelection after the list changes.
 */
package com.zalnera.androidphone.ui.usercenter.privatemsg;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalnera.android.data.message.MessageContent;
import com.zalnera.android.data.message.MessageInfo;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.network.DateUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;
import com.zalnera.androidphone.ui.download.SelectionListener;
import com.zalnera.androidphone.ui.usercenter.BaseUserCenterFragment;
import com.zalnera.androidphone.ui.usercenter.UserCenterFragmentFactory;
import com.zalnera.androidphone.ui.usercenter.callback.FragmentCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityMessageAdapter extends BaseAdapter {
	
	protected Context context;
	protected boolean editMode = false;
	protected SelectionListener selectionListener = null;
	private List<MessageInfo> messages = new ArrayList<MessageInfo>();
	
	/**
	 * Maps list position to checked flag, so a flag belongs to whatever message currently sits at
	 * that position.
	 */
	private SparseBooleanArray checkedStates = new SparseBooleanArray();
	private FragmentCallback callback;

	/**
	 * Caches a row's child views in the row's tag so recycled rows skip findViewById;
	 * handleItemClick reads the same holder back from the clicked view.
	 */
	class MessageViewHolder {
		
		TextView timeView = null;
		TextView titleView = null;
		ImageView iconView = null;
		CheckBox checkBox = null;
		TextView contentView = null;
		LinearLayout layout = null;
		
	}
	
	public ActivityMessageAdapter(Context context, FragmentCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public MessageInfo getMessage(int position) {
		// Returns null instead of throwing for a position at or past the end; negative positions
		// are not guarded.
		return (position >= messages.size()) ? null : messages.get(position);
	}

	/**
	 * 处理列表点击事件
	 */
	public void handleItemClick(View convertView, int position){
		
		// In edit mode a click flips the cached check box and stores the new state under the same
		// position, so getView redraws the row the same way after scrolling.
		if (editMode) {
			if (null != convertView) {
				MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
				boolean status = holder.checkBox.isChecked();
				holder.checkBox.setChecked(!status);
				checkedStates.put(position, !status);
				
				// 通知状态变化
				if (null != selectionListener) {
					// The selected count and the all-selected flag are recomputed from
					// checkedStates after every toggle.
					selectionListener.onSelectionChanged(getSelectedCount(), isAllSelected());
				}
			}
		} else {
			
			MessageInfo message = getMessage(position);
			if (message != null) {
				// getView treats status "1" as read and stops drawing the title bold once
				// notifyDataSetChanged redraws the row.
				message.setStatus("1");
				// Sends "act" and the message id through PrivateMsgApi, built with null params and
				// a null callback.
				new PrivateMsgApi(context, null, null).requestMessages("act", message.getId());
				this.notifyDataSetChanged();
				
				Module model = new Module();
				MessageContent content = message.getContent();
				if (content != null) {

					String title = content.getTitle();
					String target = content.getTarget();
					if (!TextUtils.isEmpty(title)) {
						model.title = title;
					}
					String link = content.getLink();
					if (!TextUtils.isEmpty(link)) {
						if (!TextUtils.isEmpty(target)) {
							
							// A link with target "native" gets the in-app page scheme prefixed, so
							// link "x" becomes that scheme's "page/x" path; any other target, or
							// none, keeps the link as given.
							if ("native".equals(target)) {
								model.link = "pptv://page/" + link;
							} else {
								model.link = link;
							}
							
						} else {
							model.link = link;
						}
					}
					
					if (!TextUtils.isEmpty(target)) {
						model.target = target;
					}
					
				}
				
				// A native target becomes an in-app fragment whose arguments carry "back" true and
				// which is handed to the callback; if the factory returns null nothing more
				// happens. Every other case, including a native target with no callback, goes to
				// CategoryLinkRouter with code 33.
				if (callback != null && "native".equals(model.target)) {
					
					BaseUserCenterFragment fragment = UserCenterFragmentFactory.createFragment(context, model.target, model.link);
					if (null != fragment) {
						Bundle bundle = new Bundle();
						bundle.putBoolean("back", true);
						fragment.setArguments(bundle);
						fragment.setCallback(callback);
						callback.onFragmentSelected(fragment);
					}
					
				} else {
					CategoryLinkRouter.openModel(context, model, 33);
				}
			}
			
		}
	}

	public void setSelectionListener(SelectionListener listener) {
		selectionListener = listener;
	}
	
	
	/**
	 * Removes each message whose id equals one of the given ids; "" + id turns a null id into
	 * "null" rather than throwing. checkedStates is left as it was, and a null or empty id list
	 * does nothing at all.
	 */
	public void removeMessages(ArrayList<String> messageIds) {
		if (messageIds != null && !messageIds.isEmpty()) {
			Iterator<MessageInfo> iter = messages.iterator();
			while (iter.hasNext()) {
				MessageInfo message = iter.next();
				for(String id : messageIds) {
					if (("" + id).equals(message.getId())) {
						iter.remove();
						break;
					}
				}
			}
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * 添加消息
	 */
	public void addMessages(List<MessageInfo> messages) {
		// Appends without notifying the list; a caller must refresh afterwards, for example
		// through resetSelection.
		if (messages != null) {
			this.messages.addAll(messages);
		}
	}
	
	/**
	 * Writes the flag for every current position and refreshes. The listener gets the recount when
	 * checking and 0 when clearing. An empty list does nothing, not even a refresh.
	 */
	public void selectAll(boolean isChecked) {
		if (messages != null && !messages.isEmpty()) {
			for(int index = 0; index < messages.size(); index++) {
				checkedStates.put(index, isChecked);
			}
			notifyDataSetChanged();
			
			// 通知状态变化
			if (null != selectionListener) {
				selectionListener.onSelectionChanged((isChecked)?getSelectedCount() : 0, isChecked);
			}
		}
	}
	
	public boolean isAllSelected(){
		// Needs at least one checked key and every stored key checked, including keys left over
		// past the end of the list: keys {0:true, 1:true} give true, and no keys give false.
		return getSelectedCount() > 0 && getSelectedCount() == checkedStates.size();
	}

	/**
	 * Clears only the messages; checked flags stay and the view is not refreshed.
	 */
	public void clearMessages() {
		if (messages != null) {
			messages.clear();
		}
	}
	
	/**
	 * Entering or leaving edit mode unchecks every current position, so no selection carries
	 * across modes.
	 */
	public void setEditMode(boolean isEditMode) {
		this.editMode = isEditMode;
		for(int i = 0; i < messages.size(); i++) {
			checkedStates.put(i, false);
		}
		notifyDataSetChanged();		    
	}
	
	/**
	 * 判断是否处于编辑状态
	 */
	public boolean isEditMode() {
		return editMode;
	}
	
	/**
	 * 获取选中条目的数量
	 */
	public int getSelectedCount(){
		int count = 0;
		// Reads keys 0 to size-1 with get(i), which yields false for a missing key, so the count
		// is right only while the keys run contiguously from 0; {0:true, 1:false, 2:true} gives 2.
		for(int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				count++;
			}
		}
		return count;
	}
	
	public void resetSelection() {
		if (messages == null) {
			messages = new ArrayList<MessageInfo>();
		}
		
		// Clearing first drops keys left over from a longer list before writing false for each
		// current row.
		checkedStates.clear();
		for(int i = 0; i < messages.size(); i++) {
			checkedStates.put(i, false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Collects the ids of checked rows in list order and returns null, never an empty list, when
	 * the list is empty or nothing is checked.
	 */
	public ArrayList<String> getSelectedIds() {
		
		ArrayList<String> ids = null;
		if (messages != null && !messages.isEmpty()) {
			ids = new ArrayList<String>();
			for(int index = 0; index < messages.size(); index++) {
				if (checkedStates.get(index)) {
					ids.add(messages.get(index).getId());
				}
			}
		}
		
		return (ids == null || ids.isEmpty()) ? null : ids;
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when messages are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MessageViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_message_list_item, null);
			holder = new MessageViewHolder();
			
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
			holder.iconView = (ImageView) convertView.findViewById(R.id.message_img);
			holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.delete);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.link_linelayout);
			
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		
		MessageInfo message = messages.get(position);
		if (message != null) {
	
			String time = message.getTime();
			// Reformats a "yyyy-MM-dd HH:mm:ss" time to date-only "yyyy-MM-dd"; an empty time,
			// title or detail leaves the recycled row's earlier text in place.
			if (!TextUtils.isEmpty(time)) {
				holder.timeView.setText(DateUtils.stringToString(time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
			}
			
			MessageContent content = message.getContent();
			if (content != null) {
	
				String title = content.getTitle();
				if (!TextUtils.isEmpty(title)) {
					holder.titleView.setText(title);
				}
				
				// Any status other than "1" counts as unread and draws the title in fake bold.
				if("1".equals(message.getStatus())){
					holder.titleView.getPaint().setFakeBoldText(false);
				}else{
					holder.titleView.getPaint().setFakeBoldText(true);
				}
				
				String detail = content.getDetail();
				if (!TextUtils.isEmpty(detail)) {
					holder.contentView.setText(detail);
				}
				
				String url = content.getImageUrl();
				if (!TextUtils.isEmpty(url)) {
					holder.iconView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(url, holder.iconView);
				} else {
					holder.iconView.setVisibility(View.GONE);
				}
				
				// The link row is shown only when the message carries a link, hinting that a click
				// opens something.
				String link = content.getLink();
				if (!TextUtils.isEmpty(link)) {
					holder.layout.setVisibility(View.VISIBLE);
				} else {
					holder.layout.setVisibility(View.GONE);
				}
				
			}
			
			holder.checkBox.setVisibility((editMode) ? View.VISIBLE : View.GONE);
			holder.checkBox.setChecked(checkedStates.get(position));
			
			// The check box must not take clicks or focus, or it would swallow the row click that
			// handleItemClick uses to toggle it.
			holder.checkBox.setClickable(false);
			holder.checkBox.setFocusable(false);
			holder.checkBox.setFocusableInTouchMode(false);
			
		}
		
		return convertView;
	}
	
}
