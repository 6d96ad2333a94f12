/*
 * Checks that a JsAlarm read from JSON by fromJson survives a round trip: toString turns it into
 * text and parse reads every field back intact. fromJson gives null for text that is not JSON and
 * for null.
 */
package com.zalnera.android.data.model.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsAlarmTest {

    /** A page's addAlarm data is read, stored as text and read back by the receiver and FirstActivity. */
    @Test
    public void alarmSurvivesTheTextRoundTrip() {
        JsAlarm alarm = JsAlarm.fromJson("{\"id\":7,\"type\":2,\"time\":1893456000000,"
                + "\"title\":\"Final\",\"content\":\"starts soon\",\"link\":\"pptv://page/live?id=7\","
                + "\"target\":\"native\"}");
        // The time is held as a long, since 1893456000000 is larger than an int can hold.
        assertEquals(1893456000000L, alarm.time);

        // parse must read exactly what toString writes, because the stored text is read back
        // later.
        JsAlarm back = JsAlarm.parse(alarm.toString());
        assertEquals(7, back.id);
        assertEquals(2, back.type);
        assertEquals(1893456000000L, back.time);
        assertEquals("Final", back.title);
        assertEquals("starts soon", back.content);
        assertEquals("pptv://page/live?id=7", back.link);
        assertEquals("native", back.target);
    }

    @Test
    public void brokenTextGivesNoAlarm() {
        assertNull(JsAlarm.fromJson("not json"));
        assertNull(JsAlarm.fromJson(null));
    }
}
