package android.ppmedia.subtitle;

/**
 * Stand-in for the TV media SDK's subtitle line: its text and when it shows (milliseconds from the
 * start of the video).
 */
public class SubTitleSegment {

	private final long fromTime;
	private final long toTime;
	private final String data;

	public SubTitleSegment(long fromTime, long toTime, String data) {
		this.fromTime = fromTime;
		this.toTime = toTime;
		this.data = data;
	}

	public long getFromTime() {
		return fromTime;
	}

	public long getToTime() {
		return toTime;
	}

	public String getData() {
		return data;
	}
}
