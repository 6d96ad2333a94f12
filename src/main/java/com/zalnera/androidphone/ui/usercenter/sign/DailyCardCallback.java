/*
 * Loads one month's sign-in map. The month key is given at construction, in the form returned by
 * UserPointsHelper.getCurrentYyMm. A received map is stored in the activity's monthRecords under
 * that key, and 2453 is posted so the month count and calendar are redrawn. For the current month
 * it also reports today's state: 2457 when today's entry is '1', otherwise 2456.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

import java.util.Date;

class DailyCardCallback implements PageLoadCallback {
    final SignActivity activity;

    final String date;
    private MonthPcardRecord cardRecord;

    DailyCardCallback( SignActivity activity, String date ) {
        super( );
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage( 2455 );
    }

    @Override
    public void loadPage(String page) {
        // This runs in loadPage, and its result is read later in onComplete through the cardRecord
        // field.
        cardRecord = DataService.get(activity).getDailyCardRecords( date );
    }

    @Override
    public void onComplete(String page) {
        if ( cardRecord != null ) {
            String card = cardRecord.getCardMap( );
            // A missing map leaves monthRecords untouched and falls through to the current-month
            // check at the end.
            if ( card != null ) {
                this.activity.monthRecords.put( date, card );
                activity.handler.sendEmptyMessage( 2453 );
                // The map is indexed by day of month minus one: the 5th reads charAt(4), and '1'
                // means signed. Today's day is read only when date is the current month.
                boolean todaySigned = date.equals( UserPointsHelper.getCurrentYyMm( ) )
                        && card.charAt( new Date( ).getDate( ) - 1 ) == '1';
                // 请求的是本月，则刷新签到状态
                if ( todaySigned && date.equals( UserPointsHelper.getCurrentYyMm( ) ) ) {
                    // Returning here skips the 2456 post below, so a month in which today is
                    // already signed only produces 2453 and 2457.
                    activity.handler.sendEmptyMessage( 2457 );
                    return;
                }
            }
        }
        // This is reached when there is no record, no map, or today is unsigned. The sign-failure
        // state is posted only for the current month, so loading any other month never resets the
        // sign button to its retry text.
        if (date.equals(UserPointsHelper.getCurrentYyMm())) {
            activity.handler.sendEmptyMessage(2456);
        }
    }
}
