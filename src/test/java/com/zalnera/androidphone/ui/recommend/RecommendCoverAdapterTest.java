/*
 * Checks that RecommendCoverAdapter presents its covers as an endless loop and sizes the default
 * cover by the width it is given.
 */
package com.zalnera.androidphone.ui.recommend;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zalnera.android.data.model.Cover;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecommendCoverAdapterTest {

    private static Cover cover(String url) {
        Cover cover = new Cover();
        cover.setCover_imgurl(url);
        return cover;
    }

    @Test
    public void theCoversShowInALoopAtTheCoverSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Cover> covers = new ArrayList<Cover>();
        covers.add(cover("http://img.example/a.png"));
        covers.add(cover("http://img.example/b.png"));
        // Only one constructor argument is checked here: 640 becomes the width of the default
        // cover view.
        RecommendCoverAdapter adapter = new RecommendCoverAdapter(activity, covers, 3, 0.5f, 640, 320);

        // A count of Integer.MAX_VALUE lets a pager scroll almost without end, so each position
        // has to be folded back onto the two covers.
        assertEquals(Integer.MAX_VALUE, adapter.getCount());
        // Position 3 with two covers lands on b.png, which fits 3 % 2 = 1.
        View page = adapter.getView(3, null, null);
        assertEquals("http://img.example/b.png", ((AsyncImageView) page.findViewById(R.id.recommend_image)).getUrl());
        assertEquals(640, page.findViewById(R.id.cover_default).getLayoutParams().width);
    }
}
