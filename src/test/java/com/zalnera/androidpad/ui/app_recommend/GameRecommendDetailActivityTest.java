/*
 * Checks the game detail page in two steps. First the page is built from a GameItem in the intent,
 * and the test checks the name and the combined info line. Then a detail reply is passed straight
 * to a DetailResultCallback, and the test checks the description, version, update date and the
 * no-screenshot state. A second test opens the page with no game and expects a toast.
 */
package com.zalnera.androidpad.ui.app_recommend;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnera.android.data.model.GameItem;
import com.zalnera.android.data.recommend.detail.GameDetailResult;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameRecommendDetailActivityTest {

	@Test
	public void showsTheListedGameThenItsDetailReply() {
		// Gson builds the GameItem from JSON, so the test needs no setters; size is given as "25",
		// without a unit.
		GameItem game = new Gson().fromJson("{\"id\":\"G1\",\"name\":\"Dragon Road\",\"category\":\"RPG\",\"size\":\"25\","
				+ "\"uploader\":\"studio\",\"packageName\":\"com.example.dragon\"}", GameItem.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRecommendDetailActivity.class)
				.putExtra(GameItem.class.getName(), game).putExtra("GameType", 1);
		GameRecommendDetailActivity page = Robolectric.buildActivity(GameRecommendDetailActivity.class, intent).setup().get();

		assertEquals("Dragon Road", ((TextView) page.findViewById(R.id.game_name_text_view)).getText().toString());
		// The info line joins category, size and uploader with " | ", and adds "M" after the size,
		// so "RPG", "25" and "studio" become "RPG | 25M | studio".
		assertEquals(page.getString(R.string.gpp8_appinfo, "RPG | 25M | studio"),
				((TextView) page.findViewById(R.id.game_item_3_type)).getText().toString());

		// The detail service's reply, as the loader hands it over.
		GameDetailResult reply = new Gson().fromJson("{\"detailInfo\":{\"description\":\"Ride on.\",\"version\":\"2.1\","
				+ "\"updateTime\":\"1700000000000\",\"screenshots\":[]},\"extra\":{\"items\":{}}}", GameDetailResult.class);
		// Calling onResult directly feeds the reply to the page with no loader or network, so the
		// checks below run synchronously.
		new DetailResultCallback(page).onResult(reply);

		assertEquals("Ride on.", ((TextView) page.findViewById(R.id.game_deploy_3_description)).getText().toString());
		assertEquals(page.getString(R.string.gpp8_version, "2.1"),
				((TextView) page.findViewById(R.id.game_center_logacat_version)).getText().toString());
		// The expected date is made with SimpleDateFormat's default time zone from the same
		// millisecond value as the reply's updateTime string, so the check holds in any zone the
		// tests run in.
		assertEquals(page.getString(R.string.gpp8_update, new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1700000000000L))),
				((TextView) page.findViewById(R.id.game_center_logacat_date)).getText().toString());
		// The reply's screenshots list is empty, which hides the gallery container and shows the
		// no-screenshot text instead.
		assertEquals(View.GONE, page.galleryContainer.getVisibility());
		assertEquals(View.VISIBLE, page.noScreenshotText.getVisibility());
	}

	@Test
	public void withoutAGameItSaysTheDetailsCannotBeHad() {
		// The activity is built with no intent, so no GameItem extra is present and the only thing
		// checked is the latest toast.
		Robolectric.buildActivity(GameRecommendDetailActivity.class).setup();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cannot_get_game_info), ShadowToast.getTextOfLatestToast());
	}
}
