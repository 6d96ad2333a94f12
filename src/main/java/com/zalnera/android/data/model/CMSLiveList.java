/*
 * Keeps a list of live items and, whenever the list is read through getCMSList, stamps each item
 * with a status string chosen from its start and end times against the current clock. It then
 * sorts the list in place by status and start date. Live parses its time strings into Dates lazily
 * and caches them, and its compareTo reads the status, so statuses must be attached before any
 * sort. The list returned is the same instance held here, so every holder sees the sorted order.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class CMSLiveList implements Serializable {
	public static final String TAG = CMSLiveList.class.getSimpleName();
	private static final long serialVersionUID = 9110167073172407933L;

	private ArrayList<Live> cmsList = new ArrayList<Live>();

	/**
	 * A start after now gives the upcoming status. Otherwise an end before now gives the ended
	 * status, and otherwise the item is live, so the exact boundaries count as live. Example:
	 * start 10:00, end 12:00 and now 11:00 gives live. If either date fails to parse, the item
	 * gets the fallback status.
	 */
	private void attachStatus(ArrayList<Live> cmsList) {
		Date now = new Date();

		for (Live item : cmsList) {
			Date startDate = item.getStartDate();
			Date endDate = item.getEndDate();
			String status = "";

			if (startDate != null && endDate != null) {
				if (startDate.compareTo(now) > 0) {
					status = "预订";
				} else if (endDate.compareTo(now) < 0) {
					status = "已结束";
				} else {
					status = "直播中";
				}
			} else {
				status = "不确定";
			}

			item.setStatus(status);
		}
	}

	public void addLive(Live item) {
		this.cmsList.add(item);
	}

	/**
	 * 根据起止时间计算状态并排序
	 * 
	 * @return
	 */
	public ArrayList<Live> getCMSList() {
		// Statuses are recomputed on every call because they depend on the current time, and the
		// sort must come after attachStatus because compareTo reads the status.
		if (this.cmsList != null && !this.cmsList.isEmpty()) {
			attachStatus(cmsList);
			Collections.sort(cmsList);
		}
		return cmsList;
	}

	public void setCMSList(ArrayList<Live> cmsList) {
		this.cmsList = cmsList;
	}

	@Override
	public String toString() {
		// A null list yields null and an empty list yields an empty string; items are joined with
		// no separator.
		String result = null;

		if (cmsList != null) {
			result = "";
			for (Live item : cmsList) {
				result += item.toString();
			}
		}

		return result;
	}

	/**
	 * 直播列表对象
	 * 
	 */
	public static class Live implements Serializable, Comparable<Live> {
		private static final long serialVersionUID = -6863255238146418989L;
		private String id;
		private String title;
		private String subTitle;
		private String type;
		private String status;
		private String imgurl;
		private String startTime;
		private String endTime;
		private Date startDate;
		private Date endDate;

		@Override
		public int compareTo(Live another) {
			// Order is live, then upcoming, then ended, then anything else. Items with equal
			// status fall through to ascending start date, and a missing date on either side makes
			// the pair equal. A status that was never set makes the equals call throw.
			int result = -1;

			// 排序优先级：直播中、预订、已结束、不确定
			if (!this.getStatus().equals(another.getStatus())) {
				if ("直播中".equals(this.getStatus()))
					return -1;

				if ("直播中".equals(another.getStatus()))
					return 1;

				if ("预订".equals(this.getStatus()))
					return -1;

				if ("预订".equals(another.getStatus()))
					return 1;

				if ("已结束".equals(this.getStatus()))
					return -1;

				if ("已结束".equals(another.getStatus()))
					return 1;
			}
			Date date1 = this.getStartDate();
			Date date2 = another.getStartDate();
			result = (date1 != null && date2 != null) ? date1.compareTo(date2) : 0;

			return result;
		}

		/**
		 * Parses endTime once and caches the Date. A failed parse is not cached and is retried on
		 * the next call, and setEndTime does not reset a cached value.
		 */
		public Date getEndDate() {
			if (this.endDate != null) {
				return endDate;
			}
			endDate = ParseUtil.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
			return endDate;
		}

		public String getEndTime() {
			return endTime;
		}

		public String getID() {
			return id;
		}

		public String getImgURL() {
			return imgurl;
		}

		public Date getStartDate() {
			if (this.startDate != null) {
				return startDate;
			}
			startDate = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
			return startDate;
		}

		public String getStartTime() {
			return startTime;
		}

		public String getStatus() {
			return status;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public String getTitle() {
			return title;
		}

		public String getType() {
			return type;
		}

		public Live setEndTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		public void setID(String id) {
			this.id = id;
		}

		public void setImgURL(String imgurl) {
			this.imgurl = imgurl;
		}

		public Live setStartTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public Live setSubTitle(String subTitle) {
			this.subTitle = subTitle;
			return this;
		}

		public Live setTitle(String title) {
			this.title = title;
			return this;
		}

		public Live setType(String type) {
			this.type = type;
			return this;
		}

		@Override
		public String toString() {
			String result = String.format("CSMLiveList.Live(%s, %s, %s, %s, %s)",
					id, title, subTitle, startTime, endTime);
			return result;
		}
	}
}
