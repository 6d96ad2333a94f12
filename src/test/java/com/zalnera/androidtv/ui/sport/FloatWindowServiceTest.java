/*
 * Checks FloatWindowService's floating view. Binding returns a ServiceBinder that hands back the
 * same service object. A view added through addFloatView starts GONE, then follows
 * setViewVisibility, and stays GONE while hidden is true.
 */
package com.zalnera.androidtv.ui.sport;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

	@Test
	public void aBoundScreenShowsItsFloatingViewUnlessHidden() {
		ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class).create();
		ServiceBinder binder = (ServiceBinder) controller.get().onBind(new Intent());
		FloatWindowService service = binder.getService();
		// getService must return the created service itself.
		assertSame(controller.get(), service);

		// init is called before addFloatView, and the test keeps that order.
		service.init();
		View view = new TextView(RuntimeEnvironment.getApplication());
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(200, 100,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, 0);
		service.addFloatView(view, params);
		// A newly added view is not shown until setViewVisibility asks for it.
		assertEquals(View.GONE, view.getVisibility());

		service.setViewVisibility(View.VISIBLE);
		assertEquals(View.VISIBLE, view.getVisibility());

		// With hidden set, a request for VISIBLE still leaves the view GONE.
		service.hidden = true;
		service.setViewVisibility(View.VISIBLE);
		assertEquals(View.GONE, view.getVisibility());
		// getFloatView returns the same view that was added.
		assertSame(view, service.getFloatView());
	}
}
