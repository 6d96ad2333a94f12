/*
 * One row of the new-server game list, built in the constructor from owner.items at the given
 * index. A null game, or one whose package is already installed, leaves the layout empty with
 * isHidden set. The download button reports the row's game to the owner's itemListener when one is
 * set.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.app.DownloadAppActions;

/** A new-server game row: icon, name, description, and its download button. Installed games are hidden. */
class DownloadGameItemView extends LinearLayout implements View.OnClickListener {

	final boolean isHidden;
	private final DownloadGameView owner;
	private final GameItem game;

	DownloadGameItemView(DownloadGameView owner, Context context, int index) {
		super(context);
		this.owner = owner;
		this.game = owner.items.get(index);
		// A game without a package name cannot be checked for installation, so it is always shown.
		this.isHidden = game == null
				|| (game.getPackageName() != null && DownloadAppActions.isInstalled(context, game.getPackageName()));
		if (isHidden) {
			return;
		}
		// Inflated against this layout without attaching, then added, so the row keeps its
		// layout's own size parameters.
		View row = LayoutInflater.from(context).inflate(R.layout.item_gamecenter_latest_game, this, false);
		((AsyncImageView) row.findViewById(R.id.item_game_icon)).setImageUrl(game.getIconUrl());
		((TextView) row.findViewById(R.id.item_game_name)).setText(game.getName());
		((TextView) row.findViewById(R.id.item_game_description)).setText(game.getDescription());
		((TextView) row.findViewById(R.id.item_game_size)).setText(game.getSize() + "M");
		row.findViewById(R.id.item_download_bt).setOnClickListener(this);
		addView(row);
	}

	@Override
	public void onClick(View v) {
		// With no listener set, a tap on the download button does nothing.
		if (owner.itemListener != null) {
			owner.itemListener.onDownload(game);
		}
	}
}
