package com.zalnera.android.ad;

/**
 * What an ad request asks for: the position, the play (vvid), the video (sid) and its category
 * (clid), the video's length, and the screen's state. The delivery manager builds the request URL
 * from it.
 */
public class AdRequest {

	private String posId;
	private String vvid;
	private String sid;
	private String clid;
	private long videoLength;
	private long playedTime;
	private String title;
	private String type;
	private String channelType;
	private String pageId;
	private String keyword;
	private int durationSinceLastAd;

	/** The channel id the ad server sees; the sid stands in when empty. */
	public String chid;
	public String sectionId;
	public String channelId;
	public String albumId;
	public String viewFrom;
	/** 0 normal, 1 full screen. */
	public int screenMode;
	/** 1 when the video plays on a remote screen (DLNA). */
	public int remoteFlag;
	public boolean isLocal;
	public boolean isLocalFile;
	public String fileName;
	public boolean adEnabled = true;
	public boolean audioFlag;
	/** Extra query of a page ad request, already in query form. */
	public String msg;
	/** The key under which an offline request keeps its reply. */
	public String offlineKey;
	public String offlineType;
	public int requestType;

	public AdRequest(String posId) {
		this(posId, "", "", "", 0L);
	}

	public AdRequest(String posId, String vvid, String sid, String clid, long videoLength) {
		this.posId = posId;
		this.vvid = vvid;
		this.sid = sid;
		this.clid = clid;
		this.videoLength = videoLength;
	}

	public String getPosId() {
		return posId;
	}

	public String getPositionId() {
		return posId;
	}

	public String getAdPosition() {
		return posId;
	}

	public String getVvid() {
		return vvid;
	}

	public String getSid() {
		return sid;
	}

	public String getClid() {
		return clid;
	}

	public String getCtype() {
		return channelType;
	}

	public long getVideoLength() {
		return videoLength;
	}

	public long getPlayedTime() {
		return playedTime;
	}

	public void setPlayedTime(long playedTime) {
		this.playedTime = playedTime;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setChannelType(String channelType) {
		this.channelType = channelType;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public int getDurationSinceLastAd() {
		return durationSinceLastAd;
	}

	public void setDurationSinceLastAd(int seconds) {
		this.durationSinceLastAd = seconds;
	}

	/** Whether the request is for an offline (downloaded) play, whose reply is kept. */
	public boolean isOffline() {
		return offlineKey != null && offlineKey.length() > 0;
	}
}
