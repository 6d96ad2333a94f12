/*
 * Handles taps on the make-up sign-in calendar. Any previously highlighted cell is cleared first.
 * The tapped day is then accepted or refused: already-signed days, future days and days more than
 * 30 days back leave the re-sign button disabled, and tapping the selected cell again just
 * deselects it. An accepted cell is highlighted, stored in the activity's selectedCell, and its
 * day is passed to requestReSignTips as a yyMMdd string.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarDayInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

class CalendarCellClickListener implements OnClickListener {
    final ReSignActivity activity;

    CalendarCellClickListener( ReSignActivity activity ) {
        super( );
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        if ( v != null && v instanceof CalendarCell ) {
            Object tag = v.getTag( );
            if ( tag != null && tag instanceof CalendarDayInfo ) {
                // The old selection is kept before it is cleared so the later check can tell a
                // second tap on the same cell, which toggles the selection off instead of
                // reselecting it.
                CalendarCell previous = activity.selectedCell;
                if ( activity.selectedCell != null ) {
                    activity.selectedCell.setTextColor( activity.getResources( ).getColor( R.color.model_title ) );
                    activity.selectedCell.setTextBackgroundColor( 0 );
                    activity.selectedCell = null;
                    activity.setResignButtonEnabled( false );
                }
                CalendarDayInfo dayInfo = (CalendarDayInfo)tag;
                if ( activity.isDaySigned( dayInfo.getDate( ) ) ) {
                    activity.setResignButtonEnabled( false );
                    ToastUtil.showShortMsg( activity.getApplicationContext( ), "已经签到啦" );
                } else {
                    // The current time is read once and used for both the future-day check and the
                    // 30-day check.
                    Date date = new Date( );
                    // Both checks compare milliseconds. The 30-day bound is 30 × 24 × 60 × 60 ×
                    // 1000 = 2,592,000,000, which exceeds the int maximum of 2,147,483,647, so the
                    // long literal 30l keeps the product from overflowing.
                    if ( date.getTime( ) < dayInfo.getDate( ).getTime( ).getTime( ) ) {
                        // 不能选择未来时间补签
                        activity.setResignButtonEnabled( false );
                    } else if ( date.getTime( ) - dayInfo.getDate( ).getTime( ).getTime( ) > 30l * 24 * 60 * 60
                            * 1000 ) {
                        // 不能超过30天补签
                        activity.setResignButtonEnabled( false );
                        ToastUtil.showShortMsg( activity.getApplicationContext( ), "超过30天，不能补签" );
                    } else if ( previous == v ) {
                        // On a second tap of the same cell, the cell's colors were already reset
                        // above, so only the reference and the button state remain to clear.
                        activity.selectedCell = null;
                        activity.setResignButtonEnabled( false );
                    } else {
                        activity.selectedCell = (CalendarCell)v;
                        activity.selectedCell.setTextColor( activity.getResources( ).getColor( R.color.blue_default_pad ) );
                        activity.selectedCell.setTextBackgroundResource( R.drawable.calendar_round_stroke_bg );
                        // The pattern gives six digits, two each for year, month and day.
                        SimpleDateFormat sdf = new SimpleDateFormat( "yyMMdd" );
                        try {
                            // The day is read from tag again, so it is the same value as dayInfo.
                            // An exception from formatting or from the request is only logged, and
                            // the cell stays highlighted.
                            activity.requestReSignTips( sdf.format( ( ( CalendarDayInfo )tag).getDate( ).getTime( ) ) );
                        } catch ( Exception e ) {
                            LogUtils.error("janedoe "+e, e);
                        }
                    }
                }
            }
        }
    }
}
