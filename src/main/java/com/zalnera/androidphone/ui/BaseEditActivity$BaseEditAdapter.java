package com.zalnera.androidphone.ui;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.layout.refreshlist.PinnedPullToRefreshListView;
import com.zalnera.androidphone.ui.download.SelectionListener;

/**
 * Holds only the edit-mode flag and selection listener; subclasses own the selection data. No view
 * type is pinned unless overridden.
 */
public abstract class BaseEditActivity$BaseEditAdapter extends BaseAdapter implements PinnedPullToRefreshListView.PinnedSectionListAdapter {
	public BaseEditActivity$BaseEditAdapter(Context context){
		this.context = context;
	}

	public Context context;
	/** 是否处于编辑模式 */
	protected boolean editMode = false;
	/**
	 * Null until BaseEditActivity sets it in bindListeners.
	 */
	protected SelectionListener selectionListener = null;
	
	public void setSelectionListener(SelectionListener slistener) {
		this.selectionListener = slistener;
	}

	/** 设置是否处于编辑模式 */
	public void setEditMode(boolean edit) {
		editMode = edit;
	}

	public boolean isEditMode() {
		return editMode;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return false;
	}

	abstract public void bindItemView(View v, int key);

	public abstract void setAllSelected(boolean bool);

	public abstract boolean isAllSelected();

	/** Reads the list again from its store (the adapters also run it after deleting the checked items). */
	public abstract void deleteSelected();

	/** 重新加载数据 (the screen comes back): the adapters read their list in deleteSelected. */
	public void reload() {
		deleteSelected();
	}

	/**
	 * 清除数据的选中状态: deletes the checked items, then reads the list again.
	 */
	public abstract void clearSelection();

}
