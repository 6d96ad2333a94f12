package com.zalnera.androidpad.ui.duoting;

/** Why the list loads: pulled down (from the start) or pulled up (the next page). The first load has none. */
enum LoadType {
	refresh,
	loadmore
}
