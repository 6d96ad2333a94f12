package com.zalnera.host;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.util.ThreadPool;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Tests run a job through the content-server stand-in as the host does: {@link #start()} starts it
 * (once) and points the app's http hosts at it, and gives every media data source a duration (the
 * decoder is the host's part); {@link #waitForText} lets the screen's background work reach the
 * screen.
 */
public final class StandIn {

	private StandIn() {
	}

	/** Starts the stand-in, answering; call before the screen starts (in a @Before). */
	public static ContentServer start() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
		return ContentServer.start();
	}

	/** How long a test waits at most for background work (the stand-in, a thread, a task) to show. */
	public static final long DEADLINE_MS = 30_000;

	/**
	 * Runs the main looper in short steps, giving background threads real time between them, until
	 * the window of the activity shows the text (true) or {@link #DEADLINE_MS} has gone (false).
	 * For a screen that shares its window (a tab, a page of a pager) or whose text shows in more
	 * than one part, use {@link #waitForText(View, String)} on the part the test reads next.
	 */
	public static boolean waitForText(Activity activity, String text) throws InterruptedException {
		return waitForText(activity.getWindow().getDecorView(), text);
	}

	/**
	 * As {@link #waitForText(Activity, String)}, but the text must show inside the view (a screen's
	 * own list or page), not anywhere in the window, where another tab or page may show it already.
	 */
	public static boolean waitForText(View view, String text) throws InterruptedException {
		return waitFor(() -> screenText(view).contains(text));
	}

	/**
	 * Runs the main looper in short steps, giving background threads real time between them, until
	 * the condition holds (true) or {@link #DEADLINE_MS} of real time has gone (false).
	 */
	public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + DEADLINE_MS;
		while (true) {
			run(100);
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(100);
		}
	}

	/**
	 * Runs the main looper for ms of its clock, a frame (16 ms) at a time and at most 100 tasks a
	 * frame, so that an animation that posts itself again at once (a gallery's scroll) cannot hold it,
	 * as the clock stands still while the looper idles.
	 */
	public static void run(long ms) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (long t = 0; t < ms; t += 16) {
			for (int n = 0; n < 100 && !looper.isIdle(); n++) {
				looper.runOneTask();
			}
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
		for (int n = 0; n < 100 && !looper.isIdle(); n++) {
			looper.runOneTask();
		}
	}

	/**
	 * Makes the default time zone one where it is now about six in the morning, so that none of the
	 * catalog's matches of today has started; returns the zone it was, for the test's tear-down.
	 */
	public static TimeZone morningTimeZone() {
		return timeZoneAt(6 * 60);
	}

	/** Makes the default time zone one where it is now about that minute of the day; returns the zone it was. */
	public static TimeZone timeZoneAt(int minuteOfDay) {
		TimeZone was = TimeZone.getDefault();
		int offset = minuteOfDay - LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
		offset = offset < -720 ? offset + 1440 : offset > 840 ? offset - 1440 : offset;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
		return was;
	}

	/**
	 * The app's thread pool ({@code ThreadPool}, where TaskRunner and most screens put their loads)
	 * has no job running or queued: every load a screen put there has answered.
	 */
	public static boolean poolIdle() {
		try {
			Field field = ThreadPool.class.getDeclaredField("pool");
			field.setAccessible(true);
			return idle((Executor) field.get(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The executor (none yet, or a pool) has no job running or queued. */
	static boolean idle(Executor executor) {
		if (!(executor instanceof ThreadPoolExecutor)) {
			return true;
		}
		ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
		return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
	}

	/** The first text view under the view (or the view itself) that shows just the text, or null. */
	public static View find(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The text of every visible text view under the view, a line each. */
	public static String screenText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText() != null) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), sb);
			}
		}
	}
}
