/*
 * Lays out inflated text tags in centred, wrapping rows. setItems inflates one tag per string with
 * a click handler holding its index; onMeasure sums the row heights and onLayout places the tags
 * left to right, centring rows with half the first row's spare width. Spacings scale with screen
 * width over 480. On its first layout it asks the hosting ChannelListActivity to collapse its
 * filter panel, so the context must be that activity.
 */
package com.zalnera.androidpad.layout;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidpad.ui.entertainment.ChannelListActivity;
import com.zalnera.androidpad.utils.DacUtils;

import java.util.ArrayList;

/**
 * using row layout to show multiple tile by using row.
 *
 */
public class TranslateLinearTextListView extends LinearLayout
{
    private Context context;
    private int availableWidth;
    private int minSpacing = 5;
    private int spacing = 10;
    private int contentHeight;
    private LayoutInflater inflater;
    private View selectedView;
    public int verticalOffset = 30;
    public boolean callbackSent = false;
    TranslateLinearTextListView$OnItemClickListener itemClickListener;
    private float scale;
    public int firstRowBottom;

    public TranslateLinearTextListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = ((Activity)context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int densityDpi = dm.densityDpi;
        // Integer division happens before the float assignment, so the factor is whole: a 1080 px
        // wide screen gives 2, and any width under 480 gives 0.
        scale = screenWidth/480;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {
        this.context = context;
        inflater = (LayoutInflater)
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        minSpacing = (int)(5 * scale);
        spacing = (int)(10 * scale);
        verticalOffset = (int)(30 * scale);
    }

    /**
     * Clears the previous selection before marking the new one; index must be a valid child
     * position, because getChildAt returns null otherwise.
     */
    public void selectItem(int index)
    {
        if (selectedView != null)
            selectedView.setSelected(false);
        selectedView = getChildAt(index);
        selectedView.setSelected(true);
    }

    public void setOnItemClickListener(TranslateLinearTextListView$OnItemClickListener listener)
    {
        itemClickListener = listener;
    }

    /**
     * Replaces every tag and forgets the selection. Passing -1 for bg or text keeps the inflated
     * layout's background or colour; text is a colour-state-list resource. Handlers get positions
     * from 0.
     */
    public void setItems(ArrayList<String> tagNames, int bg, int text)
    {
    	this.removeAllViews();
        selectedView = null;
        int index = 0;
        for (String tn : tagNames)
        {
            final View c = inflater.inflate(R.layout.item_filter_tag, null);
            TextView tv = (TextView) c.findViewById(R.id.text);

            tv.setText(tn);
            if (text != -1)
                tv.setTextColor(context.getResources().getColorStateList(text));
            if (bg != -1)
                tv.setBackgroundResource(bg);

            addView(c, new LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

            tv.setOnClickListener(new TextItemClickListener(this, index));
            DacUtils.attach(tv);
            index++;
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int hSpace = spacing;
        int vSpacing = verticalOffset;
        int paddingH = spacing;

        int childCount = getChildCount();
        r -= l;
        l = 0;
        int x = l;
        int y = vSpacing;
        int row = 0;
        int leftMargin = 0;

        // 找到第一行溢出的位置，用剩余宽度的一半作为左边距使各行居中
        for (int i=0;i<childCount;i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
            {
                continue;
            }
            int childw = child.getMeasuredWidth();
            x += childw + hSpace;
            if (x > r)
            {
                // Half the width left before the first tag that overflows: with r 300, tags 80
                // wide and spacing 10, x reaches 270 then 360, so leftMargin is (300 - 270) / 2 =
                // 15. If nothing overflows it stays 0.
                leftMargin = r - (x - (hSpace + childw));
                leftMargin /= 2;
                break;
            }
        }
        x = l + leftMargin;
        for (int i=0;i<childCount;i++)
        {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
            {
                continue;
            }

            int childw = child.getMeasuredWidth();
            int childh = child.getMeasuredHeight();

            int wSpace = hSpace;

            // x is the current tag's right edge, so each tag sits one spacing after the previous
            // one.
            x += childw + wSpace;

            // y is the row's bottom edge, taken from the current tag's height, so rows align only
            // when tags share a height: with verticalOffset 30, spacing 10 and height 40, row 0
            // ends at 85 and row 1 at 135.
            y = vSpacing + paddingH/2 + ((paddingH + childh) * row) + childh+paddingH;

            if (x > r)
            {
                // A wrapped tag opens its row at the centring margin.
                x = l + childw + wSpace + leftMargin;
                row++;

                y = vSpacing + paddingH/2 + ((paddingH + childh) * row) + childh+paddingH;
            }
            child.layout(x - childw, y - childh, x, y);
            // Set once from the first visible tag, 85 - 20 = 65 in the example above; setItems
            // does not reset it.
            if (firstRowBottom == 0)
            {
            	firstRowBottom = y-paddingH*2;
            }
        }
        // Fires once per view; callbackSent is public, so a caller can clear it to fire again.
        if (!callbackSent)
        {
            ((ChannelListActivity) context).collapseFilterPanel();
            callbackSent = true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        availableWidth = width - getPaddingLeft() - getPaddingRight();

        int count = getChildCount();
        int hSpace = spacing;
        int paddingH = spacing;
        int vSpacing = verticalOffset;
        int x = availableWidth;
        boolean firstRow = true;
        int leftMargin = -1;
        contentHeight = 0;

        for (int i=0;i<count;i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            // A spec of 0 is UNSPECIFIED with size 0, so each tag takes its natural size.
            child.measure(0, 0);
            if (firstRow)
            {
                contentHeight = vSpacing + paddingH + child.getMeasuredHeight();
                firstRow = false;
            }
            x -= child.getMeasuredWidth() + hSpace;
            // A new row starts when this tag does not fit in the remaining width, as in onLayout,
            // where the rows after the first start at the first row's centring margin.
            if (x < 0)
            {
                // x counts down the width left in the row. The first overflow sets leftMargin to
                // half of what remained; each wrap adds a row and restarts x from the width less
                // that margin and this tag. With width 300, tags 80 and spacing 10, x goes 210,
                // 120, 30, -60, leftMargin is 15, height grows from 80 to 130, and x restarts at
                // 195.
                if (leftMargin < 0)
                    leftMargin = (x + child.getMeasuredWidth() + hSpace) / 2;
                contentHeight += paddingH + child.getMeasuredHeight();
                x = availableWidth - leftMargin - (child.getMeasuredWidth() + hSpace);
            }
        }
        if (count > 0)
        {
            // Adds one spacing below the last row; with no children the height stays 0.
            contentHeight += paddingH;
        }
        setMeasuredDimension(availableWidth, contentHeight);
    }
}
