/*
 * Carries one page of comments, with two string fields and a count alongside the list.
 */
package com.zalnera.android.data.commentsv3.model;

import java.util.List;

public class StateListV3Model extends BaseCommentsModel{
	
	private String nt;
	
	private String pt;
	
	private int count;
	
	/**
	 * count is set separately from this list; nothing here keeps count equal to
	 * commentsList.size(), and the list stays null until it is set.
	 */
	private List<FeedBeanModel> commentsList;

	public List<FeedBeanModel> getCommentsList() {
		return commentsList;
	}

	public int getCount() {
		return count;
	}

	public String getNt() {
		return nt;
	}

	public String getPt() {
		return pt;
	}

	public void setCommentsList(List<FeedBeanModel> commentsList) {
		this.commentsList = commentsList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setNt(String nt) {
		this.nt = nt;
	}

	public void setPt(String pt) {
		this.pt = pt;
	}
	
	
}
