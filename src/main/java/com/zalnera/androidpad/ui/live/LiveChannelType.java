package com.zalnera.androidpad.ui.live;

/** The kinds of list the live screens show. */
public enum LiveChannelType {
	RECOMMEND_TV_TYPE,
	RADIO_STATION,
	SATELLITE_TV_TYPE,
	CITY_TV_TYPE,
	SPORTS_TV_TYPE,
	GAME_TV_TYPE
}
