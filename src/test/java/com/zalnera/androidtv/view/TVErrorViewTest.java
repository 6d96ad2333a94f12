/*
 * Exercises TVErrorView as an overlay over a content view in one FrameLayout. Showing it hides the
 * content and focuses its primary button, and the remote's right key moves focus to the secondary
 * button. showLoading shows a loading view for a while, and hiding the error view brings the
 * content back. setBackgroundView is called before any visibility change, since those changes are
 * what toggle the content.
 */
package com.zalnera.androidtv.view;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVErrorViewTest {

	@Test
	public void theErrorViewStandsInForTheContentAndTakesTheRemote() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		FrameLayout root = new FrameLayout(activity);
		View content = new View(activity);
		TVErrorView errorView = new TVErrorView(activity);
		root.addView(content);
		root.addView(errorView);
		activity.setContentView(root);
		errorView.setBackgroundView(content);
		errorView.setMessage("No network");

		errorView.setVisibility(View.VISIBLE);
		assertEquals(View.GONE, content.getVisibility());
		assertTrue(errorView.primaryButton.isFocused());

		errorView.primaryButton.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(errorView.secondaryButton.isFocused());

		errorView.showLoading();
		assertEquals(View.VISIBLE, errorView.loadingView.getVisibility());
		// 1100 ms of idle time lets the loading view go away again. The message set earlier
		// survives the loading cycle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(View.GONE, errorView.loadingView.getVisibility());
		assertEquals("No network", ((TextView) errorView.messageView).getText().toString());

		errorView.setVisibility(View.GONE);
		assertEquals(View.VISIBLE, content.getVisibility());
	}
}
