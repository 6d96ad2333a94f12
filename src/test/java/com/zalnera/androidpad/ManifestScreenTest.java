/*
 * Resolves BarcodeHelpActivity through the package manager by its manifest name instead of a class
 * literal, loads the class the manifest entry names, starts it with an explicit intent and checks
 * that its layout contains the help view.
 */
package com.zalnera.androidpad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/** A screen declared in the manifest opens in the host with its real layout. */
@RunWith(RobolectricTestRunner.class)
public class ManifestScreenTest {

	@Test
	@SuppressWarnings("unchecked")
	public void declaredScreenOpensWithItsLayout() throws Exception {
		ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(),
				"com.zalnera.androidpad.ui.barcode.BarcodeHelpActivity");
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
		// info.name is the class the manifest declares; the cast to an Activity class is
		// unchecked, hence the suppressed warning.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
		Activity activity = Robolectric.buildActivity(cls, new Intent().setComponent(name)).setup().get();
		assertNotNull(activity.findViewById(R.id.help_view));
	}
}
