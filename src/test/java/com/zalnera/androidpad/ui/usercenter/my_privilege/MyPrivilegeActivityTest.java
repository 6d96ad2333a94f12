/*
 * MyPrivilegeActivity sets its tv_title from the pricecode extra together with the
 * MyPrivilegeActivity_Intent_Key page index.
 */
package com.zalnera.androidpad.ui.usercenter.my_privilege;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privilege page, opened as the VIP privilege list opens it: page 0 with the privilege's price code. */
@RunWith(RobolectricTestRunner.class)
public class MyPrivilegeActivityTest {

	@Test
	public void theAdFreePrivilegeIsTitledByItsPriceCode() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivilegeActivity.class)
				.putExtra("pricecode", "pptv_noad").putExtra("MyPrivilegeActivity_Intent_Key", 0);
		MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup().get();
		assertEquals("一键去广告", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}

	@Test
	public void openedWithNoExtrasItStartsWithAnEmptyTitle() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPrivilegeActivity.class);
		MyPrivilegeActivity activity = Robolectric.buildActivity(MyPrivilegeActivity.class, intent).setup().get();
		// With neither extra present the title stays the empty string.
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
	}
}
