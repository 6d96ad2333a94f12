/*
 * Binds each row of a downloads cursor to the download_manage_item layout, with the parts for
 * running downloads hidden. It keeps a set of selected download ids for edit mode. Selection
 * changes reach the SelectionListener only while edit mode is on. deleteSelected removes each
 * selected download through DownloadHelper, requeries the cursor and calls onEmpty when no rows
 * are left.
 */
package com.zalnera.androidphone.ui.download;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;

import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.utils.FileSizeFormatter;

import java.util.HashSet;

/**
 * The finished downloads, one row each, with a delete-selection mode. Rows are keyed by their
 * download id.
 */
class DownloadedListAdapter extends CursorAdapter {
	private final Context context;
	/**
	 * Selection is kept by id, not by cursor position, so it doesn't depend on row order.
	 * setEditMode, unselectAll and deleteSelected all empty it.
	 */
	private final HashSet<Integer> selectedIds = new HashSet<Integer>();
	private SelectionListener selectionListener;
	private boolean editMode;

	DownloadedListAdapter(Context context, Cursor cursor) {
		super(context, cursor, false);
		this.context = context;
	}

	public void setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
	}

	/** Entering or leaving edit mode starts with nothing selected. */
	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		selectedIds.clear();
	}

	public boolean isAllSelected() {
		// An empty list never counts as all selected. For example, 3 rows with 3 ids selected
		// gives true, and 0 rows always gives false.
		return getCount() > 0 && selectedIds.size() == getCount();
	}

	public void selectAll() {
		Cursor cursor = getCursor();
		// Walks every cursor row and adds each parsed id. With a null or empty cursor nothing is
		// added, but the listener is still told and the list redrawn.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				DownloadInfo info = DownloadHelper.parseCursorToDownloadInfo(cursor);
				if (info != null) {
					selectedIds.add(info.mId);
				}
			} while (cursor.moveToNext());
		}
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	public void unselectAll() {
		selectedIds.clear();
		notifySelectionChanged();
		notifyDataSetChanged();
	}

	public void toggleItem(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = getCursor();
		if (cursor == null || !cursor.moveToPosition(position)) {
			return;
		}
		DownloadInfo info = DownloadHelper.parseCursorToDownloadInfo(cursor);
		if (info == null) {
			return;
		}
		// remove returns false when the id was not selected, so one call both clears a selected
		// row and decides whether to add an unselected one.
		if (!selectedIds.remove(info.mId)) {
			selectedIds.add(info.mId);
		}
		// Only the tapped row's checkbox is updated in place; there is no full redraw, unlike
		// selectAll.
		DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();
		if (holder != null) {
			holder.deleteCheckBox.setChecked(selectedIds.contains(info.mId));
		}
		notifySelectionChanged();
	}

	/** Deletes the selected downloads with their files, then reloads. */
	public void deleteSelected() {
		for (Integer id : selectedIds) {
			DownloadHelper.deleteDownloadedByID(context, id);
		}
		selectedIds.clear();
		// The cursor is reloaded before getCount is read. Otherwise the deleted rows would still
		// be counted and onEmpty would not fire.
		if (getCursor() != null) {
			getCursor().requery();
		}
		notifyDataSetChanged();
		if (getCount() == 0 && selectionListener != null) {
			selectionListener.onEmpty();
		}
	}

	private void notifySelectionChanged() {
		if (editMode && selectionListener != null) {
			selectionListener.onSelectionChanged(selectedIds.size(), isAllSelected());
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v = LayoutInflater.from(context).inflate(R.layout.download_manage_item, parent, false);
		DownloadItemViewHolder holder = new DownloadItemViewHolder(v);
		// The parts this list never shows are hidden once, at inflate, since bindView never
		// touches them again.
		holder.downloadingCountView.setVisibility(View.GONE);
		holder.downloadingLayout.setVisibility(View.GONE);
		holder.progressBar.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.folderTipView.setVisibility(View.INVISIBLE);
		// The box takes no clicks or focus, so a tap goes to the row, and toggleItem sets the box.
		holder.deleteCheckBox.setClickable(false);
		holder.deleteCheckBox.setFocusable(false);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		DownloadItemViewHolder holder = (DownloadItemViewHolder) view.getTag();
		DownloadInfo info = DownloadHelper.parseCursorToDownloadInfo(cursor);
		// A row that doesn't parse keeps whatever a recycled view last showed.
		if (info == null) {
			return;
		}
		holder.titleView.setText(info.mTitle);
		holder.sizeView.setText(FileSizeFormatter.formatFileSize(info.mTotalBytes, 1));
		holder.slotImage.setImageUrl(info.channelImgurl, R.drawable.cover_bg_loading_small);
		holder.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
		holder.deleteCheckBox.setChecked(selectedIds.contains(info.mId));
		holder.arrowView.setVisibility(editMode ? View.GONE : View.VISIBLE);
	}
}
