/*
 * Maps the adapter's selection changes onto the fragment's title bar: state 5 when everything is
 * selected, state 4 when some items are selected and state 3 when none are, setting the selected
 * count in the first two cases.
 */
package com.zalnera.androidphone.ui.history;

import com.zalnera.androidphone.ui.download.SelectionListener;

/**
 * fragment级别的选择状态变化的处理器
 */
class FragmentSelectionListener implements SelectionListener {

    final HistoryFragment fragment;

    FragmentSelectionListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int count, boolean isAllSelected) {
        if (isAllSelected) {
            fragment.titleBar.setSelectedNum(count);
            fragment.titleBar.setState(5);
        } else {
            if (count > 0) {
                fragment.titleBar.setSelectedNum(count);
                fragment.titleBar.setState(4);
            } else {
                fragment.titleBar.setState(3);
            }
        }
    }

    /**
     * Nothing happens when the list empties, so the title bar keeps its last state.
     */
    @Override
    public void onEmpty() {
    }

}
