/*
 * Builds or reuses a gift row's views and fills them from a gift list. from returns the holder
 * tagged on a recycled row, or else inflates the gift layout, finds its three text views, keeps
 * the context for formatting and tags the row with the holder; bind writes the gift at a position.
 */
package com.zalnera.androidpad.ui.gamecenter.gift.getgift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a gift row: name, content, and how many are left. */
class GiftViewHolder {

	View rootView;
	private TextView nameText;
	private TextView contentText;
	private TextView leftText;
	private Context context;

	private GiftViewHolder() {
	}

	static GiftViewHolder from(Context context, View convertView) {
		if (convertView != null && convertView.getTag() instanceof GiftViewHolder) {
			return (GiftViewHolder) convertView.getTag();
		}
		GiftViewHolder holder = new GiftViewHolder();
		holder.context = context;
		holder.rootView = LayoutInflater.from(context).inflate(R.layout.game_gift_item, null);
		holder.nameText = (TextView) holder.rootView.findViewById(R.id.gift_name);
		holder.contentText = (TextView) holder.rootView.findViewById(R.id.gift_content);
		holder.leftText = (TextView) holder.rootView.findViewById(R.id.gift_left);
		holder.rootView.setTag(holder);
		return holder;
	}

	void bind(int position, List<GiftItem> gifts) {
		// A null list, a position past the end or a null gift leaves the row's old text in place.
		if (gifts == null || position >= gifts.size() || gifts.get(position) == null) {
			return;
		}
		GiftItem gift = gifts.get(position);
		nameText.setText(gift.name);
		contentText.setText(gift.content);
		leftText.setText(context.getString(R.string.gift_left, gift.left));
	}
}
