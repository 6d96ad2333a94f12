/*
 * Checks that the local picture viewer opens its pager on the picture chosen by the intent's
 * position, among the paths held by LocalPictureLoader, and keeps its counter text in step as the
 * pager turns.
 */
package com.zalnera.androidpad.ui.download;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalResourcePictureShowActivityTest {

	@Test
	public void opensOnTheChosenPictureAndCountsAsThePagesTurn() {
		// The path list is cleared first so that the counter's total is exactly the five paths
		// added below.
		LocalPictureLoader.getPaths().clear();
		for (int i = 1; i <= 5; i++) {
			LocalPictureLoader.getPaths().add("/sdcard/DCIM/p" + i + ".jpg");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalResourcePictureShowActivity.class)
				.putExtra("position", 2).putExtra("udn", ""); // as the picture grid opens it: no renderer chosen
		LocalResourcePictureShowActivity activity = Robolectric
				.buildActivity(LocalResourcePictureShowActivity.class, intent).setup().get();

		TextView position = (TextView) activity.findViewById(R.id.tv_file_position);
		// The counter is one-based: position 2 is the third of five pictures, so it reads "3/5".
		assertEquals("3/5", position.getText().toString());
		ViewPager pager = (ViewPager) activity.findViewById(R.id.download_pager);
		assertEquals(2, pager.getCurrentItem());

		// Moving the pager to index 4 must update the counter on its own, to "5/5".
		pager.setCurrentItem(4);
		assertEquals("5/5", position.getText().toString());
	}
}
