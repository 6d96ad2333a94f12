/*
 * Day cell for CalendarCard: a FrameLayout that inflates an item layout with a text view and a dot
 * view and exposes setters for their text, color, background and visibility. It also keeps the
 * grid position CalendarCard assigns and a checked flag for the Checkable contract.
 */
package com.zalnera.androidphone.ui.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;

public class CalendarCell extends FrameLayout implements Checkable {

    private TextView titleText = null;
    private View dotView = null;
    private int position;
    private boolean checked = false;

    public CalendarCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public CalendarCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarCell(Context context) {
        this(context, null);
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.calendar_card_item_simple, this);

        // Looked up by the platform ids text1 and icon; if the item layout lacks one, it stays
        // null and the setters using it throw.
        titleText = (TextView) rootView.findViewById(android.R.id.text1);
        dotView = rootView.findViewById(android.R.id.icon);
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setDotVisibility(int visibility) {
        dotView.setVisibility(visibility);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setText(CharSequence text) {
        this.titleText.setText(text);
    }

    @Override
    public void toggle() {
        this.checked = !this.checked;
    }

    public void setTextColor(int color) {
        titleText.setTextColor(color);
    }

    public void setTextBackgroundResource(int resId) {
        titleText.setBackgroundResource(resId);
    }

    public void setTextBackgroundColor(int color) {
        titleText.setBackgroundColor(color);
    }
}
