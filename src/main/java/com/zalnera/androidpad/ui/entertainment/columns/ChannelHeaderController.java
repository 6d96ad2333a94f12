package com.zalnera.androidpad.ui.entertainment.columns;

/** The pull-to-refresh header of the channel's list: told when a page of columns has come. */
interface ChannelHeaderController {

	void onDataLoaded();
}
