package com.zalnera.dlna.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.zalnera.android.data.crypto.TokenEncoder;
import com.zalnera.androidtv.ui.player.PlayParams;
import com.zalnera.androidtv.ui.player.TVPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DMRSdkServiceTest {

	/** A URI pushed to the renderer opens the TV player on it; with a pairing token set, a wrong token is refused. */
	@Test
	public void pushedUriOpensThePlayerOnlyWithTheRightToken() {
		Application app = RuntimeEnvironment.getApplication();
		DMRConfig.setToken(app, "4711");
		ServiceController<DMRSdkService> controller = Robolectric.buildService(DMRSdkService.class).create();
		DMRSdkService service = controller.get();

		assertEquals(1, service.onSetURI("http://media.example/a.mp4?x=1&token=0000"));
		assertNull(shadowOf(app).getNextStartedActivity());

		String uri = "http://media.example/a.mp4?x=1&token=" + TokenEncoder.encode("4711");
		assertEquals(0, service.onSetURI(uri));
		Intent player = shadowOf(app).getNextStartedActivity();
		assertEquals(TVPlayerActivity.class.getName(), player.getComponent().getClassName());
		PlayParams params = (PlayParams) player.getSerializableExtra("params");
		assertEquals("22", params.type);
		assertEquals(uri, params.url);
		controller.destroy();
	}

	/** A pptv URI too short to hold its code is refused with the parse error, not a crash. */
	@Test
	public void shortPptvUriIsRefused() {
		ServiceController<DMRSdkService> controller = Robolectric.buildService(DMRSdkService.class).create();
		assertEquals(99, controller.get().onSetURI("pptv://co&k=3"));
		controller.destroy();
	}
}
