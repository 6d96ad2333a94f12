/*
 * Checks the timed hide of MediaControllerBase on the main looper: show with a timeout posts a
 * hide that runs when that time has passed, while show(-1) leaves the controller showing. A
 * dynamic proxy implements the control callback, logs each method name and returns defaults, so
 * the test can see onControllerShow and onControllerHide arrive. isShowing is asserted false while
 * the timed hide is still pending.
 */
package com.zalnera.androidpad.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerBaseTest {

	/** A control callback that records the calls it gets and answers defaults. */
	private static MediaControllerBase.IControlCallback recorder(final List<String> calls) {
		// A proxy records every callback method without writing each one out.
		return (MediaControllerBase.IControlCallback) Proxy.newProxyInstance(
				MediaControllerBase.class.getClassLoader(), new Class<?>[] { MediaControllerBase.IControlCallback.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) {
						calls.add(method.getName());
						Class<?> type = method.getReturnType();
						// Primitive return types need a boxed value; returning null for them would
						// throw when the caller unboxes it.
						if (type == boolean.class) {
							return Boolean.FALSE;
						}
						if (type == int.class) {
							return Integer.valueOf(0);
						}
						// 0 for long, null for everything else, including void methods.
						return type == long.class ? (Object) Long.valueOf(0L) : null;
					}
				});
	}

	@Test
	public void aTimedShowHidesWhenItsTimeIsUpAndAShowWithoutTimeoutStays() {
		List<String> calls = new ArrayList<String>();
		MediaControllerBase controller = new MediaControllerBase(RuntimeEnvironment.getApplication());
		controller.setControlCallback(recorder(calls));
		// Starts hidden so the show shows up as a change.
		controller.setVisibility(View.INVISIBLE);

		controller.show(3000);
		assertEquals(View.VISIBLE, controller.getVisibility());
		assertTrue(calls.contains("onControllerShow"));
		assertFalse("a hide is pending", controller.isShowing());

		// Advancing the looper by exactly the 3000 ms timeout runs the delayed hide.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(View.INVISIBLE, controller.getVisibility());
		assertTrue(calls.contains("onControllerHide"));

		// -1 sets no timeout: after 60 seconds of looper time the controller still shows.
		controller.show(-1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60000));
		assertTrue(controller.isShowing());
	}
}
