/*
 * Builds one TextView tab per page of a ViewPager's adapter inside a horizontal LinearLayout, and
 * keeps in step with the pager through its own page listener, which records the scroll position
 * and offset, selects tabs and forwards every event to an optional delegate. The underline is
 * drawn in onDraw and slides from the current tab toward the next one as the pager scrolls. A tap
 * on a tab goes back to the pager through setCurrentTab. setViewPager must be called first; until
 * then notifyDataSetChanged leaves the strip empty, and the text colour and hidden-first-tab
 * settings made earlier are applied when the tabs are built.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of page titles over a ViewPager: one tab per page, the current one selected and
 * underlined, a tap on a tab turns the pager to it, and the row scrolls to keep the current
 * tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds one TextView per adapter page, in page order; setTextColor and selectTab rely on every
     * child being such a tab.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private final int tabPadding;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private ColorStateList textColor;
    private boolean hideFirstTab;
    /**
     * Integer.MAX_VALUE means no limit, so onMeasure then changes only an unspecified width.
     */
    private int maxWidth = Integer.MAX_VALUE;
    /**
     * Page at the left of the pager's current scroll, with currentOffset as its 0 to 1 fraction
     * toward the next page; onDraw reads both.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default; without this call the indicator would never be
        // painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // Pixel sizes come from the screen density, e.g. at density 3 the bar is 6px tall and each
        // tab has 36px of padding on both sides.
        indicatorHeight = (int) (2 * density);
        tabPadding = (int) (12 * density);
        indicatorPaint.setColor(0xFF1887DC);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Only an adapter present at this call is observed, so the pager's adapter must be set
        // first for later data changes to rebuild the tabs.
        if (pager.getAdapter() != null) {
            // The tabs follow the pages: a change of the adapter's data makes them again.
            pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Kept for onDraw, and invalidate repaints the sliding underline at each scroll
                // step.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once and selects the pager's current item.
        notifyDataSetChanged();
    }

    /** The listener hears the pager's page changes through the strip. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    /** Makes the tabs again from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // Clearing comes before the null checks, so with no pager or adapter the strip is left
        // empty.
        tabsContainer.removeAllViews();
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            if (textColor != null) {
                tab.setTextColor(textColor);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(position);
                }
            });
            // A hidden first tab stays in the container as GONE, so child indices still match page
            // positions.
            tab.setVisibility(i == 0 && hideFirstTab ? View.GONE : View.VISIBLE);
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        // A zero offset puts the underline fully under the current tab until the pager scrolls
        // again.
        currentOffset = 0;
        selectTab(currentPosition);
    }

    /** The same as notifyDataSetChanged, for the screens whose pages were all replaced. */
    public void resetTabs() {
        notifyDataSetChanged();
    }

    /** Turns the pager to the page at position, and selects its tab. */
    public void setCurrentTab(int position) {
        if (pager != null && pager.getAdapter() != null && position >= 0
                && position < pager.getAdapter().getCount()) {
            // The page changes without animation; a position outside 0 to count-1 is ignored.
            pager.setCurrentItem(position, false);
            selectTab(position);
        }
    }

    /** Hides the first tab (its page stays in the pager); false shows it again. */
    public void setHideFirstTab(boolean hide) {
        hideFirstTab = hide;
        if (tabsContainer.getChildCount() > 0) {
            tabsContainer.getChildAt(0).setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public void setTextColor(ColorStateList colors) {
        textColor = colors;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(colors);
        }
    }

    /** The colour of the line under the current tab. */
    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    /** The strip is no wider than this many pixels. */
    public void setMaxWidth(int width) {
        maxWidth = width;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080 EXACTLY with maxWidth 720 becomes 720 EXACTLY; an UNSPECIFIED width
        // of 0 becomes maxWidth AT_MOST.
        if (maxWidth < width || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(width == 0 ? maxWidth : width, maxWidth),
                    MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                            ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
        // Example: a tab with left 600px and width 120px in a 720px strip gives a scroll of 600 -
        // 300 = 300; getChildAt gives null past the last tab, and then nothing scrolls.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Keep the selected tab in the middle of the strip where the row allows.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        // No underline while no tab exists at currentPosition or that tab is hidden, as is the
        // first tab after setHideFirstTab(true).
        if (current == null || current.getVisibility() != View.VISIBLE) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Example: current tab 0 to 100, next tab 100 to 220, offset 0.5 gives a bar from 50 to
        // 160.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        int bottom = getHeight();
        // The bar covers the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, bottom - indicatorHeight, right, bottom, indicatorPaint);
    }
}
