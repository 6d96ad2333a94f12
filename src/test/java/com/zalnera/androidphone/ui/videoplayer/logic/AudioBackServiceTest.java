/*
 * Tests that AudioBackManager starts AudioBackService only on its first showNotification. A second
 * call with false queues no further start. The service is then built from the queued intent and
 * must answer onStartCommand with START_NOT_STICKY, so the system does not restart it after
 * killing it. The shared manager is released at the end.
 */
package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.zalnera.androidphone.layout.VideoPlayerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AudioBackServiceTest {

	@Test
	public void firstNotificationStartsTheServiceOnceAndItIsNotRestartedAfterAKill() {
		Application app = RuntimeEnvironment.getApplication();
		VideoPlayerFragment fragment = new VideoPlayerFragment();
		AudioBackManager manager = AudioBackManager.getInstance();
		manager.setFragment(fragment);
		manager.showNotification(fragment, app, "Song", true);
		manager.showNotification(fragment, app, "Song", false);

		// Takes the first queued start intent, which must target AudioBackService.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AudioBackService.class.getName(), started.getComponent().getClassName());
		// No second intent is queued, so both calls together started the service only once.
		assertNull(shadowOf(app).getNextStartedService());
		AudioBackService service = Robolectric.buildService(AudioBackService.class, started).create().get();
		assertEquals(Service.START_NOT_STICKY, service.onStartCommand(started, 0, 1));
		// The singleton is shared with the other tests in this package, so it is released once the
		// checks are done.
		manager.release();
	}
}
