/*
 * Lists history groups loaded from HistoryDatabase, one row per group with a child line per detail
 * entry. reload fetches every group and rebuilds checkedItems to match, so the list and the flags
 * stay the same length. In edit mode, toggleChecked flips a row's flag and returns how many rows
 * are selected. deleteSelected removes the flagged groups from the database, and confirmDelete
 * asks the user before handing an item to DeleteConfirmListener. clearHistory empties the
 * database.
 */
package com.zalnera.androidpad.ui.history;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.db.HistoryDatabase;
import com.zalnera.android.data.model.HistoryGroup;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

public class FilterHistoryAdapter extends BaseHistoryAdapter{
    Context context;
    /**
     * Boxed Boolean but only ever set from a primitive, starting false.
     */
    private Boolean editMode = false;
    private ArrayList<HistoryGroup> items;
    private LayoutInflater inflater;
    /**
     * One flag per entry in items, same indexes, built by initCheckedItems.
     */
    private boolean[] checkedItems;

    public FilterHistoryAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A new array is allocated each time, so all selections are dropped; if items is still null,
     * the old array is kept.
     */
    private void initCheckedItems() {
        if (items != null) {
            checkedItems = new boolean[items.size()];
            for (int i = 0, len = items.size(); i < len; i++) {
                checkedItems[i] = false;
            }
        }
    }

    public HistoryGroup getHistoryItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public void clearHistory() {
        HistoryDatabase db = HistoryDatabase.getInstance(context);
        db.clear();
    }

    @Override
    public void confirmDelete (final Object item) {
        new AlertDialog.Builder(context).setTitle(R.string.tipConfirm)
                .setMessage(context.getString(R.string.tipDeleteDocSure))
                .setPositiveButton(R.string.btnSure, new DeleteConfirmListener(this, item))
                .setNegativeButton(R.string.btnCancel, null).create().show();
    }

    /**
     * Leaving edit mode clears every selection; entering it keeps the current flags.
     */
    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!this.editMode) {
            initCheckedItems();
        }
    }

    /**
     * Out-of-range indexes or a null array leave everything unchanged and return 0. Otherwise the
     * flag is flipped and all flags are recounted: with flags true, false, true, toggling index 1
     * returns 3. The parameter i is reused as the loop counter after the flip.
     */
    public int toggleChecked(int i) {
        int checkedCount = 0;
        if (checkedItems != null && checkedItems.length > i) {
            if (checkedItems[i]) {
                checkedItems[i] = false;
            } else {
                checkedItems[i] = true;
            }
            for (i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i])
                    checkedCount++;
            }
            notifyDataSetChanged();
        }
        return checkedCount;
    }

    /**
     * Only database rows are removed; items and checkedItems stay as they were until reload runs.
     */
    @Override
    public void deleteSelected() {
        HistoryGroup item;
        for (int i = 0; i < checkedItems.length; i++) {
            if (checkedItems[i]) {
                item = items.get(i);
                if (item != null) {
                    HistoryDatabase.getInstance(context).delete(item);
                }
            }
        }
    }

    /**
     * Replaces the list, then resets the flags to the new size before the view refreshes.
     */
    public void reload() {
        items = HistoryDatabase.getInstance(context).getAll();
        initCheckedItems();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getHistoryItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Each call inflates a new row and does not reuse convertView, so the child lines added
        // below never pile up on a recycled view.
        view = inflater.inflate(R.layout.item_video_history_list, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.item_group);
        TextView titleView = (TextView) layout.findViewById(R.id.item_group_title);
        HistoryGroup item = getHistoryItem(position);
        titleView.setText(item.getTitle());

        // Details are stored as one '|'-separated string: "A|B|C" gives three child lines, and
        // only the last one, C, has its divider hidden.
        String[] histories = item.getDetails().split("\\|");
        for (int i = 0; i < histories.length; i++) {
            View child = inflater.inflate(R.layout.item_video_history_list_child, null);
            TextView historyTitle = (TextView) child
                    .findViewById(R.id.item_group_item_name);
            historyTitle.setText(histories[i]);
            if (i == histories.length - 1)
                child.findViewById(R.id.item_group_divide).setVisibility(View.INVISIBLE);
            layout.addView(child);
        }
        ImageView checkBox = (ImageView) view.findViewById(R.id.item_check);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ImageView playBtn = (ImageView) view.findViewById(R.id.play);
        playBtn.setVisibility(editMode?View.GONE: View.VISIBLE);
        // Indexed by position, which works because reload always sizes checkedItems to items.
        if (checkedItems[position]) {
            checkBox
                    .setBackgroundResource(R.drawable.bg_video_history_check_mark);
        } else {
            checkBox
                    .setBackgroundResource(R.drawable.bg_video_history_check_box);
        }
        return view;
    }

}
