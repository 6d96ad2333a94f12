/*
 * Styles each cell of the main sign-in calendar and, while doing so, records where today is and
 * whether a reward marker is due. Rendering today's cell stores its position in dayOfMonth and
 * immediately recomputes signPending with computeRewardDays. Any unsigned cell whose position
 * equals daysToReward while signPending is true shows the present background. Cells rendered
 * before today's cell in a pass see the signPending value left from earlier, and SignHandler calls
 * refresh after each data change.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.widget.calendar.CalendarCell;
import com.zalnera.androidphone.ui.widget.calendar.CalendarDayInfo;
import com.zalnera.androidphone.ui.widget.calendar.OnItemRenderListener;

import java.util.Calendar;

/**
 * 日历列表渲染类
 */
class SignCalendarRenderer implements OnItemRenderListener {

    final SignActivity activity;

    SignCalendarRenderer( SignActivity activity ) {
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
            // Even a disabled cell shows the present marker when its position matches
            // daysToReward.
            if ( activity.signPending && activity.daysToReward == calendarCell.getPosition( ) ) {
                calendarCell.setTextBackgroundResource( R.drawable.sign_present );
            } else {
                // The background is set explicitly in the else branch so that a marker from an
                // earlier render is replaced.
                calendarCell.setTextBackgroundResource( R.drawable.transparent);
            }

        } else {
            if ( dayInfo.getDate( ).get( Calendar.MONTH ) == Calendar.getInstance( ).get(
                    Calendar.MONTH )
                    && dayInfo.getDay( ).intValue( ) == Calendar.getInstance( ).get(
                            Calendar.DAY_OF_MONTH ) ) {
                // 今天
                calendarCell.setDotVisibility( View.VISIBLE );
                // dayOfMonth is written before computeRewardDays runs, in the same render call.
                activity.dayOfMonth = calendarCell.getPosition( );
                activity.signPending = activity.computeRewardDays( );

                // For today, a signed state takes priority over the reward marker, which is
                // considered only in the unsigned branch.
                if ( activity.isDaySigned( dayInfo.getDate( ) ) ) {
                    // 已经签到过的日期标记背景色
                    calendarCell
                            .setTextBackgroundResource( R.drawable.calendar_round_blue_solid_bg );
                    calendarCell.setTextColor( 0xffffffff );
                } else {
                    // 当前日期
                    calendarCell.setTextColor( activity.getResources( ).getColor( R.color.model_title ) );
                    // Today's cell can itself be the reward cell when daysToReward equals its own
                    // position.
                    if ( activity.signPending && activity.daysToReward == calendarCell.getPosition( ) ) {
                        calendarCell.setTextBackgroundResource( R.drawable.sign_present );
                    } else {
                        calendarCell.setTextBackgroundResource( R.drawable.transparent);
                    }

                }

            } else {
                calendarCell.setDotVisibility( View.INVISIBLE );

                // As with today, a signed day always gets the blue style and never the present
                // marker.
                if ( activity.isDaySigned( dayInfo.getDate( ) ) ) {
                    // 已经签到过的日期标记背景色
                    calendarCell
                            .setTextBackgroundResource( R.drawable.calendar_round_blue_solid_bg );
                    calendarCell.setTextColor( 0xffffffff );
                } else {
                    calendarCell.setTextColor( activity.getResources( ).getColor( R.color.model_title ) );
                    // The marker check is the same one used for disabled cells and for today.
                    if ( activity.signPending && activity.daysToReward == calendarCell.getPosition( ) ) {
                        calendarCell.setTextBackgroundResource( R.drawable.sign_present );
                    } else {
                        calendarCell.setTextBackgroundResource( R.drawable.transparent );
                    }
                }
            }
        }
    }
}
