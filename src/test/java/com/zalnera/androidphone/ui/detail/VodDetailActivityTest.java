package com.zalnera.androidphone.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.zalnera.android.data.model.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VodDetailActivityTest {

    @Test
    public void aHomeLinkOpensTheDetailOfItsProgramme() {
        // As PageLinkRouter opens a home item's pptv://page/player/halfscreen?vid=1001&sid=2002.
        ChannelInfo info = new ChannelInfo();
        info.setVid(1001);
        info.setSiteid(2002);
        info.setContent("old text");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VodDetailActivity.class)
                .putExtra("detail", info)
                .putExtra("view_from", 26)
                .putExtra("show_player", 1);
        VodDetailActivity activity = Robolectric.buildActivity(VodDetailActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals(1001, activity.channelInfo.getVid());
        // The passed content is cleared before the load.
        assertEquals("", activity.channelInfo.getContent());
        assertNotNull(activity.contentFragment);
    }
}
