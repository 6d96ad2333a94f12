/*
 * Holds one entry for the video player. Each constructor first clears the content fields with
 * reset, then stores its source: a channel video, a video list, a live stream, a local URI, a
 * download record, or a URI plus task number. It then fixes playMode, which most methods branch
 * on. Next and previous navigation works only in channel mode with a video whose vid is nonzero.
 * It walks dummyVideoSet when present, otherwise the ChannelDetailInfo's video list.
 * changePlayList can build that set once, after which getNextChannelInfo returns mFirstChannelInfo
 * only for videos from that detail. Instances are Serializable.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveList;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.dip.DipChannelDetailModelV2;
import com.zalnera.android.data.model.dip.DipLiveDetailModelV2;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.Commentator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlayItem implements Serializable{

	/**
	 * A fixed serialVersionUID keeps serialized items readable across builds as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 918165714599566326L;

    public String viewFrom = "26";
    public boolean isShowDubi = false;
    public boolean LB;
    public int position;
	public boolean isSports;
	public List<Commentator> commentators;
	/**
	 * Starts at -1 and is overwritten by each getSportTime call, the only place it is read.
	 */
	private int sportTime = -1;
	public String source;
	public boolean isTryWatch;
	public DipChannelDetailModelV2.DipPriceInfo allPriceInfo, channelPriceInfo;
	public DipLiveDetailModelV2.DipPriceInfo livePriceInfo;

    /**
     * When non-null, this list replaces the detail's video list for getNextVideo, getPreVideo and
     * isLast, and it makes getNextChannelInfo consult mFirstChannelInfo.
     */
    private List<Video> dummyVideoSet ;

    public ChannelInfo channelInfo;
    public Video video;
    public LiveList.LiveVideo liveVideo;
    public DownloadInfo downloadInfo ;
    public String fileUri ;
    /**
     * mUri and mTask are set only by the (Uri, long) constructor; a non-null mUri alone makes
     * isValid true in channel mode.
     */
    public Uri mUri ;
    public long mTask ;
    public ChannelDetailInfo mFirstChannelInfo; // 第一次播放的合辑信息
    /**
     * Assigned only by the constructors, always after reset, so every method sees a mode that
     * matches the stored source.
     */
    private PlayItem$PLAYMODE playMode ;
    /**
     * A non-empty value set through setTitle is returned by generateTitle before any mode-specific
     * title.
     */
    private String title;

    /**
     * Channel mode with no content, so isValid stays false until channelInfo, video or mUri is
     * filled in.
     */
    public PlayItem() {
        reset();
        playMode = PlayItem$PLAYMODE.PLAYMODE_CHANNEL;
    }

    /**
     * Stores only the string form of the URI; getFileName and getUri later parse or return that
     * string.
     */
    public PlayItem(Uri uri) {
        reset();
        fileUri = uri.toString();
        playMode = PlayItem$PLAYMODE.PLAYMODE_FILE;
    }

    public PlayItem(Uri uri, long task) {
        reset();
        mUri = uri;
        mTask = task;
        playMode = PlayItem$PLAYMODE.PLAYMODE_CHANNEL;
    }

    /**
     * The list constructor picks the video at position; mFirstChannelInfo is kept even when
     * channelInfo ends up null.
     */
    public PlayItem(ChannelDetailInfo channelInfo, List<Video> videoSet, int position) {
        this(videoSet, position);
        mFirstChannelInfo = channelInfo;
        // Like getNextChannelInfo, the detail is kept only for one of its own videos; any other
        // video leaves channelInfo null, so the player fetches that video's own detail.
        if(channelInfo != null && video != null) {
            if (mFirstChannelInfo.getVideoList() != null && mFirstChannelInfo.getVideoList().size() > 0 && mFirstChannelInfo.getVideo(video.getVid()) != null) {
                this.channelInfo = channelInfo;
            }
        }
    }


	public PlayItem(ChannelInfo channelInfo, Video video) {
        reset();
        this.channelInfo = channelInfo;
        this.video = video;
        playMode = PlayItem$PLAYMODE.PLAYMODE_CHANNEL;
    }
	
	public PlayItem(LiveList.LiveVideo liveInfo) {
        reset();
        this.liveVideo = liveInfo;
        playMode = PlayItem$PLAYMODE.PLAYMODE_LIVE;
    }

    public PlayItem(DownloadInfo downloadInfo) {
        reset();
        this.downloadInfo = downloadInfo;
        channelInfo = new com.zalnera.android.data.model.ChannelInfo(downloadInfo.channelVid);
        channelInfo.setType(downloadInfo.channelType);
        channelInfo.setTitle(downloadInfo.channelName);
        channelInfo.setPlayCode(downloadInfo.channelPlaycode);
        channelInfo.setDuration(downloadInfo.channelDuration);
        if (downloadInfo.videoId != 0) {
            video = new com.zalnera.android.data.model.Video();
            video.setVid(downloadInfo.videoId);
            video.setTitle(downloadInfo.videoTitle);
            video.duration = downloadInfo.videoDuration;
        }
        fileUri = Uri.fromFile(new File(downloadInfo.mFileName)).toString();
        playMode = PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO;
    }

	/**
	 * Keeps the whole list as dummyVideoSet even when no video is picked. For example, with size 3
	 * and position 3, video stays null. A negative position passes the size test and makes get
	 * throw IndexOutOfBoundsException.
	 */
	public PlayItem(List<Video> videoSet, int position){
        reset();
        dummyVideoSet = videoSet;
        if(videoSet != null && videoSet.size() > position){
            video = videoSet.get(position);
        }
        playMode = PlayItem$PLAYMODE.PLAYMODE_CHANNEL;
    }
	

	
	/**
	 * Clears only source and navigation fields; playMode, title, position, price info and the
	 * other public flags keep their values.
	 */
	void reset(){
	    channelInfo = null;
	    video = null ;
	    liveVideo = null ;
        downloadInfo = null ;
        fileUri = null ;
        dummyVideoSet = null ;
        mUri = null;
        mTask = 0;
        isShowDubi = false;
        mFirstChannelInfo = null;
	}
	
	/**
	 * Linear in the list length, because getNextVideo scans the list for the current vid.
	 */
	public boolean isCanNext(){
        return playMode == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && getNextVideo() != null;
    }
	
	public boolean isCanPre(){
        return playMode == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && getPreVideo() != null;
    }
	
	/**
	 * Download and the PLAYMODE_QUDIAN mode always count as last, as does an item without a
	 * nonzero video vid. A dummy set of two or more entries whose final vid matches returns true.
	 * With a ChannelDetailInfo of two or more videos whose last playCode differs, the result is
	 * true only for a virtual video sharing the last entry's nonzero vid. Every other path stays
	 * true.
	 */
	public boolean isLast(){
        if(playMode == PlayItem$PLAYMODE.PLAYMODE_QUDIAN || playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO)
            return true;
        boolean isLast = true;
        if(isValidSubChannelVideo()){
            if(isDummyVideoSet()){
                int N = dummyVideoSet.size();
                if (N>1) {
                	Video v = dummyVideoSet.get(N - 1);
                	if (v!=null && v.vid == this.video.vid) {
                		return true;
                	}
                }
            }
            if(channelInfo instanceof ChannelDetailInfo){
                ChannelDetailInfo cid = (ChannelDetailInfo)channelInfo;
                if(isValidSubChannelVideo()){
                    // For example, with three entries and a current playCode unlike the third's,
                    // isLast becomes video.isVirtual() plus the vid match. An equal playCode
                    // leaves it true.
                    if(cid.getVideoList().size() > 1 && !video.getPlayCode().equalsIgnoreCase(cid.getVideoList().get(cid.getVideoList().size()-1).getPlayCode())){
                        Video v = cid.getVideoList().get(cid.getVideoList().size()-1);
                        isLast = video.isVirtual() && v.getVid() != 0 && v.getVid() == video.getVid();
                    }
                }
            }
        }
        return isLast;
    }
	
	/**
	 * Download mode counts as file play even with a null downloadInfo; file mode also needs
	 * fileUri.
	 */
	public boolean isFilePlay(){
        return (playMode == PlayItem$PLAYMODE.PLAYMODE_FILE && fileUri != null) || playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO;
    }
	
	/**
	 * A vid of 0 is treated throughout as no sub-channel video.
	 */
	public boolean isValidSubChannelVideo(){
        return video != null && video.getVid() != 0;
    }
	
	public boolean isDummyVideoSet(){
        return dummyVideoSet != null;
    }
	
	public boolean isValidLive(){
        return playMode == PlayItem$PLAYMODE.PLAYMODE_LIVE && liveVideo != null;
    }
	
	public boolean isValidDownloadInfo(){
        return playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null;
    }


	/**
	 * Modes must match first; then any one of four identity tests suffices. Two channel items
	 * sharing a video vid are equal even if their channelInfo differs.
	 */
	public boolean equals(Object obj) {
		if(obj == null)
            return false;

        if(!(obj instanceof PlayItem))
            return false;

        PlayItem item = (PlayItem)obj;

        if(item.getPlayMode() != playMode)
            return false;

        if(isValidLive() && item.isValidLive() && liveVideo.getVid() == item.liveVideo.getVid()){
            return true;
        }

        // The download file name is compared ignoring case, unlike the case-sensitive fileUri test
        // below.
        if(isValidDownloadInfo() && item.isValidDownloadInfo() && downloadInfo.mFileName.equalsIgnoreCase(item.downloadInfo.mFileName)){
            return true;
        }

        if(isValidSubChannelVideo() && item.isValidSubChannelVideo() && video.getVid() == item.video.getVid()){
        	return true;
        }
        
        if(isFilePlay() && item.isFilePlay() && fileUri.equals(item.fileUri))
            return true;
		return false;
	}
	
	/**
	 * True only for two channel-mode items whose channelInfo vids match, whichever video each
	 * holds.
	 */
	public boolean equalsChannel(PlayItem pItem) {
		if(pItem == null)
            return false;
        if(!(getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL) || getPlayMode() != pItem.getPlayMode())
            return false;
        if(channelInfo != null && pItem.channelInfo != null && channelInfo.getVid() == pItem.channelInfo.getVid()){
            return true;
        }
		return false;
	}
	
	
	
	
	
    public List<Video> getDummyVideoSet() {
        return dummyVideoSet;
    }


    public void setTitle(String title) {
        this.title = title;
    }



    public PlayItem$PLAYMODE getPlayMode() {
        return playMode;
    }

    /**
     * File mode returns the stored URI string, download mode returns the raw mFileName path, and
     * any other mode returns null.
     */
    public String getUri(){
        return playMode == PlayItem$PLAYMODE.PLAYMODE_FILE && fileUri != null ? fileUri : playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null ? downloadInfo.mFileName : null;
    }

    /*****
     *  change playlist
     * 
     * @param videoList
     */
	public void changePlayList(List<? extends Video> videoList) {
		if (this.dummyVideoSet == null) {
			this.dummyVideoSet = new ArrayList<Video>();
			if (this.channelInfo instanceof ChannelDetailInfo && ((ChannelDetailInfo)this.channelInfo).getVideoList() != null) {
				dummyVideoSet.addAll(((ChannelDetailInfo)this.channelInfo).getVideoList());
	            dummyVideoSet.addAll(videoList);

	            mFirstChannelInfo = (ChannelDetailInfo) this.channelInfo;
			}
           
        }		
	}

    /**
     * Order of precedence: the setTitle value, then live now-playing name or live title, download
     * mTitle, forced video title, or SyncStore's display title in channel mode.
     */
    public String generateTitle(Context context) {
        String title = "";

        if(!TextUtils.isEmpty(this.title))
            return this.title;
        if(getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE){
            if(liveVideo != null){
                title = liveVideo.getNowPlayName();
                if(TextUtils.isEmpty(title))
                    title = liveVideo.getTitle();
            }
        }else if(getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO){
            if(downloadInfo != null)
                title = downloadInfo.mTitle;
        }else if(getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL){
            if(video != null && video.forceTitle){
                title = video.title;
            } else {
                title = SyncStore.getDisplayTitle(channelInfo, video);
            }
        } else if ("".equalsIgnoreCase(title) || (getFileName() != null || fileUri != null)) {
            title = getFileName();
            // With no path segment, falls back to fileUri; the text after the last '/' is kept
            // only when that slash is neither first nor last.
            if((title == null || title.length() <= 0) && fileUri != null)
                title = fileUri.toString();

            if(title != null){
                int seperator = title.lastIndexOf('/');
                if(seperator > 0 && seperator < title.length()-1){
                    title = title.substring(seperator+1);
                }
            }
        }
        return title;
    }

    /**
     * Unknown, history and PLAYMODE_QUDIAN modes are never valid. Channel mode accepts mUri, a
     * ChannelDetailInfo, an entertainment video, or either cloud-play flag.
     */
    public boolean isValid(){
        boolean valid = false;
        if( (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && mUri != null) || (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_FILE && fileUri != null) || (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE && liveVideo != null) ){
          valid = true;

        }else if(getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null){
            if(downloadInfo.mFileName != null)
                valid = true;

        }else if((getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo instanceof com.zalnera.android.data.model.ChannelDetailInfo) ||
                (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && video != null && video.isEntertainment()) ||
        		  (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsCloudPlay) ||
        		  (getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL && channelInfo != null && channelInfo.mIsTribeCloudPlay)){

            valid = true;

        }

        return valid;
    }

    /**
     * Without a dummy set, channelInfo is returned whatever currentV is. With one,
     * mFirstChannelInfo is returned only when currentV's nonzero vid is in its list, otherwise
     * null.
     */
    public ChannelInfo getNextChannelInfo(Video currentV){
        ChannelInfo pcInfo = channelInfo;
        if(isDummyVideoSet()) {
            pcInfo = null;
            if(currentV != null && currentV.getVid() != 0){
                // The instanceof test also rejects a null mFirstChannelInfo.
                if(mFirstChannelInfo instanceof ChannelDetailInfo){
                    List<Video>videoList = mFirstChannelInfo.getVideoList();
                    if(videoList != null && videoList.size() > 0){
                        for(Video v : videoList){
                            if(v != null && v.getVid() == currentV.getVid()){
                                pcInfo = mFirstChannelInfo;
                                break;
                            }
                        }
                    }
                }
            }

        }
        return pcInfo;
    }



    /**
     * Returns the entry after the first one matching the current vid, or null in live or download
     * mode, at the list's end, or when no list is available.
     */
    public Video getNextVideo(){
        Video video = null;
        if(playMode == PlayItem$PLAYMODE.PLAYMODE_LIVE){

        }else if(playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO){

        }else if(isValidSubChannelVideo()){
            if(!isDummyVideoSet() && !(channelInfo instanceof ChannelDetailInfo))
                return null;
            List<Video> videoList = isDummyVideoSet() ? getDummyVideoSet() : ((ChannelDetailInfo)channelInfo).getVideoList();
            // the entry right after the current video is the next one
            boolean found = false;
            for(Video v : videoList){
                if(found){
                    video = v;
                    break;
                }
                // For example, in [5,7,9] with current 7, found turns true at 7 and the next pass
                // returns 9; with current 9 the loop ends and null is returned.
                found = v.getVid() != 0 && v.getVid() == this.video.getVid();
            }
        }
        return video;
    }

    /**
     * Tracks the entry before the match. In [5,7,9], current 7 gives 5, and current 5 gives null.
     */
    public Video getPreVideo() {
        Video video = null;
        if( playMode == PlayItem$PLAYMODE.PLAYMODE_LIVE ){

        }else if( playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO ){

        }else if( isValidSubChannelVideo() ){
            if(!isDummyVideoSet() && !( channelInfo instanceof ChannelDetailInfo))
                return null;
            List<Video> videoList = isDummyVideoSet() ? getDummyVideoSet() : ((ChannelDetailInfo) channelInfo).getVideoList();
            Video prev = null;
            for(Video v : videoList){
                if(v.getVid() != 0 && v.getVid() == this.video.getVid() ){
                    video = prev;
                    break;
                }
                prev = v;
            }
        }
        return video;
    }

    public String getFileName(){
        // A download's mFileName is parsed as a URI, so /sdcard/movies/a.mp4 gives a.mp4.
        return (playMode == PlayItem$PLAYMODE.PLAYMODE_FILE && fileUri != null) ? Uri.parse(fileUri).getLastPathSegment() : ( playMode == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO && downloadInfo != null) ? Uri.parse(downloadInfo.mFileName).getLastPathSegment() : null;
    }

	/**
	 * Elapsed milliseconds since the live start, using server time in whole seconds times 1000.
	 * For example, 1000 s and a start of 998500 ms give 1500. Before the start it returns 0.
	 */
	public int getSportTime() {
		if(liveVideo != null && liveVideo.startTimeMis != 0){
			sportTime = (int) (ServerClock.getTimeSeconds() * 1000L - liveVideo.startTimeMis);
	        if (sportTime < 0) {
	        	return 0;
	        }
		}else{
			sportTime = 0;
		}
		
		return sportTime;
	}

}
