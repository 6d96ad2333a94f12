/*
 * Holds one page of live-channel results: a growing list of LiveVideo entries plus four paging
 * integers, all set by callers through plain setters and read back through getters. Entries are
 * appended with addVideoToList and read through getVideosList, which hands out the backing list
 * itself. LiveVideo is the per-channel record and mixes public fields with private ones behind
 * accessors. Most of its private String fields start as empty strings, so readers get "" rather
 * than null until a setter stores something else. Both classes are Serializable with fixed version
 * ids, and their toString output lists only a chosen subset of fields for logging.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiveList implements Serializable {
	
	/**
	 * Fixed id so Java serialization accepts saved instances after compatible field changes;
	 * changing it makes previously serialized forms fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/** 体育频道 **/
	public static final int SPORTS_TV_TYPE = 5;
	/** 卫视 **/
	public static final int SATELLITE_TV_TYPE = 164;
	/** 城市台 **/
	public static final int CITY_TV_TYPE = 156;
	/** 广播台 **/
	public static final int RADIO_STATION_TYPE = 210712;
	
	/**
	 * Created with the object and never reassigned in this class, so it is never null; an empty
	 * list means no entries have been added yet.
	 */
	private ArrayList<LiveVideo> videosList = new ArrayList<LiveVideo>();
	/**
	 * The four paging values are independent: nothing here derives one from another or checks
	 * that, say, page stays below page_count, so they hold whatever the caller stored, with 0
	 * before any setter runs.
	 */
	private int count;
	private int page_count;
	private int countInPage;
	private int page;
	
	/**
	 * @Title: addVideoToList
	 * @Description: add video
	 * @param video
	 */
	public void addVideoToList(LiveVideo video) {
		// Appends in call order without de-duplication, so adding the same video twice keeps two
		// references; ArrayList also accepts null, which is stored as an element.
		videosList.add(video);
	}
	
	
	/**
	 * @return ArrayList<LiveVideo>
	 * @Title: getVideosList.
	 * @Description: get videos list.
	 */
	public ArrayList<LiveVideo> getVideosList() {
		// Returns the backing list, not a copy, so changes made through the result are changes to
		// this object.
		return videosList;
	}

	
	public int getCount() {
		return count;
	}
	
	
	public void setCount(int count) {
		this.count = count;
	}

	
	public int getPageCount() {
		return page_count;
	}
	
	
	public void setPageCount(int page_count) {
		this.page_count = page_count;
	}

	public int getCountInPage() {
		return countInPage;
	}
	
	
	public void setCountInPage(int countInPage) {
		this.countInPage = countInPage;
	}

	
	public int getPage() {
		return page;
	}
	
	
	public void setPage(int page) {
		this.page = page;
	}
	
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Only the paging values are printed and the videos are left out; for example count 3,
		// page_count 1, countInPage 3, page 1 prints [(count, 3), (page_count, 1), (countInPage,
		// 3), (page, 1)] however many videos the list holds.
		sb.append("[(count, " + getCount() + "), (page_count, " 
					+ getPageCount() + "), (countInPage, " + getCountInPage() 
					+ "), (page, " + getPage() + ")]");
		return sb.toString();
	}

	/**
	 * Record for one live channel or programme; the public fields are read and written directly,
	 * while the private ones go through the accessors below, and neither group is validated.
	 */
	public static class LiveVideo implements Serializable {
		
		private static final long serialVersionUID = -4184985575824579043L;
		
		public final static int SPORT_LIVE = 0;
		public final static int RADIO_LIVE = 1;
		
		public boolean isFansLive;
		public List<LiveParade> listParade;
		public long contentId;
		public String cataId;
		public String startTime;
		public long startTimeMis;
		public String endTime;
		public long endTimeMis;
		public long sectionId;
		public String dateTime;
		public long onlineCount;
		public ArrayList<String> userIcons;
		
		/**
		 * Private text fields start as "" so their getters return an empty string on a fresh
		 * object, while the public String fields above start as null.
		 */
		private String note = "";
		private String resolution = "";
		private int bitrate;
		private long vid;
		private long pv;
		private String title = "";
		private String imgurl = "";
		private String sloturl = "";
		private String tvIconUrl = "";
		private String content = "";
		private String onlinetime = "";
		private String nowplay = "";
		private String nowplay_begin_time = "";
		private String willplay = "";
		private String willplay_begin_time = "";
		private String playlink = "";
		private int type;
		private int hot;
		/**
		 * A freshly built entry reports -1 from getLiveType until setLiveType runs; setLiveType
		 * stores any int without a range check.
		 */
		private int liveType = -1;
		private float mark;
		/**
		 * Defaults to true, so an entry whose setFreeInfo is never called reads as free.
		 */
		private boolean isFree = true;
		private String flag = "";
		/**
		 * Unlike the neighbouring private text fields this has no initial value, so getOutLink
		 * returns null until set.
		 */
		private String outLink;
		private String share_slogan = "";
		
		/**
		 * Defaults to false and is only read and written through isSportsPlay and setSportsPlay,
		 * independent of type and liveType.
		 */
		private boolean mSportsPlay;
		
		public LiveVideo() {
		}
		
		
		/**
		 * Only vid is set; every other field keeps its declared default.
		 */
		public LiveVideo(long vid) {
			this.vid = vid;
		}
		
		
		/**
		 * @return the isFree
		 */
		public boolean getFreeInfo() {
			return isFree;
		}

		/**
		 * @param free the isFree to set
		 */
		public void setFreeInfo(boolean free) {
			isFree = free;
		}

		
		public long getPV() {
			return pv;
		}
		
		
		public void setPV(long pv) {
			this.pv = pv;
		}
		
		
		public String getOutLink() {
			return outLink;
		}
		
		
		public void setOutLink(String outLink) {
			this.outLink = outLink;
		}

		
		public int getHot() {
			return hot;
		}
		
		
		public void setHot(int hot) {
			this.hot = hot;
		}

		
		public String getFlag() {
			return flag;
		}
		
		
		public void setFlag(String flag) {
			this.flag = flag;
		}

		
		public int getBitrate() {
			return bitrate;
		}
		
		
		public void setBitrate(int bitrate) {
			this.bitrate = bitrate;
		}

		
		public String getEndTime() {
			return endTime;
		}
		
		
		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		
		public String getResolution() {
			return resolution;
		}
		
		
		public void setResolution(String resolution) {
			this.resolution = resolution;
		}

		
		public int getType() {
			return type;
		}
		
		
		public void setType(int type) {
			this.type = type;
		}
		
		
		public float getMark() {
			return mark;
		}
		
		
		public void setMark(float mark) {
			this.mark = mark;
		}

		
		public String getNote() {
			return note;
		}
		
		
		public void setNote(String note) {
			this.note = note;
		}


		/**
		 * @return long
		 * @Title: getVid
		 * @Description: get vid.
		 */
		public long getVid() {
			return vid;
		}
		
		
		public void setVid(long vid) {
			this.vid = vid; 
		}

		
		/**
		 * @return String
		 * @Title: getTitle
		 * @Description: get live-tv title.
		 */
		public String getTitle() {
			return title;
		}
		
		
		public void setTitle(String title) {
			this.title = title;
		}


		/**
		 * @return String
		 * @Title: getImgURL
		 * @Description: get pic url.
		 */
		public String getImgURL() {
			return imgurl;
		}
		
		
		public void setImgUrl(String imgurl) {
			this.imgurl = imgurl;
		}

		
		/**
		 * @return String
		 * @Title: getSlotURL
		 * @Description: get slot url.
		 */
		public String getSlotURL() {
			return sloturl;
		}
		
		
		public void setSlotURL(String sloturl) {
			this.sloturl = sloturl;
		}
		
		
		public String getTVIconURL() {
			return tvIconUrl;
		}
		
		
		public void setTVIconURL(String tvIconUrl) {
			this.tvIconUrl = tvIconUrl;
		}

		
		/**
		 * @return String
		 * @Title: getContent
		 * @Description: get content.
		 */
		public String getContent() {
			return content;
		}
		
		
		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * @return String
		 * @Title: getOnlineTime
		 * @Description: get online time.
		 */
		public String getOnlineTime() {
			return onlinetime;
		}

		
		public void setOnlineTime(String onlinetime) {
			this.onlinetime = onlinetime;
		}
		
		
		public int getLiveType() {
			return liveType;
		}
		
		
		public void setLiveType(int liveType) {
			this.liveType = liveType;
		}


		/**
		 * @return String
		 * @Title: getNowPlayName
		 * @Description: get now play name.
		 */
		public String getNowPlayName() {
			return nowplay;
		}
		
		
		public void setNowPlayName(String nowplay) {
			this.nowplay = nowplay;
		}

		
		/**
		 * @return String
		 * @Title: getNowPlayBeginTime
		 * @Description: get now play begin time.
		 */
		public String getNowPlayBeginTime() {
			return nowplay_begin_time;
		}
		
		
		public void setNowPlayBeginTime(String nowplay_begin_time) {
			this.nowplay_begin_time = nowplay_begin_time;
		}

		
		/**
		 * @return String
		 * @Title: getWillPlayName
		 * @Description: get will play name.
		 */
		public String getWillPlayName() {
			return willplay;
		}
		
		
		public void setWillPlayName(String willplay) {
			this.willplay = willplay;
		}

		
		/**
		 * @return String
		 * @Title: getWillPlayBeginTime
		 * @Description: get will play begin time.
		 */
		public String getWillPlayBeginTime() {
			return willplay_begin_time;
		}
		
		
		public void setWillPlayBeginTime(String willplay_begin_time) {
			this.willplay_begin_time = willplay_begin_time;
		}

		
		/**
		 * @return String
		 * @Title: getShareSlogan
		 * @Description: get share slogan.
		 */
		public String getShareSlogan() {
			return share_slogan;
		}
		
		
		public void setShareSlogan(String share_slogan) {
			this.share_slogan = share_slogan;
		}
		
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Prints vid, title, image and slot URLs, content, online time and the current and
			// next programme names and begin times; fields such as type, pv, liveType and the
			// public fields are not included, and a field set to null prints as null.
			sb.append("[(vid, " + getVid() + "), (title, " + getTitle() 
					+ "), (imgurl, " + getImgURL() + "), (sloturl, " + getSlotURL() 
					+  "), (content, " + getContent()  
					+  "), (onlinetime, " + getOnlineTime()
					+ "), (nowplay, " + getNowPlayName() 
					+ "), (nowplay_begintime, " + getNowPlayBeginTime() 
					+ "), (willplay, " + getWillPlayName() 
					+ "), (willplay_begintime, " + getWillPlayBeginTime() +")]");
			return sb.toString();
		}


		/**
		 * @return the mSportsPlay
		 */
		public boolean isSportsPlay() {
			return mSportsPlay;
		}


		/**
		 * @param mSportsPlay the mSportsPlay to set
		 */
		public void setSportsPlay(boolean mSportsPlay) {
			this.mSportsPlay = mSportsPlay;
		}

	}
}
