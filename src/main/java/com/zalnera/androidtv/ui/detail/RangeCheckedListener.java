/*
 * Keeps one page button checked at a time through the subview's shared checkedButton, and shows
 * the page whose index is the button's Integer tag.
 */
package com.zalnera.androidtv.ui.detail;

import android.util.TypedValue;
import android.widget.CompoundButton;

/** A page button of the episode panel checked: the others are unchecked and its page shows. */
final class RangeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final TVDetailSubview subview;

	RangeCheckedListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// An unchecked button stays large only while it still holds the focus.
		if (!isChecked) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.hasFocus() ? subview.largeTextSize : subview.smallTextSize);
			return;
		}
		// Unchecking the previous button calls back here with isChecked false, which resizes it.
		if (subview.checkedButton != null && subview.checkedButton != button) {
			subview.checkedButton.setChecked(false);
		}
		subview.checkedButton = button;
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, subview.largeTextSize);
		subview.showPage((Integer) button.getTag());
	}
}
