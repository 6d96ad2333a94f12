/*
 * Refreshable that reloads the wrapped DownloadFolderAdapter's item list whenever refresh is
 * called, such as after tasks are added.
 */
package com.zalnera.androidphone.ui.download.pad;

class AddTaskRefresher implements Refreshable {
    final DownloadFolderAdapter adapter;

    AddTaskRefresher(DownloadFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void refresh() {
        adapter.reloadItems();
    }
}
