/*
 * Tests the close action on the background-audio notification. The AudioBackManager singleton is
 * given a fragment and shows one notification. A broadcast of the package-scoped playclose action,
 * delivered once the main looper is idle, must then clear the manager's fragment, remove the
 * notification and stop AudioBackService.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.zalnera.androidphone.layout.VideoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioBackPlayReceiverTest {

	@Test
	public void closeOnTheNotificationDropsThePlayerAndItsNotification() {
		Application app = RuntimeEnvironment.getApplication();
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		// The manager is a process-wide singleton, so the fragment is set on the instance that the
		// receiver also reaches.
		AudioBackManager manager = AudioBackManager.getInstance();
		manager.setFragment(fragment);
		assertTrue(manager.showNotification(fragment, app, "Song", true));
		NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
		// Exactly one notification is posted before the close action.
		assertEquals(1, shadowOf(nm).size());

		// setPackage limits the broadcast to this app's own receivers.
		app.sendBroadcast(new Intent("com.zalnera.androidphone.playclose").setPackage(app.getPackageName()));
		// The broadcast is delivered on the main looper, so it has to be drained before the
		// results are checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(manager.getFragment());
		assertEquals(0, shadowOf(nm).size());
		assertEquals(AudioBackService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
