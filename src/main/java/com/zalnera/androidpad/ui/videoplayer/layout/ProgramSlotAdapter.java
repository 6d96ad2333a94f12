/*
 * Reads everything live from PlayerLiveSelectView (currentProgram's slots, inflater, selectedDate)
 * on each call, so after a new day or a new pick only notifyDataSetChanged is needed to redraw the
 * rows.
 */
package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.ProgramSlot;

/**
 * The programme list of the day PlayerLiveSelectView shows ("start - end" a row); the programme
 * picked last (the view's selectedDate, "yyyy-MM-dd HH:mm:ss") is marked selected.
 */
class ProgramSlotAdapter extends BaseAdapter {

	private final PlayerLiveSelectView view;

	ProgramSlotAdapter(PlayerLiveSelectView view) {
		this.view = view;
	}

	@Override
	public int getCount() {
		// No day matched or the day has no slots: the list is empty, so getItem and getView are
		// not reached.
		if (view.currentProgram == null || view.currentProgram.getSlots() == null) {
			return 0;
		}
		return view.currentProgram.getSlots().size();
	}

	@Override
	public Object getItem(int position) {
		return view.currentProgram.getSlots().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is a TextView, which the cast below relies on.
			convertView = view.inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		ProgramSlot slot = (ProgramSlot) getItem(position);
		((TextView) convertView).setText(slot.getStartTime() + " - " + slot.getEndTime());
		// Joins the day's date and the slot's start with a space, the form of selectedDate; only
		// an exact text match marks the row.
		String key = view.currentProgram.getDate() + " " + slot.getStartTime();
		convertView.setSelected(key.equals(view.selectedDate));
		return convertView;
	}
}
