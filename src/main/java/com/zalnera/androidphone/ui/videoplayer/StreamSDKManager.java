package com.zalnera.androidphone.ui.videoplayer;

import android.content.Context;
import android.os.Bundle;
import android.pplive.media.MeetSDK;
import android.text.TextUtils;

import com.zalnera.android.data.ApiUrlHelper;
import com.zalnera.android.data.DacJarRunner;
import com.zalnera.android.data.DataService;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.dac.DacRecord;
import com.zalnera.android.data.database.UUIDDatabaseHelper;
import com.zalnera.android.data.handler.AbstractDataHandler;
import com.zalnera.android.data.handler.BoxPlayHandler;
import com.zalnera.android.data.model.BoxPlay2;
import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.StreamStatsManager;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.operator.util.OperatorUtil;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.download.provider.IStreamSdkManager;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.ConfigUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.PackageUtils;
import com.zalnera.androidphone.ui.download.DownloadHelper2;
import com.zalnera.androidphone.ui.speedtest.SpeedTestPrefs;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.dynamic.DynamicLoadManager;
import com.zalnera.sdk.MediaSDK;
import com.zalnera.streamingsdk.PPStreamingSDK;

import java.io.File;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamSDKManager implements IStreamSdkManager{
	/**
	 * Handles are keyed as type plus "-" plus id, for example "101-300" for live channel 300. A
	 * lookup decides between requesting the next stream and opening a new one, and closeStreamSDK
	 * removes the entry.
	 */
	HashMap<String,Long> streamHandles = new HashMap<String, Long>();
	/**
	 * markOpenStart is called in openStreaming just before the native open. reportStreamError sets
	 * the error flag and sends these stats.
	 */
	private StreamStatsManager statsManager =new StreamStatsManager();
	/**
	 * These type codes form the prefix of streamHandles keys, and getTypeName maps them to names
	 * for logging.
	 */
	static final int TYPE_VOD = 100;
	static final int TYPE_LIVE = 101;
	private static final int TYPE_RESOLVE = 102;
	private static final int TYPE_CASTING = 103;
	enum ErrorType{DetailError,PlayError}
	
	/**
	 * Created when the class loads. The private constructor keeps this the only instance.
	 */
	private static StreamSDKManager instance = new StreamSDKManager();
	
	private StreamSDKManager(){
		LogUtils.info(" streaming sdk init ====>");
	}
	public static StreamSDKManager getInstance(){
		return instance;
	}
	String getPlayUrl(PPStreamingSDK.ResponseInfo bo){
		LogUtils.debug("stream playurl"+bo.playUrl);
		return bo.playUrl;
	}
	
	/**
	 * Parses the response's playInfo JSON with BoxPlayHandler. playVodVideo supplies extraInfo
	 * holding "type", "vvid" and "sv".
	 */
	BoxPlay2 buildBoxPlay(Context context, PPStreamingSDK.ResponseInfo bo, Bundle extraInfo){
		return new BoxPlayHandler(context, extraInfo).parseBoxPlay(bo.playInfo);
	}
	
	/**
	 * Scans play.segm4u and matches type "flv" when the url contains "vflvs", otherwise "mp4".
	 * With ft below 0 it returns the first segment of that type, otherwise the first whose "ft"
	 * equals ft. Example: a url without vflvs, ft=2 and segments [{flv,ft2},{mp4,ft1},{mp4,ft2}]
	 * return the third segment as a JSON string.
	 */
	String findSegmentInfo(PPStreamingSDK.ResponseInfo bo,final int ft,final String url){
		try{
			boolean noVFLVS = !url.contains("vflvs");
			JSONObject play = new JSONObject(bo.playInfo).getJSONObject("play");
			if(play.optJSONArray("segm4u")!=null)
			{
				JSONArray segments = play.getJSONArray("segm4u");
				for(int i= 0; i < segments.length(); i++){
					JSONObject segment = segments.getJSONObject(i);
					if(	(noVFLVS&&"mp4".equals(segment.optString("type"))) || 
						(!noVFLVS&&"flv".equals(segment.optString("type")))	){
						if(ft < 0){
							return segment.toString();
						}else if(segment.optInt("ft") == ft){
							return segment.toString();
						}
					}
				}
			}
			
		}catch(JSONException e){
			LogUtils.error("~~stream playinfo error"+e.toString());
		}
		// Also reached after a JSON error, or when segm4u exists but no segment matches. Callers
		// get "" in every failure case.
		LogUtils.error("~~stream playinfo error no segm4u");
		return "";
	}

	String getBipInfo(PPStreamingSDK.ResponseInfo bo){
		LogUtils.debug("stream bip:"+bo.bipInfo);
		return bo.bipInfo;
	}
	/**
	 * Set only after setConfig returns without throwing, so a failed configuration is tried again
	 * on the next open or next-stream request.
	 */
	private boolean configured = false;
	private void initConfig(Context context){
		if(!configured){
			// The query ends with "systemNumber=0" and no trailing "&". Each earlier pair carries
			// its own separator.
			StringBuilder sb = new StringBuilder();
			sb.append("pptv://config?");
			sb.append("appplt=apd&");
			sb.append("appver="+PackageUtils.getVersionName(context)+"&");
			sb.append("appid="+context.getPackageName()+"&");
			sb.append("platform="+DataCommon.platform+"&");
			sb.append("tunnel="+DataService.getReleaseChannel()+"&");
			sb.append("version=4&");
			sb.append("k_ver="+AppUtils.getPpBoxVersion(context)+"&");
			sb.append("gslbversion=2&");
			sb.append("auth=YOUR_AUTH_KEY&");
			sb.append("issupportvirtual=1&");
			// The OS release and device model are URL-encoded because they can contain spaces. An
			// exception on the first skips the second as well.
			try{
				sb.append("osv="+URLEncoder.encode(android.os.Build.VERSION.RELEASE, "UTF-8")+"&");
				sb.append("deviceType="+URLEncoder.encode(android.os.Build.MODEL, "UTF-8")+"&"); 
			}catch(Exception e){
				LogUtils.error("encode exception");
			}
			sb.append("mac="+NetworkUtils.getMacAddress(context)+"&");
			sb.append("imei="+UUIDDatabaseHelper.getInstance(context).getUUID()+"&");
			sb.append("systemNumber="+0);
			String config = sb.toString();
			// The auth value is masked before logging, so "auth=abc&x" is logged as "auth=***&x".
			LogUtils.error("~~stream config param"+config.replaceAll("(auth=)[^&]*", "$1***"));
			try{
				
					// The native library directory sits beside the cache directory: a cache at
					// /data/data/pkg/cache gives /data/data/pkg/lib. These static fields must be
					// set before setConfig.
					File lib = context.getCacheDir();
					String logPath = lib.getAbsolutePath();
					String libPath = lib.getParentFile().getAbsolutePath() + "/lib";
					PPStreamingSDK.cpuArch = DynamicLoadManager.getCpuArch();
					PPStreamingSDK.libPath = libPath;
					PPStreamingSDK.logPath = logPath;
					PPStreamingSDK.logOn = false;
					PPStreamingSDK.setConfig(config);
					configured = true;
							
			}catch(Exception e){
				LogUtils.error("Stream SDK error:setConfig:"+e,e);
			}
			
		}
	}
	void openStreaming(Context context, HashMap<String,String> params,int from,PPStreamingSDK.Streaming_Callback callback){
		if(!configured)
			initConfig(context);
		StringBuilder sb =  new StringBuilder();
		sb.append("pptv://player?");
		Iterator<HashMap.Entry<String, String>> iter = params.entrySet().iterator();
		// The first pair gets no leading "&". HashMap iteration order is unspecified, so parameter
		// order can differ between calls.
		if(iter.hasNext()){
            HashMap.Entry<String, String> entry = iter.next();
            sb.append(entry.getKey() + "=" + entry.getValue());
		}
        // 后面的
        while (iter.hasNext()) {
            HashMap.Entry<String, String> entry = iter.next();
            sb.append("&" + entry.getKey() + "=" + entry.getValue());
        }
        
        //用户参数
        if(AccountPreferences.getLogin(context)){
            // The username is URL-encoded. userType becomes 1 only for a logged-in VIP, and is 0
            // when not logged in or not VIP.
            sb.append("&username=").append(URLEncoder.encode(AccountPreferences.getUsername(context)));
            if(AccountPreferences.isVip(context)){
            	sb.append("&userType=1");//vip
            }else{
            	sb.append("&userType=0");//非vip
            }
        }else{
        	sb.append("&userType=0");//未登录
        }
        
        //联通参数
        if(OperatorUtil.isUnicom(context)){
        	// Live callers pass 2 and VOD callers pass 1; only 1 sets isvod to "1".
        	String isvod = from == 1?"1":null;
        	String testtoken = null;
        	PlayUrlParams ulp = new PlayUrlParams(context,testtoken, isvod);
			sb.append("&isUnicomChannel=1");
        	sb.append(ulp.toString());
        }else{
            sb.append("&isUnicomChannel=0");
        }
        
        //telecom
    	if(NetworkUtils.isTelecomNet(context)){
    		sb.append("&pkg=telecom.package");
    	}
    	
    	//unicom
    	if(OperatorUtil.isUnicom(context)){
    		sb.append("&pkg=unicom.package");
    	}
        
        //cdn
    	sb.append("&cdncataIds=210660");
    	sb.append("&cdnfts=22");
    	
    	// Joins the non-empty configured detail hosts with "|". Empty entries before the last are
    	// dropped, so ["a","","b"] gives "a|b". With no configured hosts, the EPG domain host plus
    	// a fixed IP is used.
    	String epgIps = "";
        String[] detailhosts = ConfigUtil.getEpgUrls(context);
        
        if(detailhosts != null && detailhosts.length > 0){
        	int i=0;
        	int size = detailhosts.length;
        	for(;i<size-1;i++){
        		if(!TextUtils.isEmpty(detailhosts[i])){
        			epgIps = epgIps+detailhosts[i] + "|";
        		}
        	}
        	if(!TextUtils.isEmpty(detailhosts[i])){
        		epgIps = epgIps+detailhosts[i];
        	}
        }else{
        	epgIps = DataCommon.getDomainEPGHost(context) + "|203.0.113.1";
        }

        epgIps =  "&detailBackupIP="+epgIps;
        sb.append(epgIps);
        
    	// Built the same way as detailBackupIP, falling back to a fixed host list when nothing is
    	// configured.
    	String playIps = "";
        String[] playhosts = ConfigUtil.getPlayUrls(context);

        if(playhosts != null && playhosts.length > 0){
        	int i=0;
        	int size = playhosts.length;
        	for(;i<size-1;i++){
        		if(!TextUtils.isEmpty(playhosts[i])){
        			playIps = playIps+playhosts[i] + "|";
        		}
        	}
        	if(!TextUtils.isEmpty(playhosts[i])){
        		playIps = playIps+playhosts[i];
        	}
        }else{
        	playIps = "play.api.example|play.api.webcdn.example|203.0.113.2";
        }
        sb.append("&nddp=1");
        sb.append("&playBackupIP="+playIps);
        // api参数
        sb.append(ApiUrlHelper.getApiParams(context));
        // The login token is masked in the log the same way auth is masked in the config log.
        LogUtils.error("~~stream open param === "+sb.toString().replaceAll("(token=)[^&]*", "$1***"));
        // Marked before the native call so that the open timing covers the SDK open itself.
        statsManager.markOpenStart();
        long h = PPStreamingSDK.openStreaming(sb.toString(), callback, null);
        LogUtils.error("~~stream openStreaming return h = "+h);
	}
	
	/**
	 * Reuses oldHandle through getNextStreaming, with reasonType set to reqType and the quality ft
	 * passed as a string. If the SDK is not yet configured, it configures it and immediately
	 * invokes the callback with new handle -1 and null data instead of calling the SDK.
	 */
	final void requestNextStreaming(Context context,int reqType,long oldHandle,int ft,PPStreamingSDK.Streaming_Callback callback){
		PPStreamingSDK.NextStreamingInfo nextStreamingInfo = new PPStreamingSDK.NextStreamingInfo();
		nextStreamingInfo.reasonType = reqType;
		nextStreamingInfo.param = String.valueOf(ft);
		if(!configured){
    		initConfig(context);
    		LogUtils.debug("stream unconfig in getNext");
    		if(callback != null){
				callback.invoke(oldHandle, -1L, null, null);
			}
		}else{
			long ret = PPStreamingSDK.getNextStreaming(oldHandle, nextStreamingInfo, callback, null);
    		LogUtils.error("~~stream getNextStreaming return h = "+ret+", old handler "+oldHandle);
		}
	}
	
	/**
	 * Play errors are 420–426, 4222–4226, 4322–4326, 4721–4726 and 475. reportStreamError checks
	 * 410–414 separately as detail errors.
	 */
	private boolean isPlayErrorCode(int code){
       return (code>=420&&code<=426)||(code>=4222 && code <= 4226)||(code >= 4322 && code <= 4326)||(code>=4721&&code<=4726)||(code == 475);
	}
	
	/**
	 * Any type outside the four codes yields an empty string.
	 */
	static String getTypeName(int type){
		String typeS = "";
		switch(type){
		    case TYPE_VOD:{
		    	typeS = "vod";
		    	break;
		    }
		    case TYPE_LIVE:{
		    	typeS = "live";
		    	break;
		    }
		    case TYPE_RESOLVE:{
		    	typeS = "download";
		    	break;
		    }
		    case TYPE_CASTING:{
		    	typeS = "dlna";
		    	break;
		    }
		}
		return typeS;
	}
	
	/**
	 * Plain live playback uses TYPE_LIVE and reason -1.
	 */
	public void playLiveVideo(Context context, long channelId,String liveDay,String beginTime,String endTime,int ft,int actType, String viewFrom, boolean is_pre, PlayController controller){
		playLiveVideo(context, channelId,liveDay,beginTime,endTime,ft,actType,viewFrom,is_pre, controller,TYPE_LIVE,-1);
	}
	public void playLiveVideo(Context context, long channelId,String liveDay,String beginTime,String endTime,int ft,int actType, String viewFrom, boolean is_pre, PlayController controller,int type,int reason){
		// A null controller or a non-positive channel id stops playback. failPlay is called only
		// when a controller exists to receive it.
		if(controller == null || channelId <=0){
			LogUtils.error("get play livevideo error "+channelId);
			if(controller != null){
				controller.failPlay(controller.getVvid(),0);
			}
			return;
		}

		// On a mobile network where downloading is allowed, quality comes from configuration.
		// Otherwise it is the user's last selection. A value of -1 leaves the ft parameter out.
		int phase = 0;
		if(NetworkUtils.isMobileNetwork(context)&& DownloadHelper2.isDownloadAllowed(context)){
			phase = ConfigUtil.getSTFlow(context);
		}else{
			phase = controller.getLastFtSelect();
		}
		LogUtils.error("ft:"+phase); 
		String vvid = controller.getVvid();
		PlaybackDacReporter reporter = controller.getDACHelper();
		try{
			LogUtils.error("ft:"+phase);
			int backOff = 0;
			long beginMillis = 0;
			long endMillis = 0;
			// Only for a non-preview request with day, begin and end all present. If the window
			// has already ended it is played back: backOff is its length, so 10:00:00 to 11:00:00
			// gives 3600000 ms. In TV mode a positive ft moves the start to end minus ft. A window
			// not yet ended is zeroed so the channel plays live. Parse failures leave both values
			// at 0.
			if(!is_pre && !TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)&& !TextUtils.isEmpty(liveDay)){
				try{
					Date bd = ParseUtil.parseDate(liveDay+" "+beginTime, "yyyy-MM-dd HH:mm:ss");
					beginMillis = bd==null?0:bd.getTime();
					Date ed = ParseUtil.parseDate(liveDay+" "+endTime, "yyyy-MM-dd HH:mm:ss");
					endMillis = ed==null?0:ed.getTime();
					if (System.currentTimeMillis() > endMillis) {
						backOff = (int) (endMillis- beginMillis);
						controller.notifyError(vvid, backOff);
						if(controller.isTvMode() && ft > 0){
							beginMillis = endMillis-ft;
						}
					}else{
						endMillis = 0;
						beginMillis = 0;
					}
				}catch(Exception e){
	
				}
			}
			// The previous playback for this vvid is released before a new stream is requested.
			controller.release(vvid);
			boolean p2psdk = Helpers.startP2PEngine(context);
			
			String pptype = OperatorUtil.isUnicom(context)?"ppliveunicom":"zalnera3";
			HashMap<String, String> params = new HashMap<String ,String>();
			
			params.put("cp", "1");
			params.put("ppType", BoxPlay2.getUserType(context, false));
			if(!TextUtils.isEmpty(AccountPreferences.getLoginToken(context))){
				params.put("token", AccountPreferences.getLoginToken(context));
			}
			
			params.put("sid", ""+channelId);
			SpeedTestPrefs.setVideoId(context, channelId); //speedtest
			
			params.put("playType", "2"); //playtype
			if(phase!=-1){
				params.put("ft", ""+phase);
			}
			
			params.put("playMode", "1");
			params.put("isstartedp2psdk", p2psdk?1+"":0+"");
			params.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g":"wifi");
			params.put("limitDuration",""+ConfigUtil.getDuration(context));
			
			params.put("type", pptype); 
			params.put("playProtocol","m3u8"); 
			
			
	        // A negative HTTP port from the P2P core ends playback with exit mode and fail code
	        // 440.
	        short p2pCoreHttpnPort = MediaSDK.getPort("http");
			if (p2pCoreHttpnPort < 0) {
				LogUtils.error("bad port " + p2pCoreHttpnPort);
				reporter.setExitMode("440");
				controller.failPlay(vvid, 440);
				return;
			}					
			params.put("port", ""+p2pCoreHttpnPort);
			params.put("curp2pnetmode", 1 + "");

			
			String m3u8_soft_fts = "";
			params.put("m3u8Softfts", m3u8_soft_fts);

			
			// Milliseconds become seconds as strings, so 1700000000000 becomes "1700000000". The
			// pair is sent only when both times are non-zero.
			if(beginMillis!=0){
				beginTime = beginMillis/1000+"";
			}else{
				beginTime = null;
			}
			if(endMillis!=0){
				endTime = endMillis/1000+"";
			}else{
				endTime = null;
			}
			if(!TextUtils.isEmpty(beginTime)&&!TextUtils.isEmpty(endTime)){
				params.put("beginTime", beginTime);
				params.put("endTime", endTime);
			}
			
            // Here ft is in milliseconds. A preview with a non-zero ft seeks to ft/1000. TV mode
            // or Unicom seeks to ft, or to the window length when ft is 0, so ft=0 with a 3600000
            // ms window gives seekTime 3600.
            if (is_pre && ft != 0) {
					params.put("seekTime", "" + ft / 1000);
            } else if(controller.isTvMode()||OperatorUtil.isUnicom(context)){
            	params.put("seekTime", "" +(ft == 0 ? (int)(endMillis - beginMillis) : ft)/1000);
            }
	        


			params.put("isaudio", controller.isTvMode() ? "1" : "0");
			StreamCallbackBase callback = null;
			params.put("vvid", vvid);

			params.put("viewfrom", viewFrom);
			
			// "30" is sent only when initVideoView returns true and a playback window exists. A
			// live request has a zero window and sends no advtime.
			String advtime = controller.initVideoView() ? "30"	: null;
			advtime = (endMillis - beginMillis) == 0 ? null : advtime;
			if (advtime != null && !advtime.equals("")) {
				params.put("advtime", advtime);
			}

			callback = new StreamOpenCallback(this,type,channelId,reason,context,phase,controller,vvid,params,reporter,p2psdk);
			// Live streams are keyed by type and channel id, for example "101-300".
			Long oldHandle = streamHandles.get(type+"-"+channelId);
			LogUtils.error("stream live sid:"+channelId+", h:"+oldHandle+" , t:"+getTypeName(type)+", r:"+reason);
			
			// A casting request with a stored handle asks for the next stream using the caller's
			// reason. A non-casting request for the live channel already in the controller's
			// BoxPlay2 reuses its handle with reason 1. Anything else opens a fresh stream with
			// handled=false.
			if( type==TYPE_CASTING && oldHandle!=null){
				callback.handled = true;
				requestNextStreaming(context, (type==TYPE_CASTING?reason:1), oldHandle, phase, callback);
			}else if(type != TYPE_CASTING && isSameBoxPlay(controller,controller.getBoxPlay(),channelId) && oldHandle!=null){
				callback.handled = true;
				requestNextStreaming(context, 1, oldHandle, phase, callback);
			}else{
				callback.handled = false;
				openStreaming(context, params, 2 ,callback);
			}
		}catch(Exception e){
			// After an unexpected exception the exit mode is "1" and failPlay gets 0. Exceptions
			// thrown while reporting the failure are swallowed.
			try{
				if(reporter!=null){
					reporter.setExitMode("1");
				}
				controller.failPlay(vvid, 0);
			}catch(Exception e2){	
			}						
			LogUtils.error("live video error->"+e);
		}
}
	/**
	 * The handle is removed from the map first. A positive handle is then closed by
	 * StreamCloseTask on a new thread, and a missing key only logs.
	 */
	public void closeStreamSDK(int type,long key){
		Long h = streamHandles.remove(type+"-"+key);
		LogUtils.error("stream closeStreamSDK =>"+key+","+h+", t = "+getTypeName(type));
		if(h!=null&&h>0){
			new Thread(new StreamCloseTask(this, h)).start();
		}
	}
	
	public void playVodVideo(Context context, PlayItem playItem, int ft, PlayController controller){
		// Ordinary VOD playback uses TYPE_VOD and reason -1.
		playVodVideo(context, playItem, ft, controller, TYPE_VOD, -1);
	}
	public void playVodVideo(Context context, PlayItem playItem, int ft, PlayController controller,int playtype,int reason) {
		String vvid = controller.getVvid();
		PlaybackDacReporter reporter = controller.getDACHelper();
		try {
			// The CPU architecture number is recorded as the reporter's sourceTag.
			int cpuArch = MeetSDK.getCpuArchNumber();
			if (reporter != null) {
				reporter.sourceTag = Integer.toString(cpuArch);
			}

			if (playItem.video != null && playItem.video.isEntertainment() && playItem.video.isVirtual()) {
				if (reporter != null) {
					reporter.channelIdStr = "0";
					reporter.sourceType = String.valueOf(playItem.video.getSiteId());
					reporter.clientTime = playItem.video.getVid();
				}
			}

			ChannelDetailInfo channelDetailInfo = null;
			if (playItem.channelInfo instanceof ChannelDetailInfo) {
				channelDetailInfo = (ChannelDetailInfo) playItem.channelInfo;
			}
			int errorCode = 0;
			// When not casting, missing or empty channel details are fetched up to two times, and
			// each exception sets exit mode 411. If the details are still unusable, the exit mode
			// is 412 when they are null and 410 when the video list is empty, while failPlay
			// itself receives 0.
			if (!controller.isCasting()) {
				if (channelDetailInfo == null || channelDetailInfo.getVideoList() == null
						|| channelDetailInfo.getVideoList().isEmpty()) {
					if (reporter != null) {
						reporter.setPhase(20);
					}
					for (int i = 0; i < 2; i++) {
						try {
							channelDetailInfo = DataService.get(context).getChannelDetailByVid(playItem.channelInfo.getVid());
						} catch (Exception e) {
							LogUtils.error(e.toString(), e);
							if (reporter != null) {
								reporter.setExitMode("411");
							}
						}
						if (channelDetailInfo != null && channelDetailInfo.getVideoList() != null
								&& !channelDetailInfo.getVideoList().isEmpty()) {
							playItem.channelInfo = channelDetailInfo;
							break;
						}
						LogUtils.error("\u83b7\u53d6\u8be6\u60c5\u5931\u8d25");
					}
				}
				if (channelDetailInfo == null || channelDetailInfo.getVideoList() == null
						|| channelDetailInfo.getVideoList().isEmpty()) {
					LogUtils.error("\u83b7\u53d6\u8be6\u60c5\u9519\u8bef");
					errorCode = (channelDetailInfo==null)?412:410;
					if (reporter != null) {
						reporter.setExitMode("" + errorCode);
					}
					controller.failPlay(vvid, 0);
					return;
				}
			}
			// With no video chosen, the first in the list is used. A virtual video is kept as
			// given. Any other video is looked up by vid in the details, falling back to the first
			// entry.
			if (playItem.video == null) {
				if (channelDetailInfo != null) {
					playItem.video = channelDetailInfo.getVideoList().get(0);
				}
			} else {
				if (playItem.video != null && playItem.video.isVirtual()) {
					
				} else {
					if (channelDetailInfo != null) {
						Video video = channelDetailInfo.getVideo(playItem.video.getVid());
						if (video == null) {
							video = channelDetailInfo.getVideoList().get(0);
						}
					
						playItem.video = video;
						
					}
				}
			}
			if (!controller.isCasting() && playItem.video == null) {
				LogUtils.error("playItem.video == null");

				if (reporter != null) {
					reporter.setExitMode("411");
				}
				controller.failPlay(vvid, 0);
				return;
			}
			// channelIdStr is "0" for a virtual video and "1" otherwise. The virtual case also
			// records siteId as sourceType and vid as clientTime.
			if (playItem.video != null && playItem.video.isVirtual()) {
				if (reporter != null) {
					reporter.channelIdStr = "0";
					reporter.sourceType = String.valueOf(playItem.video.getSiteId());
					reporter.clientTime = playItem.video.getVid();
				}
			} else {
				if(reporter!=null){
					reporter.channelIdStr = "1";
				}
				
				
			}

			
			BoxPlay2 lastBoxPlay = controller.getBoxPlay();
			// A TYPE_RESOLVE (download) request asks getUserType for its second variant, and
			// casting overrides the result with a fixed cloud-play type.
			String pptype = BoxPlay2.getUserType(context, playtype==TYPE_RESOLVE);
			if(controller.isCasting())
				pptype = "pad.android.cloudplay";
			Bundle extraParams = new Bundle();
			
			 // "type" and "vvid" go into the bundle only when both are non-empty, while "sv" is
			 // always added.
			 if( !TextUtils.isEmpty(vvid) && !TextUtils.isEmpty(pptype) ) {
                 extraParams.putString("type", pptype);
                 extraParams.putString("vvid", vvid);
    		}
			 extraParams.putString("sv", DataService.getLocalVersionName(context));
			
			
			// && binds tighter than ||, so the requested ft is used when ft is 22 with isShowDubi
			// set, or when no last selection exists (-1). For example, ft=22 with dubi and a last
			// selection of 1 gives phase 22.
			int	phase = controller.getLastFtSelect();
			if(ft == 22 && playItem!=null && playItem.isShowDubi || phase == -1){
				phase = ft;
			}
			LogUtils.error("ft:"+phase);
			boolean p2psdk = Helpers.startP2PEngine(context);
			String p2pPlaymode = ConfigUtil.getP2PPlaymode(context);
			// P2P play modes "1", "4" and "5" count as P2P mode for the callback. Only "0" makes
			// playMode 0 below.
			boolean isP2pMode = "1".equals(p2pPlaymode) || "5".equals(p2pPlaymode) || "4".equals(p2pPlaymode);
			
			HashMap<String, String> params = new HashMap<String ,String>();
			params.put("ppType", pptype);	
			int iscp = 1;
			// Casting sends cp=2 with the token and the channel's play code. Otherwise cp=1, and
			// the token is sent only when it is non-empty.
			if(controller.isCasting()){
				iscp = 2;
				params.put("token", AccountPreferences.getLoginToken(context));
				params.put("playStr", playItem.channelInfo.getPlayCode());
			}else{
				if(!TextUtils.isEmpty(AccountPreferences.getLoginToken(context))){
					params.put("token", AccountPreferences.getLoginToken(context));
				}
			}
			params.put("cp", iscp+"");
			
			long channelId = playItem.channelInfo.getVid();
			if(channelId <= 0){
				LogUtils.debug("~~ stream bad sid "+channelId);
				controller.failPlay(vvid, 0);
					return;
				}else{
				params.put("sid", ""+channelId);
			}
			
			// A virtual video is identified by extid, anything else by its numeric vid. This id is
			// also the handle key suffix, so a missing extid fails with 430.
			String id = playItem.video.isVirtual()?playItem.video.extid:(playItem.video.vid+"");
			if(playItem.video.isVirtual() && (id == null||"".equals(id)) ){
				LogUtils.debug("~~ stream bad virtual channel extid "+id);
				reporter.setExitMode("430");
				controller.failPlay(vvid, 430);
				return ;
			}else{
				params.put("vid", id);
				SpeedTestPrefs.setVideoId(context, ParseUtil.parseLong(id)); //speedtest
				params.put("playType", "1"); //normal
				if(phase!=-1){
					params.put("ft", ""+phase);
				}
				params.put("playMode", ConfigUtil.getP2PPlaymode(context).equals("0")?0+"":1+""); //normal
				params.put("isstartedp2psdk", p2psdk?1+"":0+"");
				params.put("accessType", NetworkUtils.isMobileNetwork(context) ? "3g":"wifi");
				params.put("limitDuration",""+ConfigUtil.getDuration(context));
				params.put("type", "ppvod2"); 
				params.put("playProtocol","m3u8|mp4"); 

		        short p2pCoreHttpnPort = MediaSDK.getPort("http");
					if (p2pCoreHttpnPort < 0) {
					LogUtils.error("bad port " + p2pCoreHttpnPort);
					reporter.setExitMode("440");
					controller.failPlay(vvid, 440);
						return ;
					}
				params.put("port", ""+p2pCoreHttpnPort);
				params.put("curp2pnetmode", 1 + "");
				// Unlike the live path, which sends an empty m3u8Softfts, VOD sends the fixed list
				// "3|2|1|0".
				params.put("m3u8Softfts", "3|2|1|0");

				
				params.put("isaudio", controller.isTvMode() ? "1" : "0");
				StreamCallbackBase callback = null;
				// The virtual video's url is URL-encoded here because openStreaming adds values
				// unencoded.
				String u = playItem.video.isVirtual()?playItem.video.url:null;
				if(!TextUtils.isEmpty(u)){
						u = URLEncoder.encode(u);
						params.put("v_url",u);
					}
				
				params.put("vvid", vvid);
				params.put("virtualmode", "1");

				String siteId = playItem.video.isVirtual() ? playItem.video.siteId+"":null;
				if(!TextUtils.isEmpty(siteId)){
					params.put("siteid", siteId);
				}
				
				String virtualid = playItem.video.isVirtual() ? playItem.video.vid+"":null;
				if(!TextUtils.isEmpty(virtualid)){
					params.put("virtualid", virtualid);
				}
				
				String cataId = channelDetailInfo!=null?channelDetailInfo.cataId:null;
				if(!TextUtils.isEmpty(cataId)){
					params.put("cataId", cataId);
				}

				String videoType = channelDetailInfo!=null?channelDetailInfo.getType():null;
				if(!TextUtils.isEmpty(videoType)){
					params.put("videoType", videoType);
				}
				
				params.put("viewfrom", playItem.viewFrom);
				String advtime = controller.initVideoView() ? "30"	: null;
				if (advtime != null && !advtime.equals("")) {
					params.put("advtime", advtime);
				}
				
				// The callback receives both the requested ft and the resolved phase. Its handle
				// key is the playtype plus id.
				callback = new VodStreamCallback(this,playtype,id,reason,context,ft,controller,vvid,params,reporter,phase,playItem,playItem.video,extraParams,pptype,isP2pMode,p2psdk);
				Long oldHandle = streamHandles.get(playtype+"-"+id);
				LogUtils.error("stream oldhand v:"+id+", h:"+oldHandle+", t:"+getTypeName(playtype)+", r:"+reason);
				// The same choice as in live playback, except that the next-stream request passes
				// ft rather than phase. isSameBoxPlay holds only while the controller is live.
				if((playtype == TYPE_CASTING && oldHandle!=null)){
					callback.handled = true;
					requestNextStreaming(context, (playtype==TYPE_CASTING?reason:1), oldHandle, ft, callback);
				}else if(playtype!=TYPE_CASTING && isSameBoxPlay(controller, lastBoxPlay, playItem.video.getVid()) && oldHandle!=null){
					callback.handled = true;
					requestNextStreaming(context, 1, oldHandle, ft, callback);
				}else{
					callback.handled = false;
					openStreaming(context, params, 1 ,callback);
				}
			}
		} catch (Exception e) {
			LogUtils.error(e.toString(), e);
			try{
				if(reporter!=null){
					reporter.setExitMode("1");
				}
				controller.failPlay(vvid, 0);
			}catch(Exception e2){
				
			}		
		}
	}
	/**
	 * Decodes the url and reads the text after the first "ft=" up to the next "&" or the end.
	 * "a?ft=3&x=1" yields 3, while null, no "ft=", or "ft=" at the very end yields -1.
	 */
	public int parseFtFromUrl(String url){
		int ft = -1;
		if(url==null){
			return ft;
		}
		url = URLDecoder.decode(url);
		if(url.contains("ft=")){
			int index = url.indexOf("ft=")+3;
			if(index<url.length()){
				String substr = "";
				if(url.indexOf("&", index) != -1){
					substr = url.substring(index,url.indexOf("&", index));
				}else{
					substr = url.substring(index,url.length());
				}
				ft = ParseUtil.parseInt(""+substr);
			}
		}
		return ft;
	}
	/**
	 * True only when the controller is live, a previous BoxPlay2 exists, and its channel url
	 * parses to the same integer as sId.
	 */
	private boolean isSameBoxPlay(PlayController controller,BoxPlay2 lastBoxPlay,long sId){
		if ((controller != null) && (lastBoxPlay != null) && controller.isLive() && (ParseUtil.parseInt(lastBoxPlay.channel.url) == sId))
            return true;
    	return false;
	}
	/**
	 * The error flag is set for every code, but only detail codes 410–414 and the play-error
	 * ranges go on to be reported. The DAC record holds nine "::"-separated fields, with the cost
	 * taken from detailCost or playCost depending on the class and the last three left empty.
	 */
	public void reportStreamError(Context context,PlayStats stats){
		statsManager.setError(true);
		ErrorType type = null;
		if(ParseUtil.parseInt(stats.errorCode)>=410 && ParseUtil.parseInt(stats.errorCode)<=414){
			type = ErrorType.DetailError;
		}else if(isPlayErrorCode(ParseUtil.parseInt(stats.errorCode))){
			type = ErrorType.PlayError;
		}else{
			return ;
		}
		// Aggregate stats are reported even when context is null. Only the per-request record
		// needs a context.
		DacJarRunner.reportStats(15, statsManager);
		if (context == null) {
			return;
		}
		String reqIP = null;
		try {
			// reqIP starts as the domain, so if resolution throws, the domain itself is recorded.
			// On success it becomes the first resolved address.
			reqIP = stats.reqDomain;
			InetAddress[] as = InetAddress.getAllByName(reqIP);
			if (as != null && as.length > 0) {
				reqIP  = as[0].getHostAddress();
			}
		} catch (Exception e) {
			LogUtils.error(e.toString().trim());
		}
		try {
			DacRecord record = new DacRecord(AbstractDataHandler.createHandler(context));
			record.recordType = 1+"";
			
			String cost = type==ErrorType.DetailError?stats.detailCost:stats.playCost;
    		record.content = String.format("%s::%s::%s::%s::%s::%s::%s::%s::%s", stats.reqUri,
                                                                      	cost == null ? "" : cost,
                                                                      	(stats.responseCode != null ? stats.responseCode : ""),
                                                                      	reqIP != null ? reqIP : "",
                                                                      	(stats.xCache != null ? stats.xCache : ""),
                                                                      	(stats.contentLength != null ? stats.contentLength : ""),
                                                                      	"",
                                                                      	"",
                                                                      	"");
    		LogUtils.error("+++error resquest->"+record.content);
    		LogUtils.error("streamsdk_errorcode:"+stats.errorCode);
    		DacJarRunner.getInstance(context).send(record);
		} catch (Exception e) {
			LogUtils.error(e.getMessage());
		}
	}

	@Override
	public void buildVodPlayLinkForDownload(Context context, DownloadInfo downloadInfo, IStreamSdkManager.IOnBoxPlayUpdateListener listener) {
		if(downloadInfo == null || context == null) {
			return ;
		}

		ChannelDetailInfo channelDetailInfo = downloadInfo.toChannelDetailInfo();
    	Video handleVideo = channelDetailInfo.getVideoList().isEmpty()?null:channelDetailInfo.getVideoList().get(0);
    	int handleFt = downloadInfo.ft;

		playVodVideo(context, new PlayItem(channelDetailInfo, handleVideo), handleFt, new BoxPlayListenerAdapter(this, listener), TYPE_RESOLVE, -1);
	}
	@Override
	public void closeStreamSDKForDownload(long channelID) {
		closeStreamSDK(TYPE_RESOLVE,channelID);
	}
}
