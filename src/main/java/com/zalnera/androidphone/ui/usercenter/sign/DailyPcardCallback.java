/*
 * Performs today's sign-in request on the page-load path and reports the outcome to SignActivity's
 * handler. Error code 0 posts 2457 with the server message, reloads the current month's records
 * and increments the streak counter. Any other code posts 2456 with the message attached. A null
 * result or a load error posts 2455.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.os.Message;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.cloudplay.privatecloud.remotefolder.RemoteResult;
import com.zalnera.android.data.model.userpoints.UserPointsHelper;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

class DailyPcardCallback implements PageLoadCallback {
    final SignActivity activity;

    private RemoteResult result;

    DailyPcardCallback( SignActivity activity ) {
        super( );
        this.activity = activity;
    }

    @Override
    public void onError() {
        activity.handler.sendEmptyMessage( 2455 );
    }

    @Override
    public void loadPage(String page) {
        result = DataService.get(activity).doDailyPcard( );
    }

    /**
     * 签到回复
     */
    @Override
    public void onComplete(String page) {
        if ( result != null ) {
            if ( result.getErrorCode( ) == 0 ) {
                activity.handler.sendMessage( activity.handler.obtainMessage(
                        2457, result.getMsg( ) ) );
                // 签到成功，更新签到记录
                activity.loadMonthRecords( UserPointsHelper.getCurrentYyMm( ) );
                // The streak is incremented locally rather than fetched again. The 2457 handling
                // does not redraw the streak text; that happens when SignHandler next handles 2452
                // or 2453.
                ++activity.serialDays;
            } else {
                // The message is built field by field so that obj carries the server text, which
                // SignHandler shows as a toast for 2456.
                Message message = activity.handler.obtainMessage( );
                message.what = 2456;
                message.obj = result.getMsg( );
                activity.handler.sendMessage( message );
            }
        } else {
            activity.handler.sendEmptyMessage( 2455 );
        }

    }
}
