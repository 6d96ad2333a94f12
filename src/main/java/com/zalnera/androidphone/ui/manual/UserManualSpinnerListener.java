/*
 * Passes the spinner's selected position to the manual activity's selectPage, so entry n goes to
 * selectPage(n); clearing the selection does nothing.
 */
package com.zalnera.androidphone.ui.manual;

import android.view.View;
import android.widget.AdapterView;

class UserManualSpinnerListener implements AdapterView.OnItemSelectedListener {
	final UserManualAcitiviy activity;
	UserManualSpinnerListener(final UserManualAcitiviy activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectPage(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
