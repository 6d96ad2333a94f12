/*
 * Binds ShortDramaSerialsDetailView twice: first with two dated videos, then with an empty dated
 * list and one undated extra. It then fires the year spinner's selection listener directly and
 * checks that the adapter still lists only the extra. The video helper builds VideoEx entries with
 * a given id and date string.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Spinner;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.Video;
import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ShortDramaSerialsDetailViewTest {

    /** The year spinner of a dated bind stays on screen; a year picked after a rebind with extras only keeps the extras listed. */
    @Test
    public void pickingAYearAfterARebindWithOnlyExtrasKeepsTheExtras() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShortDramaSerialsDetailView view = new ShortDramaSerialsDetailView(activity);
        ArrayList<VideoEx> dated = new ArrayList<VideoEx>();
        dated.add(video(1, "20140105"));
        dated.add(video(2, "20150310"));
        ChannelDetailInfo detail = new ChannelDetailInfo();
        detail.setVideoList(new ArrayList<Video>(dated));
        // First bind: dated videos only, with the two null arguments and the 0 passed unchanged.
        view.bindData(detail, dated, null, null, 0);

        ArrayList<VideoEx> extras = new ArrayList<VideoEx>();
        extras.add(video(3, null));
        // Rebinding with no dated videos and one extra, while detail still holds the two dated
        // videos from the first bind.
        view.bindData(detail, new ArrayList<VideoEx>(), null, extras, 0);
        Spinner spinner = (Spinner) view.findViewById(R.id.data_spinner);
        // Calls the listener directly at position 1, as if a year were picked, with no touch or
        // layout needed.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1);

        // One row: the single extra, not either of the two dated videos.
        assertEquals(1, view.getAdapter().getCount());
    }

    private static VideoEx video(long vid, String date) {
        // The date may be null, as it is for the extra.
        VideoEx video = new VideoEx(vid);
        video.date = date;
        return video;
    }
}
