package com.zalnera.android.data.comment.model.result;

import com.zalnera.android.data.commentsv3.model.FeedBeanModel;
import com.zalnera.android.data.commentsv3.model.StateListV3Model;
import com.zalnera.android.data.commentsv3.model.UserBeanModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a video's comments as the comment service's feed list gives it: the comments, each
 * with the comments it replies to, and the cursor of the next page.
 */
public class CommentResult {

	/** One comment. parents are the comments it replies to, floor their place in that chain (from 1). */
	public static class Feed {
		public String id;
		public String content;
		/** Milliseconds since 1970, as text. */
		public String createTime;
		public String upCount;
		public String userName;
		public String userAvatar;
		public int floor;
		public List<Feed> parents;
	}

	private final String nextCursor;

	private final List<Feed> feeds = new ArrayList<Feed>();

	/** Reads the page of a fetched feed list; its "nt" is the next page's cursor. */
	public CommentResult(StateListV3Model model) {
		nextCursor = model.getNt();
		if (model.getCommentsList() != null) {
			for (FeedBeanModel bean : model.getCommentsList()) {
				feeds.add(toFeed(bean, 0));
			}
		}
	}

	private static Feed toFeed(FeedBeanModel bean, int floor) {
		Feed feed = new Feed();
		feed.id = bean.getId() == null ? null : String.valueOf(bean.getId());
		feed.content = bean.getContent();
		feed.createTime = bean.getCreate_time() == null ? null : String.valueOf(bean.getCreate_time());
		feed.upCount = String.valueOf(bean.getUp_ct());
		UserBeanModel user = bean.getUser();
		if (user != null) {
			String nick = user.getNick_name();
			feed.userName = nick == null || nick.length() == 0 ? user.getUser_name() : nick;
			feed.userAvatar = user.getIcon();
		}
		feed.floor = floor;
		if (bean.getReplys() != null) {
			feed.parents = new ArrayList<Feed>();
			for (FeedBeanModel reply : bean.getReplys()) {
				feed.parents.add(toFeed(reply, feed.parents.size() + 1));
			}
		}
		return feed;
	}

	public String getNextCursor() {
		return nextCursor;
	}

	/** A next page is there while the page held comments and the service gave a cursor. */
	public boolean hasNextPage() {
		return !feeds.isEmpty() && nextCursor != null && nextCursor.length() > 0;
	}

	public List<Feed> getFeeds() {
		return feeds;
	}
}
