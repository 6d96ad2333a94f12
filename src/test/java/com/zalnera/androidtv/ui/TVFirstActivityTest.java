package com.zalnera.androidtv.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalnera.androidtv.R;
import com.zalnera.androidtv.ui.recommend.TVRecommendActivity;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVFirstActivityTest {

	@Test
	public void theSplashGoesOnToTheTvHomeOnceLoaded() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory("android.intent.category.LEANBACK_LAUNCHER");
		ActivityController<TVFirstActivity> controller = Robolectric.buildActivity(TVFirstActivity.class, launch).setup();
		TVFirstActivity screen = controller.get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.splash).getVisibility());

		Thread loading = screen.loadThread;
		assertNotNull(loading);
		StandIn.waitFor(() -> !loading.isAlive());
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(TVRecommendActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoNetworkTheSplashGivesWayToTheRetryButtons() {
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);

		TVFirstActivity screen = Robolectric.setupActivity(TVFirstActivity.class);

		assertEquals(View.INVISIBLE, screen.findViewById(R.id.splash).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.main_button).getVisibility());
		assertEquals(null, screen.loadThread);
	}
}
