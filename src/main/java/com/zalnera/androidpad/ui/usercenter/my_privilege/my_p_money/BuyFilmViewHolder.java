/*
 * Row holder for the bought-films list. obtain reuses the holder stored in a recycled view's tag,
 * or inflates a new row through MyBuyFilmsListAdapter's static inflater. bind copies one film's
 * title and time into the row. items is static, so every holder shares it.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.util.List;

/** The views of a bought-film row; the films come from the latest adapter. */
class BuyFilmViewHolder {

	static List<BuyFilmItem> items;

	View view;
	private TextView titleText;
	private TextView timeText;

	private BuyFilmViewHolder() {
	}

	/** Null when no adapter has set up the inflater yet. */
	static BuyFilmViewHolder obtain(View convertView, int position) {
		// A recycled view is expected to carry the BuyFilmViewHolder tag that is set below when
		// the row is created.
		if (convertView != null) {
			return (BuyFilmViewHolder) convertView.getTag();
		}
		if (MyBuyFilmsListAdapter.inflater == null) {
			return null;
		}
		BuyFilmViewHolder holder = new BuyFilmViewHolder();
		holder.view = MyBuyFilmsListAdapter.inflater.inflate(R.layout.buy_film_item, null);
		holder.titleText = (TextView) holder.view.findViewById(R.id.buy_film_title);
		holder.timeText = (TextView) holder.view.findViewById(R.id.buy_film_time);
		holder.view.setTag(holder);
		return holder;
	}

	void bind(int position, List<BuyFilmItem> films) {
		// A null list, a position past the end, or a null entry leaves the row's previous text in
		// place.
		if (films == null || position >= films.size() || films.get(position) == null) {
			return;
		}
		titleText.setText(films.get(position).title);
		timeText.setText(films.get(position).time);
	}
}
