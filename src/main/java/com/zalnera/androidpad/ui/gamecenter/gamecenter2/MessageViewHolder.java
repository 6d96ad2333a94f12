/*
 * Builds or reuses a message row's views and fills them from a list of messages. create returns
 * the holder tagged on a recycled row, or else inflates a new row, finds its title and time views
 * and tags the row with the holder; bind then writes the message at a position into them.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.android.data.game.model.MessageItem;
import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a game message row: title, time, and whether it was read. */
class MessageViewHolder {

	View root;
	private TextView titleText;
	private TextView timeText;
	private final Context context;

	private MessageViewHolder(Context context) {
		this.context = context;
	}

	static MessageViewHolder create(Context context, View convertView) {
		if (convertView != null && convertView.getTag() instanceof MessageViewHolder) {
			return (MessageViewHolder) convertView.getTag();
		}
		MessageViewHolder holder = new MessageViewHolder(context);
		holder.root = LayoutInflater.from(context).inflate(R.layout.game_message_item, null);
		holder.titleText = (TextView) holder.root.findViewById(R.id.message_title);
		holder.timeText = (TextView) holder.root.findViewById(R.id.message_time);
		holder.root.setTag(holder);
		return holder;
	}

	void bind(int position, List<MessageItem> items) {
		// A null list, a position past the end or a null entry leaves the row showing what it held
		// before.
		if (items == null || position >= items.size() || items.get(position) == null) {
			return;
		}
		MessageItem item = items.get(position);
		titleText.setText(item.getTitle());
		timeText.setText(item.getTime());
		titleText.setEnabled(!item.isRead(context));
	}
}
