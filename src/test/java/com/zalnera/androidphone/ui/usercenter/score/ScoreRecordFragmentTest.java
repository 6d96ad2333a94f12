/*
 * Tests ScoreRecordFragment hosted in a bare FragmentActivity whose connectivity service reports
 * no active network. Once the fragment is attached, it raises a network_err toast and its progress
 * bar is gone. Then a handler message with code 17, carrying a list of CreditRecord as its object,
 * fills the adapter. The test reads back the row that the adapter builds for the record.
 */
package com.zalnera.androidphone.ui.usercenter.score;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.userpoints.CreditRecord;
import com.zalnera.androidpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScoreRecordFragmentTest {

    @Test
    public void withoutNetworkSaysSoThenShowsTheRecordsItIsGiven() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The null network is set before the fragment is added, so the fragment's first network
        // check already sees no connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FrameLayout host = new FrameLayout(activity);
        // A generated id gives the host layout an id that the fragment transaction can target.
        host.setId(View.generateViewId());
        activity.setContentView(host);

        ScoreRecordFragment fragment = new ScoreRecordFragment();
        // commitNow attaches the fragment and creates its views at once; the idle that follows
        // lets any posted work, such as the toast, run.
        activity.getSupportFragmentManager().beginTransaction().add(host.getId(), fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.network_err), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        // what CreditRecordLoader posts once the service answers
        CreditRecord record = new CreditRecord();
        record.setDate("2016-03-08 21:15:00");
        record.setTitle("Daily sign-in");
        record.setOperate("Add");
        record.setValue("5");
        ArrayList<CreditRecord> records = new ArrayList<CreditRecord>();
        records.add(record);
        // The handler gets the records as the message object under code 17, and the main looper is
        // idled so the message is handled before the adapter is read.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(17, records));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, fragment.adapter.getCount());
        View row = fragment.adapter.getView(0, null, fragment.recordList);
        // The stored timestamp "2016-03-08 21:15:00" is shown only as its date part.
        assertEquals("2016-03-08", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("Daily sign-in", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // The io field shows the bare value "5"; the operate value "Add" does not become part of
        // that text.
        assertEquals("5", ((TextView) row.findViewById(R.id.io)).getText().toString());
    }
}
