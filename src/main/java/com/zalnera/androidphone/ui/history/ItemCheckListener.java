/*
 * Handles a tap on one child row of the history list, identified by its group and child positions.
 * In edit mode it flips that row's checked state in both the checkbox and the adapter, then
 * reports the new selection. Outside edit mode it plays the row's item.
 */
package com.zalnera.androidphone.ui.history;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;

import java.util.List;

class ItemCheckListener implements View.OnClickListener {

    final HistoryAdapter adapter;

    private int groupPosition;
    private int childPosition;

    public ItemCheckListener(HistoryAdapter adapter, int groupPosition, int childPosition ) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            // checkedStates holds one sparse array per group, and the child position is used as an
            // index: keyAt gives the key stored at that index, and that key reads the flag.
            boolean checked = adapter.checkedStates.get(groupPosition).get(
                    adapter.checkedStates.get(groupPosition).keyAt(childPosition));
            CheckBox cb = (CheckBox)v.findViewById(R.id.ckb_history_item);
            cb.setChecked(!checked);
            // Writes the same inverted value that was shown on the checkbox, so a false flag
            // becomes true in both places.
            adapter.checkedStates.get(groupPosition).put(adapter.checkedStates.get(groupPosition).keyAt(childPosition) , checked ? false : true);

            if (adapter.selectionListener != null) {
                // The count and the all-checked flag are recomputed from the adapter after the
                // change has been written.
                adapter.selectionListener.onSelectionChanged(adapter.getSelectedCount(), adapter.isAllChecked());
            }
        } else {
            List<UsercenterItemModel.ItemData> items = adapter.getSection(groupPosition);
            Object object = items.get(childPosition).data;
            VideoHistoryUtils.playItem(adapter.context, object, 5);
        }
    }
}
