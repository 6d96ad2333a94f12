package com.zalnera.androidtv.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.db.FavoriteDao;
import com.zalnera.android.data.model.Favorite;
import com.zalnera.androidtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TVFavoriteActivityTest {

	@Test
	public void showsATileForEachKeptFavourite() {
		FavoriteDao.getInstance(RuntimeEnvironment.getApplication())
				.add(new Favorite(null, "Harbour Lights", "", "", "8.1", "", "4021", false));

		TVFavoriteActivity screen = Robolectric.setupActivity(TVFavoriteActivity.class);

		ViewGroup row = (ViewGroup) screen.findViewById(R.id.scroll_layout);
		assertEquals(1, row.getChildCount());
		assertEquals("Harbour Lights", ((TextView) row.getChildAt(0).findViewById(R.id.text)).getText().toString());
	}
}
