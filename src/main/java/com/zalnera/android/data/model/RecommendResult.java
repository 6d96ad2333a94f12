/*
 * Holds one page of recommendation results: the item list plus title, description, paging cursor,
 * count, status and page number. Only title, status and items have getters; the other fields are
 * only written through setters.
 */
package com.zalnera.android.data.model;

import java.util.List;

/**
 * 推荐结果实体类
 */
public class RecommendResult {
	private String title;
	
	private String description;
	
	private String extraInfo;
	
	/**
	 * Stored as given; nothing in this class reads it back.
	 */
	private String nextCursor;
	
	private int count;
	
	private int status;
	
	private int page;
	
	private List<RecommendResult$RecommendItem> items;

	public String getTitle() {
		return title;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItems(List<RecommendResult$RecommendItem> items) {
		this.items = items;
	}

	public int getStatus() {
		return status;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<RecommendResult$RecommendItem> getItems() {
		return items;
	}

	public void setNextCursor(String nextCursor) {
		this.nextCursor = nextCursor;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

}
