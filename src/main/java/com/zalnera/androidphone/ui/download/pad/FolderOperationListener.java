/*
 * Turns title-bar operations into calls on the folder fragment's adapter: edit and cancel-edit
 * call setEditMode, select-all also sends the adapter's checked count to the title bar, and
 * deselect-all and delete act on the current selection.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.MeTitleBar$OperationListener;

class FolderOperationListener implements MeTitleBar$OperationListener {
    final DownloadFolderFragment fragment;

    FolderOperationListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancelEdit() {
        fragment.adapter.setEditMode(true);
    }

    @Override
    public void onEdit() {
        fragment.adapter.setEditMode(false);
    }

    @Override
    public void onSelectAll() {
        fragment.adapter.selectAll();
        fragment.titleBar.setSelectedNum(fragment.adapter.getCheckedCount());
    }

    @Override
    public void onDeselectAll() {
        fragment.adapter.deselectAll();
    }

    @Override
    public void onDelete() {
        fragment.adapter.deleteSelected();
    }
}
