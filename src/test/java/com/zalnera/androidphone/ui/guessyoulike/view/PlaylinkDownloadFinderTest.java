/*
 * Robolectric test that builds an in-memory MatrixCursor with two download rows and steps
 * PlaylinkDownloadFinder through it by calling findDownloadInfo twice.
 */
package com.zalnera.androidphone.ui.guessyoulike.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the download that is playing, the finder gives the next one of its list, then none. */
@RunWith(RobolectricTestRunner.class)
public class PlaylinkDownloadFinderTest {

    @Test
    public void findsTheDownloadAfterThePlayingOne() {
        // The columns are the ones the finder reads from a download row; both rows share
        // channel_vid 5 and differ in playlink_id, 11 and 12.
        MatrixCursor cursor = new MatrixCursor(new String[] {"playlink_id", "channel_vid", "_data",
                "channel_name", "video_title", "title", "channel_type", "channel_imgurl", "video_sloturl"});
        cursor.addRow(new Object[] {11, 5, "/sdcard/1.mp4", "River Town", "1", "River Town 1", "2", "", ""});
        cursor.addRow(new Object[] {12, 5, "/sdcard/2.mp4", "River Town", "2", "River Town 2", "2", "", ""});
        // 11 is the playlink id of the row taken as playing; the first call must step past it to
        // the row with id 12, and the second call finds nothing after that row.
        PlaylinkDownloadFinder finder = new PlaylinkDownloadFinder(cursor, 11);

        assertEquals("River Town 2", finder.findDownloadInfo().mTitle);
        assertNull(finder.findDownloadInfo());
        cursor.close();
    }
}
