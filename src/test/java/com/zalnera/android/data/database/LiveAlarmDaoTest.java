/*
 * Checks LiveAlarmDao's reservations of live programmes, which are keyed by programme id and start
 * time. One test adds a reservation, looks it up, marks it as fired and deletes it, with each
 * lookup giving -1 or false once the row is gone. The other test inserts three rows through the
 * shared instance and checks listing order and refresh, which drops the ended programme. It then
 * deletes everything, because the table persists across tests.
 */
package com.zalnera.android.data.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalnera.android.data.model.AlarmItem;
import com.zalnera.android.data.model.MtbuTVList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveAlarmDaoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void reserveFindFireAndCancel() {
        LiveAlarmDao dao = new LiveAlarmDao(app);
        String start = "2030-05-01 20:00:00";
        // Before anything is added, isReserved is false and getAlarmId gives -1.
        assertFalse(dao.isReserved("300", start));
        assertEquals(-1, dao.getAlarmId("300", start));

        // addAlarm returns the new row id, with -1 on failure; status 1 and cid "100" are read
        // back below.
        long id = dao.addAlarm("300", "Final", start, "2030-05-01 22:00:00", 1000L, 1, "img", "100");
        assertTrue(id > -1);
        assertTrue(dao.isReserved("300", start));
        // The same id with a different start time is a separate programme, so it has no alarm.
        assertFalse("another start is another program", dao.hasAlarm("300", "2030-05-02 20:00:00"));
        assertEquals((int) id, dao.getAlarmId("300", start));
        assertEquals(1, dao.getAlarmStatus("300", start));
        assertEquals("100", dao.getCid("300", start));

        // saveAlarm sets the need flag to 0, which getNeedAlarm then reports.
        dao.saveAlarm("300", start, 2000L, 0);
        assertEquals("the reminder fired", 0, dao.getNeedAlarm("300", start));

        MtbuTVList.Live live = new MtbuTVList.Live().setID("300").setStartTime(start);
        // Deletion goes by the Live's id and start time and returns the number of rows removed;
        // afterwards the status lookup falls back to -1.
        assertEquals(1, dao.deleteAlarm(live));
        assertFalse(dao.isBooked("300", start));
        assertEquals(-1, dao.getAlarmStatus("300", start));
    }

    @Test
    public void listsReservationsAndDropsEndedOnes() {
        LiveAlarmDao dao = LiveAlarmDao.getInstance(app);
        dao.insert("2", "Later", "2030-01-02 10:00:00", "2030-01-02 11:00:00", 1L, 1, null, "c2");
        dao.insert("1", "Sooner", "2030-01-01 10:00:00", "2030-01-01 11:00:00", 1L, 1, null, "c1");
        dao.insert("0", "Over", "2000-01-01 10:00:00", "2000-01-01 11:00:00", 1L, 1, null, "c0");

        // The rows come back in ascending start order: "Over" from 2000 first, then "Sooner", then
        // "Later".
        List<MtbuTVList.Live> lives = dao.getAlarms();
        assertEquals(3, lives.size());
        assertEquals("Over", lives.get(0).getTitle());
        assertEquals("c1", lives.get(1).getCid());

        // refresh removes the one programme that has ended and returns that count, 1.
        assertEquals(1, dao.refresh());
        // The alarm items keep the same ascending order after the ended row is gone.
        List<AlarmItem> alarms = dao.getAlarmItems();
        assertEquals(2, alarms.size());
        assertEquals("Sooner", alarms.get(0).getTitle());
        assertEquals("c2", alarms.get(1).getCid());
        // A change to the table has set a positive last-modified time.
        assertTrue(LiveAlarmDao.getLastModified() > 0);
        // The reservations table outlives the test: leave it empty.
        for (MtbuTVList.Live left : dao.getAlarms()) {
            dao.deleteAlarm(left);
        }
    }
}
