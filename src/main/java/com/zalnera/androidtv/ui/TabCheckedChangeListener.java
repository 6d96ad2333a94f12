/*
 * Shows the panel that matches the checked tab and hides the other three, so tab_1 to tab_4 map to
 * panel1, panel2, panel3 and downloadPanel.
 */
package com.zalnera.androidtv.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.zalnera.androidtv.R;

/** The user center's tab checked: its panel shows (the fourth tab shows the downloads). */
final class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	private final TVUserCenterActivity activity;

	TabCheckedChangeListener(TVUserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// GONE rather than INVISIBLE, so hidden panels take no layout space; an id matching no
		// tab, such as -1 from a cleared group, hides all four.
		activity.panel1.setVisibility(checkedId == R.id.tab_1 ? View.VISIBLE : View.GONE);
		activity.panel2.setVisibility(checkedId == R.id.tab_2 ? View.VISIBLE : View.GONE);
		activity.panel3.setVisibility(checkedId == R.id.tab_3 ? View.VISIBLE : View.GONE);
		activity.downloadPanel.setVisibility(checkedId == R.id.tab_4 ? View.VISIBLE : View.GONE);
	}
}
