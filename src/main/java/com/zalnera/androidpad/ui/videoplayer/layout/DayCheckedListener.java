package com.zalnera.androidpad.ui.videoplayer.layout;

import android.widget.RadioGroup;

import com.zalnera.android.data.model.ProgramDay;
import com.zalnera.android.util.DateUtils;
import com.zalnera.androidpad.R;

import java.util.Date;

/**
 * The five day buttons (two days ago to two days ahead): the list shows the programmes of the
 * day picked, found by its "yyyy-MM-dd" date among those loaded.
 */
class DayCheckedListener implements RadioGroup.OnCheckedChangeListener {

	private static final int[] DAYS = { R.id.day_btn0, R.id.day_btn1, R.id.day_btn2, R.id.day_btn3,
			R.id.day_btn4 };

	private final PlayerLiveSelectView view;

	DayCheckedListener(PlayerLiveSelectView view) {
		this.view = view;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = -1;
		for (int i = 0; i < DAYS.length; i++) {
			if (DAYS[i] == checkedId) {
				index = i;
			}
		}
		if (index < 0) {
			return;
		}
		String date = DateUtils.format(DateUtils.addDays(new Date(), index - 2), "yyyy-MM-dd");
		view.titleView.setText(date);
		view.currentProgram = null;
		if (view.programs != null) {
			for (ProgramDay day : view.programs) {
				if (day != null && date.equals(day.getDate())) {
					view.currentProgram = day;
				}
			}
		}
		if (view.programAdapter == null) {
			view.programAdapter = new ProgramSlotAdapter(view);
			view.listView.setAdapter(view.programAdapter);
		} else {
			view.programAdapter.notifyDataSetChanged();
		}
		view.selectCurrentProgram();
	}
}
