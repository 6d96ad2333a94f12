/*
 * Adapts a list of MessageItem for a ListView and hands row creation and reuse to
 * MessageViewHolder.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.game.model.MessageItem;
import com.zalnera.android.util.TemplateAdapter;

import java.util.List;

public class MsgAdapter extends TemplateAdapter<MessageItem> {

	private Context context;

	public MsgAdapter(Context context, List<MessageItem> data) {
		super(data);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is passed on so the holder can reuse a recycled row. bind receives the whole
		// list and the position, and the holder's root is the row returned.
		MessageViewHolder holder = MessageViewHolder.create(context,
				convertView);
		holder.bind(position, items);
		return holder.root;
	}
}
