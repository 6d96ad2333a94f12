/*
 * Pairs one schedule entry with its day's date to form one list row.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import com.zalnera.android.data.model.LiveParade;

class ParadeItem {
	LiveParade.Parade parade;
	String date;

}
