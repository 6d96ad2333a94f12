/*
 * A page-load callback that fetches the consecutive sign-in record. loadPage stores the record in
 * cardRecord. onComplete copies its day count into the activity's serialDays and posts 2452 so
 * SignHandler redraws the streak, or posts 2456 when no record came back. onError posts 2455,
 * which SignHandler shows as a network error.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

class ContinueCardCallback implements PageLoadCallback {

    final SignActivity activity;
    private MonthPcardRecord cardRecord;

    ContinueCardCallback( SignActivity activity ) {
        super( );
        this.activity = activity;
        cardRecord = null;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage( 2455 );

    }

    @Override
    public void loadPage(String page) {
        cardRecord = DataService.get(activity).getContinueCardRecords( );
    }

    @Override
    public void onComplete(String page) {
        if ( cardRecord != null ) {
            activity.serialDays = cardRecord.getDays( );//返回连续签到天数
            activity.handler.sendEmptyMessage( 2452 );
        } else {
            activity.handler.sendEmptyMessage( 2456 );
        }

    }

}
