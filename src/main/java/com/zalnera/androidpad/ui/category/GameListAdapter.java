/*
 * Adapter over the nav's games list, showing each game's icon, name and rating.
 */
package com.zalnera.androidpad.ui.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

/** The games of the game nav: icon, name and rating. */
class GameListAdapter extends BaseAdapter {

	private final NewServiceGameNav nav;

	GameListAdapter(NewServiceGameNav nav) {
		this.nav = nav;
	}

	@Override
	public int getCount() {
		// Reads nav.games each time, so after that list changes the adapter must be told through
		// notifyDataSetChanged.
		return nav.games.size();
	}

	@Override
	public GameItem getItem(int position) {
		return nav.games.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, since games carry no id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when none is recycled.
		if (convertView == null) {
			convertView = LayoutInflater.from(nav.context).inflate(R.layout.game_nav_item, parent, false);
		}
		GameItem game = getItem(position);
		((AsyncImageView) convertView.findViewById(R.id.item_image)).setImageUrl(game.getIconUrl(), R.drawable.loading_icon);
		((TextView) convertView.findViewById(R.id.item_title)).setText(game.getName());
		// Every field of the row is set on each call, so a recycled row shows no earlier game's
		// data; the rating goes through the nav's own setRating.
		nav.setRating((RatingBar) convertView.findViewById(R.id.item_rating), game.getRating());
		return convertView;
	}
}
