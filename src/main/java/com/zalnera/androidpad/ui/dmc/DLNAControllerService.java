/*
 * Runs as a bound Android service that drives DLNA render devices through a remote SDK bound in
 * onCreate. It keeps a list of devices, a static map of play sessions keyed by device id, and one
 * local file server per folder. SDK results arrive in dispatchMessage as numeric codes with
 * Bundles; it updates devices and sessions and forwards events to the optional listener. A cast
 * runs in this order: capabilities (code 9) lead to a play URL and setUri, the device confirms the
 * URI (code 3), transport info is polled until PLAYING (code 10), and then onPlay seeks to the
 * saved history. Every SDK call does nothing while dmcSdk is null, and RemoteExceptions are only
 * logged.
 */
package com.zalnera.androidpad.ui.dmc;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalnera.android.data.DataProvider;
import com.zalnera.android.data.account.UserSession;
import com.zalnera.android.data.crypto.TokenEncoder;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.ShareInfo;
import com.zalnera.android.data.model.StreamInfo;
import com.zalnera.android.util.Encryptor;
import com.zalnera.android.util.Logger;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.layout.ChannelVideoView;
import com.zalnera.androidpad.ui.videoplayer.PlayMode;
import com.zalnera.androidpad.ui.videoplayer.PlaybackState;
import com.zalnera.dlna.dmc.DMCConfig;
import com.zalnera.dlna.dmc.DMCService;
import com.zalnera.dlna.dmc.IDMCSdk;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public class DLNAControllerService extends Service {

	/**
	 * Static, so hasSessions can read it without an instance. addSession, removeSession and
	 * resetSessions lock on it; the plain get calls do not.
	 */
	public static HashMap sessions = new HashMap();

	private DMCControllerCallback listener;

	/**
	 * Entries are added on a connect event and removed on a disconnect event. dispatchMessage
	 * locks on this list, but findDevice does not, and getDevices hands out the live list.
	 */
	private ArrayList devices = new ArrayList();

	private ServiceBinder binder = new ServiceBinder(this);

	/**
	 * Null again after onDestroy. Every method that calls it checks for null first, so calls made
	 * without it are silently skipped.
	 */
	IDMCSdk dmcSdk;

	/**
	 * Receives delayed messages posted by this class: code 106 carries a device id, and code 101
	 * carries a session.
	 */
	Handler handler = new MessageHandler(this);

	private ServiceConnection dmcConnection;

	/**
	 * Registered in onCreate for the DMC action and connectivity changes, and unregistered first
	 * in onDestroy.
	 */
	private BroadcastReceiver receiver = new ConnectivityReceiver(this);

	/** One file server for each folder a file is cast from, rooted at that folder. */
	private HashMap fileServers = new HashMap();

	/**
	 * Encrypts the query string with a random key from 1 to 10 and returns a URL carrying both the
	 * code and the key. For example, vid 123, stream 2 and path "v" give
	 * "a=123&f=2&g=0&h=1&s=<type>&vt=v" before encryption. On an encryption error it returns "".
	 */
	private String buildPlayUrl(long vid, int streamIndex, String virtualPath) {
		Random random = new Random();
		int password = random.nextInt(10) + 1;
		String params = "a=" + vid + "&f=" + streamIndex
				+ "&g=0&h=1&s=" + DMCConfig.getDeviceType("ANDROIDPAD")
				+ "&vt=" + virtualPath;
		Logger.debug(params);
		String code = "";
		try {
			code = Encryptor.encrypt(params, password);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
			return "";
		}
		return "pptv://code=" + code + "&key=" + password;
	}

	/**
	 * Codes 4, 7 and any unknown code fall through to default and are ignored.
	 */
	void dispatchMessage(final int what, final Bundle data) {
		switch (what) {
		case 1: // render device connected or disconnected
			String id = data.getString("id");
			boolean connected = data.getBoolean("connect");
			int deviceFlag = data.getInt("deviceflag");
			String name = data.getString("name");
			// A null id is dropped before the listener hears anything.
			if (id == null) {
				Logger.warn("onRenderDevice：id null");
				return;
			}
			synchronized (devices) {
				// Devices reporting flag 16 never enter the list or touch their session, but the
				// listener is still notified below.
				if (deviceFlag != 16) {
					if (connected) {
						DLNADevice device = findDevice(id);
						if (device == null) {
							device = new DLNADevice(id, name);
							device.connected = true;
							devices.add(device);
						} else {
							device.name = name;
							device.connected = true;
						}
						// Both the list entry and the session's device object are marked, because
						// a session may hold a device object other than the list entry until
						// updateDeviceCaps replaces it.
						DMCPlaySession session = (DMCPlaySession) sessions
								.get(id);
						if (session != null) {
							session.device.connected = true;
						}
					} else {
						DLNADevice device = findDevice(id);
						if (device != null) {
							devices.remove(device);
							DMCPlaySession session = (DMCPlaySession) sessions
									.get(id);
							if (session != null) {
								// A disconnect keeps the session but resets its state to 1 and
								// zeroes position and duration, so a reconnect starts clean.
								session.playState = 1;
								session.duration = 0;
								session.pos = 0;
								session.device.connected = false;
							}
						}
						// A new search starts on every disconnect, even for a device that was not
						// in the list.
						search();
					}
				}
			}
			if (listener != null) {
				listener.onDeviceStateChanged(id, connected);
			}
			break;
		case 2: // action error
			id = data.getString("id");
			int error = data.getInt("error");
			DLNADevice device = findDevice(id);
			if (device != null) {
				onDeviceError(device, error);
			}
			break;
		case 3: // uri set on the device
			id = data.getString("id");
			device = findDevice(id);
			if (device != null) {
				// 106: ask the device for its transport info
				Message message = handler.obtainMessage(106, device.id);
				// The first transport-info poll fires 1 s after the device accepts the URI; code
				// 10 takes over from there.
				handler.sendMessageDelayed(message, 1000L);
				DMCPlaySession session = (DMCPlaySession) sessions.get(id);
				if (session != null && listener != null) {
					listener.onSessionConnected(session);
				}
			}
			break;
		case 5:
			handleStatusRequest(data);
			break;
		case 6: // position result
			onPlaybackProgress(data);
			break;
		case 8: // volume and play state result
			onVolumeUpdate(data);
			break;
		case 9: // device capabilities result
			id = data.getString("id");
			String deviceCap = data.getString("deviceCap");
			device = findDevice(id);
			if (device != null) {
				updateDeviceCaps(id, deviceCap);
			}
			break;
		case 10: // transport info result
			id = data.getString("id");
			// Polling continues only until the session is marked playing. Each non-PLAYING reply
			// schedules another 106 poll 1 s later. pollCount is not reset here, so once it
			// reaches 100 the session stops being polled.
			DMCPlaySession session = (DMCPlaySession) sessions.get(id);
			if (session != null) {
				String playState = data.getString("playState");
				if (!session.playing) {
					if ("PLAYING".equals(playState)) {
						// onPlay runs before playing is set true, and setUri clears the flag again
						// for the next URI.
						onPlay(session);
						session.playing = true;
					} else {
						session.pollCount++;
						if (session.pollCount < 100) {
							Message message = handler.obtainMessage(106, id);
							handler.sendMessageDelayed(message, 1000L);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	private void handleStatusRequest(Bundle data) {
		String id = data.getString("id");
		DMCPlaySession session = (DMCPlaySession) sessions.get(id);
		if (session == null) {
			return;
		}
	}

	/**
	 * Rebuilds all flags from scratch for each report. "NETWORK,PPVOD" gives ppvod true and
	 * hasNetwork true. Any other token is tried as a device type, and the last recognised one
	 * wins.
	 */
	private void updateDeviceCaps(String deviceId, String dlnaCaps) {
		DLNADevice device = findDevice(deviceId);
		boolean hasNetwork = false;
		if (device != null) {
			device.playable = false;
			device.ppvod = false;
			device.zalnera = false;
			device.deviceType = null;
			if (!TextUtils.isEmpty(dlnaCaps)) {
				String[] dlnaCapArray = dlnaCaps.split(",");
				for (String dlnaCap : dlnaCapArray) {
					if ("NETWORK".equals(dlnaCap)) {
						hasNetwork = true;
					} else if ("PPVOD".equals(dlnaCap)) {
						device.ppvod = true;
					} else if ("ZALNERA".equals(dlnaCap)) {
						device.zalnera = true;
					} else {
						String deviceType = DMCConfig.getDeviceType(dlnaCap);
						if (deviceType != null) {
							device.deviceType = deviceType;
						}
					}
				}
			}

			// A plain device with neither flag, or any device reporting NETWORK, is playable. An
			// empty capability string therefore yields playable, while "ZALNERA" alone yields not
			// playable.
			if ((!device.zalnera && !device.ppvod) || hasNetwork) {
				device.playable = true;
			} else {
				device.playable = false;
			}

			DMCPlaySession session = (DMCPlaySession) sessions.get(deviceId);
			if (session != null) {
				// From here on the session shares the list's device object, so later connect and
				// disconnect flags reach it directly.
				session.device = device;
				boolean sessionRemoved = false;
				PlaybackState playback = session.playItem;
				if (playback != null) {
					if (playback.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
						setPlayInfo(session, playback.event);
					} else if (playback.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
						if (device.zalnera) {
							startPositionPolling(session,
									playback.liveVideo.getId());
						} else {
							// Live mode needs the ZALNERA capability; without it the session is
							// dropped.
							sessionRemoved = true;
						}
					} else if (playback.getPlayMode() == PlayMode.PLAYMODE_FILE
							|| playback.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO) {
						if (device.playable) {
							File file = new File(Uri
									.parse(playback.fileUrl).getPath());
							startFileServer(file.getParentFile());
							String dlnaFileName = file.getName();
							String encoderStr = null;
							try {
								encoderStr = URLEncoder.encode(dlnaFileName,
										"UTF-8");
							} catch (UnsupportedEncodingException e) {
								Logger.error(e.toString(), e);
								return;
							}
							session.playUrl = getServerUrl(file.getParentFile())
									+ "/" + encoderStr;
							setUri(session);
						} else {
							sessionRemoved = true;
						}
					}
					// A dropped session shows the failure toast and removes the session. Any other
					// outcome reports behaviour type 1 for the session.
					if (sessionRemoved) {
						showPlayError(device);
					} else {
						DLNAControllerActivity.reportBehavior(this, session, 1);
					}
					if (listener != null) {
						listener.onDeviceUpdated(device, !sessionRemoved);
					}
				}
			}
		}
	}

	/**
	 * true tears everything down, as in onDestroy. false keeps sessions but marks them
	 * disconnected, as in restartDlna. The device list is cleared in both cases.
	 */
	private void resetSessions(boolean removeSession) {
		if (dmcSdk != null)
			try {
				dmcSdk.stopDlna();
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		if (devices != null) {
			devices.clear();
		}
		if (sessions != null) {
			synchronized (sessions) {
				Collection<DMCPlaySession> playSessions = sessions.values();
				for (DMCPlaySession session : playSessions) {
					if (removeSession) {
						if (session.poller != null) {
							session.poller.stopped = true;
						}
						// Passes false so reportStop does not remove entries while values() is
						// being iterated; the map is cleared in one step after the loop instead.
						reportStop(session.device, false, false);
					} else {
						session.device.connected = false;
						session.playState = 1;
						session.duration = 0;
						session.pos = 0;
						if (listener != null) {
							listener.onDeviceStateChanged(session.device.id,
									false);
						}
					}
				}
				if (removeSession) {
					sessions.clear();
				}
			}
		}
	}

	public static boolean hasSessions() {
		return !sessions.isEmpty();
	}

	/**
	 * At most one position request is outstanding per session. The flag is set only if the SDK
	 * call went through, and onPlaybackProgress clears it when the result arrives.
	 */
	void requestPosition(DMCPlaySession session) {
		if (session == null || session.device == null || !session.device.connected) {
			return;
		}
		if (session.positionPending) {
			return;
		}
		// Any queued 101 for this session is dropped, so a request already in flight is not
		// repeated by a stale timer.
		handler.removeMessages(101, session);
		if (dmcSdk != null) {
			try {
				dmcSdk.getPosition(session.device.id);
				session.positionPending = true;
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	/**
	 * Sessions survive the restart in a disconnected state. The SDK restarts only when the network
	 * is up, and otherwise waits for a later call.
	 */
	final void restartDlna() {
		resetSessions(false);
		if (NetworkUtil.isNetworkConnected(this) && dmcSdk != null) {
			try {
				dmcSdk.startDlna();
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	/**
	 * Resumes 20 s before the saved point so the viewer regains context. Saved positions of 20 s
	 * or less start from zero. Live mode does no seek.
	 */
	private void onPlay(DMCPlaySession session) {
		Logger.debug("onPlay:" + session.playUrl);
		PlaybackState playback = session.playItem;
		if (playback.getPlayMode() != PlayMode.PLAYMODE_CHANNEL
				&& playback.getPlayMode() != PlayMode.PLAYMODE_DOWNLOADINFO) {
			if (playback.getPlayMode() == PlayMode.PLAYMODE_FILE) {
				int historyPos = playback.position;
				Logger.debug("historyPos:" + historyPos);
				if (historyPos > 20) {
					DLNADevice device = session.device;
					historyPos -= 20;
					seek(device, historyPos);
				}
			}
		} else {
			// The saved history is in milliseconds: 95000 ms becomes 95 s, so the seek goes to 75.
			int historyPos = (int) (ChannelVideoView.getSavedPosition(this,
					playback.video, playback.event) / 1000L);
			Logger.debug("historyPos:" + historyPos);
			if (historyPos > 20) {
				seek(session.device, historyPos - 20);
			}
			// Writes the history back with duration 0 as soon as playback starts.
			resumeChannel(playback, historyPos, 0L);
		}
	}

	/**
	 * The pending flag and any queued 101 are cleared even when errorCode is nonzero, so a failed
	 * request does not block the next one.
	 */
	private synchronized void onPlaybackProgress(Bundle data) {
		int errorCode = data.getInt("errorCode");
		Logger.debug("errorCode:" + errorCode);
		String deviceId = data.getString("id");
		DMCPlaySession session = (DMCPlaySession) sessions.get(deviceId);
		if (session != null) {
			handler.removeMessages(101, session);
			session.positionPending = false;
			if (errorCode != 0)
				return;
			session.pos = data.getInt("pos");
			session.duration = data.getInt("duration");
			// A position past the duration is treated as 0.
			if (session.pos > session.duration) {
				session.pos = 0;
			}
			// Only while state is 0 does another position request follow 2 s later, which keeps a
			// periodic poll running.
			if (session.playState == 0) {
				Message message = handler.obtainMessage(101, session);
				handler.sendMessageDelayed(message, 2000L);
			}
			if (session.duration > 0 && session.playing) {
				// 播放状态开始后才开始保存断点状态
				resumeChannel(session.playItem, session.pos,
						session.duration);
			}
			// Within the last 5 s, for example duration 600 and pos 596 (above 595), a new poller
			// is started. Each such report replaces the previous poller.
			if (session.duration > 0
					&& session.pos > (session.duration - 5)
					&& session.playItem != null) {
				// 快播完了
				startPositionPolling(session, session.playItem
						.getEndTime());
			}
			if (listener != null) {
				listener.onDeviceOffline(deviceId);
			}
		}
	}

	/**
	 * The toast is shown even when device is null; only the session removal is skipped.
	 */
	private void showPlayError(DLNADevice device) {
		if (device != null) {
			removeSession(device);
		}
		Toast.makeText(this, R.string.device_dmc_open_video_failed,
				Toast.LENGTH_LONG).show();
	}

	/**
	 * True only for a logged-in account whose share info has the vip flag set.
	 */
	private static final boolean isVipUser(Context ctx) {
		if (UserSession.isLoggedIn(ctx)) {
			ShareInfo shareInfo = DataProvider.getShareInfo(ctx,
					UserSession.getAccountId(ctx));
			if (shareInfo != null && shareInfo.vip)
				return true;
		}
		return false;
	}

	/**
	 * Sessions without a play URL are ignored, because nothing has been cast to them yet.
	 */
	private synchronized void onVolumeUpdate(Bundle data) {
		String deviceId = data.getString("id");
		DMCPlaySession session = (DMCPlaySession) sessions.get(deviceId);
		if (session == null || TextUtils.isEmpty(session.playUrl)) {
			return;
		}
		int state = data.getInt("playState");
		session.volume = data.getInt("volume");
		session.muted = data.getBoolean("mute");
		if (!session.playing) {
		}
		session.playState = state;
		// When state is 0 and no position request is pending, exactly one 101 is rescheduled 2 s
		// out, replacing any earlier one.
		if (state == 0 && !session.positionPending) {
			handler.removeMessages(101, session);
			Message message = handler.obtainMessage(101, session);
			handler.sendMessageDelayed(message, 2000L);
		}
		if (listener != null) {
			listener.onDeviceConnected(deviceId);
		}
	}

	/**
	 * The listener can claim the error by returning true. Otherwise playback is stopped and the
	 * session removed.
	 */
	private void onPlayFailed(DMCPlaySession session) {

		if (listener == null
				|| !listener.onSessionError(104, session)) {
			reportStop(session.device, false, true);
		}
	}

	private void onDeviceError(DLNADevice device, int errorCode) {
		if (listener == null
				|| !listener.onActionResult(device.id, errorCode)) {
			// Error code 0 means the action succeeded, so playback is started on the device.
			if (errorCode == 0) {
				play(device.id);
			} else {
				reportStop(device, false, true);
			}
		}
	}

	/**
	 * Channel and live modes take the first stream available in the order 2, 1, 0, 3; if none
	 * exists, the play fails. Other modes pass -1 to prepareStream.
	 */
	private void chooseStream(DMCPlaySession session) {
		int streamIndex = -1;
		PlaybackState playback = session.playItem;
		if (playback != null) {
			if (playback.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
				StreamInfo si = null;
				for (int streamType : new Integer[] { 2, 1, 0, 3 }) {
					si = session.provider.getStream(streamType);
					if (si != null)
						break;
				}
				if (si == null) {
					onPlayFailed(session);
					return;
				}
				streamIndex = si.index;
			} else if (playback.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
				StreamInfo si = null;
				for (int streamType : new Integer[] { 2, 1, 0, 3 }) {
					si = session.provider.getStream(streamType);
					if (si != null)
						break;
				}
				if (si == null) {
					onPlayFailed(session);
					return;
				}
				streamIndex = si.index;
			}
			prepareStream(session, streamIndex);
			if (listener != null) {
				listener.onSessionError(105, session);
			}
		}
	}

	/**
	 * Linear search that returns the first entry with this id. Entries added in dispatchMessage
	 * never have a null id, and a null argument simply finds nothing.
	 */
	private DLNADevice findDevice(String id) {
		for (Iterator iter = devices.iterator(); iter.hasNext();) {
			DLNADevice device = (DLNADevice) iter.next();
			if (device.id.equals(id)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Each server is stopped before the map is cleared, so no port is left open.
	 */
	private void releaseFileServer() {
		for (Iterator iter = fileServers.values().iterator(); iter.hasNext();) {
			((FileServer) iter.next()).stop();
		}
		fileServers.clear();
	}

	void requestTransportInfo(String deviceId) {
		if (dmcSdk != null) {
			try {
				dmcSdk.getTransportInfo(deviceId);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public DMCPlaySession getSession(String deviceId) {
		return (DMCPlaySession) sessions.get(deviceId);
	}

	public ArrayList getDevices() {
		return devices;
	}

	/**
	 * Keyed by the device id, so a new session replaces any earlier session for the same device.
	 */
	public void addSession(DMCPlaySession session) {
		synchronized (sessions) {
			sessions.put(session.device.id, session);
		}
	}

	/**
	 * In channel mode, a ppvod device gets the encrypted URL built from the vid; other devices get
	 * the provider's URL, and an empty URL counts as a failed play. Live mode always uses the
	 * encrypted URL. Other modes only record the stream index.
	 */
	public void prepareStream(DMCPlaySession session, int streamIndex) {
		session.streamIndex = streamIndex;
		session.refresh();
		if (listener != null) {
			listener.onSessionStarted(session);
		}
		PlaybackState playback = session.playItem;
		if (playback.getPlayMode() == PlayMode.PLAYMODE_CHANNEL) {
			if (session.device.ppvod) {
				session.playUrl = buildPlayUrl(playback.event.getVid(),
						streamIndex, session.provider.detail.virtualPath);
				setUri(session);
			} else {
				session.provider.mediaType = "dlnapptv";

				session.playUrl = session.provider.getPlayUrl(streamIndex, true);
				if (TextUtils.isEmpty(session.playUrl)) {
					onPlayFailed(session);
				} else {
					setUri(session);
				}
			}
		} else if (playback.getPlayMode() == PlayMode.PLAYMODE_LIVE) {
			session.playUrl = buildPlayUrl(playback.liveVideo.getId(),
					streamIndex, session.provider.detail.virtualPath);
			setUri(session);
		}
	}

	/**
	 * The old poller is stopped through its flag before the new one starts, so at most one poller
	 * per session is started here.
	 */
	public void startPositionPolling(DMCPlaySession session, long endtime) {
		PositionPoller oldPoller = session.poller;
		if (oldPoller != null) {
			oldPoller.stopped = true;
		}
		session.poller = new PositionPoller(this, session, endtime);
		session.poller.start();
	}

	/**
	 * Does nothing if either argument is null. The provider and stream index are cleared for the
	 * new event, and then polling restarts.
	 */
	public void setPlayInfo(DMCPlaySession session, DMCEvent event) {
		if (event == null || session == null)
			return;
		session.playItem.event = event;
		session.provider = null;
		session.streamIndex = -1;
		session.refresh();
		if (listener != null) {
			listener.onSessionReady(session);
		}
		startPositionPolling(session, event.getVid());
	}

	public void removeSession(DLNADevice device) {
		synchronized (sessions) {
			sessions.remove(device.id);
		}
	}

	public void setVolume(DLNADevice device, int percent) {
		if (device != null && dmcSdk != null) {
			try {
				Logger.debug("id:" + device.id);
				dmcSdk.setVolume(device.id, percent);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void setMute(DLNADevice device, boolean mute) {
		if (device != null && dmcSdk != null) {
			try {
				Logger.debug("id:" + device.id);
				dmcSdk.setMute(device.id, mute);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void reportStop(DLNADevice device, boolean fromUser,
			boolean removeSession) {
		// Logs a fresh Exception so the stack trace shows who stopped playback.
		Logger.error("fromUser:" + fromUser, new Exception());
		if (removeSession) {
			removeSession(device);
		}
		if (listener != null) {
			listener.onDeviceError(device, fromUser);
		} else {
			Toast.makeText(
					DLNAControllerService.this,
					getString(R.string.device_dmc_stop_playing_warning,
							device.name), Toast.LENGTH_LONG).show();
		}
		// The "break" broadcast is sent on every stop, whether or not a listener exists.
		sendBroadcast(new Intent("break"));
	}

	public void setListener(DMCControllerCallback callback) {
		listener = callback;
	}

	/**
	 * Only channel and download-info modes keep history. Seconds are converted to milliseconds, so
	 * pos 75 is stored as 75000.
	 */
	public void resumeChannel(PlaybackState state, long pos, long duration) {
		if (state != null
				&& (state.getPlayMode() == PlayMode.PLAYMODE_CHANNEL || state
						.getPlayMode() == PlayMode.PLAYMODE_DOWNLOADINFO)) {
			ChannelVideoView.saveHistory(DLNAControllerService.this,
					state.video, state.event, pos * 1000, duration * 1000);
		}
	}

	/**
	 * Clearing playing makes the code 10 handling wait for PLAYING again. The token goes only into
	 * the URL sent to the device; session.playUrl and the log line stay without it.
	 */
	public void setUri(DMCPlaySession session) {
		session.playing = false;
		String url = session.playUrl;
		String token = DMCConfig.getToken(this, session.device.id);
		if (!TextUtils.isEmpty(token)) {
			url += "&token=" + TokenEncoder.encode(token);
		}
		if (dmcSdk != null) {
			try {
				Logger.debug("uri:" + session.playUrl);
				dmcSdk.setUri(session.device.id, url);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void seek(DLNADevice device, int newPosition) {
		if (device != null && dmcSdk != null) {
			try {
				Logger.debug("id:" + device.id);
				dmcSdk.seek(device.id, newPosition);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void getDeviceCap(String deviceId) {
		if (dmcSdk != null) {
			try {
				Logger.debug("id:" + deviceId);
				dmcSdk.getDeviceCap(deviceId);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	/**
	 * One server per folder; an existing server makes this return true at once. Ports are scanned
	 * upward from 8080 to the first free one. A constructor IOException returns false and leaves
	 * nothing in the map.
	 */
	public boolean startFileServer(File root) {
		if (fileServers.get(root) == null) {
			int port = 8080;
			while (true) {
				if (!NetworkUtil.isPortInUse(port)) {
					break;
				}
				port++;
			}
			try {
				fileServers.put(root, new FileServer(port, root));
			} catch (IOException e) {
				Logger.error(e.toString(), e);
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null when no server exists for that folder.
	 */
	public String getServerUrl(File root) {
		FileServer fileServer = (FileServer) fileServers.get(root);
		return fileServer != null ? "http://" + NetworkUtil.getLocalIpAddress()
				+ ":" + fileServer.getPort() : null;
	}

	public void play(String deviceId) {
		if (dmcSdk != null) {
			try {
				Logger.debug("id:" + deviceId);
				dmcSdk.start(deviceId);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void pause(String deviceId) {
		if (dmcSdk != null) {
			try {
				Logger.debug("id:" + deviceId);
				dmcSdk.pause(deviceId);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void search() {
		if (dmcSdk != null) {
			try {
				dmcSdk.search();
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	public void stop(String deviceId) {
		if (dmcSdk != null) {
			try {
				Logger.debug("id:" + deviceId);
				dmcSdk.stop(deviceId);
			} catch (RemoteException e) {
				Logger.error(e.toString(), e);
			}
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("onCreate");

		devices.clear();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zalnera.dlna.dmc.ACTION_DMC_PAD");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		try {
			registerReceiver(receiver, filter);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}

		dmcConnection = new DmcConnection(this);
		Intent dmcService = new Intent(this, DMCService.class);
		try {
			bindService(dmcService, dmcConnection, Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			Logger.error(e.toString(), e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.debug("onDestroy");
		if (receiver != null) {
			try {
				unregisterReceiver(receiver);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
		}
		resetSessions(true);
		if (dmcConnection != null) {
			// dmcConnection is nulled before unbinding so a repeated teardown does not unbind
			// twice.
			ServiceConnection temp = dmcConnection;
			dmcConnection = null;
			try {
				unbindService(temp);
			} catch (Exception e) {
				Logger.error(e.toString(), e);
			}
		}
		stopService(new Intent(this, DMCService.class));
		releaseFileServer();
		dmcSdk = null;
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.debug("onRebind");
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Logger.debug("onUnbind");
		return super.onUnbind(intent);
	}
}
