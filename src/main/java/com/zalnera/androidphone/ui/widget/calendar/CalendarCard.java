/*
 * Renders one month as a grid of day cells with a title and previous/next buttons. Inflation
 * collects every CalendarCell in the grid's rows, in row-then-column order, into cells and numbers
 * them from 0. refresh() writes prior-month days, the month's own days and next-month days into
 * consecutive cells, hides the rest, and passes each filled cell with its CalendarDayInfo to the
 * render listener. The buttons only forward clicks to onNavItemClickListener, so showing another
 * month takes setDateDisplay followed by refresh().
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CalendarCard extends RelativeLayout {

    /**
     * Cells in grid order; a cell's index here equals the position it was given in initView, and
     * fillCells fills them by that index.
     */
    private ArrayList<CalendarCell> cells = new ArrayList<CalendarCell>();
    /**
     * Only its year and month matter, since fillCells works on clones moved to day 1 and to the
     * last day.
     */
    private Calendar displayDate;
    /**
     * Package-private so NavClickListener can read it; both buttons look it up at click time, so
     * it may be set after inflation.
     */
    OnNavItemClickListener onNavItemClickListener;
    private TextView prevButton;
    private TextView nextButton;
    private TextView titleView;
    private OnItemRenderListener onItemRenderListener;

    /**
     * Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to a column of a Sunday-first row, e.g.
     * Wednesday 4 gives column 3.
     */
    private int toZeroBasedIndex(int day) {
        return day - 1;
    }

    /**
     * Cells left in a Sunday-first row after the given weekday: Saturday 7 gives 0, Sunday 1 gives
     * 6.
     */
    private int toReverseColumn(int day) {
        return 7 - day;
    }

    public CalendarCard(Context context) {
        this(context, null);
    }

    public CalendarCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // In a layout editor preview nothing is inflated, so the views and cells stay unset.
        if (isInEditMode()) {
            return;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.calendar_card_view, this);

        if (displayDate == null) {
            displayDate = Calendar.getInstance();
        }

        prevButton = (TextView) view.findViewById(R.id.cardPre);
        prevButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNavItemClickListener != null) {
                    onNavItemClickListener.onPrevClick(CalendarCard.this);
                }
            }
        });
        nextButton = (TextView) view.findViewById(R.id.cardNext);
        nextButton.setOnClickListener(new NavClickListener(this));

        titleView = (TextView) view.findViewById(R.id.cardTitle);
        // Cells are not filled here, so the grid stays empty until refresh() runs.
        titleView.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(displayDate.getTime()));

        LinearLayout gridView = (LinearLayout) view.findViewById(R.id.cardGrid);

        int indexCount = 0;
        // Each direct child of the grid is cast to LinearLayout as a week row, and a child of
        // another type throws ClassCastException; non-cell views inside a row are skipped and take
        // no position.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) gridView.getChildAt(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                View childCell = child.getChildAt(j);
                if (childCell != null && childCell instanceof CalendarCell) {
                    ((CalendarCell) childCell).setPosition(indexCount++);
                    cells.add((CalendarCell) childCell);
                }
            }
        }
    }

    private void fillCells() {
        Calendar monthStart;
        monthStart = displayDate == null ? Calendar.getInstance() : (Calendar) displayDate.clone();

        monthStart.set(Calendar.DAY_OF_MONTH, 1);

        int startDay = toZeroBasedIndex(monthStart.get(Calendar.DAY_OF_WEEK));

        int next = 0;

        // Leading cells: if the 1st is a Wednesday (column 3) after a 30-day month, the start is
        // 30 - 3 + 1 = 28, so cells 0 to 2 show 28, 29, 30, disabled and without a date.
        if (startDay != 0) {
            Calendar date = (Calendar) monthStart.clone();
            date.add(Calendar.MONTH, -1);
            date.set(Calendar.DAY_OF_MONTH, date.getActualMaximum(Calendar.DAY_OF_MONTH) - startDay + 1);
            for (int i = 0; i < startDay; i++) {
                CalendarCell cell = cells.get(next);
                cell.setTag(new CalendarDayInfo(date.get(Calendar.DAY_OF_MONTH)).setEnabled(false));
                cell.setEnabled(false);
                cell.setText(((CalendarDayInfo) cell.getTag()).getDay().toString());
                if (onItemRenderListener != null) {
                    onItemRenderListener.onItemRender(cell, (CalendarDayInfo) cell.getTag());
                }
                next++;
                date.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // startDay is reused as the first day number, 1; lastNumber is one past the month's
        // length, e.g. 32 for a 31-day month.
        startDay = monthStart.get(Calendar.DAY_OF_MONTH);
        monthStart.set(Calendar.DAY_OF_MONTH, monthStart.getActualMaximum(Calendar.DATE));
        int lastNumber = monthStart.get(Calendar.DAY_OF_MONTH) + 1;

        for (int i = startDay; i < lastNumber; i++) {

            // Setting day i - 1 and adding a day yields day i; for i = 1 the lenient day 0 falls
            // back to the prior month's last day before the add returns it to the 1st.
            monthStart.set(Calendar.DAY_OF_MONTH, i - 1);
            Calendar curdate = (Calendar) monthStart.clone();

            curdate.add(Calendar.DAY_OF_MONTH, 1);

            CalendarCell cell = cells.get(next);
            cell.setTag(new CalendarDayInfo(i).setEnabled(true).setDate(curdate));
            cell.setEnabled(true);
            cell.setVisibility(View.VISIBLE);
            cell.setText(((CalendarDayInfo) cell.getTag()).getDay().toString());
            if (onItemRenderListener != null) {
                onItemRenderListener.onItemRender(cell, (CalendarDayInfo) cell.getTag());
            }
            next++;
        }

        // Trailing cells: a 31-day month starting on a Wednesday ends on a Friday (6), so one cell
        // for the next month's 1st completes the row, using 3 + 31 + 1 = 35 cells.
        Calendar monthEnd = displayDate == null ? Calendar.getInstance() : (Calendar) displayDate.clone();
        monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DATE));
        int endDay = toReverseColumn(monthEnd.get(Calendar.DAY_OF_WEEK));
        if (endDay > 0) {
            for (int i = 0; i < endDay; i++) {
                CalendarCell cell = cells.get(next);
                cell.setTag(new CalendarDayInfo(i + 1).setEnabled(false));
                cell.setEnabled(false);
                cell.setVisibility(View.VISIBLE);
                cell.setText(((CalendarDayInfo) cell.getTag()).getDay().toString());
                if (onItemRenderListener != null) {
                    onItemRenderListener.onItemRender(cell, (CalendarDayInfo) cell.getTag());
                }
                next++;
            }
        }

        // Hiding unused cells collapses a sixth row in a five-week month. The grid needs up to 6 +
        // 31 + 5 = 42 cells, for a 31-day month starting on a Saturday, or cells.get throws.
        if (next < cells.size()) {
            for (int i = next; i < cells.size(); i++) {
                cells.get(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needed after setDateDisplay or setOnItemRender before either shows in the cells.
     */
    public void refresh() {
        fillCells();
    }

    /**
     * The first flag controls the next button and the second the previous button.
     */
    public void setNavVisibility(boolean isVisible, boolean isLeftVisible) {
        prevButton.setVisibility(isLeftVisible ? View.VISIBLE : View.GONE);
        nextButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the given reference and updates only the title; the cells change on the next
     * refresh().
     */
    public void setDateDisplay(Calendar date) {
        this.displayDate = date;
        titleView.setText(new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(date.getTime()));
    }

    public void setOnItemRender(OnItemRenderListener listener) {
        this.onItemRenderListener = listener;
    }

    public void setOnNavItemClick(OnNavItemClickListener l) {
        this.onNavItemClickListener = l;
    }
}
