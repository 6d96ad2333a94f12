package com.zalnera.androidpad.ui.gamecenter.gift.giftcase;

import java.io.Serializable;

/** A gift the user took: its name, its code, and until when it can be used. */
public class MyGiftItem implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;
	public String code;
	public String expire;
}
