/*
 * Backs the game store's list with whichever game list the store's current category selects,
 * recycling row views and binding each row's download button through a request built from the
 * game. The adapter holds no games itself and reads the store's lists on each call. After the
 * store swaps or fills a list, a call to notifyDataSetChanged is enough to show it.
 */
package com.zalnera.androidpad.ui.app_recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import java.util.ArrayList;

/**
 * The games of the store's current list (all games as filtered by the picked category, new
 * servers, newly online or hot): icon, name, rating, category and size, and a download button.
 */
class GameListAdapter extends BaseAdapter {

	private final GameStoreActivity activity;

	/**
	 * Returned while no category is picked, so the list shows no rows instead of reading a store
	 * list.
	 */
	private final ArrayList<GameItem> none = new ArrayList<GameItem>();

	GameListAdapter(GameStoreActivity activity) {
		this.activity = activity;
	}

	/** The list the store shows now. */
	ArrayList<GameItem> games() {
		if (activity.currentCategory == null) {
			return none;
		}
		switch (activity.currentCategory) {
		case NEW_SERVER:
			return activity.newServerGames;
		case NEW_ONLINE:
			return activity.newOnlineGames;
		case HOT_GAME:
			return activity.hotGames;
		// Every category other than the three special lists, the all-games list included, shows
		// the category-filtered games.
		default:
			return activity.filteredGames;
		}
	}

	@Override
	public int getCount() {
		return games().size();
	}

	@Override
	public GameItem getItem(int position) {
		return games().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is filled again in full, so no field of the previous game stays visible.
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.game_store_list_item, parent, false);
		GameItem game = getItem(position);
		((AsyncImageView) view.findViewById(R.id.game_store_icon)).setImageUrl(game.getLogo(), R.drawable.loading_icon);
		((TextView) view.findViewById(R.id.game_store_name)).setText(game.getName());
		activity.setRatingStars((RatingBar) view.findViewById(R.id.game_store_rating), game.getRating());
		((TextView) view.findViewById(R.id.game_store_info)).setText(game.getCategory() + " | " + game.getSize() + "M");
		GameStoreActivity.bindDownloadButton(activity, (Button) view.findViewById(R.id.game_store_download), toDetail(game));
		return view;
	}

	/** The download request of a listed game. */
	static AppDetail toDetail(GameItem game) {
		AppDetail detail = new AppDetail();
		detail.setId(game.getId());
		detail.setName(game.getName());
		detail.setLogo(game.getLogo());
		detail.setPackageName(game.getPackageName());
		detail.setVersion(game.getVersion());
		detail.setStatus(game.getStatus());
		detail.source = game.getSource();
		// The type is fixed to "game" here, while the app lists build their requests with "app".
		detail.type = "game";
		detail.setDownloadUrl(game.getDownloadUrl());
		detail.setApkPath(game.getApkPath());
		return detail;
	}
}
