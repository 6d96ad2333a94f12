package com.zalnera.host;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Before each test's set-up, waits (up to StandIn.DEADLINE_MS) until the image loader has no load
 * running or queued. An image that an earlier test's screen asked for is then shown, or its failure
 * posted, before Robolectric clears the main looper, instead of reaching the next test's set-up
 * (where a redraw of the old window has no application to measure its text with).
 * Registered in META-INF/services.
 */
public class ImageLoadsSettle implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			Object engine = field(ImageLoader.getInstance(), "engine");
			long deadline = System.currentTimeMillis() + StandIn.DEADLINE_MS;
			while (engine != null && busy(engine) && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A paused loader holds its loads until it resumes, which a finished screen never asks. */
	private static boolean busy(Object engine) throws ReflectiveOperationException {
		if (((java.util.concurrent.atomic.AtomicBoolean) field(engine, "paused")).get()) {
			return false;
		}
		for (String name : new String[] {"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
			Executor executor = (Executor) field(engine, name);
			if (executor instanceof ThreadPoolExecutor && (((ThreadPoolExecutor) executor).getActiveCount() > 0
					|| !((ThreadPoolExecutor) executor).getQueue().isEmpty())) {
				return true;
			}
		}
		return false;
	}

	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
