package android.ppmedia.subtitle;

/**
 * Stand-in for the TV media SDK's subtitle reader: given a subtitle file, it reads it in the
 * background, tells its listener when ready, then hands out the lines in time order from the
 * position it was sought to.
 */
public interface SubTitleParser {

	/** Hears that the file was read (or could not be). */
	interface OnPreparedListener {
		void onPrepared(boolean success, String msg);
	}

	void setOnPreparedListener(OnPreparedListener listener);

	void setDataSource(String path);

	void prepareAsync();

	/** Moves to the first line that has not ended at the position (milliseconds). */
	void seekTo(long position);

	/** The next line, or null after the last. */
	SubTitleSegment next();
}
