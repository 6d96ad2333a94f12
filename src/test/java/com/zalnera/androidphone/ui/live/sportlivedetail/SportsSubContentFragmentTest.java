/*
 * Checks that the comment reply dispatcher, which the sports detail screen returns from
 * getComponent, depends on its sub-content panel. It is present once the screen is set up and gone
 * after every SportsSubContentFragment has been removed.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zalnera.androidphone.comment.CommentReplyDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportsSubContentFragmentTest {

    @Test
    public void aRemovedPanelLeavesNoCommentDispatcherOnItsActivity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SportsDetailActivity.class)
                .putExtra("competition_id", 55L);
        SportsDetailActivity activity = Robolectric.buildActivity(SportsDetailActivity.class, intent).setup().get();
        // This precondition matters: without it, the null check at the end could pass even if the
        // dispatcher had never existed.
        assertNotNull(activity.getComponent(CommentReplyDispatcher.class));

        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SportsSubContentFragment) {
                // commitNow removes each fragment at once, so the lookup after the loop already
                // sees the panel's teardown.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        assertNull(activity.getComponent(CommentReplyDispatcher.class));
    }
}
