/*
 * Checks that the parser turns each JSON object of a reply array into a column with its title and
 * items, and leaves out elements that are not objects.
 */
package com.zalnera.androidpad.ui.entertainment.columns;

import static org.junit.Assert.assertEquals;

import com.zalnera.android.data.model.ColumnItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColumnItemParserTest {

	@Test
	public void eachObjectOfTheReplyIsAColumnWithItsProgrammesAndOtherElementsAreLeftOut() throws Exception {
		JSONArray reply = new JSONArray("[{\"title\":\"This week\",\"items\":[{\"title\":\"Part 1\",\"videoId\":\"31\"},"
				+ "{\"title\":\"Part 2\"}]}, \"not a column\", {\"title\":\"Last week\"}]");
		List<ColumnItem> columns = ColumnItemParser.parse(reply);

		// The string element is dropped, so three elements give two columns, and the column with
		// no "items" field is still kept.
		assertEquals(2, columns.size());
		assertEquals("This week", columns.get(0).getTitle());
		assertEquals(2, columns.get(0).getItems().size());
		assertEquals("31", columns.get(0).getItems().get(0).getVideoId());
		assertEquals("Last week", columns.get(1).getTitle());
	}
}
