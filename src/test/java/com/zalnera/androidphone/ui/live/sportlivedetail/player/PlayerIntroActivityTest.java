/*
 * Drives the player page. It first shows the BasePlayerData passed as an extra keyed by the
 * class's simple name. A PlayerIntroHandler then replaces that player when message 0 brings a
 * loaded copy. The tests cover the normal update, messages that must be ignored, and an intent
 * with no player at all, reading both the header text views and the page's two-row list.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.player;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.live.sportlivedetail.data.BasePlayerData;
import com.zalnera.androidphone.ui.live.sportlivedetail.layout.LiveModuleContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerIntroActivityTest {

    /**
     * Reads a text view's current text by id; the cast fails if the id belongs to another kind of
     * view.
     */
    private static String text(PlayerIntroActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePlayerOfItsExtraThenTheLoadedDetails() {
        BasePlayerData given = new BasePlayerData();
        given.playerID = 7;
        given.name = "Li Ming";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerIntroActivity.class)
                .putExtra(BasePlayerData.class.getSimpleName(), given);
        // setup() runs create through resume, so the header and the list are filled before any
        // assertion.
        PlayerIntroActivity activity = Robolectric.buildActivity(PlayerIntroActivity.class, intent).setup().get();

        assertEquals("Li Ming", text(activity, R.id.cname));
        ListView list = (ListView) activity.findViewById(R.id.list);
        // The list has two rows; the last test below reads the second one as the profile row.
        assertEquals(2, list.getAdapter().getCount());

        // The loaded copy arrives as message 0 on the screen's handler, as PlayerDetailTask sends it.
        BasePlayerData loaded = new BasePlayerData();
        loaded.name = "Li Ming";
        loaded.enname = "Ming Li";
        loaded.shirtno = "10";
        loaded.age = "24";
        // The handler is built directly on the activity and handleMessage is called synchronously,
        // so no looper has to run.
        PlayerIntroHandler handler = new PlayerIntroHandler(activity);
        handler.handleMessage(handler.obtainMessage(0, loaded));

        assertEquals("Ming Li", text(activity, R.id.ename));
        assertEquals("10", text(activity, R.id.shirtno));
        // The age sits inside the first list row, so that row is built again from the adapter to
        // see the new value.
        TextView age = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.age);
        assertEquals("24", age.getText().toString());
    }

    @Test
    public void aFailedOrOtherMessageLeavesTheShownPlayer() {
        BasePlayerData given = new BasePlayerData();
        given.name = "Li Ming";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerIntroActivity.class)
                .putExtra(BasePlayerData.class.getSimpleName(), given);
        PlayerIntroActivity activity = Robolectric.buildActivity(PlayerIntroActivity.class, intent).setup().get();

        PlayerIntroHandler handler = new PlayerIntroHandler(activity);
        BasePlayerData other = new BasePlayerData();
        other.name = "Someone";
        // Message 1 carries a different player and must be ignored; message 0 with a null payload
        // is the failed load and must be ignored too.
        handler.handleMessage(handler.obtainMessage(1, other));
        handler.handleMessage(handler.obtainMessage(0, null));
        assertEquals("Li Ming", text(activity, R.id.cname));
    }

    @Test
    public void withoutThePlayerExtraTheProfileRowStaysEmpty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerIntroActivity.class);
        PlayerIntroActivity activity = Robolectric.buildActivity(PlayerIntroActivity.class, intent).setup().get();

        ListView list = (ListView) activity.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list);
        // The second row is a LiveModuleContainer whose content view is the TextView holding the
        // profile text.
        LiveModuleContainer profile = (LiveModuleContainer) list.getAdapter().getView(1, null, list);
        assertEquals("", ((TextView) profile.getContent()).getText().toString());
    }
}
