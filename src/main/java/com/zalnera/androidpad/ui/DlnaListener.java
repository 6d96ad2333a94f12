package com.zalnera.androidpad.ui;

import java.util.List;

/** The area row of the category screen's filters. */
class DlnaListener extends CategoryFilterListener {

	DlnaListener(CategoryActivity activity, List<?> values) {
		super(activity, values, "area");
	}
}
