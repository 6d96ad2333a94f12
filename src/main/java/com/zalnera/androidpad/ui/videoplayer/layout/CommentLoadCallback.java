package com.zalnera.androidpad.ui.videoplayer.layout;

import android.view.View;

import com.zalnera.android.data.comment.model.result.CommentResult;
import com.zalnera.android.data.comment.request.CommentLoader;
import com.zalnera.android.data.social.model.UserInfo;
import com.zalnera.androidpad.ui.detail.layout.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The first page of comments came (or not): a reply to an older load is dropped; the threads fill
 * the list, the cursor of the next page is kept, and with none the hint shows.
 */
class CommentLoadCallback implements CommentLoader.Callback<CommentResult> {

	private final PlayerCommentView view;

	private final int version;

	CommentLoadCallback(PlayerCommentView view, int version) {
		this.view = view;
		this.version = version;
	}

	@Override
	public void onLoaded(CommentResult result) {
		if (version != view.requestVersion) {
			return;
		}
		view.isLoading = false;
		view.listView.onRefreshComplete();
		List<List<Comment>> groups = toGroups(result);
		view.commentGroups = groups;
		view.nextCursor = result == null || result.getNextCursor() == null ? "" : result.getNextCursor();
		view.hasNextPage = result != null && result.hasNextPage();
		view.listView.setLoadMoreEnabled(view.hasNextPage);
		view.hintView.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
		view.adapter.notifyDataSetChanged();
	}

	/** Each comment of the page as a thread: the comment, then those it replies to. */
	static List<List<Comment>> toGroups(CommentResult result) {
		List<List<Comment>> groups = new ArrayList<List<Comment>>();
		if (result == null || result.getFeeds() == null) {
			return groups;
		}
		for (CommentResult.Feed feed : result.getFeeds()) {
			if (feed == null) {
				continue;
			}
			List<Comment> thread = new ArrayList<Comment>();
			thread.add(toComment(feed));
			if (feed.parents != null) {
				for (CommentResult.Feed parent : feed.parents) {
					if (parent != null) {
						thread.add(toComment(parent));
					}
				}
			}
			groups.add(thread);
		}
		return groups;
	}

	private static Comment toComment(CommentResult.Feed feed) {
		Comment comment = new Comment();
		comment.id = feed.id;
		comment.content = feed.content;
		comment.createTime = feed.createTime;
		comment.upCount = feed.upCount;
		comment.floor = feed.floor;
		UserInfo user = new UserInfo();
		user.setNickname(feed.userName);
		user.setAvatar(feed.userAvatar);
		comment.user = user;
		return comment;
	}
}
