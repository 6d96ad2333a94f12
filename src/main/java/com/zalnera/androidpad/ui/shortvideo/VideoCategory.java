package com.zalnera.androidpad.ui.shortvideo;

/**
 * One category of the short-video list: its title, its icon and the id the server knows it by.
 */
class VideoCategory {
	String title;
	int iconRes;
	int id;
}
