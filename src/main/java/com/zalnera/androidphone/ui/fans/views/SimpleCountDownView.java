/*
 * Overrides initViews to inflate layout_simple_count_down directly into this view and assign the
 * inherited timer text views, the days layout and the divider from that layout.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class SimpleCountDownView extends CustomCountDownView {

    public SimpleCountDownView(Context context) {
        super(context);
    }

    public SimpleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        // Passing this as the root attaches the inflated layout to this view, so the returned view
        // is this view and the lookups below search it.
        View rootView = inflate(context, R.layout.layout_simple_count_down,this);
        daysView = (TextView) rootView.findViewById(R.id.timer_days);
        hoursView = (TextView) rootView.findViewById(R.id.timer_hours);
        minsView = (TextView) rootView.findViewById(R.id.timer_mins);
        secsView = (TextView) rootView.findViewById(R.id.timer_secs);

        daysLayout = rootView.findViewById(R.id.timer_days);
        dividerView = rootView.findViewById(R.id.divider1);
    }
}
