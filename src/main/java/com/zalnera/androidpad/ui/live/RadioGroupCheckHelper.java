/*
 * Sets each CompoundButton child of a RadioGroup to a bold typeface when it is checked and to
 * normal otherwise. If the group reports no checked id, it then checks the first child.
 */
package com.zalnera.androidpad.ui.live;

import android.graphics.Typeface;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

/**
 * Keeps a radio group's checked button in bold, and checks its first button when none is
 * checked.
 */
class RadioGroupCheckHelper {

	private final RadioGroup group;

	RadioGroupCheckHelper(RadioGroup group) {
		this.group = group;
	}

	void init() {
		apply();
	}

	void apply() {
		if (group == null || group.getChildCount() == 0) {
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++) {
			if (group.getChildAt(i) instanceof CompoundButton) {
				CompoundButton button = (CompoundButton) group.getChildAt(i);
				button.setTypeface(null, button.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
			}
		}
		// getCheckedRadioButtonId returns -1 when nothing is checked. The loop above has already
		// run, so the first child is made bold here directly.
		if (group.getCheckedRadioButtonId() == -1 && group.getChildAt(0) instanceof CompoundButton) {
			((CompoundButton) group.getChildAt(0)).setChecked(true);
			((CompoundButton) group.getChildAt(0)).setTypeface(null, Typeface.BOLD);
		}
	}
}
