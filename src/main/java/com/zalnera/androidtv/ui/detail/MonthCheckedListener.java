package com.zalnera.androidtv.ui.detail;

import android.view.View;
import android.widget.CompoundButton;

/**
 * A month button of the episode panel checked: the others are unchecked, its year shows over it,
 * and the episodes of that month (tag "yyyyMM") are listed.
 */
final class MonthCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final TVDetailSubview subview;

	MonthCheckedListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		View year = ((View) button.getParent()).findViewById(MonthFocusListener.YEAR_ID);
		if (year != null) {
			year.setVisibility(isChecked || button.hasFocus() ? View.VISIBLE : View.INVISIBLE);
		}
		if (!isChecked) {
			return;
		}
		if (subview.checkedButton != null && subview.checkedButton != button) {
			subview.checkedButton.setChecked(false);
		}
		subview.checkedButton = button;
		subview.filterEpisodes((String) button.getTag());
	}
}
