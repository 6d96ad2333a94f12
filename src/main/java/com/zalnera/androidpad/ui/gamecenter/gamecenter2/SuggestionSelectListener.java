package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import com.zalnera.android.data.game.model.MessageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The game messages handed to the message screen, with the location code their games are listed under. */
public class SuggestionSelectListener implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<MessageItem> items = new ArrayList<MessageItem>();
	public String locationCode;
}
