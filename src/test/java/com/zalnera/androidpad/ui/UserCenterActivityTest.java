/*
 * Builds UserCenterActivity under different account and network states, set through
 * AccountPreferences and Robolectric's ConnectivityManager shadow. It checks the screen's rows,
 * the intents it starts and its toasts. The last test calls a SyncClientCallback directly with
 * responses built by reply. It then reads SyncStore for the records and etag kept for user "ann"
 * and type "Recent".
 */
package com.zalnera.androidpad.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.SyncStore;
import com.zalnera.android.data.model.SyncData;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.util.response.SyncResponse;
import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.login.LoginActivity;
import com.zalnera.androidpad.ui.recommend.RecommendActivity;
import com.zalnera.androidpad.ui.usercenter.my_privilege.VipPrivilegeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pad user centre: signed out it hides the account rows and sends a row's tap to sign-in, its bottom bar opens the other tabs; signed in without network it says so; a list its sync client fetched replaces the synced records. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    @Test
    public void signedOutShowsAnonymousAndAsksToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The login flag is written before the activity is built, so the screen is set up in the
        // signed-out state.
        AccountPreferences.putLogin(app, false);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        assertEquals(app.getString(R.string.login_session_anonymous), ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.profileRow).getVisibility());
        assertEquals(View.GONE, activity.infoRow.getVisibility());

        activity.findViewById(R.id.followChannelRow).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromUserCenter", false));

        // The bottom bar marks this tab and opens another in its place.
        assertTrue(activity.findViewById(R.id.btn_personal).isSelected());
        activity.findViewById(R.id.btn_recommend).performClick();
        assertEquals(RecommendActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The user centre finishes itself after starting the recommend tab, so the tabs replace
        // one another rather than stacking.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInWithoutNetworkShowsTheAccountAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        AccountPreferences.putUsername(app, "ann");
        AccountPreferences.putLogin(app, true);
        // A null active network makes the screen see no connection. In this test that produces the
        // network_exception toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Idling the main looper lets posted work run, so the toast and the credit text are in
        // place before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ann", ((TextView) activity.findViewById(R.id.nameText)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.profileRow).getVisibility());
        // The credit reads "0" here because no network is available to fetch it.
        assertEquals("0", activity.creditText.getText().toString());
        assertEquals(app.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theVipPrivilegesRowOpensTheVipPrivileges() {
        // This test sets no account state and expects the row to open the privileges screen
        // directly, not sign-in.
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();

        activity.findViewById(R.id.vipPrivilegeRow).performClick();
        assertEquals(VipPrivilegeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFetchedListReplacesTheSyncedRecordsAndKeepsItsEtag() {
        Application app = RuntimeEnvironment.getApplication();
        UserCenterActivity activity = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        SyncClientCallback callback = new SyncClientCallback(activity);
        SyncStore store = SyncStore.getInstance(app);

        callback.onSuccess(reply("e1", "v1"));
        assertEquals("v1", store.getRecentRecords("ann").get(0).id);
        assertEquals("e1", store.getEtag("ann", "Recent").etag);

        // The server no longer has v1: the synced copy goes.
        callback.onSuccess(reply("e2", "v2"));
        // Only v2 remains after the second reply, so the count is 1, not 2. The fetched list
        // replaces the stored records rather than adding to them.
        ArrayList<SyncItem> records = store.getRecentRecords("ann");
        assertEquals(1, records.size());
        assertEquals("v2", records.get(0).id);
        assertEquals("e2", store.getEtag("ann", "Recent").etag);
    }

    /**
     * Builds a one-item response for user "ann" and type "Recent". The item's id is vid and its
     * name is "Film " plus vid, so vid "v1" gives "Film v1".
     */
    private static SyncResponse reply(String etag, String vid) {
        SyncItem item = new SyncItem();
        item.id = vid;
        item.name = "Film " + vid;
        item.user = "ann";
        item.type = "Recent";
        SyncResponse response = new SyncResponse();
        response.username = "ann";
        response.type = "Recent";
        response.data = new SyncData();
        response.data.token = "1";
        // The etag the store keeps is taken from the data's deviceId field. reply("e1", "v1")
        // therefore makes getEtag return "e1".
        response.data.deviceId = etag;
        response.data.items.add(item);
        return response;
    }
}
