/*
 * Opens a game from the nav's list by handing its link to whatever app views that URI.
 */
package com.zalnera.androidpad.ui.category;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.util.Logger;

/** A game of the nav was clicked: its page (or its download) opens. */
class GameItemClickListener implements AdapterView.OnItemClickListener {

	private final NewServiceGameNav nav;

	GameItemClickListener(NewServiceGameNav nav) {
		this.nav = nav;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// A row whose item is not a GameItem is ignored.
		if (!(item instanceof GameItem)) {
			return;
		}
		GameItem game = (GameItem) item;
		// The app link is preferred; an empty one falls back to the download URL.
		String link = TextUtils.isEmpty(game.getAppLink()) ? game.getDownloadUrl() : game.getAppLink();
		// Without either link the click does nothing.
		if (TextUtils.isEmpty(link)) {
			return;
		}
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			nav.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Logger.error(e.toString(), e);
		}
	}
}
