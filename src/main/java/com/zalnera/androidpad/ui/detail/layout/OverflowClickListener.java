/*
 * Opens a dialog listing the fragment's years. The year picked sets the date label and shows that
 * year's months.
 */
package com.zalnera.androidpad.ui.detail.layout;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** The year button: a list of the years; the one picked shows its months. */
class OverflowClickListener implements View.OnClickListener {

	private final DetailSelectFragment fragment;

	OverflowClickListener(DetailSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// With fewer than two years there is nothing to pick from, so no dialog opens.
		if (fragment.years.size() < 2) {
			return;
		}
		// The copied array keeps the dialog's item order, so index which maps straight to the year
		// shown.
		final String[] years = fragment.years.toArray(new String[fragment.years.size()]);
		new AlertDialog.Builder(fragment.resolveContext()).setItems(years, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				fragment.dateView.setText(years[which]);
				fragment.showMonths(years[which]);
			}
		}).show();
	}
}
