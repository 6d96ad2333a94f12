package com.zalnera.host;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Before each test's set-up, waits (up to StandIn.DEADLINE_MS) until the image loader and the app's
 * thread pool have no load running or queued. What an earlier test's screen asked for is then shown,
 * or its answer posted, before Robolectric clears the main looper, instead of reaching the next
 * test's set-up (where a redraw of the old window has no application to measure its text with).
 * Registered in META-INF/services.
 */
public class BackgroundLoadsSettle implements TestEnvironmentLifecyclePlugin {

	@Override
	public void onSetupApplicationState() {
		try {
			Object engine = field(ImageLoader.getInstance(), "engine");
			long deadline = System.currentTimeMillis() + StandIn.DEADLINE_MS;
			while ((engine != null && imagesBusy(engine) || !StandIn.poolIdle()) && System.currentTimeMillis() < deadline) {
				Thread.sleep(20);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A paused loader holds its loads until it resumes, which a finished screen never asks. */
	private static boolean imagesBusy(Object engine) throws ReflectiveOperationException {
		if (((AtomicBoolean) field(engine, "paused")).get()) {
			return false;
		}
		for (String name : new String[] {"taskDistributor", "taskExecutor", "taskExecutorForCachedImages"}) {
			if (!StandIn.idle((Executor) field(engine, name))) {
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
