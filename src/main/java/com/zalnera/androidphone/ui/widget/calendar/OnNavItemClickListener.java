/*
 * Receives CalendarCard's previous and next button clicks, along with the card.
 */
package com.zalnera.androidphone.ui.widget.calendar;

public interface OnNavItemClickListener {
    public void onNextClick(CalendarCard cal);
    public void onPrevClick(CalendarCard cal);
}
