/*
 * Maps the adapter's selection reports to title-bar states: select-all takes precedence and shows
 * the count with state 5, any other positive count uses state 4, and zero uses state 3; onEmpty
 * does nothing.
 */
package com.zalnera.androidphone.ui.download.pad;

import com.zalnera.androidphone.ui.download.SelectionListener;

class FolderSelectionListener implements SelectionListener {
    final DownloadFolderFragment fragment;

    FolderSelectionListener(DownloadFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged(int count, boolean isSelectAll) {
        if (isSelectAll) {
            fragment.titleBar.setSelectedNum(count);
            fragment.titleBar.setState(5);
        } else if (count > 0) {
            fragment.titleBar.setSelectedNum(count);
            fragment.titleBar.setState(4);
        } else {
            fragment.titleBar.setState(3);
        }
    }

    @Override
    public void onEmpty() {

    }
}
