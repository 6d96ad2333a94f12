package com.zalnera.androidphone.ui.download;

/**
 * Told by an editable list when its selection changes, and when the list has become empty (the
 * host then leaves edit mode).
 */
public interface SelectionListener {

	void onSelectionChanged(int count, boolean isAllSelected);

	void onEmpty();
}
