package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.download.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveDetailActivityTest {

	@Test
	public void channelOfTheLiveListOpensWithFiveDaysAndOkCloses() {
		// casting off: Robolectric hands the DLNA service connection no binder
		DownloadManager.getInstance(RuntimeEnvironment.getApplication()).setDmcEnabled(false);
		LiveVideo video = new LiveVideo();
		video.setId(12);
		Intent intent = new Intent().putExtra("videoPlayer_LiveVideo", video);
		LiveDetailActivity activity = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();

		assertEquals(5, ((RadioGroup) activity.findViewById(R.id.day_group)).getChildCount());
		activity.findViewById(R.id.ok).performClick();
		assertTrue(activity.isFinishing());
	}
}
