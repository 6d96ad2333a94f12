/*
 * Checks the booking toggle inside the live preview template, whose items are shown by a
 * horizontal list. The list is never laid out, so the test takes the adapter from the template's
 * second child and builds the first row itself. Clicks go to the row's book area, the text is read
 * from a separate reserve label, and after cancelling no alarm may stay scheduled.
 */
package com.zalnera.androidphone.layout.template.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.horizontallistview.HListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LivePreviewTemplateTest {

    @Test
    public void cancellingABookedPreviewLetsItBeBookedAgain() {
        Application app = RuntimeEnvironment.getApplication();
        Module$DlistItem item = new Module$DlistItem();
        item.title = "Evening show";
        item.link = "pptv://page/player/halfscreen?type=live&vid=v9";
        // Unlike the match models, these times are epoch seconds: start is one day ahead and end
        // is two hours later.
        item.starttime = System.currentTimeMillis() / 1000 + 24 * 3600;
        item.endtime = item.starttime + 2 * 3600;
        ArrayList<Module$DlistItem> list = new ArrayList<Module$DlistItem>();
        list.add(item);
        Module module = new Module();
        module.list = list;
        LivePreviewTemplate template = new LivePreviewTemplate(app, "t_live_preview");
        template.setData(module);
        // The list must be the template's second child, or this cast fails.
        HListView listView = (HListView) template.getChildAt(1);
        ListAdapter adapter = listView.getAdapter();
        // getView with no recycled view builds a new row bound to item 0, so its click handlers
        // act on that item.
        View row = adapter.getView(0, null, listView);
        View book = row.findViewById(R.id.layout_book);
        TextView reserve = (TextView) row.findViewById(R.id.tv_reserve);

        book.performClick();
        assertEquals("已预订", reserve.getText().toString());
        book.performClick();

        assertEquals("预订", reserve.getText().toString());
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }
}
