package android.pplive.media.player;

import java.io.File;

/**
 * Stand-in for the media SDK's file details (see {@link android.pplive.media.MeetSDK}): the title
 * is the file's name without its extension, the format its extension; the duration and codec are
 * unknown without the native library (0 and "").
 */
public class MediaInfo {

	private final File file;

	public MediaInfo(File file) {
		this.file = file;
	}

	public String getTitle() {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	public String getFormatName() {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(dot + 1).toLowerCase() : "";
	}

	public String getVideoName() {
		return "";
	}

	public long getDuration() {
		return 0;
	}
}
