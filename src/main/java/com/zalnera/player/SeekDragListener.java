package com.zalnera.player;

/** A player screen's part in hearing its player's seek drag events; the screens add their own callbacks. */
public interface SeekDragListener {
}
