/*
 * Pushes one video to a chosen DLNA renderer: it works out a playable URL, stores it in the
 * playing device and reports the result to a listener. Local files and remote URIs are used
 * directly. Stream threads resolve live and channel items through StreamPlayCallback, and
 * VirtualPlayInfoThread resolves virtual videos by calling resolvePlayUrl. Workers post start or
 * fail messages to the handler rather than calling the listener, and the handler then calls
 * startPlayback or resetPlayback on its own thread.
 */
package com.zalnera.androidphone.ui.ms.dmc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.LiveList.LiveVideo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.player.virtual.MiniPlayInfo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.androidphone.ui.ms.PlayingDevice;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;
import com.zalnera.androidphone.ui.videoplayer.PlayItem$PLAYMODE;
import com.zalnera.androidphone.utils.LocalPlayUrlUtil;
import com.zalnera.dlna.DLNASdkUIReceiver;
import com.zalnera.sdk.MediaSDK;

import java.util.UUID;

public class PlaybackController {

	public PlayingDevice playingDevice = null;
	public Context context = null;

	public PlaybackController(Context context, PlayingDevice device) {
		this.context = context;
		this.playingDevice = device;
	}

	private DeviceChoiceListener listener = null;
	public void setListener(DeviceChoiceListener listener) {
		this.listener = listener;
	}

	/**
	 * Created with the object, so it is bound to the looper of the thread that builds the
	 * controller, and listener calls from messages are made there.
	 */
	final Handler handler = new PlaybackHandler(this);

	com.zalnera.android.player.virtual.ParseCallback virtualListener = new VirtualPlayListener(this);
	
	/**
	 * Clears the URL and reports code -1 to the listener, marking the push as failed.
	 */
	final void resetPlayback() {
		playingDevice.url = "";
		if (listener != null) {
			listener.onDeviceChosen(playingDevice, -1);
		}
	}
	
	//服务器播放
	private void playVirtual(Video video, int ft) {
		new VirtualPlayInfoThread(this, video, ft).start();
	}
	
	/**
	 * A fresh random vvid per call lets StreamPlayCallback ignore results from earlier requests. A
	 * live item without a live video starts no thread and posts nothing.
	 */
	private void startPlayThread(PlayItem play, PlayItem$PLAYMODE mode) {
		String vvid = UUID.randomUUID().toString();
		StreamPlayCallback player = new StreamPlayCallback(this, vvid, play);
		
		switch (mode) {
		case PLAYMODE_LIVE:
			LiveVideo liveVideo = play.liveVideo;
			if (liveVideo != null) {
				new LivePlayThread(this, liveVideo, play, player).start();
			}
			break;
		default:
			new PlayStreamThread(this, play, player).start();
			break;

		}
	}
		
	/**
	 * Marks the device as playing and reports code 0 to the listener.
	 */
	final void startPlayback() {
		playingDevice.playing = true;
		if (listener != null) {
			listener.onDeviceChosen(playingDevice, 0);
		}
	}

	private void playVirtualDefault(Video video) {
		playVirtual(video, 2);
	}
	
	/**
	 * @return true if remote device can play zalnera source by itself
	 */
	final boolean supportsPpvod() {
		return playingDevice != null && playingDevice.renderDevice != null ? playingDevice.renderDevice.supportPPVOD : false;
	}

	//指定码率播放
	public void playWithFormat(int type) {
		if (playingDevice != null && (playingDevice.playItem != null && playingDevice.playItem.video != null && playingDevice.playItem.video.isVirtual())) {
			playVirtual(playingDevice.playItem.video, type);
			playingDevice.ft = type;
		} else if (playingDevice != null && playingDevice.playItem != null) {
			startPlayThread(playingDevice.playItem, playingDevice.playItem.getPlayMode());
		}
	}

	//默认码率播放
	public void playVideo(Video vplayvideo) {
		if (playingDevice.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_FILE
				|| playingDevice.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_DOWNLOADINFO
				|| playingDevice.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_QUDIAN) {

			boolean playLocal = true;
			String playUrl = "";
			if (playingDevice.playItem.fileUri != null) {
               Uri uri = Uri.parse(playingDevice.playItem.fileUri);
               if (uri != null && uri.getScheme() != null && !uri.getScheme().toLowerCase().startsWith("file"))	{
            	   playUrl = playingDevice.playItem.fileUri;
            	   playLocal = false;
               }
			}
			if (playLocal) {
				playUrl = playingDevice.playItem.fileUri;
				DLNASdkUIReceiver.StartHttpServer(context, 10000);
			}
			playingDevice.url = playUrl;
			handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_START_PLAY, 100);
		} else {
			// Other modes first clear the previous stream result, format and playing flag. Only
			// live and channel items start work; any other mode does nothing.
			playingDevice.boxPlay = null;
			playingDevice.ft = 0;
			playingDevice.playing = false;
			// zalnera channel
			if (playingDevice.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_LIVE) {
				startPlayThread(playingDevice.playItem, PlayItem$PLAYMODE.PLAYMODE_LIVE);
			} else if (playingDevice.playItem.getPlayMode() == PlayItem$PLAYMODE.PLAYMODE_CHANNEL) {
				
				Video video;
				// A passed video replaces the item's video, so later format changes use it.
				if (vplayvideo == null) {
					video = playingDevice.playItem.video;
				} else {
					video = vplayvideo;
					playingDevice.playItem.video = vplayvideo;
				}
				if (video != null) {
					if (!video.isVirtual()) {
						startPlayThread(playingDevice.playItem, PlayItem$PLAYMODE.PLAYMODE_CHANNEL);
					} else {
						playVirtualDefault(video);
					}
				} else {
					startPlayThread(playingDevice.playItem, PlayItem$PLAYMODE.PLAYMODE_CHANNEL);
				}
			}
		}
	}
	
	/**
	 * Runs on a worker thread and reports only through handler messages. It fails when there is no
	 * info, or when a non-segment stream has no URL. Segment streams need the P2P engine and play
	 * from a local m3u8 whose segment data goes to MediaSDK.
	 */
	public void resolvePlayUrl(Video video, int ft, boolean isRetry) {
		MiniPlayInfo info = video.getPreferedVirtualUrl(context, ft, DataService.getReleaseChannel(), "aphone", "play", virtualListener, isRetry, "");
		if(info == null || (TextUtils.isEmpty(info.getPlayUrl())&&!info.isSegment)) {
			handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
			return;
		}
		String res = info.getPlayUrl();
		
		if(info.isSegment) {
			//1.先检测有没有开启服务
			if(Helpers.startP2PEngine(context)) {
				res = LocalPlayUrlUtil.getRecordM3u8Url(video.getVirtualID(), info.mp4Type);
				MediaSDK.setPlayInfo(video.getVirtualID(), "pad.android", info.segmp4Json);
			} else {//如果没有启动，启动失败，或者不支持
				handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
				return;
			}			
		}
		// mayParse asks for a second parse step. Segment data is parsed again and passed to
		// MediaSDK; otherwise the URL itself is replaced by the parsed one.
		if(info.mayParse) {
			if(info.isSegment) {//普通点播
				info.segmp4Json = video.getSpecialAnalysedPlaySegMp4Url(context, DataService.getReleaseChannel(),
						"aphone", info.segmp4Json, virtualListener, ParseUtil.parseInt(info.getFt()), info.getContentType());
				MediaSDK.setPlayInfo(video.getVirtualID(), "pad.android", info.segmp4Json);
			}else {//DRM等其他多样点播流程
				res = video.getSpecialAnalysedPlayUrl(context, DataService.getReleaseChannel(), 
						"aphone", info.getPlayUrl(), virtualListener, ParseUtil.parseInt(info.getFt()), info.getContentType());
			}
		}
		// An empty URL with content type 0 is retried once at the format that info reports.
		// isRetry is set on that call, so a second empty result fails instead of looping.
		if(TextUtils.isEmpty(res)&&info.getContentType()==0) {
			if (!isRetry) {
				this.resolvePlayUrl(video, ParseUtil.parseInt(info.getFt()), true);
			} else {
				handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_PLAY_FAILED, 100);
			}
		}else {
			if (info.isSegment) {
				try {
					String ip = NetworkUtils.getLocalIpAddress();
					if (!TextUtils.isEmpty(ip)) {
						String prefix = "http://127.0.0.1";
						String lowerRes = res.toLowerCase();
						if (lowerRes.startsWith(prefix))	{
							int index = res.indexOf(prefix);
							res = "http://" + ip + res.substring(index + prefix.length());
						}
					}
					LogUtils.error("rlee_dnla_segment_playurl:" + res);
				} catch(Exception e) {LogUtils.error(""+e);}
			}
			LogUtils.error("rlee_dnla_virtual_playurl:" + res);
			playingDevice.url = res;
			handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_START_PLAY, 100);
		}
	}
}
