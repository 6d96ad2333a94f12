/*
 * Checks TVHistoryActivity against the play history. The played helper saves entries through
 * PlayHistoryStore in the test application. Each test then builds the screen with Robolectric and
 * reads its views, so entries must be saved before setupActivity.
 */
package com.zalnera.androidtv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.history.PlayHistoryStore;
import com.zalnera.android.data.model.DMCEvent;
import com.zalnera.android.data.model.VideoInfo;
import com.zalnera.androidtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TVHistoryActivityTest {

	private static void played(long id, String title, String url) {
		VideoInfo video = new VideoInfo();
		video.setId(id);
		video.setTitle(title);
		// The last argument is true only when a url is given. A null url therefore saves a plain
		// video entry, and a url saves an entry played from that address.
		new PlayHistoryStore(RuntimeEnvironment.getApplication()).save(video, new DMCEvent(), 30000, url, 600, url != null);
	}

	@Test
	public void listsThePlayedVideosButNotTheAddressesPlayedDirectly() {
		played(51, "Night Train", null);
		played(52, "clip.mp4", "http://media.example/clip.mp4");

		TVHistoryActivity screen = Robolectric.setupActivity(TVHistoryActivity.class);

		assertEquals(View.GONE, screen.findViewById(R.id.top_no_history).getVisibility());
		// Of the two saved entries only video 51 is counted, so the count reads 1 and
		// history_layout holds one row.
		assertEquals("1", ((TextView) screen.findViewById(R.id.total_count)).getText().toString());
		assertEquals(1, ((ViewGroup) screen.findViewById(R.id.history_layout)).getChildCount());
		// The 30000 position saved for video 51 produces this text.
		assertEquals("Watched under a minute", ((TextView) screen.findViewById(R.id.banliste_position)).getText().toString());
	}

	@Test
	public void saysSoWhenNothingWasPlayed() {
		TVHistoryActivity screen = Robolectric.setupActivity(TVHistoryActivity.class);

		// Nothing is saved in this test, so the empty hint stays visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.top_no_history).getVisibility());
	}
}
