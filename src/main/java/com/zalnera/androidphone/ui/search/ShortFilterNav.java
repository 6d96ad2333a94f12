/*
 * Header bar for search results with a filter toggle, a duration filter group, a sort group and a
 * loading indicator. The radio groups map their checked buttons to integer codes in filterType and
 * sortType and report both through the OnSizeChangedListener. setNavType goes the other way,
 * checking the button that matches a code. reset and setExpanded change checks with the listeners
 * detached, so they notify nothing. setContentVisible sizes the collapsible content either at once
 * or through one shared ValueAnimator, using a height measured only once, at construction.
 */
package com.zalnera.androidphone.ui.search;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnera.androidpad.R;

/**
 * 搜索过滤条件头
 */
public class ShortFilterNav extends LinearLayout implements
        RadioGroup.OnCheckedChangeListener {

    View contentView;
    private CheckBox filterButton;
    private RadioGroup filterGroup;
    private RadioGroup sortGroup;
    private View loadingView;

    private CompoundButton.OnCheckedChangeListener filterCheckListener;
    CompoundButton.OnCheckedChangeListener filterBtnCheckedListener;
    /**
     * When true, setContentVisible drives the content height to 0 and hides it; when false, it
     * restores contentHeight.
     */
    boolean expanded;
    private ValueAnimator animator;

    private int filterType;
    private int sortType;
    private OnSizeChangedListener navChangedListener;

    private int contentHeight;

    public ShortFilterNav(Context context) {
        this(context, null);
    }

    public ShortFilterNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xfff8f8f8);
        inflate(context, R.layout.search_short_nav, this);
        contentView = findViewById(R.id.content);
        filterButton = (CheckBox) findViewById(R.id.filterbtn);
        filterGroup = (RadioGroup) findViewById(R.id.filter_layout);
        filterGroup.check(R.id.filter_all);
        sortGroup = (RadioGroup) findViewById(R.id.sort_layout);
        sortGroup.check(R.id.sort_all);
        loadingView = findViewById(R.id.nav_loading);
        filterCheckListener = new ShortFilterNavCheckListener(this);
        filterButton.setOnCheckedChangeListener(filterCheckListener);
        filterGroup.setOnCheckedChangeListener(this);
        sortGroup.setOnCheckedChangeListener(this);
        // Measured once with unspecified specs, so contentHeight is the content's natural height
        // at inflation; later changes to the content do not update it.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        contentHeight = contentView.getMeasuredHeight();

        // -1 is the "all" code for both groups, matching filter_all and sort_all checked above.
        filterType = -1;
        sortType = -1;
    }

    final void setContentVisible(boolean v, boolean anim) {
        expanded = v;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView
                .getLayoutParams();
        if (anim) {
            // The animator and its update listener are created once, with the params of the first
            // call, and then reused; each run only changes the start and end values.
            if (animator == null) {
                animator = new ValueAnimator();
                animator.setDuration(300);
                animator.setInterpolator(new SpringInterpolator());
                animator.addUpdateListener(new ShortFilterNavAnimUpdateListener(this, params));
                animator.addListener(new ShortFilterNavAnimListener(this));
            }
            // Example: with contentHeight 120, v true animates 120 to 0 and v false animates 0 to
            // 120, over 300ms. This method sets no visibility in the animated path.
            int from = expanded ? contentHeight : 0;
            int to = expanded ? 0 : contentHeight;
            animator.setIntValues(from, to);
            animator.start();
        } else {
            // Without animation, the height and visibility change immediately.
            params.height = expanded ? 0 : contentHeight;
            contentView.setLayoutParams(params);
            contentView.setVisibility(expanded ? GONE : VISIBLE);
        }
    }

    public void reset() {
        // Listeners are detached while the defaults are checked, so resetting triggers no
        // callback; the content then ends collapsed, without animation.
        filterGroup.setOnCheckedChangeListener(null);
        sortGroup.setOnCheckedChangeListener(null);
        filterGroup.check(R.id.filter_all);
        sortGroup.check(R.id.sort_all);
        filterGroup.setOnCheckedChangeListener(this);
        sortGroup.setOnCheckedChangeListener(this);
        setExpanded(true, false);

        filterType = -1;
        sortType = -1;
    }

    /**
     * A code without a case, such as 5, is stored but checks no button. A code that differs from
     * the stored one checks its button while the group listener is attached, so onCheckedChanged
     * runs and can notify navChangedListener once for each group that changed.
     */
    public void setNavType(int ft, int st) {
        if (ft != filterType) {
            filterType = ft;
            switch (ft) {
            case -1:
                ((RadioButton) findViewById(R.id.filter_all)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.filter_0_10)).setChecked(true);
                break;
            case 2:
                ((RadioButton) findViewById(R.id.filter_10_30)).setChecked(true);
                break;
            case 3:
                ((RadioButton) findViewById(R.id.filter_30_60)).setChecked(true);
                break;
            case 4:
                ((RadioButton) findViewById(R.id.filter_60)).setChecked(true);
                break;
            }
        }
        if (st != sortType) {
            sortType = st;
            switch (st) {
            case -1:
                ((RadioButton) findViewById(R.id.sort_all)).setChecked(true);
                break;
            case 0:
                ((RadioButton) findViewById(R.id.sort_hot)).setChecked(true);
                break;
            case 1:
                ((RadioButton) findViewById(R.id.sort_new)).setChecked(true);
                break;
            }
        }
    }

    public void setLoadingVisible(boolean v) {
        loadingView.setVisibility(v ? VISIBLE : GONE);
    }

    public void setExpanded(boolean v, boolean anim) {
        // The button's listener is detached around setChecked so that syncing it does not re-enter
        // filterCheckListener. The button ends up checked exactly when the content is shown.
        filterButton.setOnCheckedChangeListener(null);
        filterButton.setChecked(!v);
        filterButton.setOnCheckedChangeListener(filterCheckListener);
        setContentVisible(v, anim);
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getFilterType() {
        return this.filterType;
    }

    public int getSortType() {
        return this.sortType;
    }

    @Override
    public void onCheckedChanged(RadioGroup g, int checkId) {
        // One method serves both groups because their button ids are distinct. Each call reports
        // the current pair, so changing the sort also resends the unchanged filter code. Note that
        // sort_new maps to 1 and sort_hot to 0.
        switch (checkId) {
        case R.id.filter_all:
            filterType = -1;
            break;
        case R.id.filter_0_10:
            filterType = 1;
            break;
        case R.id.filter_10_30:
            filterType = 2;
            break;
        case R.id.filter_30_60:
            filterType = 3;
            break;
        case R.id.filter_60:
            filterType = 4;
            break;
        case R.id.sort_all:
            sortType = -1;
            break;
        case R.id.sort_new:
            sortType = 1;
            break;
        case R.id.sort_hot:
            sortType = 0;
            break;
        }
        if (navChangedListener != null) {
            navChangedListener.onSizeChanged(filterType, sortType);
        }
    }

    /** While results load, the choices that would start another load are off. */
    public void setFilterState(boolean filterEnabled, boolean sortEnabled) {
        // Both the group and every child button are toggled, because disabling a RadioGroup alone
        // leaves its buttons clickable.
        setGroupEnabled(filterGroup, filterEnabled);
        setGroupEnabled(sortGroup, sortEnabled);
    }

    public void setSortEnabled(boolean enabled) {
        setGroupEnabled(sortGroup, enabled);
    }

    private static void setGroupEnabled(RadioGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setEnabled(enabled);
        }
    }

    public void setFilterBtnCheckedListener(CompoundButton.OnCheckedChangeListener l) {
        this.filterBtnCheckedListener = l;
    }

    public void setFilterBtnClickListener(View.OnClickListener l) {
        // This click listener is separate from filterCheckListener, which stays attached for check
        // changes.
        this.filterButton.setOnClickListener(l);
    }

    public void setOnNavChangedListener(OnSizeChangedListener l) {
        this.navChangedListener = l;
    }

}
