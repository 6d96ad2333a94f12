package com.zalnera.androidpad.ui;

import java.util.List;

/** The catalog row of the category screen's filters. */
class ServiceBinder extends CategoryFilterListener {

	ServiceBinder(CategoryActivity activity, List<?> values) {
		super(activity, values, "catalog");
	}
}
