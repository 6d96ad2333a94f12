package com.zalnera.androidtv.ui.detail;

import android.view.View;

import com.zalnera.android.data.model.Album;

/** The episode panel of the TV detail page, as the page drives it. */
public interface SubviewContract {
	/** Loads the episodes of the album shown again (after a play or a download). */
	void reload();

	void setDisplayMode(int mode);

	/** Shows the episodes of the album (hidden when it is null). */
	void setVideoInfo(Album album);

	void setPlayListener(PlayListener listener);

	/** Plays the episode last watched, or the first one. */
	void playDefaultEpisode();

	/** The range or month button in sight, for the focus coming down from the page. */
	View getFocusedItemView();

	void redrawItems();
}
