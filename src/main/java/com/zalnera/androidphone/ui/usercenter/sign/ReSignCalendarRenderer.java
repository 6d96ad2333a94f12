/*
 * Styles each day cell of the make-up sign-in calendar as the calendar widget renders it. Disabled
 * days get the muted text color and a hidden dot, and no click listener is set on them here.
 * Enabled days get the activity's shared click listener, plus a filled blue background with white
 * text when isDaySigned reports them signed, or the default title color otherwise. Today differs
 * from other enabled days only by its visible dot.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarDayInfo;
import com.zalnera.androidphone.ui.widget.calendar.OnItemRenderListener;

import java.util.Calendar;

/**
 * 补签列表渲染类
 */
class ReSignCalendarRenderer implements OnItemRenderListener {

    final ReSignActivity activity;

    ReSignCalendarRenderer( ReSignActivity activity ) {
        super( );
        this.activity = activity;
    }

    @Override
    public void onItemRender( CalendarCell calendarCell, CalendarDayInfo dayInfo ) {
        // Rendering is skipped when either argument is null.
        if ( calendarCell == null || dayInfo == null ) {
            return;
        }

        if ( !dayInfo.isEnabled( ) ) {
            // 不可用的日期
            calendarCell.setTextColor( activity.getResources( ).getColor( R.color.model_sub_title ) );
            calendarCell.setDotVisibility( View.INVISIBLE );

        } else {
            // The listener is set on every enabled cell. The listener itself rejects signed,
            // future and out-of-range days, so this renderer does not filter them.
            calendarCell.setOnClickListener( activity.clickListener );
            // Today is found by matching the cell's month and day of month against the current
            // time. A fresh Calendar is taken for each comparison.
            if ( dayInfo.getDate( ).get( Calendar.MONTH ) == Calendar.getInstance( ).get(
                    Calendar.MONTH )
                    && dayInfo.getDay( ).intValue( ) == Calendar.getInstance( ).get(
                            Calendar.DAY_OF_MONTH ) ) {
                // 今天
                calendarCell.setDotVisibility( View.VISIBLE );

                // Signed state is looked up through the activity for each render, so a refresh
                // after new records arrive repaints the cells.
                if ( activity.isDaySigned( dayInfo.getDate( ) ) ) {
                    // 已经签到过的日期标记背景色
                    calendarCell
                            .setTextBackgroundResource( R.drawable.calendar_round_blue_solid_bg );
                    calendarCell.setTextColor( 0xffffffff );
                } else {
                    // 当前日期
                    calendarCell.setBackgroundDrawable( activity.getResources( ).getDrawable(
                            R.drawable.transparent ) );
                    calendarCell.setTextColor( activity.getResources( ).getColor( R.color.model_title ) );
                }

            } else {
                calendarCell.setDotVisibility( View.INVISIBLE );
                if ( activity.isDaySigned( dayInfo.getDate( ) ) ) {
                    // 已经签到过的日期标记背景色
                    calendarCell
                            .setTextBackgroundResource( R.drawable.calendar_round_blue_solid_bg );
                    calendarCell.setTextColor( 0xffffffff );
                } else {
                    // This branch matches the one for today; the two differ only in the dot
                    // visibility set above.
                    calendarCell.setBackgroundDrawable( activity.getResources( ).getDrawable(
                            R.drawable.transparent ) );
                    calendarCell.setTextColor( activity.getResources( ).getColor( R.color.model_title ) );
                }
            }
        }
    }

}
