/*
 * Holds one parsed VAST ad as a tree: an InLine with its creatives, each Linear creative with
 * media files, tracking events, click trackings, click-throughs and creative extensions, and
 * InLine extensions that list backup ads. Wrapper extends InLine and adds only the tag URI, so a
 * wrapper keeps its own impressions and creatives next to the address of the next VAST. setInLine
 * and setWrapper each also set order, so order names whichever ran last and stays null when
 * neither ran. The nested lists are final and handed out by reference, so callers fill them by
 * adding to what the getters return.
 */
package com.zalnera.android.ad.vast.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of a VAST reply, as {@link com.zalnera.android.ad.vast.VastParser} reads it: an inline ad
 * (its own creatives) or a wrapper (a tag URI to another ad server's VAST). The public fields are
 * the flattened form that the delivery manager fills for playback.
 */
public class VastAdInfo {

	private String id;
	/**
	 * Has no setter of its own; only setInLine and setWrapper change it.
	 */
	private AdOrder order;
	/**
	 * inLine and wrapper are separate fields, and setting one does not clear the other, so both
	 * getters can return objects while getOrder names only the later call.
	 */
	private InLine inLine;
	private InLine.Creative.Linear.Wrapper wrapper;
	/**
	 * A single backup held by reference; the lists of backups live in InLine's extensions.
	 */
	private VastAdInfo backupAd;
	private VastAdInfo thirdAdInfo;

	// ---- filled for playback ----
	public PlayMode playMode = PlayMode.NONE;
	/** Seconds. */
	public int duration;
	public boolean mute;
	public int playIndex;
	public boolean isbackup;
	public InLine.Creative.Linear.MediaFile currentMediaFile;
	public boolean isFileDownSuc;
	public String localPath;
	public String sdkMonitor;
	public boolean isOral;
	public String owner;
	/** Non-zero: the ad is not played. */
	public int ignoreAdvert;
	/** One of {@link AdUi}. */
	public int adUi;
	public String noAdReturnNoticeUrl;
	/** "yyyy-MM-dd HH:mm:ss" after which an offline copy is stale. */
	public String endDate;
	public boolean isSendStartMonitor;
	/**
	 * Unlike the four lists below, macros starts null and stays so until something assigns it, so
	 * readers must check it.
	 */
	public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
	/**
	 * Created empty, so callers can add to these without a null check.
	 */
	public ArrayList<String> impressions = new ArrayList<String>();
	public ArrayList<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<InLine.Creative.Linear.TrackingEvent>();
	public ArrayList<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<InLine.Creative.Linear.ClickTracking>();
	public ArrayList<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList<InLine.Creative.Linear.ClickThrough>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public AdOrder getOrder() {
		return order;
	}

	public InLine getInLine() {
		return inLine;
	}

	/**
	 * Because Wrapper extends InLine, a Wrapper passed here is stored as inLine and order becomes
	 * INLINE, not WRAPPER.
	 */
	public void setInLine(InLine inLine) {
		this.inLine = inLine;
		this.order = AdOrder.INLINE;
	}

	public InLine.Creative.Linear.Wrapper getWrapper() {
		return wrapper;
	}

	public void setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
		this.wrapper = wrapper;
		this.order = AdOrder.WRAPPER;
	}

	public VastAdInfo getBackupAd() {
		return backupAd;
	}

	public void setBackupAd(VastAdInfo backupAd) {
		this.backupAd = backupAd;
	}

	/** The ad that a wrapper's tag URI brought. */
	public VastAdInfo getThirdAdInfo() {
		return thirdAdInfo;
	}

	/**
	 * Stores the given object as is, so later changes to it show through getThirdAdInfo.
	 */
	public void setThirdAdInfo(VastAdInfo thirdAdInfo) {
		this.thirdAdInfo = thirdAdInfo;
	}

	/** An inline ad: impressions, creatives, extensions. */
	public static class InLine {
		/**
		 * Final and returned directly: adding to a list that a getter returns changes this InLine.
		 */
		private final List<String> impressions = new ArrayList<String>();
		private final List<Creative> creatives = new ArrayList<Creative>();
		private final List<Creative.Linear.Extension> extensions = new ArrayList<Creative.Linear.Extension>();

		public List<String> getImpressions() {
			return impressions;
		}

		public List<Creative> getCreatives() {
			return creatives;
		}

		public List<Creative.Linear.Extension> getExtensions() {
			return extensions;
		}

		/**
		 * linear stays null until setLinear runs, so a Creative with no linear part returns null
		 * from getLinear.
		 */
		public static class Creative {
			private Linear linear;

			public Linear getLinear() {
				return linear;
			}

			public void setLinear(Linear linear) {
				this.linear = linear;
			}

			/** A linear (in-stream) creative. */
			public static class Linear {
				/**
				 * Kept as text; nothing here turns it into the seconds of the outer duration
				 * field, where "00:00:15" would be 15.
				 */
				private String duration;
				private final List<MediaFile> mediaFiles = new ArrayList<MediaFile>();
				private final List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
				private final List<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
				private final List<ClickThrough> videoClicks = new ArrayList<ClickThrough>();
				private final List<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();

				/** "HH:mm:ss" as the reply gives it. */
				public String getDuration() {
					return duration;
				}

				public void setDuration(String duration) {
					this.duration = duration;
				}

				public List<MediaFile> getMediaFiles() {
					return mediaFiles;
				}

				public List<TrackingEvent> getTrackingEvents() {
					return trackingEvents;
				}

				public List<ClickTracking> getClickTrackings() {
					return clickTrackings;
				}

				/** The click-through addresses. */
				public List<ClickThrough> getVideoClicks() {
					return videoClicks;
				}

				public List<CreativeExtension> getCreativeExtensions() {
					return creativeExtensions;
				}

				public static class MediaFile {
					/**
					 * url is both public and behind getUrl, and being final it cannot change after
					 * construction, so the two always agree.
					 */
					public final String url;
					private final String type;

					public MediaFile(String url, String type) {
						this.url = url;
						this.type = type;
					}

					public String getUrl() {
						return url;
					}

					/** The MIME type, "video/mp4", "image/jpeg"... */
					public String getType() {
						return type;
					}
				}

				public static class TrackingEvent {
					private final String event;
					/**
					 * The event name is fixed at construction, while the tracking URL can be
					 * replaced through setTracking.
					 */
					private String tracking;

					public TrackingEvent(String event, String tracking) {
						this.event = event;
						this.tracking = tracking;
					}

					/** "start", "firstQuartile", "complete"... */
					public String getEvent() {
						return event;
					}

					public String getTracking() {
						return tracking;
					}

					public void setTracking(String tracking) {
						this.tracking = tracking;
					}
				}

				public static class ClickTracking {
					/**
					 * Can be replaced after construction, unlike ClickThrough's URL, which is
					 * final.
					 */
					private String clickTrackingUrl;

					public ClickTracking(String url) {
						this.clickTrackingUrl = url;
					}

					public String getClickTrackingUrl() {
						return clickTrackingUrl;
					}

					public void setClickTrackingUrl(String url) {
						this.clickTrackingUrl = url;
					}
				}

				public static class ClickThrough {
					private final String clickThroughUrl;

					public ClickThrough(String url) {
						this.clickThroughUrl = url;
					}

					public String getClickThroughUrl() {
						return clickThroughUrl;
					}
				}

				/** The ad server's own settings of a creative. */
				public static class CreativeExtension {
					private String sdkMonitor;
					private boolean mute;
					private String owner;
					private int ignoreAdvert;
					private boolean oraAd;
					/**
					 * Defaults matter for extensions that set nothing: ui is AdUi.NORMAL, so all
					 * controls show; ignoreAdvert is 0, so the ad plays; mute and oraAd are false.
					 */
					private int ui = AdUi.NORMAL;
					private String noAdReturnNoticeUrl;
					private String wrapperBackupNoticeUrl;
					private String wrapperFillNoticeUrl;
					private String endDate;
					/**
					 * Final and created empty; macros are added through getMacros.
					 */
					private final ArrayList<Macro> macros = new ArrayList<Macro>();

					public String getSdkMonitor() {
						return sdkMonitor;
					}

					public void setSdkMonitor(String sdkMonitor) {
						this.sdkMonitor = sdkMonitor;
					}

					public boolean getMute() {
						return mute;
					}

					public void setMute(boolean mute) {
						this.mute = mute;
					}

					public String getOwner() {
						return owner;
					}

					public void setOwner(String owner) {
						this.owner = owner;
					}

					public int getIgnoreAdvert() {
						return ignoreAdvert;
					}

					public void setIgnoreAdvert(int ignoreAdvert) {
						this.ignoreAdvert = ignoreAdvert;
					}

					/** Whether it is a spoken (oral) ad, which gets no backup. */
					public boolean isOraAd() {
						return oraAd;
					}

					public void setOraAd(boolean oraAd) {
						this.oraAd = oraAd;
					}

					public int getUi() {
						return ui;
					}

					public void setUi(int ui) {
						this.ui = ui;
					}

					public String getNoAdReturnNoticeUrl() {
						return noAdReturnNoticeUrl;
					}

					public void setNoAdReturnNoticeUrl(String url) {
						this.noAdReturnNoticeUrl = url;
					}

					public String getWrapperBackupNoticeUrl() {
						return wrapperBackupNoticeUrl;
					}

					public void setWrapperBackupNoticeUrl(String url) {
						this.wrapperBackupNoticeUrl = url;
					}

					public String getWrapperFillNoticeUrl() {
						return wrapperFillNoticeUrl;
					}

					public void setWrapperFillNoticeUrl(String url) {
						this.wrapperFillNoticeUrl = url;
					}

					public String getEndDate() {
						return endDate;
					}

					public void setEndDate(String endDate) {
						this.endDate = endDate;
					}

					public ArrayList<Macro> getMacros() {
						return macros;
					}

					/** A placeholder of third-party URLs (a regular expression) and its value. */
					public static class Macro {
						/**
						 * Public and not final, so a macro's name and value can be changed in
						 * place.
						 */
						public String name;
						public String value;

						public Macro(String name, String value) {
							this.name = name;
							this.value = value;
						}
					}
				}

				/** An ad extension: the backup ads to play when the main one cannot. */
				public static class Extension {
					/**
					 * Each backup is a whole VastAdInfo, so it can itself be inline or a wrapper
					 * and carry its own backup and third-party ad.
					 */
					private final List<VastAdInfo> backupAdList = new ArrayList<VastAdInfo>();

					public List<VastAdInfo> getBackupAdList() {
						return backupAdList;
					}
				}

				/** A wrapper ad: where the real ad is, and its own impressions and creatives. */
				public static class Wrapper extends InLine {
					/**
					 * Null until setVastAdTagUri runs; the impressions and creatives inherited
					 * from InLine stay empty unless filled.
					 */
					private String vastAdTagUri;

					public String getVastAdTagUri() {
						return vastAdTagUri;
					}

					public void setVastAdTagUri(String uri) {
						this.vastAdTagUri = uri;
					}
				}
			}
		}
	}
}
