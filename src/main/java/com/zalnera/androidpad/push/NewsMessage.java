package com.zalnera.androidpad.push;

import java.io.Serializable;

/**
 * A pushed message ("news"): its kind (1 a followed channel was updated, 2 an entertainment
 * channel's note, 3 and 4 a programme), what it shows, until when it is valid, how it is
 * announced (vibration, light, ring) and whether it offers to play.
 */
public class NewsMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;

	public int type;

	public long channelId;

	public String videoId;

	public String entertainmentChannelId;

	public String title;

	public String body;

	/** "yyyy-MM-dd HH:mm:ss": shown only until then. */
	public String indate;

	public boolean vibration;

	public boolean bright;

	public int ring;

	public boolean play;

	@Override
	public String toString() {
		return "NewsMessage[" + id + ", type " + type + ", " + title + "]";
	}
}
