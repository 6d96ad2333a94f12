package com.zalnera.android.common.error;

import android.util.SparseArray;

/**
 * What a media renderer's error code means: the UPnP control and AVTransport errors a DLNA
 * renderer answers a play command with.
 */
public class ErrorMessages {

	private static final SparseArray<String> MESSAGES = new SparseArray<String>();

	static {
		MESSAGES.put(401, "Invalid action");
		MESSAGES.put(402, "Invalid arguments");
		MESSAGES.put(501, "Action failed");
		MESSAGES.put(701, "Transition not available");
		MESSAGES.put(702, "No contents");
		MESSAGES.put(703, "Read error");
		MESSAGES.put(704, "Format not supported for playback");
		MESSAGES.put(705, "Transport is locked");
		MESSAGES.put(706, "Write error");
		MESSAGES.put(707, "Media is protected or not writable");
		MESSAGES.put(708, "Format not supported for recording");
		MESSAGES.put(709, "Media is full");
		MESSAGES.put(710, "Seek mode not supported");
		MESSAGES.put(711, "Illegal seek target");
		MESSAGES.put(712, "Play mode not supported");
		MESSAGES.put(713, "Record quality not supported");
		MESSAGES.put(714, "Illegal MIME-type");
		MESSAGES.put(715, "Content busy");
		MESSAGES.put(716, "Resource not found");
		MESSAGES.put(717, "Play speed not supported");
		MESSAGES.put(718, "Invalid instance id");
	}

	/** The message of the code; an unknown code throws IllegalArgumentException. */
	public static String getMessage(int errorCode) {
		String message = MESSAGES.get(errorCode);
		if (message == null) {
			throw new IllegalArgumentException("unknown renderer error " + errorCode);
		}
		return message;
	}
}
