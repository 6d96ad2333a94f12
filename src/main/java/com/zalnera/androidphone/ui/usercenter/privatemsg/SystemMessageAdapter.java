/*
 * Shows system messages in a list with an optional edit mode for picking rows. Selection lives in
 * a map keyed by list position; setEditMode, selectAll and resetSelection refill it from position
 * 0, and getSelectedCount, isAllSelected and getSelectedIds read it back. Outside edit mode a tap
 * marks the message read, queues a read request through PrivateMsgApi and opens the message's
 * link, either as a user-center fragment handed to the FragmentCallback or through
 * CategoryLinkRouter. In edit mode a tap flips the row's checkbox and reports the new count to the
 * SelectionListener.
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
import com.zalnera.android.data.message.MessageBody;
import com.zalnera.android.data.message.PrivateMessage;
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

public class SystemMessageAdapter extends BaseAdapter {

    protected Context context;
    private List<PrivateMessage> messages = new ArrayList<PrivateMessage>();
    /**
     * Checked state per list position, not per message id.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    protected SelectionListener selectionListener = null;
    private FragmentCallback fragmentCallback;

    public SystemMessageAdapter(Context context, FragmentCallback callback) {
        this.context = context;
        fragmentCallback = callback;
    }

    protected boolean editMode = false;

    public PrivateMessage getMessage(int position) {
        // Positions past the end give null instead of throwing.
        if (position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    public void onItemClick(View view, int position) {

        if (editMode) {// update ui
            if (view != null) {
                // The tag is the MessageItemHolder set in getView, so the view has to come from
                // this adapter.
                MessageItemHolder holder = (MessageItemHolder) view.getTag();
                boolean currentState = holder.checkBox.isChecked();
                boolean newState = !currentState;
                holder.checkBox.setChecked(newState);
                selectedItems.put(position, newState);
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(getSelectedCount(), isAllSelected());
                }
            }
        } else {// goto activity

            PrivateMessage message = getMessage(position);
            if (message != null) {
                // Marking the message read with "1" makes getView draw its title without bold once
                // notifyDataSetChanged redraws.
                message.setReadState("1");
                PrivateMsgApi api = new PrivateMsgApi(
                        context, null, null);
                api.requestMessages("sys", message.getId());
                notifyDataSetChanged();

                //have link
                Module module = new Module();
                MessageBody body = message.getBody();
                if (body != null) {
                    String title = body.getTitle();
                    String taget = body.getTarget();
                    if (!TextUtils.isEmpty(title)) {
                        module.title = title;
                    }
                    String link = body.getLink();
                    if (!TextUtils.isEmpty(link)) {
                        // A native target puts the fixed page-scheme prefix before the link; any
                        // other or empty target keeps the link as given.
                        if (!TextUtils.isEmpty(taget)) {
                            if ("native".equals(taget)) {
                                module.link = "pptv://page/" + link;
                            }else {
                                module.link = link;
                            }
                        } else {
                            module.link = link;
                        }
                    }
                    if (!TextUtils.isEmpty(taget)) {
                        module.target = taget;
                    }
                }
                // Only a native target with a callback opens in-app, and if the factory returns
                // null nothing opens. Every other case, including a message with no body, goes to
                // the router with an empty or partly filled module.
                if (fragmentCallback != null && "native".equals(module.target)) {
                    BaseUserCenterFragment fragment = UserCenterFragmentFactory.createFragment(this.context, module.target, module.link);
                    if (fragment != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("back", true);
                        fragment.setArguments(bundle);
                        fragment.setCallback(fragmentCallback);
                        fragmentCallback.onFragmentSelected(fragment);
                    }
                }else {
                    CategoryLinkRouter.openModel(context, module, 33);
                }
            }
        }
    }

    public void setSelectionListener(SelectionListener l) {
        selectionListener = l;
    }

    public void removeMessages(ArrayList<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        Iterator<PrivateMessage> iterator = messages.iterator();
        while (iterator.hasNext()) {
            PrivateMessage message = iterator.next();
            for (String id : ids) {
                // Each message is dropped on its first matching id; concatenating with "" lets a
                // null id compare as text instead of throwing.
                if (("" + id).equals(message.getId())) {
                    iterator.remove();
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying the list, so the redraw is left to the caller, for example through
     * resetSelection.
     */
    public void addMessages(List<PrivateMessage> messageList) {
        if (messageList != null) {
            messages.addAll(messageList);
        }
    }

    public void selectAll(boolean select) {
        // An empty list returns early, so the listener hears nothing.
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            selectedItems.put(i, select);
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            // Deselecting reports 0 directly instead of counting.
            selectionListener.onSelectionChanged(select ? getSelectedCount() : 0, select);
        }
    }

    public boolean isAllSelected() {
        // True only with at least one selection and every stored key true: 5 of 5 is true, 3 of 5
        // is false, and an empty map is false.
        int size = getSelectedCount();
        return size > 0 && size == selectedItems.size();
    }

    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        // Every current position is unchecked whether edit mode is entered or left, and the redraw
        // shows or hides each checkbox.
        for (int i = 0; i < messages.size(); i++) {
            selectedItems.put(i, false);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
    }

    public int getSelectedCount() {
        int len = selectedItems.size();
        int count = 0;
        // Looks up keys 0 to size-1, which matches the map when it was filled from position 0
        // upward, as the refill methods do.
        for (int i = 0; i < len; i++) {
            boolean isSelected = selectedItems.get(i);
            if (isSelected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the selection as all-false for the current list. It reports onEmpty when
     * nothing is loaded.
     */
    public void resetSelection() {
        if (messages == null) {
            messages = new ArrayList<PrivateMessage>();
        }
        // Clearing first drops positions left from a longer earlier list: going from 30 rows to 20
        // removes keys 20 to 29, so isAllSelected compares against 20.
        selectedItems.clear();

        for (int i = 0; i < messages.size(); i++) {
            selectedItems.put(i, false);
        }
        notifyDataSetChanged();

        if (selectionListener != null && messages.isEmpty()) {
            selectionListener.onEmpty();
        }
    }

    public ArrayList<String> getSelectedIds() {
        // Returns null, never an empty list, when nothing is loaded or nothing is selected; ids
        // come out in list order.
        if (messages == null || messages.isEmpty()) {
            return null;
        }
        ArrayList<String> ids = new ArrayList<String>();
        for (int i = 0; i < messages.size(); i++) {
            if (selectedItems.get(i)) {
                ids.add(messages.get(i).getId());
            }
        }
        if (ids == null || ids.isEmpty()) {
            return null;
        }
        return ids;
    }


    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int index) {
        return getMessage(index);
    }

    @Override
    public long getItemId(int id) {
        // The row position serves as the item id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no view to reuse, and its holder is stored as
        // the tag for later calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_message_list_item, null);
            MessageItemHolder holder = new MessageItemHolder(this);
            // The holder fields are bound crosswise: contentView holds tv_time and gets the date,
            // timeView holds message_title and gets the title, and titleView holds message_content
            // and gets the content.
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.timeView = (TextView) convertView.findViewById(R.id.message_title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.message_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.message_content);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.delete);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.link_linelayout);
            convertView.setTag(holder);
        }

        MessageItemHolder holder = (MessageItemHolder) convertView.getTag();
        PrivateMessage message = messages.get(position);
        if (null != message) {
            String at = message.getTime();
            if (!TextUtils.isEmpty(at)) {
                // Keeps only the day part of the stored time stamp.
                final String date = DateUtils.stringToString(at, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                holder.contentView.setText(date);
            }

            MessageBody body = message.getBody();
            if (body != null) {
                String title = body.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    holder.timeView.setText(title);
                }
                // Titles stay bold until the read state is "1".
                if ("1".equals(message.getReadState())) {
                    holder.timeView.getPaint().setFakeBoldText(false);
                } else {
                    holder.timeView.getPaint().setFakeBoldText(true);
                }
                String content = body.getContent();
                if (!TextUtils.isEmpty(content)) {
                    holder.titleView.setText(content);
                }
                String logoUrl = body.getImage();
                // The icon is shown and loaded through ImageLoader only when the body has an image
                // URL; otherwise it is removed from the layout.
                if (!TextUtils.isEmpty(logoUrl)) {
                    holder.iconView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(logoUrl, holder.iconView);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }

                // The link row appears only for messages whose body carries a link.
                if (!TextUtils.isEmpty(body.getLink())) {
                    holder.layout.setVisibility(View.VISIBLE);
                } else {
                    holder.layout.setVisibility(View.GONE);
                }
            }

            holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.checkBox.setChecked(selectedItems.get(position));
            // The checkbox takes no clicks or focus, so taps reach the list's item click listener
            // instead of the checkbox.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            holder.checkBox.setFocusableInTouchMode(false);
        }
        return convertView;
    }

}
