/*
 * Checks the same booking toggle on the game live recommendation template. Here the data is a
 * section holding one stream, and its times are formatted date strings rather than epoch numbers.
 * The first click must show the booked label, the second must restore the plain label, and no
 * alarm may stay scheduled afterwards.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.android.data.model.livecenter.Stream;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameLiveRecomTemplateTest {

    @Test
    public void cancellingABookedSectionLetsItBeBookedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        // SimpleDateFormat uses the default time zone here, so parsing with the same pattern in
        // the same zone yields the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // One day ahead in milliseconds, which keeps the section bookable; it lasts two hours.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        Section section = new Section();
        section.title = "Cup final";
        section.startTime = format.format(new Date(start));
        section.endTime = format.format(new Date(start + 2 * 3600 * 1000L));
        Stream stream = new Stream();
        stream.channelID = "c5";
        // The section carries this single stream with its channel id.
        section.addStream(stream);
        ArrayList<Section> list = new ArrayList<Section>();
        list.add(section);
        Module module = new Module();
        module.list = list;
        GameLiveRecomTemplate template = new GameLiveRecomTemplate(app, "t_game_live");
        template.setData(module);
        TextView status = (TextView) template.findViewById(R.id.live_status);

        status.performClick();
        assertEquals("已预订", status.getText().toString());
        status.performClick();

        assertEquals("预订", status.getText().toString());
        // A null next alarm shows that the cancel removed what the booking had scheduled.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
