package com.zalnera.androidphone.ui.fans.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FansPlayDetailActivityTest {

    @Test
    public void aFansLinkOpensThePlayerAboveTheDetailOfItsContent() {
        // As PageLinkRouter opens pptv://page/fans/detail?id=88.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FansPlayDetailActivity.class)
                .putExtra("contentid", 88L)
                .putExtra("view_from", 26);
        FansPlayDetailActivity activity = Robolectric.buildActivity(FansPlayDetailActivity.class, intent).setup().get();

        assertSame(activity.getPlayerFragment(),
                activity.getSupportFragmentManager().findFragmentById(R.id.miniplayer));
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.fans_detail);
        assertEquals(88L, detail.getArguments().getLong("contentid"));
    }
}
