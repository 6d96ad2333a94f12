package com.zalnera.androidtv.ui.detail;

import com.zalnera.android.data.model.Album;
import com.zalnera.android.data.model.ProgramItem;

/** Plays an episode of an album; false when it could not start. */
public interface PlayListener {
	boolean onPlay(Album album, ProgramItem program);
}
