/*
 * Holds what a calendar cell shows: its day number, whether it belongs to the displayed month and,
 * for such days, the full date; setters return this so they chain.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import java.util.Calendar;

public class CalendarDayInfo {
    
    private Integer day;
    private boolean enabled = true;
    /**
     * Stays null for prior-month and next-month days, which fillCells never gives a date.
     */
    private Calendar date;
    public CalendarDayInfo(Integer day){
        setDay(day);
    }
    
    public CalendarDayInfo setDay(Integer day) {
        this.day = day;
        return this;
    }
    
    public CalendarDayInfo setDate(Calendar date) {
        this.date = date;
        return this;
    }
    
    public CalendarDayInfo setEnabled(boolean enable) {
        this.enabled = enable;
        return this;
    }

    public Integer getDay() {
        return day;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Calendar getDate() {
        return date;
    }
    
}
