package com.zalnera.androidtv.ui.detail;

import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

/** A page button of the episode panel: larger while focused or checked, and scrolled into sight. */
final class RangeFocusListener implements View.OnFocusChangeListener {
	private final TVDetailSubview subview;

	RangeFocusListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		CompoundButton button = (CompoundButton) v;
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, hasFocus || button.isChecked() ? subview.largeTextSize : subview.smallTextSize);
		if (hasFocus) {
			subview.scrollToButton(button);
		}
	}
}
