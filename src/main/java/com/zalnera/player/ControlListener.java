package com.zalnera.player;

/** A player screen's part in hearing its player's control events; the screens add their own callbacks. */
public interface ControlListener {
}
