/*
 * Three-wheel year, month and day picker limited to dates no later than today. The year, month and
 * day values live in static lists shared by all instances. Year changes call refreshMonths and
 * then refreshDays, and month changes call refreshDays, so each shorter list is rebuilt from the
 * selection above it and an out-of-range index is clamped. Each wheel has its own index field and
 * scrolling flag; the adapters read these to highlight rows, and the confirm listener turns them
 * into a Date.
 */
package com.zalnera.androidphone.ui.usercenter.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.layout.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;

public class DatePickerDialog extends BasePickerDialog
{
    DayAdapter dayAdapter;

    /**
     * Computed when the class loads and computed again each time a dialog builds its view.
     */
    private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * One-based month of today. Calendar.MONTH is zero-based, so January gives 0 + 1 = 1.
     */
    private static int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

    private static int currentDay = Calendar.getInstance().get(Calendar.DATE);

    MonthAdapter monthAdapter;

    YearAdapter yearAdapter;

    /**
     * Indexes into years, months and days, not the values themselves. For example, yearIndex 90
     * stands for 1900 + 90 = 1990.
     */
    int yearIndex = 0;

    int monthIndex = 0;

    int dayIndex = 0;

    OnDateSelectedListener listener;

    /**
     * True while a gesture scrolls the matching wheel. The changing listeners skip updates while
     * it is set, and the scroll listeners update when the gesture finishes.
     */
    boolean yearScrolling;

    boolean monthScrolling;

    boolean dayScrolling;

    WheelView yearWheel;

    WheelView monthWheel;

    WheelView dayWheel;
    
    /**
     * These lists are static, so every dialog instance reads the same lists, and refreshMonths and
     * refreshDays replace their contents in place.
     */
    static ArrayList<Integer> years = new ArrayList<Integer>();
    
    static ArrayList<Integer> months = new ArrayList<Integer>();
    
    static ArrayList<Integer> days = new ArrayList<Integer>();
    
    static {
        // Years run from 1900 to the year the class loaded, so index i holds 1900 + i.
        for (int i=1900; i<=currentYear; i++) {
            years.add(i);
        }
        for (int j=1; j<=12; j++) {
            months.add(j);
        }
        for (int k=1; k<=31; k++) {
            days.add(k);
        }
    }
    
    public DatePickerDialog(Context context)
    {
        super(context);
    }
    
    /**
     * Updates today's fields and appends the years that passed since the list was last filled.
     * Starting after the last stored year keeps the existing entries and adds no duplicates.
     */
    private static void refreshToday()
    {
        Calendar now = Calendar.getInstance();
        currentYear = now.get(Calendar.YEAR);
        currentMonth = now.get(Calendar.MONTH) + 1;
        currentDay = now.get(Calendar.DATE);
        for (int i = years.get(years.size() - 1) + 1; i <= currentYear; i++) {
            years.add(i);
        }
    }
    
    private int getMaxMonth(int year)
    {
        // Caps the current year at today's month so future months can't be chosen; every other
        // year gets all 12.
        return year == currentYear ? currentMonth : 12;
    }
    
    private int getMaxDay(int year, int month)
    {
        // In the current month the last selectable day is today; for example, on the 15th the day
        // list holds 1 to 15.
        if (year == currentYear && month == currentMonth)
            return currentDay;
        
        int maxDay = 31;
        switch (month) {
            case 1: case 3: case 5: case 7: case 8: case 10: case 12:
            {
                maxDay = 31;
                break;
            }
            case 2:
            {
                // Gregorian leap rule: 2000 gives 29, while 1900 gives 28 because it is divisible
                // by 100 but not by 400.
                maxDay = (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) ? 29 : 28;
                break;
            }
            case 4: case 6: case 9: case 11:
            {
                maxDay = 30;
                break;
            }
        }
        
        return maxDay;
    }
    
    /**
     * Rebuilds months as 1 to maxMonth for the selected year and binds a new adapter. A kept
     * monthIndex past the new end is clamped; for example, index 7 with maxMonth 3 becomes 2.
     */
    final void refreshMonths()
    {
        months.clear();
        int maxMonth = getMaxMonth(years.get(yearIndex));
        for (int i=1; i<=maxMonth; i++) {
            months.add(i);
        }
        monthAdapter = new MonthAdapter(this, context);
        monthWheel.setAdapter(monthAdapter);
        if (monthIndex >= maxMonth) {
            monthWheel.scrollToItem(maxMonth - 1, true);
            monthIndex = maxMonth - 1;
        }
    }
    
    /**
     * When the year changes, this must run after refreshMonths, because it reads
     * months.get(monthIndex) and refreshMonths clamps that index.
     */
    final void refreshDays()
    {
        days.clear();
        // For example, year 2001, month 2 gives 28 days, so a kept dayIndex of 30 is clamped to
        // 27.
        int maxDay = getMaxDay(years.get(yearIndex), months.get(monthIndex));
        for (int i=1; i<=maxDay; i++) {
            days.add(i);
        }
        dayAdapter = new DayAdapter(this, context);
        dayWheel.setAdapter(dayAdapter);
        if (dayIndex >= maxDay) {
            dayWheel.scrollToItem(maxDay - 1, true);
            dayIndex = maxDay - 1;
        }
    }

    @Override
    protected View createView(Context context)
    {
        // Called from the base constructor each time a dialog is built, so the year list and
        // today's limits are current before the wheels bind.
        refreshToday();
        View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new CancelDateClickListener(this));
        view.findViewById(R.id.tv_confirm).setOnClickListener(new ConfirmDateClickListener(this));
        
        yearWheel = (WheelView) view.findViewById(R.id.wv_year);
        yearWheel.setVisibleItems(5);
        yearAdapter = new YearAdapter(this, context);
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setOnScrollListener(new YearScrollListener(this));
        yearWheel.setOnWheelChangingListener(new YearChangingListener(this));
        
        monthWheel = (WheelView) view.findViewById(R.id.wv_month);
        monthWheel.setVisibleItems(5);
        monthAdapter = new MonthAdapter(this, context);
        monthWheel.setAdapter(monthAdapter);
        monthWheel.setOnScrollListener(new MonthScrollListener(this));
        monthWheel.setOnWheelChangingListener(new MonthChangingListener(this));
        
        dayWheel = (WheelView) view.findViewById(R.id.wv_day);
        dayWheel.setVisibleItems(5);
        dayAdapter = new DayAdapter(this, context);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setOnScrollListener(new DayScrollListener(this));
        dayWheel.setOnWheelChangingListener(new DayChangingListener(this));
        return view;
    }


    public void setListener(OnDateSelectedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Runs on every show, so a reopened dialog drops the earlier selection and returns to the
     * preset year with the first month and day entries.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // Preselect year 1990 when the list reaches that far
        if (years.size() > 90) {
            yearWheel.setCurrentItem(90);
        } else {
            // Fallback when the list is too short: pick the newest year.
            yearWheel.setCurrentItem(years.size() - 1);
        }
        monthWheel.setCurrentItem(0);
        dayWheel.setCurrentItem(0);
    }
}
