/*
 * Date-based selector bar for episode lists: a spinner of years plus four quarter labels.
 * setYearData fills the spinner adapter with the given years in reverse iteration order and
 * preselects the year of the given video. Clicking a quarter label reports its month range to the
 * SerialSelectListener. setDateMonthTextColor marks one quarter in orange and posts a scroll for
 * the group. setListener must be called before any quarter label is clicked.
 */
package com.zalnera.androidphone.ui.detail.layout.serials;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnera.android.data.model.VideoEx;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.detail.logic.ChannelDetailHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

public class DataSpinnerView extends LinearLayout implements View.OnClickListener{

    Context context;
    LayoutInflater inflater;
    Spinner spinner;
    /**
     * Labels for quarters one to four, at indexes 0 to 3.
     */
    TextView[] quarterViews = new TextView[4];
    HorizontalScrollView scrollView;
    LinearLayout groupLayout;
    FrameLayout subsetFrame;
    SerialSelectListener listener;
    int lastSelected;
    
    public DataSpinnerView(Context context) {
        this(context, null);
    }

    public DataSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }
    
    private void initViews () {
        inflate(context, R.layout.navgation_spinner_data_layout, this);
        inflater = LayoutInflater.from(context);
        setBackgroundColor(Color.parseColor("#fafafa"));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        spinner = (Spinner)findViewById(R.id.data_spinner);
        subsetFrame = (FrameLayout)findViewById(R.id.subset_layout);
        groupLayout = (LinearLayout)findViewById(R.id.subset_group_layout);
        scrollView = (HorizontalScrollView)findViewById(R.id.subset_horizontal_list);
        quarterViews[0] = (TextView)findViewById(R.id.first_quarter);
        quarterViews[1] = (TextView)findViewById(R.id.second_quarter);
        quarterViews[2] = (TextView)findViewById(R.id.thrid_quarter);
        quarterViews[3] = (TextView)findViewById(R.id.four_quarter);
        quarterViews[0].setOnClickListener(this);
        quarterViews[1].setOnClickListener(this);
        quarterViews[2].setOnClickListener(this);
        quarterViews[3].setOnClickListener(this);
        // The same adapter instance goes to the spinner and to its selection listener, so the
        // listener sees the items that setYearData sets later.
        DataSpinnerAdapter adapter = new DataSpinnerAdapter(this);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new DataSpinnerItemSelectedListener(this, adapter));
        getViewTreeObserver().addOnGlobalLayoutListener(new DataSpinnerLayoutListener(this));
    }
    
    /**
     * Returns without change on null or empty input. Each year string must parse as an integer.
     * The year of m comes from the first four characters of its date string, or is 0 when m is
     * null or its date is not valid.
     */
    public void setYearData(Set<String> years, VideoEx m) {
        if (years == null || years.size() == 0) {
            return;
        }
        ArrayList<String> list = new ArrayList<String>();
        int selectedYear = 0;
        if (m != null && ChannelDetailHelper.isValidDate(m.getDateString())) {
            selectedYear = Integer.parseInt(m.getDateString().substring(0,4));
        }
        // -1 means the year was not found
        int selectedIndex = -1;
        int index = 0;
        for (String year : years) {
            list.add(year);
            if (selectedYear == Integer.parseInt(year))
                selectedIndex = index;
            index++;
        }
        // After reversal, the item at iteration position i sits at size - 1 - i. For years
        // iterated as 2019, 2020, 2021 with m in 2020, selectedIndex is 1, and the spinner selects
        // 3 - 1 - 1 = 1, which is 2020. An unmatched year selects position 0, the last year
        // iterated.
        Collections.reverse(list);
        if (spinner.getAdapter() != null && spinner.getAdapter() instanceof DataSpinnerAdapter) {
            ((DataSpinnerAdapter)spinner.getAdapter()).setItems(list);
        }
        spinner.setSelection((selectedIndex < 0)? 0: (list.size() - selectedIndex -1));
    }

    @Override
    public void onClick(View v) {
        // Each quarter reports its first and last month: 1-3, 4-6, 7-9 or 10-12.
        switch (v.getId()) {
        case R.id.first_quarter:
            listener.onSerialSelected(1, 3);
            break;
        case R.id.second_quarter:
            listener.onSerialSelected(4, 6);
            break;
        case R.id.thrid_quarter:
            listener.onSerialSelected(7, 9);
            break;
        case R.id.four_quarter:
            listener.onSerialSelected(10, 12);
            break;
        }
    }

    /**
     * quarter is a 0-based index into quarterViews, so it must be 0 to 3. All labels are reset to
     * grey first, so only one stays orange.
     */
    public void setDateMonthTextColor(int quarter) {
        for (TextView quarterView : quarterViews) {
            quarterView.setTextColor(Color.parseColor("#969696"));
        }
        quarterViews[quarter].setTextColor(Color.parseColor("#ff9313"));
        groupLayout.post(new DataSpinnerScrollRunnable(this, quarter));
    }
    
    public void setListener(SerialSelectListener listener) {
        this.listener = listener;
    }
    
}
