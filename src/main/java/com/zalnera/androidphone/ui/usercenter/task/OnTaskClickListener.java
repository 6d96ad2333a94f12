/*
 * Callback the adapter uses to hand a tapped task onward.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import com.zalnera.android.data.model.node.NodeItem;

public interface OnTaskClickListener {
    public void onTaskClick(NodeItem task);
}
