/*
 * Click handler for the edit button that asks the download fragment to switch to the opposite of
 * the activity's current edit flag. It does not write the flag itself; the flag changes when the
 * fragment reports back through ActivityEditStateListener.
 */
package com.zalnera.androidphone.ui.ms.dmp;

import android.view.View;

class EditToggleListener implements View.OnClickListener {
	
	final DmpBrowserActivity activity;

	EditToggleListener(DmpBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.downloadListFragment.setEditMode(!activity.editing);

	}		}
