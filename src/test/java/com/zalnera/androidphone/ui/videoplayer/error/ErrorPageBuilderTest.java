/*
 * Tests ErrorPageBuilder.show. It takes a container, an error code, a context, primary, extra and
 * back click listeners, and a showBack flag, then adds one page to the container and returns it.
 * Code 1000 gives the mobile-data page, whose primary, extra and back buttons each call their own
 * listener. Code 415 with no extra listener shows the formatted code and a retry button, with the
 * extra and back buttons gone.
 */
package com.zalnera.androidphone.ui.videoplayer.error;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ErrorPageBuilderTest {

    /**
     * Names of the listeners that fired, in click order; JUnit makes a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<String> clicks = new ArrayList<String>();

    /**
     * Returns a listener that adds the given name to clicks.
     */
    private View.OnClickListener record(final String name) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(name);
            }
        };
    }

    @Test
    public void mobileDataPageOffersContinueAndThePack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View page = ErrorPageBuilder.show(container, 1000, activity, record("continue"), record("order"), record("back"), true);
        // show adds exactly one child to the empty container.
        assertEquals(1, container.getChildCount());
        assertEquals(activity.getString(R.string.player_error_mobile_no_pack),
                ((TextView) page.findViewById(R.id.player_error_message)).getText().toString());
        page.findViewById(R.id.player_error_primary).performClick();
        page.findViewById(R.id.player_error_extra).performClick();
        page.findViewById(R.id.player_error_back).performClick();
        // The order in the list shows that the primary, extra and back buttons each fire their own
        // listener, and none are swapped.
        assertEquals("[continue, order, back]", clicks.toString());
    }

    @Test
    public void playbackErrorShowsItsCodeWithRetryOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View page = ErrorPageBuilder.show(container, 415, activity, record("retry"), null, record("back"), false);
        // The message is the player_error_code string formatted with 415.
        assertEquals(activity.getString(R.string.player_error_code, 415),
                ((TextView) page.findViewById(R.id.player_error_message)).getText().toString());
        assertEquals(activity.getString(R.string.player_error_retry),
                ((TextView) page.findViewById(R.id.player_error_primary)).getText().toString());
        // The extra button is GONE, not just empty, when there is no extra listener.
        assertEquals(View.GONE, page.findViewById(R.id.player_error_extra).getVisibility());
        // Without showBack the page has no way back, even with a listener.
        assertEquals(View.GONE, page.findViewById(R.id.player_error_back).getVisibility());
    }
}
