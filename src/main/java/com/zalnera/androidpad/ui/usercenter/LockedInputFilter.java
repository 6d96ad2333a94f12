package com.zalnera.androidpad.ui.usercenter;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps the nickname field as it is: every edit is refused while the field is locked. */
class LockedInputFilter implements InputFilter {

	LockedInputFilter(PersonalDetailActivity activity) {
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		return dest.subSequence(dstart, dend);
	}
}
