/*
 * Splits a video list into pages of columns*rows items and labels each page with its 1-based first
 * and last item numbers, which the page click listeners read from beginTitle. Returns null for a
 * null or empty list.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;
import com.zalnera.androidphone.ui.detail.logic.PageInfo;

import java.util.ArrayList;

public class SerialsPageSplitter {
	private ArrayList<VideoEx> videos;
	private int rows;
	private int columns;
	private boolean descending;

	/**
	 * The argument order is column, then row.
	 */
	public SerialsPageSplitter(ArrayList<VideoEx> videos, int column, int row, boolean isDescending) {
		this.videos = videos;
		this.columns = column;
		this.rows = row;
		this.descending = isDescending;
	}

	public ArrayList<PageInfo> buildPages() {
		ArrayList<PageInfo> pages = null;
		if (videos != null && videos.size() > 0) {
			pages = new ArrayList<PageInfo>();
			int pageCount = ChannelDetailHelper.calcPageCount(videos.size(), columns, rows);
			for (int i = 0; i < pageCount; i++) {
				// 1-based range of items shown on page i
				int begin = columns * rows * i + 1;
				int end = columns * rows * (i + 1);
				// The last page is clamped: with 45 videos and 40 per page, page 1 spans 41 to 45.
				if (end > videos.size()) {
					end = videos.size();
				}
				LogUtils.error("begin:" + begin + "end:" + end);
				PageInfo page = new PageInfo();
				// A page holding one item, such as item 41 of 41, gets only beginTitle, and
				// endTitle keeps PageInfo's default.
				if (end > begin) {
					LogUtils.error("end>begin");
					page.beginTitle = begin + "";
					page.endTitle = end + "";
					page.index = i;
				} else {
					LogUtils.error("end=begin");
					page.beginTitle = begin + "";
					page.index = i;
				}
				pages.add(page);
			}
		}
		return pages;
	}
}
