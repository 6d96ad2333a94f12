/*
 * Checks that a category list opened from the app store carries the category's name as its title.
 */
package com.zalnera.androidpad.ui.appstore;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zalnera.android.data.appstore.bean.AppCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppChinaListActivityTest {

	@Test
	public void categoryListIsTitledWithTheCategory() {
		AppCategory category = new AppCategory();
		category.setId(7);
		category.setName("Tools");
		// List origin 2 is given together with an AppCategory extra; the id 7 is set, but only the
		// name "Tools" is checked, as the title text.
		Intent intent = new Intent().putExtra("appchina_list_from", 2).putExtra("appchina_category", category);
		AppChinaListActivity activity = Robolectric.buildActivity(AppChinaListActivity.class, intent).setup().get();
		assertEquals("Tools", ((android.widget.TextView) activity.findViewById(com.zalnera.androidpad.R.id.title)).getText().toString());
	}
}
