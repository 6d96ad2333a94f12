package com.zalnera.androidpad.ui.videoplayer;

/**
 * Where the player check stands; it starts at the beginning.
 */
public enum PlayerState {
	STATE_BEGIN
}
