/*
 * Lets HistoryActivity drive either history tab through one type for edit mode, deleting and
 * clearing.
 */
package com.zalnera.androidpad.ui.history;

import android.widget.BaseAdapter;

public abstract class BaseHistoryAdapter extends BaseAdapter{

    public abstract void setEditMode(boolean mode);

    public abstract void deleteSelected();

    public abstract void confirmDelete(Object item);

    public abstract void clearHistory();
}
