/*
 * Exercises ShareDialogActivity's routing by platform. With no platform extra it shows buttons,
 * and a click on an unbound platform starts OAuth20Activity for a result, leaving the provider in
 * the static OAuth20Activity.authProvider for that screen to use. A RESULT_OK delivered back then
 * moves on to ShareActivity. With a platform extra the choice is made during create: an unknown
 * name finishes the activity, and wx_friend on a dlna action sends text straight to the installed
 * package.
 */
package com.zalnera.androidpad.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.zalnera.android.data.model.VideoItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.videoplayer.PlayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

	@Test
	public void unboundPlatformAsksForSignInFirstWeChatNeedsItsAppAndAnUnknownPlatformCloses() {
		ShareDialogActivity activity = Robolectric.buildActivity(ShareDialogActivity.class).setup().get();
		ShadowActivity shadow = Shadows.shadowOf(activity);

		activity.findViewById(R.id.sina_share).performClick();
		ShadowActivity.IntentForResult auth = shadow.getNextStartedActivityForResult();
		assertEquals(OAuth20Activity.class.getName(), auth.intent.getComponent().getClassName());
		// Request code 0 is the code the result is later delivered under, and the provider left in
		// the static field reports sina as its platform name.
		assertEquals(0, auth.requestCode);
		assertEquals("sina", ((ShareItem) OAuth20Activity.authProvider).getPlatformName());

		// Signed in: the share screen follows.
		shadow.receiveResult(auth.intent, android.app.Activity.RESULT_OK, null);
		assertEquals(ShareActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.wecaht_share).performClick();
		// Without that package installed, the wecaht_share button shows the
		// Weixin_Client_not_support toast.
		assertEquals(activity.getString(R.string.Weixin_Client_not_support), ShadowToast.getTextOfLatestToast());

		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), ShareDialogActivity.class)
				.putExtra("platform", "fax");
		// Only create is run for the unknown platform, and that alone leaves the activity
		// finishing.
		assertTrue(Robolectric.buildActivity(ShareDialogActivity.class, unknown).create().get().isFinishing());
	}

	@Test
	public void aCastLiveChannelGoesToWeChatWithItsPageLink() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing a package of this name in the shadow package manager lets the wx_friend path
		// send instead of showing the toast seen in the first test.
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
		VideoItem live = new VideoItem();
		live.setId(300);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDialogActivity.class)
				.setAction("dlna").putExtra("playItem", new PlayItem(live))
				.putExtra("content", "Living room box").putExtra("platform", "wx_friend");
		ShareDialogActivity activity = Robolectric.buildActivity(ShareDialogActivity.class, intent).create().get();

		Intent sent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		// The shared text ends with the page link ShareUtils.getShareUrl builds from the live
		// item's id 300; the whole text is the failure message.
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(ShareUtils.getShareUrl(300)));
	}
}
