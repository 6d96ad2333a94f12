package android.ppmedia.subtitle;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the TV media SDK's subtitle reader (see {@link SubTitleParser}), reading SubRip
 * (.srt) files: numbered blocks of "hh:mm:ss,mmm --> hh:mm:ss,mmm" and their text lines.
 */
public class SimpleSubTitleParser implements SubTitleParser {

	private static final Pattern TIME = Pattern.compile(
			"(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

	private OnPreparedListener listener;
	private String path;
	private volatile List<SubTitleSegment> segments = new ArrayList<SubTitleSegment>();
	private int index;

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		this.listener = listener;
	}

	@Override
	public void setDataSource(String path) {
		this.path = path;
	}

	@Override
	public void prepareAsync() {
		final String source = path;
		new Thread("subtitle-reader") {
			@Override
			public void run() {
				try {
					List<SubTitleSegment> read = read(source);
					synchronized (SimpleSubTitleParser.this) {
						segments = read;
						index = 0;
					}
					if (listener != null) listener.onPrepared(true, "");
				} catch (Exception e) {
					if (listener != null) listener.onPrepared(false, String.valueOf(e));
				}
			}
		}.start();
	}

	static List<SubTitleSegment> read(String path) throws Exception {
		List<SubTitleSegment> list = new ArrayList<SubTitleSegment>();
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
		try {
			String line;
			long from = -1, to = -1;
			StringBuilder text = new StringBuilder();
			while ((line = r.readLine()) != null) {
				Matcher m = TIME.matcher(line);
				if (m.find()) {
					from = millis(m, 1);
					to = millis(m, 5);
					text.setLength(0);
				} else if (line.trim().length() == 0) {
					if (from >= 0 && text.length() > 0) list.add(new SubTitleSegment(from, to, text.toString()));
					from = -1;
					text.setLength(0);
				} else if (from >= 0) {
					if (text.length() > 0) text.append('\n');
					text.append(line.trim());
				}
			}
			if (from >= 0 && text.length() > 0) list.add(new SubTitleSegment(from, to, text.toString()));
		} finally {
			r.close();
		}
		return list;
	}

	private static long millis(Matcher m, int g) {
		String ms = m.group(g + 3);
		while (ms.length() < 3) ms += "0";
		return ((Long.parseLong(m.group(g)) * 60 + Long.parseLong(m.group(g + 1))) * 60
				+ Long.parseLong(m.group(g + 2))) * 1000 + Long.parseLong(ms);
	}

	@Override
	public synchronized void seekTo(long position) {
		index = 0;
		while (index < segments.size() && segments.get(index).getToTime() <= position) index++;
	}

	@Override
	public synchronized SubTitleSegment next() {
		return index < segments.size() ? segments.get(index++) : null;
	}
}
