package com.zalnera.androidpad.ui.ms.dmc;

import android.widget.TextView;

class ProgramViewHolder {
	TextView titleView;

	ProgramViewHolder(DMCRenderListAdapter adapter) {
	}
}
