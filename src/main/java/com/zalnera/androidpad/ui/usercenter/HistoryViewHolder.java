/*
 * Holds the views of one history row, including the delete button and the badge's layout, text and
 * icon, for the history adapter to fill.
 */
package com.zalnera.androidpad.ui.usercenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of a history row. */
class HistoryViewHolder {
	TextView title;
	TextView subtitle;
	TextView typeText;
	View deleteButton;
	LinearLayout badgeLayout;
	TextView badgeText;
	ImageView badgeIcon;
	View divider;

	HistoryViewHolder(UserVideoHistoryAdapter adapter) {
	}
}
