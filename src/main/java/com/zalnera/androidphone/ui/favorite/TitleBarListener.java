/*
 * Forwards title bar actions to the fragment's adapter and then updates the title bar. Edit
 * toggles go to setEditMode, which also unchecks every item, and select all also pushes the
 * checked count to the title bar.
 */
package com.zalnera.androidphone.ui.favorite;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.MeTitleBar;
import com.zalnera.androidphone.layout.MeTitleBar$OperationListener;

class TitleBarListener implements MeTitleBar$OperationListener {
    final FavoriteFragment fragment;

    TitleBarListener(FavoriteFragment f) {
        fragment = f;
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

    /**
     * A deletion reloads the list, so the count read next is the remaining total. An empty result
     * repeats the empty-view setup from updateState, choosing texts and login button visibility by
     * login state; otherwise the title bar returns to state 2.
     */
    @Override
    public void onDelete() {
        fragment.adapter.deleteSelected();
        if (fragment.adapter.getItemCount() == 0) {
            fragment.recyclerView.setVisibility(View.GONE);
            if (fragment.loggedIn) {
                fragment.emptyView.setTitles(fragment.context.getResources().getString(R.string.favorite_empty_tips), fragment.context.getResources().getString(R.string.favorite_empty_sub_tips));
            } else {
                fragment.emptyView.setTitles(fragment.context.getResources().getString(R.string.favorite_empty_tips_2), fragment.context.getResources().getString(R.string.favorite_empty_sub_tips_2));
            }
            fragment.emptyView.setActionButton(fragment.context.getResources().getString(R.string.login), fragment.loggedIn ? View.GONE : View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.titleBar.setState(1);
            fragment.tipsView.setVisibility(View.GONE);
        } else {
            fragment.titleBar.setState(2);
        }
    }
}
