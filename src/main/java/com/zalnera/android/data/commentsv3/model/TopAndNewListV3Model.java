/*
 * Pairs two StateListV3Model pages, one for top comments and one for the newest, filled through
 * setters; each reference stays null until set, so readers must check both.
 */
package com.zalnera.android.data.commentsv3.model;

/**
 * 包裹热门评论和最新评论
 */
public class TopAndNewListV3Model extends BaseCommentsModel{
	/*
	 * 热门评论
	 */
	private StateListV3Model topComment;
	
	/*
	 * 最新评论
	 */
	private StateListV3Model newComment;

	public StateListV3Model getNewComment() {
		return newComment;
	}

	public StateListV3Model getTopComment() {
		return topComment;
	}

	public void setNewComment(StateListV3Model newComment) {
		this.newComment = newComment;
	}

	public void setTopComment(StateListV3Model topComment) {
		this.topComment = topComment;
	}
	
	
}
