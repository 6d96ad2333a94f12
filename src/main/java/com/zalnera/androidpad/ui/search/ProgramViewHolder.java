package com.zalnera.androidpad.ui.search;

import android.widget.TextView;

/** Views of a mass-library music row. */
class ProgramViewHolder {
	TextView titleView;
	TextView singerView;
	TextView sourceView;
}
