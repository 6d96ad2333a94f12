/*
 * Per-row view holder keeping the two-slot LinearLayout TaskAdapter builds.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.widget.LinearLayout;

class RowHolder {
    LinearLayout row;
    final TaskAdapter adapter;

    RowHolder(TaskAdapter adapter) {
        this.adapter = adapter;
    }
}
