package com.zalnera.player;

/** A player screen's part in hearing its player's screen events; the screens add their own callbacks. */
public interface ScreenListener {
}
