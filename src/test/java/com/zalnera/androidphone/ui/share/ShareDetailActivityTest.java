/*
 * Queues a share task for platform 3 through ShareTaskManager and opens ShareDetailActivity with
 * its task_id, checking that the editor shows the task's text and stays open.
 */
package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing to a platform: the share editor opens on the queued share task and shows its text,
 * ready to be edited and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDetailActivityTest {

    @Test
    public void opensTheQueuedShareWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        // addTask returns the id that the editor later looks up from the task_id extra.
        long taskId = ShareTaskManager.getInstance(app).addTask(3, new ShareParam(0, "", " watch this "), null);

        ShareDetailActivity activity = Robolectric.buildActivity(ShareDetailActivity.class,
                new Intent(app, ShareDetailActivity.class).putExtra("task_id", taskId)).setup().get();

        EditText content = (EditText) activity.findViewById(R.id.share_content);
        // The queued text " watch this " is shown trimmed, and the cursor sits at its end: "watch
        // this" has 10 characters, so the selection ends at 10.
        assertEquals("watch this", content.getText().toString());
        assertEquals("watch this".length(), content.getSelectionEnd());
        assertFalse(activity.isFinishing());
    }
}
