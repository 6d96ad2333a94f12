/*
 * Keeps the title text under the covers in step with the selected gallery item.
 */
package com.zalnera.androidpad.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.CoverItem;

/** The title under the covers follows the cover in front. */
class CoverSelectListener implements AdapterView.OnItemSelectedListener {

	private final RecommendActivity activity;

	CoverSelectListener(RecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// An item that is not a CoverItem leaves the previous title on screen.
		if (item instanceof CoverItem) {
			activity.coverTitle.setText(((CoverItem) item).getTitle());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// When the selection is lost, an empty string clears the title.
		activity.coverTitle.setText("");
	}
}
