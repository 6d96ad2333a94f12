package com.zalnera.androidtv.ui.detail;

import android.view.View;
import android.widget.CompoundButton;

/** A month button of the episode panel: its year shows while focused, and it is scrolled into sight. */
final class MonthFocusListener implements View.OnFocusChangeListener {
	/** The year label above a month button (the panel's literal 2131296829). */
	static final int YEAR_ID = 2131296829;

	private final TVDetailSubview subview;

	MonthFocusListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		CompoundButton button = (CompoundButton) v;
		View year = ((View) button.getParent()).findViewById(YEAR_ID);
		if (year != null) {
			year.setVisibility(hasFocus || button.isChecked() ? View.VISIBLE : View.INVISIBLE);
		}
		if (hasFocus) {
			subview.scrollToButton(button);
		}
	}
}
