/*
 * Checks DipLiveDetailHandler. parseResponse reads a JSON reply's error code and programs into a
 * DipLiveDetailModel, whose programs are looked up by section id. With no server to answer, fetch
 * gives null.
 */
package com.zalnera.android.data.handler.dip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.zalnera.android.data.model.dip.DipLiveDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DipLiveDetailHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * sectionId arrives as a string and vipPrice as a decimal. channelIds is a list whose order is
     * kept.
     */
    private static final String REPLY = "{\"errorcode\":0,\"message\":\"ok\",\"programs\":["
            + "{\"sectionId\":\"88\",\"title\":\"Derby\",\"auth\":1,\"vipPrice\":3.5,\"listPrice\":6,"
            + "\"liveStartTime\":1000,\"liveEndTime\":2000,\"channelIds\":[\"300\",\"301\"]}]}";

    @Test
    public void readsTheProgramsOfAReplyAndGivesNullWithoutOne() throws Exception {
        Bundle query = new Bundle();
        query.putString("sectionids", "88");
        // The query names section 88, the one the reply holds.
        DipLiveDetailHandler handler = new DipLiveDetailHandler(app, query, true);
        DipLiveDetailModel model = handler.parseResponse(REPLY);
        assertEquals(0, model.getErrorCode());
        DipLiveDetailModel.Program program = model.getProgramById("88");
        assertEquals("Derby", program.getTitle());
        assertEquals(1, program.getAuth());
        assertEquals(3.5, program.getVipPrice(), 0.001);
        assertEquals(2000L, program.getLiveEndTime());
        assertEquals("301", program.getChannelIdList().get(1));
        // An id missing from the reply gives null rather than an exception.
        assertNull(model.getProgramById("89"));

        assertNull("no server, no model", handler.fetch());
    }
}
