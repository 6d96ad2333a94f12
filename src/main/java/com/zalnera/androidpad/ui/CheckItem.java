package com.zalnera.androidpad.ui;

/** A checked problem type of the feedback form: its box and its label. */
class CheckItem {

	int id;

	String text;

	CheckItem(FeedbackActivity activity) {
	}
}
