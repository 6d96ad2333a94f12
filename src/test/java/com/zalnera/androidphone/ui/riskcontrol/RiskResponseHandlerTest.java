/*
 * Runs RiskResponseHandler for a Login-page RiskCheckTask and records what it reports to a
 * RiskCallback: either onError with a code and message, or onLayout with a verification layout and
 * a uuid. The answer helper wraps each JSON reply in a BaseLocalModel, or passes null for no
 * reply.
 */
package com.zalnera.androidphone.ui.riskcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalnera.android.data.model.BaseLocalModel;
import com.zalnera.androidpad.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The risk check's reply decides which verification the login or register screen shows. */
@RunWith(RobolectricTestRunner.class)
public class RiskResponseHandlerTest {

    private Activity activity;
    /**
     * Each entry holds the call's name first and then its arguments in order, so index 2 is the
     * code or layout and index 3 is the message or uuid.
     */
    private final List<Object[]> calls = new ArrayList<Object[]>();

    private final RiskCallback callback = new RiskCallback() {
        @Override
        public boolean isImageMode(String account) {
            return true;
        }

        @Override
        public void onLayout(String account, RiskLayout layout, String uuid) {
            calls.add(new Object[] {"layout", account, layout, uuid});
        }

        @Override
        public void onError(String account, int code, String message) {
            calls.add(new Object[] {"error", account, code, message});
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Object[] answer(String reply) {
        calls.clear();
        BaseLocalModel model = null;
        if (reply != null) {
            model = new BaseLocalModel();
            model.setData(reply);
        }
        RiskCheckTask task = new RiskCheckTask(RiskController.Page.Login, activity, "alice", callback);
        // run() is called directly, so the callback lands on the test thread before the
        // assertions.
        new RiskResponseHandler(task, model).run();
        // Each reply must produce exactly one callback, never both an error and a layout.
        assertEquals(1, calls.size());
        return calls.get(0);
    }

    @Test
    public void aMissingOrRefusedReplyIsAnErrorWithItsCode() {
        Object[] none = answer(null);
        assertEquals("error", none[0]);
        // A null model yields code 101 and the server_no_response text.
        assertEquals(101, none[2]);
        assertEquals(activity.getString(R.string.server_no_response), none[3]);

        Object[] refused = answer("{\"errorCode\":\"7\",\"message\":\"too many tries\"}");
        assertEquals("error", refused[0]);
        assertEquals("alice", refused[1]);
        // The code arrives as the JSON string "7" but is reported as the int 7.
        assertEquals(7, refused[2]);
        assertEquals("too many tries", refused[3]);

        // an image check needs the uuid of its picture
        Object[] noUuid = answer("{\"errorCode\":0,\"status\":1}");
        assertEquals(102, noUuid[2]);
    }

    @Test
    public void theStatusPicksTheCheckToShow() {
        Object[] image = answer("{\"errorCode\":0,\"status\":1,\"uuid\":\"u-1\"}");
        assertEquals("layout", image[0]);
        assertTrue(image[2] instanceof RiskImageLayout);
        assertEquals("u-1", image[3]);

        Object[] slider = answer("{\"errorCode\":0,\"status\":2}");
        assertTrue(slider[2] instanceof RiskSliderLayout);
        // For a slider check the uuid slot holds the fixed value siller, not a field of the reply.
        assertEquals("siller", slider[3]);

        Object[] none = answer("{\"errorCode\":0,\"status\":0}");
        assertEquals("layout", none[0]);
        // Status 0 still calls onLayout, but with a null layout and a null uuid, so the callback
        // has to accept nulls.
        assertNull(none[2]);
        assertNull(none[3]);
    }
}
