package com.zalnera.androidtv.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.zalnera.androidtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class TVUserCenterActivityTest {

	@Test
	public void showsTheDeviceCodeAndTheDownloadsTabOpensItsPanel() {
		TVUserCenterActivity screen = Robolectric.setupActivity(TVUserCenterActivity.class);

		ImageView qr = (ImageView) screen.findViewById(R.id.user_center_qr_image);
		assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
		View tab = screen.findViewById(R.id.tab_4);
		assertEquals(View.GONE, screen.findViewById(R.id.download_panel).getVisibility());

		screen.onFocusChange(tab, true);

		assertEquals(View.VISIBLE, screen.findViewById(R.id.download_panel).getVisibility());
	}
}
