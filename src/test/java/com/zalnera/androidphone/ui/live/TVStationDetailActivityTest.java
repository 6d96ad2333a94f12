package com.zalnera.androidphone.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.zalnera.android.data.model.LiveList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TVStationDetailActivityTest {

    @Test
    public void aHomeLiveLinkOpensTheStationOfItsVideo() {
        // As PageLinkRouter opens a home item's link with type=live.
        LiveList.LiveVideo video = new LiveList.LiveVideo();
        video.setVid(300);
        video.setNowPlayName("News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TVStationDetailActivity.class)
                .putExtra("video", video)
                .putExtra("view_from", 26)
                .putExtra("show_player", 1);
        TVStationDetailActivity activity = Robolectric.buildActivity(TVStationDetailActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(300, activity.liveVideo.getVid());
    }
}
