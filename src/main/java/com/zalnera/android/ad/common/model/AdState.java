package com.zalnera.android.ad.common.model;

/** Where a player ad is: not playing yet, or playing. */
public enum AdState {
	IDLE, PLAYING
}
