package com.zalnera.androidpad.ui.category;

/** The game last downloaded: its download row id, icon and title. */
class GameInfo {
	int id;
	String icon;
	String title;

	GameInfo(NewServiceGameNav nav) {
	}
}
