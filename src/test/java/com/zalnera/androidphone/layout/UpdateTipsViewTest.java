/*
 * Sets text on UpdateTipsView and checks that its content view is visible with that text, then
 * taps the update and close buttons and reads which OnUpdateListener calls came.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UpdateTipsViewTest {

    @Test
    public void theUpdateTipsSlideInShowTheTextAndTellWhichButtonWasTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateTipsView view = new UpdateTipsView(activity);
        final StringBuilder heard = new StringBuilder();
        view.setOnUpdateListener(new UpdateTipsView.OnUpdateListener() {
            public void onUpdate() {
                heard.append("update;");
            }

            public void onIgnore() {
                heard.append("ignore;");
            }
        });
        view.setInfoText("A new version is out");
        // The main looper is idled so that work queued on it runs before contentView's visibility
        // is read.
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, view.contentView.getVisibility());
        assertEquals("A new version is out",
                ((TextView) view.findViewById(R.id.update_info)).getText().toString());

        view.findViewById(R.id.update_btn).performClick();
        view.findViewById(R.id.update_tips_close_button).performClick();
        // The update button calls onUpdate and the close button calls onIgnore, heard in the order
        // of the taps.
        assertEquals("update;ignore;", heard.toString());
    }
}
