/*
 * Horizontal spinner that shows only the selected adapter item, centred in the padded area, and
 * opens a single-choice dialog to change the selection. onLayout wraps layout() in the inLayout
 * flag. layout() applies any pending selection, recycles and removes the old child, then gets the
 * selected view from obtainView, which reuses a scrap view unless the data changed and otherwise
 * asks the adapter. layoutChild measures that view against the stored measure specs and centres it
 * vertically, and layout() then shifts it horizontally. Picking an item in the dialog calls
 * selectItem and drops the dialog reference.
 */
package com.zalnera.androidtv.layout.horizontal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class Spinner extends AbsSpinner implements DialogInterface.OnClickListener {

    /**
     * Chooser shown by performClick; set back to null when an item is picked or the view is
     * detached.
     */
    private AlertDialog  dialog;
    private CharSequence prompt;

    public Spinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Spinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View obtainView(int position) {
        // Scrap views are reused only while the data set is unchanged; after a change the adapter
        // builds a fresh view with no convertView.
        if (!dataChanged) {
            View scrapView = recycler.get(position);
            if (scrapView != null) {
                layoutChild(scrapView);
                return scrapView;
            }
        }

        View child = adapter.getView(position, null, this);

        layoutChild(child);

        return child;
    }

    private void layoutChild(View child) {

        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = generateDefaultLayoutParams();
        }
        // Added with addViewInLayout at index 0, which does not request another layout, since this
        // runs during layout.
        addViewInLayout(child, 0, p);

        child.setSelected(hasFocus());

        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec,
                spinnerPadding.top + spinnerPadding.bottom, p.height);

        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
                spinnerPadding.left + spinnerPadding.right, p.width);

        child.measure(childWidthSpec, childHeightSpec);

        int childLeft;
        int childTop;

        // Vertical centring: with a measured height of 100, padding of 10 top and bottom and a
        // child 40 high, the gap is (100-20-40)/2 = 20, so the top sits at 30.
        int height = (getMeasuredHeight() - spinnerPadding.bottom - spinnerPadding.top - child
                .getMeasuredHeight()) / 2;
        childTop = spinnerPadding.top + height;
        // Left starts at 0 because layout() offsets the child horizontally afterwards.
        childLeft = 0;

        int childBottom = childTop + child.getMeasuredHeight();
        int childRight = childLeft + child.getMeasuredWidth();

        child.layout(childLeft, childTop, childRight, childBottom);
    }

    @Override
    void layout(int direction, boolean down) {
        final int spinnerLeft = spinnerPadding.left;
        final int spinnerWidth = getRight() - getLeft() - spinnerPadding.left
                - spinnerPadding.right;

        if (dataChanged) {
            handleDataChanged();
        }

        if (itemCount == 0) {
            resetList();
        } else {
            if (nextSelectedPosition >= 0) {
                setSelectedPositionInt(nextSelectedPosition);
            }

            recycleAllViews();

            removeAllViewsInLayout();

            firstPosition = selectedPosition;

            // Center the selected child horizontally within the padding.
            View newSelected = obtainView(selectedPosition);
            int selectedOffset = newSelected.getMeasuredWidth();
            // Example: left padding 10, inner width 200 and child width 80 give delta 10+100-40 =
            // 70, so the child spans 70..150 with its centre at 110.
            int delta = spinnerLeft + spinnerWidth / 2
                    - selectedOffset / 2;
            newSelected.offsetLeftAndRight(delta);
            // Drops leftover scrap views so none is kept past this pass.
            recycler.clear();

            invalidate();

            checkSelectionChanged();

            dataChanged = false;
            needSync = false;

            // Keeps the pending selection equal to the current one so the next pass does not
            // re-apply an older value.
            setNextSelectedPositionInt(selectedPosition);
        }
    }

    @Override
    public int getBaseline() {
        int childTop;
        View child = null;
        // Prefers the laid-out child; otherwise it obtains item 0, which also adds it as a child.
        // -1 means there is no baseline.
        if (getChildCount() > 0) {
            child = getChildAt(0);
        } else if (adapter != null && adapter.getCount() > 0) {
            child = obtainView(0);

        }
        if (child != null) {
            childTop = child.getTop() + child.getBaseline();

        } else {
            childTop = -1;
        }
        return childTop;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectItem(which);
        dialog.dismiss();
        this.dialog = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Dismiss the popup in case onDetachedFromWindow is invoked
        // while the popup is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
        inLayout = true;
        layout(0, false);
        inLayout = false;
    }

    @Override
    public boolean performClick() {
        // If no click listener handled the click, opens a single-choice dialog over the adapter
        // with the current selection checked and prompt as the title when set, and reports the
        // click as handled.
        boolean handled = super.performClick();

        if (!handled) {
            handled = true;

            Context context = getContext();

            DropDownAdapter adapter = new DropDownAdapter(getSpinnerAdapter());

            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            if (prompt != null) {
                builder.setTitle(prompt);
            }

            dialog = builder
                    .setSingleChoiceItems(adapter, getSelectedPosition(), this).show();
        }

        return handled;
    }

}
