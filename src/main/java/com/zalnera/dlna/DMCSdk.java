package com.zalnera.dlna;

/**
 * Stand-in for the DLNA control point's native library (DMC), which this build does not hold: a
 * search finds no renderer on the network, so no device is ever added, and each command to a
 * device answers its listener with an error (-1).
 */
public class DMCSdk {

	public static final int ERROR_NO_DEVICE = -1;

	/** Hears the control point: devices found, and the answers of the devices it controls. */
	public interface IDMCListener {
		void onRenderDevice(String id, boolean bAdd, String friendlyName, int deviceFlag);

		void onDeviceCap(String id, String capability);

		void onMediaInfo(String id, int durationSeconds, String currentUri, String metaData, int errorCode);

		void onPlay(String id, int error);

		void onPause(String id, int error);

		void onStop(String id, int error);

		void onSeek(String id, int error);

		void onSetURI(String id, int error);

		void onPlayFinished(String id, int error);

		void onPlaying(String id, String currentUri, int playtimeSeconds, int durationSeconds, int errorCode);

		void onStateChanged(String id, int errorCode, int inputState, int outputState, int volume, boolean mute,
				String currentUri);

		void onTransportInfo(String id, int errorCode, String playState);

		void onReAcquireConnectionState(String id, int error);

		void onRemoteDownloadControl(String id, String info, int errorCode);
	}

	private IDMCListener listener;
	private boolean started;

	public void setCallback(IDMCListener listener) {
		this.listener = listener;
	}

	public void startDlna() {
		started = true;
	}

	public void stopDlna() {
		started = false;
	}

	/** Looks for renderers: none answer. */
	public void search() {
	}

	public void getDeviceCap(String id) {
		if (listener != null) listener.onDeviceCap(id, "");
	}

	public void getPosition(String id) {
		if (listener != null) listener.onPlaying(id, "", 0, 0, ERROR_NO_DEVICE);
	}

	public void getTransportInfo(String id) {
		if (listener != null) listener.onTransportInfo(id, ERROR_NO_DEVICE, "");
	}

	public void setUri(String id, String uri) {
		if (listener != null) listener.onSetURI(id, ERROR_NO_DEVICE);
	}

	public void start(String id) {
		if (listener != null) listener.onPlay(id, ERROR_NO_DEVICE);
	}

	public void pause(String id) {
		if (listener != null) listener.onPause(id, ERROR_NO_DEVICE);
	}

	public void stop(String id) {
		if (listener != null) listener.onStop(id, ERROR_NO_DEVICE);
	}

	public void seek(String id, int positionSeconds) {
		if (listener != null) listener.onSeek(id, ERROR_NO_DEVICE);
	}

	public void setMute(String id, boolean mute) {
		if (listener != null) listener.onStateChanged(id, ERROR_NO_DEVICE, 0, 0, 0, mute, "");
	}

	public void setVolume(String id, int volume) {
		if (listener != null) listener.onStateChanged(id, ERROR_NO_DEVICE, 0, 0, volume, false, "");
	}
}
