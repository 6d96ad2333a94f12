/*
 * Checks that a message's read flag, set by markRead with the application context, is found again
 * by a newly parsed item with the same id, while an item with another id stays unread.
 */
package com.zalnera.android.data.game.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageItemTest {

    @Test
    public void aMessageStaysReadOnceOpened() {
        Application app = RuntimeEnvironment.getApplication();
        MessageItem first = new Gson().fromJson("{\"id\": \"m1\", \"title\": \"New server\"}", MessageItem.class);
        MessageItem other = new Gson().fromJson("{\"id\": \"m2\", \"title\": \"Event\"}", MessageItem.class);
        assertFalse(first.isRead(app));
        first.markRead(app);
        // This item is parsed from the id alone and still reads as read, so the flag follows the
        // id and not the object that was marked.
        assertTrue(new Gson().fromJson("{\"id\": \"m1\"}", MessageItem.class).isRead(app));
        assertFalse(other.isRead(app));
    }
}
