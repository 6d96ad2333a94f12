package com.zalnera.androidpad.ui.category.viprecom;

import android.view.View;
import android.widget.RadioGroup;

/** Another order was chosen (the button's tag, e.g. "order=n"): the list loads again in it. */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	private final VIPRecomMoreActivity activity;

	CheckedChangeListener(VIPRecomMoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		View button = group.findViewById(checkedId);
		if (button == null || !(button.getTag() instanceof String) || button.getTag().equals(activity.order)) {
			return;
		}
		activity.order = (String) button.getTag();
		activity.refresh();
	}
}
