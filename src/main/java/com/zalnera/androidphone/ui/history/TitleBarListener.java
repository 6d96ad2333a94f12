/*
 * Carries the title bar's edit operations to the history fragment's adapter, then adjusts the
 * title bar, list, empty view and tips view to match. Select-all updates the selected count from
 * the adapter. Delete chooses between an empty layout and a populated one after the adapter
 * removes the selected items.
 */
package com.zalnera.androidphone.ui.history;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.MeTitleBar$OperationListener;

/**
 * titlebar的操作回调
 */
class TitleBarListener implements MeTitleBar$OperationListener {

    final HistoryFragment fragment;

    TitleBarListener(HistoryFragment fragment) {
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
        // The count is read after selectAll, so it reflects the new selection.
        fragment.titleBar.setSelectedNum(fragment.adapter.getSelectedCount());
    }

    @Override
    public void onDeselectAll() {
        fragment.adapter.deselectAll();
    }

    @Override
    public void onDelete() {
        fragment.adapter.deleteSelected();
        // The emptiness check has to follow deleteSelected, so that removing the last items
        // switches to the empty view.
        if (fragment.adapter.isEmpty()) {
            fragment.listView.setVisibility(View.GONE);
            // The sub-tip string and the login button's visibility both depend on isLoggedIn:
            // users who are not logged in see the second sub-tip and a visible login button.
            fragment.emptyView.setTitles(fragment.context.getResources().getString(R.string.history_empty_tips), fragment.isLoggedIn ?
                    fragment.context.getResources().getString(R.string.history_empty_sub_tips): fragment.context.getResources().getString(R.string.history_empty_sub_tips_2));
            fragment.emptyView.setActionButton(fragment.context.getResources().getString(R.string.login), fragment.isLoggedIn ? View.GONE : View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.titleBar.setState(1);
            fragment.tipsView.setVisibility(View.GONE);
        } else {
            // Items remain, so the title bar goes to state 2 instead of 1.
            fragment.titleBar.setState(2);
        }
    }

}
