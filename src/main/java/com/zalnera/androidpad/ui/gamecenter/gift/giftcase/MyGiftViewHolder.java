/*
 * Builds or reuses a taken gift's row and fills it: from returns the holder tagged on a recycled
 * row or inflates a new one, finds its name, code and expiry views and tags the row; bind copies
 * the gift at a position into them as they are.
 */
package com.zalnera.androidpad.ui.gamecenter.gift.giftcase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a taken gift's row: name, code, until when. */
class MyGiftViewHolder {

	View rootView;
	private TextView nameText;
	private TextView codeText;
	private TextView expireText;

	private MyGiftViewHolder() {
	}

	static MyGiftViewHolder from(Context context, View convertView) {
		if (convertView != null && convertView.getTag() instanceof MyGiftViewHolder) {
			return (MyGiftViewHolder) convertView.getTag();
		}
		MyGiftViewHolder holder = new MyGiftViewHolder();
		holder.rootView = LayoutInflater.from(context).inflate(R.layout.game_my_gift_item, null);
		holder.nameText = (TextView) holder.rootView.findViewById(R.id.my_gift_name);
		holder.codeText = (TextView) holder.rootView.findViewById(R.id.my_gift_code);
		holder.expireText = (TextView) holder.rootView.findViewById(R.id.my_gift_expire);
		holder.rootView.setTag(holder);
		return holder;
	}

	void bind(int position, List<MyGiftItem> gifts) {
		// A null list, a position past the end or a null gift leaves the row showing whatever it
		// held before, which matters for recycled rows.
		if (gifts == null || position >= gifts.size() || gifts.get(position) == null) {
			return;
		}
		MyGiftItem gift = gifts.get(position);
		nameText.setText(gift.name);
		codeText.setText(gift.code);
		expireText.setText(gift.expire);
	}
}
