package com.zalnera.androidpad.ui.recommend;

/**
 * Which list of covers a {@link RecommendCover} shows: the video recommendations or the games.
 */
public enum CoverType {
	RECOMMEND, GAME
}
