/*
 * Called by CalendarCard for each filled cell, after its text and tag are set.
 */
package com.zalnera.androidphone.ui.widget.calendar;

public interface OnItemRenderListener {
    public void onItemRender(CalendarCell cell, CalendarDayInfo tag);
}
