/*
 * Recolours a popup value's "hottag" label on each focus change and plays one of the activity's
 * two shared animations. It then invalidates the activity's popup layout so the new colour and
 * scale are redrawn.
 */
package com.zalnera.androidtv.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidtv.R;

/** A value in the sports category screen's filter popup: full white and zoomed while focused. */
final class FilterItemFocusListener implements View.OnFocusChangeListener {
	private final TVCategorySportsActivity activity;

	FilterItemFocusListener(TVCategorySportsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		TextView label = (TextView) v.findViewById(R.id.hottag);
		// The alpha is 255 when focused and 127 (about half) otherwise, and the RGB stays white.
		label.setTextColor(Color.argb(hasFocus ? 255 : 127, 0xFF, 0xFF, 0xFF));
		if (hasFocus) {
			v.startAnimation(activity.scaleAnim);
			// Brings the zoomed value forward so it is drawn over its neighbours.
			v.bringToFront();
		} else {
			v.startAnimation(activity.focusOutAnim);
		}
		activity.popupLayout.invalidate();
	}
}
