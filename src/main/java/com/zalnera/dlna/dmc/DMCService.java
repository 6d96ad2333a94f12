/*
 * A bound service that lets clients control DLNA renderers through DMCSdk and relays the SDK's
 * events back as broadcasts. Clients call the binder's methods, and control calls reach the SDK
 * only while sdkStart is set. That holds only while dmcSdk.startDlna() is executing on a
 * background thread, which startDlna launches after a five-second delay. needStart and startGen
 * decide whether that delayed start still goes ahead. The SDK reports events through the
 * IDMCListener methods, and most of them put their arguments in a Bundle and broadcast it with
 * ACTION_DMC, an ON_* code under EXTRA_KEY and the Bundle under EXTRA_VALUE.
 */
package com.zalnera.dlna.dmc;

import java.util.concurrent.atomic.AtomicInteger;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.dlna.DMCSdk;

public class DMCService extends Service implements DMCSdk.IDMCListener {
	public static final String ACTION_DMC = "com.zalnera.dlna.dmc.ACTION_DMC_PAD";
	public static final String EXTRA_KEY = "key";
	public static final String EXTRA_VALUE = "value";
	
	/**
	 * Event codes sent under EXTRA_KEY, each named for the callback that sends it; for example,
	 * ON_TRANSPORTINFO comes from onTransportInfo and ON_DEVICE_CAP from onDeviceCap.
	 */
	public static final int ON_RENDER_DEVICE = 1;
	public static final int ON_SET_URI = 2;
	public static final int ON_PLAY = 3;
	public static final int ON_PAUSE = 4;
	public static final int ON_STOP = 5;
	public static final int ON_PLAYING = 6;
	public static final int ON_SEEK = 7;
	public static final int ON_STATE_CHANGED = 8;
	public static final int ON_DEVICE_CAP = 9;
	public static final int ON_TRANSPORTINFO = 10;
	
	/**
	 * Created on the first start that finds a network and reused by later starts, so it stays null
	 * until then.
	 */
	DMCSdk dmcSdk;
	/**
	 * Each control method does nothing unless the SDK is running. It catches any Throwable from
	 * the SDK and logs it, so the remote caller gets neither an error nor a result.
	 */
	private IDMCSdk.Stub binder = new IDMCSdk.Stub() {

		@Override
		public void getDeviceCap(String id) throws RemoteException {
			// The braceless if covers the whole try statement that follows.
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.getDeviceCap(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void getPosition(String id) throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.getPosition(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void getTransportInfo(String id) throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.getTransportInfo(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void pause(String id) throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.pause(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void search() throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.search();
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void seek(String id, int posOffset)
				throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.seek(id, posOffset);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void setMute(String id, boolean mute)
				throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.setMute(id, mute);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void setUri(String id, String uri)
				throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.setUri(id, uri);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void setVolume(String id, int volume)
				throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.setVolume(id, volume);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void start(String id) throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.start(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void startDlna() throws RemoteException {
			// Set before starting because the start thread checks it after its delay; stopDlna
			// clears it, which cancels a start that is still waiting.
			needStart = true;
			DMCService.this.startDlna();
		}

		@Override
		public void stop(String id) throws RemoteException {
			if(sdkStart && dmcSdk!=null)
			try {
				dmcSdk.stop(id);
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
		}

		@Override
		public void stopDlna() throws RemoteException {
			needStart = false;
			DMCService.this.stopDlna();
		}
		
	};
	
	/**
	 * sdkStart is true only while the start thread is inside dmcSdk.startDlna(), and needStart
	 * holds whether the last request was to start or to stop.
	 */
	boolean sdkStart = false;
	boolean needStart = false;
	/**
	 * Counts start requests; each start thread remembers its own count and proceeds only if that
	 * count is still the latest.
	 */
	private final AtomicInteger startGen = new AtomicInteger();
	final void startDlna(){
		// Ends any running session before scheduling a new one, even when no network is found
		// below.
		stopDlna();
		if (NetworkUtil.isNetworkAvailable(this)) {
			if(dmcSdk==null)
				dmcSdk = new DMCSdk();
			// Two starts within five seconds take counts 1 and 2; when the first thread wakes,
			// startGen reads 2, so only the second thread starts the SDK.
			final int gen = startGen.incrementAndGet();
			new Thread(new Runnable() {
				
				public void run() {
					Logger.debug("thread start");
					// Binder control calls are ignored during the delay.
					sdkStart = false;
					try {
						// An interrupt only cuts the delay short; the checks below still decide
						// whether to start.
						Thread.sleep(5000);
					} catch (InterruptedException e) {
					}
					// Read after the delay, so a stopDlna request or a later start in between cancels this start.
					if(needStart && gen == startGen.get()){
						try {
							// Registers this service for the SDK's events before it starts; a
							// failure here is logged and the start still goes on.
							dmcSdk.setCallback(DMCService.this);
						} catch (Throwable e) {
							Logger.error(e.toString(),e);
						}
						try {
							// Set just before the call so binder methods forward while it runs,
							// and cleared after it returns or throws.
							sdkStart = true;
							dmcSdk.startDlna();
						} catch (Throwable e) {
							Logger.error(e.toString(),e);
						}
						sdkStart = false;
						Logger.debug("thread stop");
					}
				}
			}).start();
		}
	}
	
	final void stopDlna(){
		// Without an SDK instance nothing was started, so there is nothing to stop; needStart is
		// left as the caller set it.
		if(dmcSdk!=null){
			try {
				dmcSdk.stopDlna();
			} catch (Throwable e) {
				Logger.error(e.toString(),e);
			}
			sdkStart = false;
		}
	}

	public void log(String id, String str) {
		Logger.debug(str);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Every client gets the same binder instance.
		return binder;
	}

	public void onCreate() {
		Logger.debug("onCreate");
		super.onCreate();
	}

	public void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy");
		// Cleared first so a start thread still in its delay gives up instead of starting the SDK
		// after the service is gone.
		needStart = false;
		stopDlna();
	}
	
	public void onDeviceCap(String id, String capability) {
		Logger.debug("capability:" + capability);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("deviceCap", capability);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_DEVICE_CAP);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	/**
	 * Only logs; no broadcast is sent for media info.
	 */
	public void onMediaInfo(String id, int durationSeconds, String currentUri,
			String metaData, int errorCode) {
		Logger.debug("id："+id+", duration:" + durationSeconds + ", curUri:" + currentUri + ", errorCode:" + errorCode);
		
	}

	public void onPause(String id, int error) {
		Logger.debug( " error:" + error);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("error", error);
		Intent i = new Intent(DMCService.ACTION_DMC);
		i.putExtra(DMCService.EXTRA_KEY, ON_PAUSE);
		i.putExtra(DMCService.EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	public void onPlay(String id, int error) {
		Logger.debug( " error:" + error);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("error", error);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_PLAY);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	/**
	 * Only logs, like onReAcquireConnectionState; onRemoteDownloadControl does nothing at all.
	 */
	public void onPlayFinished(String id, int error) {
		Logger.debug("error:" + error);
	}

	/**
	 * Sends no log line, unlike most callbacks; the position and duration go under "pos" and
	 * "duration" along with the uri and errorCode.
	 */
	public void onPlaying(String id, String currentUri, int playtimeSeconds,
			int durationSeconds, int errorCode) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("errorCode", errorCode);
		b.putString("uri", currentUri);
		b.putInt("pos", playtimeSeconds);
		b.putInt("duration", durationSeconds);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_PLAYING);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	public void onReAcquireConnectionState(String id, int error) {
		Logger.debug("error:" + error);
	}

	public void onRebind(Intent intent) {
		Logger.debug("onRebind");
		super.onRebind(intent);
	}

	public void onRemoteDownloadControl(String id, String info,
			int errorCode) {
	}

	/**
	 * The bundle key "connect" carries bAdd, and "deviceflag" carries deviceFlag.
	 */
	public void onRenderDevice(String id, boolean bAdd, String friendlyName,
			int deviceFlag) {
		Logger.debug("onRenderDevice："+id+" "+friendlyName+" "+bAdd);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putBoolean("connect", bAdd);
		b.putString("name", friendlyName);
		b.putInt("deviceflag", deviceFlag);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_RENDER_DEVICE);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	public void onSeek(String id, int error) {
		Logger.debug( "error:" + error);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("error", error);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_SEEK);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	public void onSetURI(String id, int error) {
		Logger.debug("error:" + error);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("error", error);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_SET_URI);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	/**
	 * inputState goes under "playState" and outputState under "playMode"; errorCode is only
	 * logged.
	 */
	public void onStateChanged(String id, int errorCode, int inputState,
			int outputState, int volume, boolean mute, String currentUri) {
		Logger.debug("id:" + id + ", errorCode:" + errorCode
				+ ", playState:" + inputState
				+ ", playMode:" + outputState
				+ ", volume:" + volume
				+ ", mute:" + mute
				+ ",uri:" + currentUri);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("playState", inputState);
		b.putInt("playMode", outputState);
		b.putInt("volume", volume);
		b.putBoolean("mute", mute);
		b.putString("uri", currentUri);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_STATE_CHANGED);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	public void onStop(String id, int error) {
		Logger.debug( " error:" + error);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("error", error);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_STOP);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	/**
	 * Only id and playState are broadcast; errorCode appears only in the log.
	 */
	public void onTransportInfo(String id, int errorCode,String playState) {
		Logger.debug(id+","+errorCode+","+playState);
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("playState", playState);
		Intent i = new Intent(ACTION_DMC);
		i.putExtra(EXTRA_KEY, ON_TRANSPORTINFO);
		i.putExtra(EXTRA_VALUE, b);
		sendBroadcast(i);
	}

	/**
	 * Returns the default result, so onRebind is not requested for later binds.
	 */
	public boolean onUnbind(Intent intent) {
		Logger.debug("onUnbind");
		return super.onUnbind(intent);
	}

}
