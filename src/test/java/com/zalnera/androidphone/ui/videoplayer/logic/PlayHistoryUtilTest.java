package com.zalnera.androidphone.ui.videoplayer.logic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import com.zalnera.androidphone.ui.videoplayer.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Resuming a local file: the player finds where the file stopped; a stop at 0 keeps the earlier
 * place, and a file never played starts from the beginning. (An episode's resume position, read by its vid, waits on core-data's
 * RecordDao.findById, which looks the row id up instead: see phone-a's notes.)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryUtilTest {

    @Test
    public void resumesWhereTheFileStopped() {
        Application app = RuntimeEnvironment.getApplication();
        String file = "file:///sdcard/Movies/trip.mp4";
        PlayHistoryUtil.savePlayItemHistory(app, new PlayItem(Uri.parse(file)), 5000L);
        assertEquals(5000L, PlayHistoryUtil.getHistoryPositionByKey(app, file));
        // a stop at 0 (nothing played) keeps the earlier place
        PlayHistoryUtil.savePlayItemHistory(app, new PlayItem(Uri.parse(file)), 0L);
        assertEquals(5000L, PlayHistoryUtil.getHistoryPositionByKey(app, file));
        assertEquals(0L, PlayHistoryUtil.getHistoryPositionByKey(app, "file:///sdcard/Movies/new.mp4"));
    }
}
