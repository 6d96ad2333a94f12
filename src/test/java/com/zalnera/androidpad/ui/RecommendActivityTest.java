package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

	@Test
	public void coversShowAndTheDetailWaitsForASelection() {
		RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		View cover = activity.findViewById(R.id.recommendCover);
		assertEquals(View.VISIBLE, cover.getVisibility());
		assertEquals(View.GONE, cover.findViewById(R.id.recommendContainer).getVisibility());
		assertEquals(View.GONE, cover.findViewById(R.id.leftView).getVisibility());
	}
}
