package android.ppmedia;

import java.io.File;

/**
 * Stand-in for the TV media SDK's file details (see {@link MeetSDK}): the format is the file's
 * extension; the codec names are unknown without the native library ("").
 */
public class MediaInfo {

	private final File file;

	public MediaInfo(File file) {
		this.file = file;
	}

	public String getVideoName() {
		return "";
	}

	public String getFormatName() {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
	}
}
