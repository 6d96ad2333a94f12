package com.zalnera.androidpad.ui;

/**
 * The OK key on mode two: the same as on mode one.
 */
class ModeTwoKeyListener extends ModeOneKeyListener {

	ModeTwoKeyListener(ModeSettingActivity activity) {
		super(activity);
	}
}
