package com.zalnera.androidpad.ui.live;

/** The header group of the sports list: its checked day button (checkedId) and that button's place 1..5. */
public class SportGroupItem {
	public int checkedId;
	public int selectedIndex;
}
