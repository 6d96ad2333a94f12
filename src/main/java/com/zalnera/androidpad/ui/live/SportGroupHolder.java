/*
 * Holds the radio group and five radio buttons of a sports list header, for the code that builds
 * it to fill in.
 */
package com.zalnera.androidpad.ui.live;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class SportGroupHolder {

	RadioGroup radioGroup;
	RadioButton radio1;
	RadioButton radio2;
	RadioButton radio3;
	RadioButton radio4;
	RadioButton radio5;

	SportGroupHolder(LiveCenterAdapter2 owner) {
	}
}
