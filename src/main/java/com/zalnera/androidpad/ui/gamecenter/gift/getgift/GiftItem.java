package com.zalnera.androidpad.ui.gamecenter.gift.getgift;

import java.io.Serializable;

/** A game gift to take: its name, what it holds, and how many are left. */
public class GiftItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String content;
	public int left;
}
