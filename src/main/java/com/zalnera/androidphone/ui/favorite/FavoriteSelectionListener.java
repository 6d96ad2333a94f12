/*
 * Maps adapter selection changes onto the fragment's title bar: all checked sets state 5 with the
 * count, some checked sets state 4 with the count, and none sets state 3. onEmpty does nothing.
 */
package com.zalnera.androidphone.ui.favorite;

import com.zalnera.androidphone.ui.download.SelectionListener;

class FavoriteSelectionListener implements SelectionListener {
    final FavoriteFragment fragment;

    FavoriteSelectionListener(FavoriteFragment f) {
        fragment = f;
    }

    @Override
    public void onSelectionChanged(int checkedCount, boolean allChecked) {
        if (allChecked) {
            fragment.titleBar.setSelectedNum(checkedCount);
            fragment.titleBar.setState(5);
        } else if (checkedCount > 0) {
            fragment.titleBar.setSelectedNum(checkedCount);
            fragment.titleBar.setState(4);
        } else {
            fragment.titleBar.setState(3);
        }
    }

    @Override
    public void onEmpty() {

    }
}
