package com.zalnera.androidpad.ui.category.viprecom;

/** What a recommend cover shows. */
public enum RecomType {
	VIP
}
