/*
 * Forwards a spinner selection to the view's listener, passing the adapter item at the selected
 * position. Clearing the selection does nothing.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.view.View;
import android.widget.AdapterView;

class DataSpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final DataSpinnerView view;
	final DataSpinnerAdapter adapter;

	DataSpinnerItemSelectedListener(DataSpinnerView view, DataSpinnerAdapter adapter) {
		this.view = view;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View itemView, int position, long id) {
		// No listener may be set yet, so selections made before one is attached are dropped.
		if (view.listener != null) {
			view.listener.onTitleSelected(adapter.getItemAt(position));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}
}
