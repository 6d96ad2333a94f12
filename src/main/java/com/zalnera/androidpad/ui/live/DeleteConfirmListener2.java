/*
 * Routes a tap on a reminder row by the screen's edit mode: in edit mode the alarm is removed,
 * otherwise it plays.
 */
package com.zalnera.androidpad.ui.live;

import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.AlarmItem;

/** A reminder tapped: removed in edit mode, played otherwise. */
class DeleteConfirmListener2 implements AdapterView.OnItemClickListener {

	private final LiveAlarmHelperActivity fragment;

	DeleteConfirmListener2(LiveAlarmHelperActivity fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Items that are not alarms are ignored, so tapping them does nothing.
		if (!(item instanceof AlarmItem)) {
			return;
		}
		if (fragment.isEditMode()) {
			fragment.removeAlarm((AlarmItem) item);
		} else {
			fragment.playAlarm((AlarmItem) item);
		}
	}
}
