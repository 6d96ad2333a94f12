/*
 * Switches an episode button's text between the subview's large size on focus and small size on
 * blur, in pixels.
 */
package com.zalnera.androidtv.ui.detail;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/** An episode button of the episode panel (TVDetailSubview): larger while focused. */
final class EpisodeFocusListener implements View.OnFocusChangeListener {
	private final TVDetailSubview subview;

	EpisodeFocusListener(TVDetailSubview subview) {
		this.subview = subview;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Views that are not TextViews get the callback but stay unchanged.
		if (v instanceof TextView) {
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, hasFocus ? subview.largeTextSize : subview.smallTextSize);
		}
	}
}
