/*
 * Collects live programme entries in insertion order and defines their display order. Each Live
 * keeps its times as "yyyy-MM-dd HH:mm" strings and turns them into Date objects lazily through
 * ParseUtil.parseDate, caching the result. compareTo puts the live-now status first, then booked,
 * then ended, and within one status, or when no status is recognised, orders by start date.
 * Setters that return the entry allow chained building, as does addLive on the list.
 */
package com.zalnera.android.data.model;

import com.zalnera.android.commonclass.DbItem;
import com.zalnera.android.network.ParseUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class MtbuTVList {
	public static final String TAG = MtbuTVList.class.getSimpleName();
	
	private ArrayList<Live> lives = new ArrayList<Live>();
	
	/**
	 * Returns the list itself so calls can be chained; the same Live can be added more than once.
	 */
	public MtbuTVList addLive(Live live) {
		lives.add(live);
		return this;
	}
	
	@Override
	public String toString() {
		// Concatenates each entry's text in insertion order with no separator; an empty list gives
		// "" rather than null.
		String txt = null;
		if (lives != null) {
			txt = "";
			for (Live live : lives) {
				txt += live.toString();
			}
		}
		return txt;
	}

	/** 
	 * 直播实体 
	 */
	public static class Live extends DbItem implements Serializable, Comparable<Live> {
		private static final long serialVersionUID = 4936391261450957196L;
		
		private String id;
		
		private String title;
		
		private String startTime;
		
		private String endTime;
		
		private String status;
		
		private Date startDate;
		
		private Date endDate;
		
		private String img;
		
		private long updateTime;
		
		private String iconUrl;
		
		private String cid;
		
		private String vtype;
		
		/**
		 * @param endTime the endTime to set
		 */
		public Live setEndTime(String endTime) {
			this.endTime = endTime;
			return this;
		}

		/**
		 * @param id the id to set
		 */
		public Live setID(String id) {
			this.id = id;
			return this;
		}

		/**
		 * @param startTime the startTime to set
		 */
		public Live setStartTime(String startTime) {
			this.startTime = startTime;
			return this;
		}

		/**
		 * @param title the title to set
		 */
		public Live setTitle(String title) {
			this.title = title;
			return this;
		}
		
		/**
		 * @return the id
		 */
		public String getID() {
			return id;
		}

		/**
		 * @return the startTime
		 */
		public String getStartTime() {
			return startTime;
		}

		/**
		 * @return the endTime
		 */
		public String getEndTime() {
			return endTime;
		}

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @return the img
		 */
		public String getImg() {
			return img;
		}

		/**
		 * @return the status
		 */
		public String getStatus() {
			return status;
		}

		/**
		 * @param status the status to set
		 */
		public void setStatus(String status) {
			this.status = status;
		}
		
		/**
		 * Parses startTime on first use and keeps the Date, so a later setStartTime does not
		 * change what this returns; if parsing yields null, the next call parses again.
		 */
		public Date getStartDate() {
		    if (startDate == null) {
	            startDate = ParseUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
		    }
	        return startDate;
	    }
		
		/**
		 * Same lazy parse and caching as getStartDate, applied to endTime.
		 */
		public Date getEndDate() {
		    if (endDate == null) {
	            endDate = ParseUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
	        }
		    return endDate;
	    }
		
	    /**
	     * @param img the img to set
	     */
	    public void setImg(String img) {
	        this.img = img;
	    }
	    
	    /**
	     * @return the updateTime
	     */
	    public long getUpdateTime() {
	        return updateTime;
	    }

	    /**
	     * @param updateTime the updateTime to set
	     */
	    public void setUpdateTime(long updateTime) {
	        this.updateTime = updateTime;
	    }

	    @Override
	    public String toString() {
	    	return "((id, " + getID() + "), (start: " + getStartTime() + "))";
	    }

		public String getIconUrl() {
			return iconUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public String getCid() {
			return cid;
		}

		public void setCid(String cid) {
			this.cid = cid;
		}

		public String getVtype() {
			return vtype;
		}

		public void setVtype(String vtype) {
			this.vtype = vtype;
		}

		@Override
		public int compareTo(Live live) {
			// 保证顺序为致 直播中，预订，已结束
			int ret;
			// Statuses are checked in a fixed priority: for example this entry with the booked
			// status against one with the ended status fails both live-now checks, matches the
			// booked check and returns -1, so it sorts first.
			if (!getStatus().equals(live.getStatus())) {
				if ("直播中".equals(getStatus())) {
					return -1;
				} else if ("直播中".equals(live.getStatus())) {
					return 1;
				} else if ("预订".equals(getStatus())) {
					return -1;
				} else if ("预订".equals(live.getStatus())) {
					return 1;
				} else if ("已结束".equals(getStatus())) {
					return -1;
				} else if ("已结束".equals(live.getStatus())) {
					return 1;
				}
			}
			// same or unknown status: order by start date
			Date date1 = getStartDate();
			Date date2 = live.getStartDate();
			// If either start date is null the two entries compare as equal, so this comparison
			// does not separate them.
			if (date1 != null && date2 != null) {
				ret = date1.compareTo(date2);
			} else {
				ret = 0;
			}
			
			return ret;
		}
	}
}
