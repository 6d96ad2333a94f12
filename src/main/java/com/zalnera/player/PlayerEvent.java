package com.zalnera.player;

/** What a player reported to its view: the player, and the event's two codes where it has them. */
public class PlayerEvent {

	public final VideoPlayer player;
	public final int what;
	public final int extra;

	public PlayerEvent(VideoPlayer player, int what, int extra) {
		this.player = player;
		this.what = what;
		this.extra = extra;
	}
}
