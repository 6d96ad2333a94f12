/*
 * Opens the message list with one message in a SuggestionSelectListener, clicks its row, and
 * builds the notice screen from the intent that the click started. The notice must show the
 * message's title, and the text from its imageUrl field, in the notice view. The location code set
 * on the data must travel along as an extra.
 */
package com.zalnera.androidpad.ui.gamecenter.gamecenter2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.android.data.game.model.MessageItem;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game messages list, opened with its "intent_key" messages; a row opens the notice with its message. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

	@Test
	public void listsTheMessagesAndOpensTheNoticeOfARow() {
		// This object is passed under "intent_key", and its items and locationCode are the values
		// the list screen shows and passes on.
		SuggestionSelectListener data = new SuggestionSelectListener();
		// Filled from the server's reply, as the game center's loaders fill their models.
		data.items.add(new Gson().fromJson("{\"id\":\"7\",\"title\":\"Open beta\",\"coverType\":\"notice\","
				+ "\"imageUrl\":\"Starts Friday\",\"actionType\":2,\"link\":\"game7\",\"gameId\":\"7\"}", MessageItem.class));
		data.locationCode = "gc";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("intent_key", data);
		MsgActivity activity = Robolectric.buildActivity(MsgActivity.class, intent).setup().get();

		ListView list = (ListView) activity.findViewById(R.id.list);
		// One message gives one row.
		assertEquals(1, list.getAdapter().getCount());
		// Clicking row 0 must start the notice screen for that message.
		list.performItemClick(list.getChildAt(0), 0, 0);

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(NoticeActivity.class.getName(), started.getComponent().getClassName());
		Bundle extras = started.getExtras();
		assertEquals("gc", extras.getString("intent_key_for_location_code"));

		// Built only from the captured intent, the notice stays open, so the extras carry
		// everything it needs.
		NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
		assertFalse(notice.isFinishing());
		assertEquals("Open beta", ((TextView) notice.findViewById(R.id.title)).getText().toString());
		assertEquals("Starts Friday", ((TextView) notice.findViewById(R.id.notice)).getText().toString());
		// For this message the action button shows the fixed label checked here.
		assertEquals("下载", ((Button) notice.findViewById(R.id.action_button)).getText().toString());
	}
}
