/*
 * Checks that clicking the banner template's status label books a match set a day ahead and shows
 * the booked label, and that a second click cancels and restores the plain label. After the
 * cancel, the shadow alarm manager must hold no scheduled alarm. The template is built from a
 * one-item module, and the status view is clicked directly.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.zalnera.android.data.model.MatchInfoModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BannerTemplate2Test {

    @Test
    public void cancellingABookedMatchLetsItBeBookedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        MatchInfoModel match = new MatchInfoModel();
        match.id = "b3";
        match.title = "Semi final";
        // Start is one day ahead in epoch milliseconds, stored as a decimal string; the end is two
        // hours later.
        long start = System.currentTimeMillis() + 24 * 3600 * 1000L;
        match.startTime = "" + start;
        match.endTime = "" + (start + 2 * 3600 * 1000L);
        ArrayList<MatchInfoModel> list = new ArrayList<MatchInfoModel>();
        list.add(match);
        Module module = new Module();
        module.list = list;
        BannerTemplate2 template = new BannerTemplate2(app, "t_banner_2");
        template.setData(module);
        TextView status = (TextView) template.findViewById(R.id.live_status);

        status.performClick();
        assertEquals("已预订", status.getText().toString());
        status.performClick();

        assertEquals("预订", status.getText().toString());
        // peekNextScheduledAlarm returns null only when no alarm is left, so the alarm set by the
        // booking must be removed on cancel.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
