/*
 * Caches one row's views, so getView skips repeated findViewById calls.
 */
package com.zalnera.androidphone.ui.usercenter.ticket;

import android.view.View;
import android.widget.TextView;

class TicketViewHolder {
	View container;
	TextView nameView;
	TextView usedTimeView;
	TextView validTimeView;
}
