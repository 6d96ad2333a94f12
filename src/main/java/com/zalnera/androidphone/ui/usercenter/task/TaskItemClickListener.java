/*
 * Forwards a tap on an item view to the adapter's listener, using the NodeItem that bindItemView
 * stored as the view's tag.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.view.View;

import com.zalnera.android.data.model.node.NodeItem;

class TaskItemClickListener implements View.OnClickListener {
    final TaskAdapter adapter;

    TaskItemClickListener(TaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at tap time, so one set later still applies.
        if (adapter.listener != null) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof NodeItem) {
                adapter.listener.onTaskClick((NodeItem) tag);
            }
        }
    }
}
