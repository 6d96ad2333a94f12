/*
 * Builds its child views in code: the check box on top and filterLayers below, where each group
 * becomes a HorizontalScrollView around one row of TextView choices. Each choice carries its group
 * key and item in its tag. onClick records the choice in selection, recolors every choice through
 * showSelection and hands a copy of selection to the listener. setFilterData rebuilds the rows but
 * keeps selection; setSelection and clearSelection replace it.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.search.model.FilterItem;
import com.zalnera.android.data.search.model.HitField;
import com.zalnera.androidpad.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search result's filters: a check box that sums up what was hit (checked, the filter rows
 * show) and one row of choices per filter group. Picking a choice keeps one choice a group and
 * hands the whole selection (group key to item) to the listener.
 */
public class SearchFilterNavigation extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_NORMAL = Color.DKGRAY;
    private static final int COLOR_SELECTED = 0xFF1E88E5;

    CheckBox filterCheckBox;

    LinearLayout filterLayers;

    private ResultMapCallback filterListener;

    /**
     * Maps a group key to its picked item; a group missing from the map has no pick. The map is
     * kept across setFilterData calls.
     */
    private final Map<Integer, FilterItem> selection = new HashMap<Integer, FilterItem>();

    public SearchFilterNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        filterCheckBox = new CheckBox(context);
        addView(filterCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        filterLayers = new LinearLayout(context);
        filterLayers.setOrientation(VERTICAL);
        filterLayers.setVisibility(View.GONE);
        addView(filterLayers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        filterCheckBox.setOnClickListener(new FilterToggleClickListener(this));
    }

    public void setOnFilterChangedListener(ResultMapCallback listener) {
        this.filterListener = listener;
    }

    /** The hit summary ("name(count)" each) and the filter groups, keyed as the selection is. */
    public void setFilterData(List<HitField> hitFields, Map<Integer, List<FilterItem>> filterItems) {
        // Example: hits A with 3 and B with 5 give "A(3) B(5)"; no hits give an empty summary.
        StringBuffer buffer = new StringBuffer();
        if (hitFields != null) {
            for (HitField field : hitFields) {
                if (buffer.length() > 0) {
                    buffer.append(' ');
                }
                buffer.append(field.name).append('(').append(field.count).append(')');
            }
        }
        String suffix = getContext().getString(R.string.search_filter_suffix);
        // The listener is replaced on each call, so it holds this call's summary and suffix.
        filterCheckBox.setOnCheckedChangeListener(new FilterCheckedChangeListener(this, buffer, suffix));
        // A checked box shows the plain summary; an unchecked one shows formatText, which prefers
        // the picked choices.
        filterCheckBox.setText(filterCheckBox.isChecked() ? buffer.toString() + suffix : formatText(this, buffer.toString(), suffix));

        // Old rows are dropped even when the new data is null, which leaves no rows.
        filterLayers.removeAllViews();
        if (filterItems == null) {
            return;
        }
        for (Map.Entry<Integer, List<FilterItem>> group : filterItems.entrySet()) {
            // Groups with no items get no row, so a row's index need not match any group key; rows
            // are matched through tags instead.
            if (group.getValue() == null || group.getValue().isEmpty()) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            for (FilterItem item : group.getValue()) {
                TextView choice = new TextView(getContext());
                choice.setText(item.getName());
                choice.setPadding(16, 8, 16, 8);
                // The tag pairs the group key with the item; onClick and showSelection read it
                // back by casting.
                choice.setTag(new Object[] {group.getKey(), item});
                choice.setOnClickListener(this);
                row.addView(choice);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(row);
            filterLayers.addView(scroll);
        }
        // The new rows are recolored from the kept selection, so an earlier pick stays highlighted
        // if an item with its id is still offered.
        showSelection();
    }

    /** Shows the given choices as picked (the other navigation's pick). */
    public void setSelection(Map<Integer, FilterItem> result) {
        selection.clear();
        if (result != null) {
            selection.putAll(result);
        }
        showSelection();
    }

    /** The result list starts to move: open filter rows fold away. */
    public void onScrollStarted() {
        // Only a checked box is unchecked, and the rows are hidden explicitly as well.
        if (filterCheckBox.isChecked()) {
            filterCheckBox.setChecked(false);
            filterLayers.setVisibility(View.GONE);
        }
    }

    public void clearSelection() {
        selection.clear();
        showSelection();
    }

    @Override
    public void onClick(View v) {
        Object[] tag = (Object[]) v.getTag();
        // put replaces any earlier pick in the same group, so each group holds one choice; tapping
        // the picked choice again keeps it picked.
        selection.put((Integer) tag[0], (FilterItem) tag[1]);
        showSelection();
        if (filterListener != null) {
            // The listener gets a copy, so later picks don't change a map it kept.
            filterListener.onResultsLoaded(new HashMap<Integer, FilterItem>(selection));
        }
    }

    private void showSelection() {
        for (int i = 0; i < filterLayers.getChildCount(); i++) {
            // Relies on the layout built in setFilterData: each child of filterLayers is a scroll
            // view whose only child is the row.
            LinearLayout row = (LinearLayout) ((HorizontalScrollView) filterLayers.getChildAt(i)).getChildAt(0);
            for (int j = 0; j < row.getChildCount(); j++) {
                TextView choice = (TextView) row.getChildAt(j);
                Object[] tag = (Object[]) choice.getTag();
                FilterItem picked = selection.get(tag[0]);
                // Compares the getId values of the two items with ==, not the item objects
                // themselves.
                boolean selected = picked != null && picked.getId() == ((FilterItem) tag[1]).getId();
                choice.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
    }

    /**
     * The folded check box's text: the picked choices when there are any, else the hit summary,
     * then the suffix.
     */
    static String formatText(SearchFilterNavigation navigation, String text, String suffix) {
        StringBuilder picked = new StringBuilder();
        for (FilterItem item : navigation.selection.values()) {
            // Null picks and picks with empty names are skipped.
            if (item != null && !TextUtils.isEmpty(item.getName())) {
                if (picked.length() > 0) {
                    picked.append(" · ");
                }
                picked.append(item.getName());
            }
        }
        // Example: picks "Movie" and "Drama" give "Movie · Drama" plus the suffix; with no picks
        // the hit summary is used. HashMap iteration order decides which name comes first.
        return (picked.length() > 0 ? picked.toString() : text) + suffix;
    }
}
