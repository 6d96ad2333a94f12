/*
 * Holds the content of one share request and is read by SharePlatform.share, which dispatches on
 * shareType: 0 text, 1 video link with comment, 2 and 3 image, 4 link, 5 special. There is one
 * constructor per source: plain type and value, live stream, recommendation, channel episode,
 * greeting, video, sports game, or a JSON string from a web page. Several constructors also fill
 * VideoExtras with an id, title and picture for channels that show a card. Comment and video title
 * may hold two alternatives joined by "&-&", which selectLiveShareContent and
 * selectVideoShareTitle reduce to one. JSON shares can carry per-channel overrides that
 * setJsShareInfo applies.
 */
package com.zalnera.androidphone.ui.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.RecommendResult$RecommendItem;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.SportsSummary;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareParam implements Serializable {
	private static final long serialVersionUID = 5951035502523256126L;

	private int shareType;
	private String text;
	private String video;
	private String image;
	private String comment;
    private String url;
	private String title;
	/**
	 * js调用时的分享参数带平台特点
	 */
	private int[] displayPlatforms;
	/**
	 * Per-channel overrides from the JSON "shareChannels" array, keyed by channel number. Stays
	 * null unless that array was present and non-empty.
	 */
	private SparseArray<PlatformInfo> platformInfos;
	
	/**
	 * Set only by the JSON-string constructor, and only when its argument is non-empty.
	 */
	private boolean isJsShare = false;

    /**
     * Card data used by channels that share a video as a titled item. It is null for constructors
     * that don't fill it.
     */
    private ShareParam.VideoExtras videoExtras;

	public ShareParam(int type) {
		this.shareType = type;
	}
	
	/**
	 * @param comment 需要配合shareType 做适当调整
	 */
	public ShareParam(int type, String contentOrVidOrUrl, String comment) {
		this.shareType = type;
		this.comment = comment;
		// Type 0 stores the text, falls back to the comment when the text is empty, then forces
		// comment to equal text. Types 2 and 3 both store the value as image. Unknown types keep
		// only the comment.
		switch (type) {
			case 0:
				text = contentOrVidOrUrl;
				if(TextUtils.isEmpty(text)){
					text = comment;
				}
				this.comment = text;
				break;
			case 1:
				video = contentOrVidOrUrl;
				break;
			case 2:
			case 3:
				image = contentOrVidOrUrl;
				break;
			case 4:
				url = contentOrVidOrUrl;
				break;
			default:
				break;
		}
	}
	
	/** 直播详情分享 */
	public ShareParam(Context context, LiveVideo liveVideo){
		shareType = 1;
		// shareType is set before this null check, so a null context or stream still yields a
		// video share with no URL.
		if(context == null || liveVideo == null) return;
		video = ShareUrlBuilder.buildVideoUrl((int)liveVideo.getVid());
		String title = liveVideo.getTitle();
		if(TextUtils.isEmpty(title)){
			title = liveVideo.getNowPlayName();
		}
		// Comment joins the live hint and the titled hint with "&-&"; selectLiveShareContent later
		// keeps one of the two.
		comment = context.getString(R.string.live_share_hint) + "&-&" + context.getString(R.string.share_hint, title);
		videoExtras = new ShareParam.VideoExtras();
		videoExtras.isLive = true;
		videoExtras.vid = liveVideo.getVid();
		videoExtras.videoTitle = title;
		videoExtras.videoPic = liveVideo.getImgURL();
	}
	
	/** 推荐条目分享 */
    public ShareParam(Context context,  RecommendResult$RecommendItem recommendItem) {
        // Unlike the live constructor, a null argument returns before shareType is set, leaving it
        // at the default 0.
        if(context == null || recommendItem == null) return;
        this.shareType = 1;
        this.video = ShareUrlBuilder.buildVideoUrl((int)recommendItem.getId());
        comment = context.getString(R.string.share_hint, recommendItem.getTitle());
        videoExtras = new VideoExtras();
        videoExtras.vid = recommendItem.getId();
        videoExtras.videoTitle = recommendItem.getTitle();
        // The picture prefers the video picture and falls back to the cover via getImgUrl, then
        // gets a fixed image-host path as prefix.
        videoExtras.videoPic = "http://v.img.videoapp.example/cp120/" + getImgUrl(recommendItem.getVideoPic(), recommendItem.getCoverPic());
    }

	/** 频道详情分享 */
	public ShareParam(Context context, ChannelDetailInfo ci, Video v) {
		shareType = 1;
		// Only the channel and the video are checked here. createVideoExtr also sets comment
		// through context, so context must be non-null.
		if (ci == null || v == null)
			return;
		this.video = ShareUrlBuilder.buildVideoUrl((int) v.getVid());
		this.videoExtras = createVideoExtr(context, ci, v);

	}

    /**
     * 微信祝福分享
     */
    public ShareParam(Context context, ChannelDetailInfo ci, Video v, String userName) {
        shareType = 5;
        if (ci == null || v == null)
            return;
        // The title uses the given user name, or the stored account user name when the given one
        // is empty.
        String title = context.getString(R.string.bestow_share_title, TextUtils.isEmpty(userName) ? AccountPreferences.getUsername(context) : userName, ci.getTitle());
        // The share target is an OAuth authorization link. Its redirect URI is built from the
        // share_uri resource with the account user name and the channel id, and is URL-encoded so
        // it survives as one query parameter.
        this.video = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=" + URLEncoder.encode(context.getString(R.string.share_uri, AccountPreferences.getUsername(context), ci.getVid())) + "&response_type=code&scope=snsapi_userinfo&state=1#wechat_redirect";
        this.videoExtras = new ShareParam.VideoExtras();
        this.videoExtras.vid = ci.getVid();
        this.videoExtras.videoTitle = title;
        this.videoExtras.videoPic = getImgUrl(ci.getImgurl(), ci.getSloturl());
        this.videoExtras.videoDesc = context.getString(R.string.bestow_share_describe);
    }

    /** 视频分享 */
	public ShareParam(Context context, Video video) {
		shareType = 1;
		if(video == null){
			return;
		}
		this.video = ShareUrlBuilder.buildVideoUrl((int)video.getVid());
		this.videoExtras = createVideoExtr(context, video);
	}

    public ShareParam(Context context, SportsSummary sport) {
        // As in the recommendation constructor, null input leaves shareType at 0.
        if (context == null || sport == null) return;
        this.shareType = 1;
		// The game link is built from the sports id, and the comment again carries two
		// alternatives joined by "&-&".
		this.video = String.format("http://m.videosite.example/common/game?id=%d&from=singlemessage", sport.id);
		this.comment = context.getString(R.string.live_share_hint) + "&-&" + context.getString(R.string.share_hint, sport.reservetitle);
		videoExtras = new ShareParam.VideoExtras();
		videoExtras.isLive = true;
		videoExtras.vid = sport.id;
		videoExtras.videoTitle = sport.reservetitle;
		videoExtras.videoPic = sport.competitionicon;
    }

	/* JS分享*/
	public ShareParam(String args) {
		// Empty input leaves a blank text share with isJsShare false.
		if(TextUtils.isEmpty(args)){
			return;
		}
		isJsShare = true;
		String shareText = "";
		String shareURL = "";
		String shareImageURL = "";
		String shareTitle = "";
		try {
			JSONObject json = new JSONObject(args);

			// An object with a "type" key uses the structured format in handleJson and skips both
			// the channel list and the fallbacks below.
			if (json.has("type")) {
				handleJson(json);
				return;
			}
			shareText = json.optString("shareText");
			shareURL = json.optString("shareURL");
			shareImageURL = json.optString("shareImageURL");
			shareTitle = json.optString("shareTitle");
			JSONArray jsonArray = json.optJSONArray("shareChannels");
			parseSharePlatform(jsonArray);
		} catch (Exception ne) {
			LogUtils.debug(ne.getMessage());
		}
		// Text plus URL makes a link share (type 4) with the text as comment. Otherwise every
		// non-empty part is joined without separators into a text share: text "Hi", no URL and
		// image "p.png" give "Hip.png".
		if (!TextUtils.isEmpty(shareText) && !TextUtils.isEmpty(shareURL)) {
			shareType = 4;
			this.url = shareURL;
			this.comment = shareText;
			this.image = shareImageURL;
			this.title = shareTitle;
		} else{
			String newShareText = "";
			shareType = 0;
			if (!TextUtils.isEmpty(shareText)) {
				newShareText += shareText;
			}
			if (!TextUtils.isEmpty(shareURL)) {
				newShareText += shareURL;
			}
			if (!TextUtils.isEmpty(shareImageURL)) {
				newShareText += shareImageURL;
			}
			this.text = newShareText;
			this.comment = newShareText;
		}

	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getText() {
		return text;
	}

	/**
	 * setText and setComment both keep text and comment equal.
	 */
	public void setText(String text) {
		this.comment = text;
		this.text = text;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
		this.text = comment;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getComment() {
		return comment;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

    public ShareParam.VideoExtras getVideoExtras() {
        return videoExtras;
    }

    public void setVideoExtras(ShareParam.VideoExtras ex) {
        this.videoExtras = ex;
    }

    /**
     * Replaces any existing extras with a fresh object that holds only the id, so title and
     * picture are dropped.
     */
    public void setVid(long vid){
        videoExtras = new ShareParam.VideoExtras();
        videoExtras.vid= vid;
    }

	/* private */
	private ShareParam.VideoExtras createVideoExtr(Context ctx, ChannelDetailInfo ci, Video video) {
		ShareParam.VideoExtras e = new ShareParam.VideoExtras();
		e.vid = video.getVid();
		int type = ParseUtil.parseInt(ci.getType(), -1);

		if (1 == type) {
			e.videoPic = getImgUrl(video.imgUrl, ci.getImgurl());
			e.videoTitle = video.title;
			if (TextUtils.isEmpty(ci.getAct())) {
				comment = ctx.getString(R.string.share_hint, getShareTitle(ctx, ci, video));
			} else {
				comment = ctx.getString(R.string.favorite_item_acts) + ci.getAct();
			}
		} else if (2 == type) {
			e.videoPic = ci.getImgurl();
			e.videoTitle = getShareTitle(ctx, ci, video);
			if (TextUtils.isEmpty(ci.getAct())) {
				comment = ctx.getString(R.string.share_hint, getShareTitle(ctx, ci, video));
			} else {
				comment = ctx.getString(R.string.favorite_item_acts) + ci.getAct();
			}
		} else if (3 == type) {
			e.videoPic = ci.getImgurl();
			e.videoTitle = getShareTitle(ctx, ci, video) + "&-&" + ci.getTitle();
			comment = ctx.getString(R.string.share_hint, getShareTitle(ctx, ci, video));
		} else if (4 == type) {
			e.videoPic = ci.getImgurl();
			e.videoTitle = getShareTitle(ctx, ci, video) + "&-&" + ci.getTitle();
			comment = ctx.getString(R.string.share_hint, getShareTitle(ctx, ci, video));
		} else if (75099 == type) {
			String[] cataids = ci.getCataIds();
			// When the category ids contain "210041", the channel picture and the combined title
			// replace the episode's own picture and title.
			if (cataids != null && Arrays.asList(cataids).contains("210041")) {
				e.videoPic = ci.getImgurl();
				e.videoTitle = getShareTitle(ctx, ci, video);
			} else {
				e.videoPic = getImgUrl(video.imgUrl, ci.getImgurl());
				e.videoTitle = video.title;
			}

			if (TextUtils.isEmpty(ci.getAct())) {
				comment = ctx.getString(R.string.share_hint, getShareTitle(ctx, ci, video));
			} else {
				comment = ctx.getString(R.string.favorite_item_acts) + ci.getAct();
			}
		} else {// 其它
			e.videoPic = video.sloturl;
			e.videoTitle = video.title;
			comment = ctx.getString(R.string.video_share_hint);
		}
		return e;
	}

    /**
     * Plain video card with the slot image, the video title, and the generic hint as comment.
     */
    private ShareParam.VideoExtras createVideoExtr(Context ctx, Video v) {
        ShareParam.VideoExtras e = new ShareParam.VideoExtras();
        e.vid = v.getVid();
        e.videoPic = v.sloturl;
        e.videoTitle = v.title;
        comment = ctx.getString(R.string.video_share_hint);
        return e;
    }

	/**
	 * Returns firstChoice unless it is null or empty, in which case it returns lastChoice, which
	 * may itself be empty.
	 */
	private String getImgUrl(String firstChoice, String lastChoice) {
		return TextUtils.isEmpty(firstChoice) ? lastChoice : firstChoice;
	}

	/**
	 * Uses the share_title_type1 format when the channel numbers its episodes; otherwise joins the
	 * channel and video titles with two spaces.
	 */
	private String getShareTitle(Context ctx, ChannelDetailInfo ci, Video video) {
		return ci.isVideoTitleNumber() ? ctx.getString(R.string.share_title_type1, ci.getTitle(), video.getTitle()) : ci.getTitle() + "  " + video.getTitle();
	}

	private void handleJson(JSONObject json) {
		// Starting at -1 means an unrecognised "type" value keeps -1, and SharePlatform.share then
		// returns -1. Matching ignores case, and missing fields come back as empty strings from
		// optString.
		shareType = -1;
		String type = json.optString("type");
		if (type.equalsIgnoreCase("text")) {
			shareType = 0;
			text = json.optString("text");
			comment = text;
		} else if (type.equalsIgnoreCase("video")) {
			shareType = 1;
			video = json.optString("video");
			comment = json.optString("comment");
		} else if (type.equalsIgnoreCase("image")) {
			shareType = 3;
			image = json.optString("image");
			comment = json.optString("comment");
		} else if (type.equalsIgnoreCase("url")) {
			shareType = 4;
			url = json.optString("url");
			comment = json.optString("comment");
		}
	}
	
	/**
	 * Applies the overrides for the given channel number: each non-empty field replaces title,
	 * text and comment, or url. Nothing changes when no channel list was parsed.
	 */
	public void setJsShareInfo(int shareIdx){
		if(null == platformInfos || platformInfos.size() == 0){
			return;
		}
		
		PlatformInfo platformInfo = platformInfos.get(shareIdx);
		if(!TextUtils.isEmpty(platformInfo.shareTitle)){
			title = platformInfo.shareTitle;
		}
		
		if(!TextUtils.isEmpty(platformInfo.shareText)){
			comment = text = platformInfo.shareText;		
		}
		
		if(!TextUtils.isEmpty(platformInfo.shareUrl)){
			url = platformInfo.shareUrl;
		}
		
	}
	
	/**
	 * Each entry must carry an integer "channel", or getInt throws; the JSON constructor catches
	 * this and leaves the arrays partly filled. displayPlatforms keeps array order, repeats
	 * included, while platformInfos keeps the last entry for each channel.
	 */
	private void parseSharePlatform(JSONArray platforms) throws JSONException {
		if(null == platforms || platforms.length() == 0){
			return ;
		}
		platformInfos = new SparseArray<PlatformInfo>();
		displayPlatforms = new int[platforms.length()];
		for(int i=0; i<platforms.length(); i++){
			PlatformInfo pi = new PlatformInfo();
			JSONObject json = platforms.getJSONObject(i);
			pi.channel = json.getInt("channel");
			pi.shareText = json.optString("shareText");
			pi.shareTitle = json.optString("shareTitle");
			pi.shareUrl = json.optString("shareURL");
			platformInfos.append(pi.channel, pi);
			displayPlatforms[i] = pi.channel;
		}
	}

	public boolean isJsShare() {
		return isJsShare;
	}
	
	public int[] getDisplayPlatforms() {
		return displayPlatforms;
	}
	
	/** 选择需要展示的分享内容*/
	public void selectLiveShareContent(boolean isNative){
		// Acts only when comment splits into at most two parts: native sharing keeps the second
		// part, other sharing the first. For "A&-&B", native gives "B" and non-native gives "A".
		if(comment.contains("&-&")){
			String[] arr = comment.split("&-&");
			if(arr.length<=2){
				if(isNative){
					comment = arr[1];
				}else{
					comment = arr[0];
				}
			}
		}
	}

    /*选择需要展示的分享标题*/
    public void selectVideoShareTitle(boolean isNative){
        // This makes the opposite choice to selectLiveShareContent: native keeps the first part,
        // others the second, so "T&-&C" gives "T" for native. videoExtras and its title must be
        // non-null.
        if (videoExtras.videoTitle.contains("&-&")) {
            String[] arr = videoExtras.videoTitle.split("&-&");
            if (arr.length <= 2) {
                if (isNative) {
                    videoExtras.videoTitle = arr[0];
                } else {
                    videoExtras.videoTitle = arr[1];
                }
            }
        }
    }

	/**
	 * Serializable card data carried with the share; isLive is set for live streams and sports
	 * games.
	 */
	public static class VideoExtras implements Serializable {
		private static final long serialVersionUID = 3461033481743523734L;

		public long vid;
		public String videoTitle;
		public String videoPic;
		public String videoDesc;  
		public boolean isLive = false;
	}

}
