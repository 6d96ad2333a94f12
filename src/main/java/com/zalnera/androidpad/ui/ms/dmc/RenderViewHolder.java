/*
 * Keeps the title view of one renderer row so it is looked up once.
 */
package com.zalnera.androidpad.ui.ms.dmc;

import android.widget.TextView;

class RenderViewHolder {
	TextView titleView;

	RenderViewHolder(DMCRenderListAdapter adapter) {
	}
}
