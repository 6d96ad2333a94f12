package com.zalnera.androidpad.ui;

import java.util.List;

/** The year row of the category screen's filters. */
class YearFilterListener extends CategoryFilterListener {

	YearFilterListener(CategoryActivity activity, List<?> values) {
		super(activity, values, "year");
	}
}
