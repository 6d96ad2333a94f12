package com.zalnera.androidpad.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.host.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feature list opened for a content type: its title, and the loading footer while the first page loads. */
@RunWith(RobolectricTestRunner.class)
public class DetailFeaturelistAcitivityTest {

	@Test
	public void topSeriesListIsTitledAndLoadsItsFirstPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFeaturelistAcitivity.class)
				.putExtra("contype", "2").putExtra("cid", "1001");
		DetailFeaturelistAcitivity activity = Robolectric.buildActivity(DetailFeaturelistAcitivity.class, intent).setup().get();
		assertEquals(activity.getString(R.string.detail_topseries),
				((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertEquals(1, activity.listView.getFooterViewsCount());
		// Whatever the first page brings (rows, or a failure with no network), the loading footer goes.
		assertTrue(StandIn.waitFor(() -> !activity.loading));
		assertEquals(View.GONE, activity.footerView.getVisibility());
	}

	/** A list of another content type opens with no title of its own and loads its first page. */
	@Test
	public void aListOfAnotherTypeOpensUntitledAndLoadsItsFirstPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailFeaturelistAcitivity.class)
				.putExtra("contype", "3").putExtra("cid", "1001");
		DetailFeaturelistAcitivity activity = Robolectric.buildActivity(DetailFeaturelistAcitivity.class, intent).setup().get();
		assertEquals("", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		assertTrue(StandIn.waitFor(() -> !activity.loading));
		assertEquals(View.GONE, activity.footerView.getVisibility());
	}
}
