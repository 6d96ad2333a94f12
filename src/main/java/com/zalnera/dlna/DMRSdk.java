package com.zalnera.dlna;

import android.content.Context;

/**
 * Stand-in for the DLNA renderer's native library (DMR), which this build does not hold: the
 * renderer is not announced on the network, so no controller ever reaches it and its listener
 * hears nothing from outside. It keeps the state the player reports, and answers a start with
 * the ready call, as the library does once it is up.
 */
public class DMRSdk {

	/** Hears the renderer: commands from a controller, and the renderer's own events. */
	public interface IDMRListener {
		void OnDMRReady();

		int onSetURI(String uri);

		void onSetMute(boolean mute);

		void onSetVolume(int volume);

		void play();

		void pause();

		void stop();

		void seek(int time);

		String remoteDownload(String params);

		void log(String tag, String msg);
	}

	private IDMRListener listener;
	private boolean running;
	private String uri;
	private int duration;
	private int position;
	private int playState;
	private int volume;
	private boolean mute;

	public DMRSdk(Context context) {
	}

	public void setCallback(IDMRListener listener) {
		this.listener = listener;
	}

	/** Starts the renderer under the name; its listener hears that it is ready. */
	public void startDMR(String name, String guid, int version, IDMRListener listener, String caps) {
		this.listener = listener;
		running = true;
		if (listener != null) listener.OnDMRReady();
	}

	public void stopDMR() {
		running = false;
	}

	/** Sets up the remote download channel; there is no remote service here. */
	public void remoteDownloadInit(String deviceId, String platform, String osVersion, String systemInfo) {
		if (listener != null) listener.log("DMRSdk", "remote download not available");
	}

	public void remoteDownloadInitExtra(String deviceId, String platform, String osVersion, String systemInfo,
			int networkType, String update, String mac) {
		remoteDownloadInit(deviceId, platform, osVersion, systemInfo);
	}

	public void remoteConnect() {
		if (listener != null) listener.log("DMRSdk", "remote connect not available");
	}

	public void remoteClose() {
	}

	public void notifyURIChange(String uri) {
		this.uri = uri;
	}

	public void notifyDurationChange(int duration) {
		this.duration = duration;
	}

	public void notifyPositionChange(int position) {
		this.position = position;
	}

	public void notifyPlayStateChange(int state) {
		this.playState = state;
	}

	public void notifyVolumeChange(int volume) {
		this.volume = volume;
	}

	public void notifyMuteChange(boolean mute) {
		this.mute = mute;
	}
}
