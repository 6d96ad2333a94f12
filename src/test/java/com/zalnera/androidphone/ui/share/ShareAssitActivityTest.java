/*
 * Starts a share with ShareHelper.startShare from a plain host activity, then opens the go-between
 * screen on the intent that call started, for two platforms in turn. The listener only records
 * platform:code pairs, so the result list shows which tasks ended with a report. ShareTaskManager
 * is then asked whether each task_id is still queued.
 */
package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starting a share: the go-between screen routes the queued task by its platform. WeChat without
 * the app answers code 10 and drops the task; a platform with an editor opens the editor on it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAssitActivityTest {

    /**
     * Consumes the host's next started intent, checks that it targets ShareAssitActivity and runs
     * the screen through setup on that same intent, so the screen sees the task_id that startShare
     * put there.
     */
    private static ShareAssitActivity open(Activity host) {
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ShareAssitActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ShareAssitActivity.class, started).setup().get();
    }

    @Test
    public void routesTheQueuedShareByItsPlatform() {
        Application app = RuntimeEnvironment.getApplication();
        // the share dialog's screen starts it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> results = new ArrayList<>();
        ShareListener listener = new ShareListener() {
            @Override
            public void onOAuthResult(int resultCode, String url) {
            }

            @Override
            public void onShareResult(int platform, int resultCode, String result) {
                results.add(platform + ":" + resultCode);
            }
        };

        ShareHelper.startShare(host, 1, new ShareParam(0, "", "a video"), listener);
        // The intent is peeked before open() consumes it, so its task_id can still be read
        // afterwards.
        Intent first = shadowOf(host).peekNextStartedActivity();
        ShareAssitActivity weixin = open(host);
        assertTrue(weixin.isFinishing());
        assertEquals("[1:10]", results.toString());
        // getLongExtra falls back to 0 when the extra is missing; the null lookup shows that the
        // platform-1 task was dropped after it reported code 10.
        assertNull(ShareTaskManager.getInstance(app).getTask(first.getLongExtra("task_id", 0)));

        ShareHelper.startShare(host, 7, new ShareParam(0, "", "a video"), listener);
        long taskId = shadowOf(host).peekNextStartedActivity().getLongExtra("task_id", 0);
        ShareAssitActivity weibo = open(host);
        assertTrue(weibo.isFinishing());
        Intent editor = shadowOf(weibo).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), editor.getComponent().getClassName());
        // The editor gets the same task_id and the task stays queued for it, while the results
        // list gets no second entry.
        assertEquals(taskId, editor.getLongExtra("task_id", 0));
        assertNotNull(ShareTaskManager.getInstance(app).getTask(taskId));
        assertEquals(1, results.size());
    }
}
