package com.zalnera.androidpad.ui.detail.layout;

import com.zalnera.android.data.social.model.UserInfo;

/**
 * One comment (or reply) of a comment thread: who wrote it, its text and counts, and what it
 * carries (a movie or channel card, or a clip).
 */
public class Comment {

	/** The card a comment carries: a movie or a channel. */
	public static class Attachment {
		public String id;
		public String type;
		public String title;
		public String backgroundUrl;
		public String posterUrl;
		public String director;
		public String actors;
		public String area;
		public String playDate;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getBackgroundUrl() {
			return backgroundUrl;
		}

		public String getPosterUrl() {
			return posterUrl;
		}

		public String getDirector() {
			return director;
		}

		public String getActors() {
			return actors;
		}

		public String getArea() {
			return area;
		}

		public String getPlayDate() {
			return playDate;
		}
	}

	/** The clip a comment carries (for a ballot, the option voted for). */
	public static class Media {
		public long id;
		public String title;
		public String url;
		public boolean resourceLost;

		public long getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public String getUrl() {
			return url;
		}

		public boolean isResourceLost() {
			return resourceLost;
		}
	}

	public String id;
	/** What the comment is about, e.g. "Channel_123". */
	public String refId;
	/** "Ballot" for a vote, else a plain comment. */
	public String type;
	public String upCount;
	/** Milliseconds since 1970, as text. */
	public String createTime;
	public int floor;
	public String content;
	public boolean deleted;
	public UserInfo user;
	public Attachment attachment;
	public Media media;
}
