package com.zalnera.androidphone.ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryPopupActivityTest {

    @Test
    public void signedOutItShowsTheLocalListAndItsTitleOpensTheHistoryLink() {
        HistoryPopupActivity activity = Robolectric.buildActivity(HistoryPopupActivity.class).setup().get();

        // Signed out, the stored records show at once: no spinner, the empty page for an empty list.
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty).getVisibility());

        activity.findViewById(R.id.title_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The router opens the user tab of the main screen with the history link.
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pptv://page/usercenter/history", next.getStringExtra("link"));
    }
}
