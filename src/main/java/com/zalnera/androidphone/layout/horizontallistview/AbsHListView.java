package com.zalnera.androidphone.layout.horizontallistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The base of the horizontal lists: item layout params, the checked items of a choice mode, and
 * the selector drawn under a checked item.
 */
public abstract class AbsHListView extends AdapterView<ListAdapter> {

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** The view type of the adapter item the view shows, for recycling. */
        int viewType;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    int choiceMode = ListView.CHOICE_MODE_NONE;
    final SparseBooleanArray checkedItems = new SparseBooleanArray();
    Drawable selector;

    public AbsHListView(Context context) {
        super(context);
    }

    public AbsHListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsHListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
        checkedItems.clear();
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public void clearChoices() {
        checkedItems.clear();
        updateCheckedChildren();
    }

    public void setItemChecked(int position, boolean checked) {
        if (choiceMode == ListView.CHOICE_MODE_NONE) {
            return;
        }
        if (choiceMode == ListView.CHOICE_MODE_SINGLE && checked) {
            checkedItems.clear();
        }
        checkedItems.put(position, checked);
        updateCheckedChildren();
    }

    public boolean isItemChecked(int position) {
        return checkedItems.get(position);
    }

    public int getCheckedItemPosition() {
        if (choiceMode == ListView.CHOICE_MODE_SINGLE) {
            for (int i = 0; i < checkedItems.size(); i++) {
                if (checkedItems.valueAt(i)) {
                    return checkedItems.keyAt(i);
                }
            }
        }
        return -1;
    }

    /** Marks the shown children checked or not; a checked child shows the selector behind it. */
    void updateCheckedChildren() {
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setActivated(checkedItems.get(first + i));
        }
        invalidate();
    }

    public void setSelector(Drawable drawable) {
        selector = drawable;
        invalidate();
    }

    /** The lists draw no cache colour; kept for the callers that set one as on a ListView. */
    public void setCacheColorHint(int color) {
    }

    /** The horizontal lists hold no header views. */
    public int getHeaderViewsCount() {
        return 0;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }
}
