/*
 * Checks how CommentDialog's boolean constructor flag picks the input shown on open, and how the
 * emotion button switches between the keyboard and the emoji panel. Each dialog is shown, the main
 * looper is idled so that posted work settles, and then the panel field's visibility is read
 * directly.
 */
package com.zalnera.androidphone.comment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommentDialogTest {

    @Test
    public void opensWithKeyboardOrPanelAndToggles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With false the dialog opens for typing, so the panel starts GONE; one click on the
        // emotion button makes it VISIBLE.
        CommentDialog textMode = new CommentDialog(activity, false);
        textMode.show();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, textMode.panel.getVisibility());
        textMode.findViewById(R.id.emotion_btn).performClick();
        assertEquals(View.VISIBLE, textMode.panel.getVisibility());
        // Dismissed before the second dialog opens on the same activity.
        textMode.dismiss();

        CommentDialog emotionMode = new CommentDialog(activity, true);
        emotionMode.show();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, emotionMode.panel.getVisibility());
    }

    @Test
    public void theToggleHidesThePanelForTheKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentDialog dialog = new CommentDialog(activity, true);
        dialog.show();
        ShadowLooper.idleMainLooper();
        dialog.findViewById(R.id.emotion_btn).performClick();
        assertEquals(View.GONE, dialog.panel.getVisibility());
    }
}
