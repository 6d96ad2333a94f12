package com.zalnera.androidphone.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;

import com.zalnera.androidpad.layout.LiveQQListView;

/**
 * The phone's expandable list with a group header pinned at the top (the pad's LiveQQListView),
 * and a hook for the lists that reset their own state when they get new data.
 */
public class QQListView extends LiveQQListView {

    public QQListView(Context context) {
        super(context);
    }

    public QQListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QQListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        onDataReset();
    }

    /** Called after the list got a new adapter. */
    protected void onDataReset() {
    }
}
