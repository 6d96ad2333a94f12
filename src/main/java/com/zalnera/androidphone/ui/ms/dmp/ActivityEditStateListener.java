/*
 * Mirrors the download fragment's edit-mode changes into the browser activity. It stores the new
 * flag, updates the edit button's look, and re-reads from the fragment whether editing is
 * disabled.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import com.zalnera.androidphone.ui.download.EditModeListener;

class ActivityEditStateListener implements EditModeListener {

	final DmpBrowserActivity browser;

	ActivityEditStateListener(DmpBrowserActivity activity) {
		this.browser = activity;
	}

	@Override
	public void onEditModeChanged(boolean editing) {

		// Stored here so EditToggleListener can flip from the current value on the next click.
		browser.editing = editing;
		browser.editButton.setEdit(browser.editing);
		browser.editButton.setDisable(browser.downloadListFragment.isEditDisabled());
	}

}
