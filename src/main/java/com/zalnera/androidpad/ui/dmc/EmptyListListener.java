package com.zalnera.androidpad.ui.dmc;

/** Told that no renderer can be picked (none found, or the list's "none" row was picked). */
public interface EmptyListListener {
	void onEmpty();
}
