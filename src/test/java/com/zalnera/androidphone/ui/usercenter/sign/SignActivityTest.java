/*
 * Checks that SignActivity's calendar card shows one visible, enabled CalendarCell for each day of
 * the displayed month. A recursive walk of the view tree counts those cells. The first test uses
 * the current month. The second test shows a five-row month and then a six-row month on the same
 * card, and checks that the second refresh lays out every day of the longer grid.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCard;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * Counts visible, enabled CalendarCell views under a view. A cell counts as 1 or 0 and is not
     * searched further. A ViewGroup adds up the counts of its children, and any other view counts
     * 0.
     */
    private static int enabledCells(View view) {
        if (view instanceof CalendarCell) {
            return view.getVisibility() == View.VISIBLE && view.isEnabled() ? 1 : 0;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += enabledCells(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    @Test
    public void theCalendarShowsEachDayOfThisMonth() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The expected count is the length of the current month by the device calendar, for
        // example 30 in a 30-day month.
        assertEquals(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH),
                enabledCells(activity.findViewById(R.id.calendar_card)));
    }

    @Test
    public void aSixRowMonthAfterAFiveRowMonthShowsEachOfItsDays() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        CalendarCard card = (CalendarCard) activity.findViewById(R.id.calendar_card);
        Calendar month = Calendar.getInstance();
        month.set(2015, Calendar.JANUARY, 1); // five rows
        card.setDateDisplay(month);
        card.refresh();
        month = Calendar.getInstance();
        month.set(2015, Calendar.AUGUST, 1); // six rows
        card.setDateDisplay(month);
        card.refresh();

        // August has 31 days. The card keeps the cells from the earlier five-row January, so
        // anything under 31 shows that the extra row was not filled.
        assertEquals(31, enabledCells(card));
    }
}
