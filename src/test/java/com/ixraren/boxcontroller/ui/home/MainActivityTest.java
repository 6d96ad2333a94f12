/*
 * Drives the launch screen into the main screen under Robolectric and checks two reactions of the
 * main screen: a Wi-Fi connection turning on its discovery title and right button, and a straight
 * swipe on the touch pad showing the matching direction view. Each test opens the main screen with
 * the intent the launch screen started, so it gets the same extras as on a device.
 */
package com.ixraren.boxcontroller.ui.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.ixraren.boxcontroller.ui.initial.InitialActivity;
import com.ixraren.boxcontroller.utils.RUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void remoteOpensAndSearchesWhenWifiComesUp() {
		InitialActivity initial = Robolectric.setupActivity(InitialActivity.class);
		// setupActivity runs the launch screen through create, start and resume, and the shadow
		// then gives the intent it started.
		Intent started = shadowOf(initial).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
		MainActivity activity = controller.get();
		// Views are looked up by resource name through RUtil, not through R constants.
		View discovery = activity.findViewById(RUtil.getId(activity, "rl_title_discovery"));
		assertEquals(View.GONE, discovery.getVisibility());

		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The shadow connectivity manager reports a connected Wi-Fi network, and the broadcast
		// tells the screen about it. Idling the main looper delivers the broadcast before the
		// visibility checks run.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(View.VISIBLE, discovery.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(RUtil.getId(activity, "btn_right")).getVisibility());
		controller.pause().stop().destroy();
	}

	@Test
	public void aStraightSwipeOnThePadShowsItsDirection() {
		InitialActivity initial = Robolectric.setupActivity(InitialActivity.class);
		Intent started = shadowOf(initial).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started).setup();
		MainActivity activity = controller.get();
		View pad = activity.findViewById(RUtil.getId(activity, "touchPad"));
		View right = activity.findViewById(RUtil.getId(activity, "flings_right"));
		assertEquals(View.GONE, right.getVisibility());

		// a swipe to the right with no vertical movement
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Down at (100, 100) at time 0 and up at (300, 100) 100 ms later is a move of 200 pixels
		// right and 0 down, which is a purely horizontal swipe.
		pad.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 300, 100, 0));

		assertEquals(View.VISIBLE, right.getVisibility());
		controller.pause().stop().destroy();
	}
}
