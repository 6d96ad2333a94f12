/*
 * Row holder for the games an event page offers: create reuses the holder tagged on a recycled row
 * or inflates and tags a new one, and bind fills the icon and name. The action button is handed to
 * GameActionHelper, which works on an AppDetail, so bind copies the event game's id, name, icon,
 * package and download link into a fresh AppDetail of type "game".
 */
package com.zalnera.androidpad.ui.gamecenter.activityissue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zalnera.android.data.model.AppDetail;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.gamecenter.newserver.GameActionHelper;

import java.util.List;

/** The views of a game row of an event page: icon, name, and its download/install/open button. */
class GameInfoItemView {

	View rootView;
	private AsyncImageView iconView;
	private TextView nameText;
	private Button actionButton;
	private final Context context;

	private GameInfoItemView(Context context) {
		this.context = context;
	}

	static GameInfoItemView create(Context context, View convertView) {
		if (convertView != null && convertView.getTag() instanceof GameInfoItemView) {
			return (GameInfoItemView) convertView.getTag();
		}
		GameInfoItemView holder = new GameInfoItemView(context);
		holder.rootView = LayoutInflater.from(context).inflate(R.layout.game_doings_game_item, null);
		holder.iconView = (AsyncImageView) holder.rootView.findViewById(R.id.doings_game_icon);
		holder.nameText = (TextView) holder.rootView.findViewById(R.id.doings_game_name);
		holder.actionButton = (Button) holder.rootView.findViewById(R.id.doings_game_action);
		holder.rootView.setTag(holder);
		return holder;
	}

	void bind(int position, List<DoingsIssueWebGameInfo> games, BaseAdapter adapter) {
		// A null list, a position past its end or a null entry leaves the row unchanged.
		if (games == null || position >= games.size() || games.get(position) == null) {
			return;
		}
		DoingsIssueWebGameInfo game = games.get(position);
		iconView.setImageUrl(game.iconUrl);
		nameText.setText(game.name);
		// The detail is rebuilt on every bind from the game now at this position, so a recycled
		// row carries no fields of its previous game into the button.
		AppDetail detail = new AppDetail();
		detail.setId(game.id);
		detail.setName(game.name);
		detail.setIconUrl(game.iconUrl);
		detail.setPackageName(game.packageName);
		detail.downloadUrl = game.downloadUrl;
		detail.type = "game";
		GameActionHelper.bindButton(context, actionButton, detail, game.iconUrl);
	}
}
