package com.zalnera.android.ad.vast.model;

/** Where an ad view is in its life: requesting, preparing, playing, paused, stopped... */
public enum AdStatusEnums {
	IDLE, INITED, REQUESTING, PREPAREING, PREPARED, PLAYING, PAUSE, STOP, ERROR, ADFINISH, ADERROR
}
