package com.zalnera.androidphone.ui.usercenter.picker;

import android.view.View;

import java.util.Date;

class ConfirmDateClickListener implements View.OnClickListener
{
    final DatePickerDialog owner;
    
    ConfirmDateClickListener(DatePickerDialog owner)
    {
        this.owner = owner;
    }
    
    public void onClick(View v)
    {
        if (owner.listener != null)
        {
            Date date = new Date();
            // Start from day 1 so that changing year or month cannot roll over into the next month
            date.setDate(1);
            // Date counts years from 1900 and months from 0, so 1990 and month 3 become 90 and 2.
            date.setYear(owner.years.get(owner.yearIndex) - 1900);
            date.setMonth(owner.months.get(owner.monthIndex) - 1);
            date.setDate(owner.days.get(owner.dayIndex));
            // The hours, minutes and seconds are still those of the current moment.
            owner.listener.onDateSelected(date);
        }
        
        owner.dismiss();
    }
}
