/*
 * Adapts selection events to the fragment: an empty selection ends edit mode, and each change
 * passes position and visibility on to updateSelection.
 */
package com.zalnera.androidphone.ui.download;

class DmpEditCallback implements SelectionListener{
    final DownloadDmpListFragment fragment;

    DmpEditCallback(DownloadDmpListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onEmpty() {
    	fragment.setEditMode(false);
    }
    
    @Override
	public void onSelectionChanged(int position, boolean show) {
    	fragment.updateSelection(position, show);
    }
}
