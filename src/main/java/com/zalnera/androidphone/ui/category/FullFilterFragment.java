package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.CMSDimension;
import com.zalnera.android.data.model.CMSDimension$Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel list under the full filter: every dimension of the channel as a row of tags above the
 * list (CategoryFilterViewNew). Changing a tag reloads the list from its first page; once the
 * filter has scrolled away, the filter screen's bar shows what is chosen, and tapping it brings
 * the filter back (onFilterClosed).
 */
public class FullFilterFragment extends ChannelListFragment {

    final Bundle filterParams = new Bundle();
    CMSDimension$Tag tag;
    View filterHint;
    FilterTagSelector tagSelector;
    FilterStickyHeader stickyHeader;
    String stickyTitle;
    boolean ignoreScroll = false;

    private final List<CMSDimension> dimensions = new ArrayList<CMSDimension>();
    private String filterPosition;
    private LinearLayout headerView;
    private CategoryFilterViewNew filterView;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = quickTag;
        Bundle args = getArguments();
        if (args != null) {
            Object dims = args.getSerializable("extra_key_full_dimension");
            if (dims instanceof List) {
                dimensions.addAll((List<CMSDimension>) dims);
            }
            Bundle params = args.getBundle("extra_key_filter_param");
            if (params != null) {
                filterParams.putAll(params);
            }
            filterPosition = args.getString("extra_key_filter_position");
        }
        if (getActivity() instanceof ChannelListFilterActivity) {
            stickyHeader = new FilterStickyHeader((ChannelListFilterActivity) getActivity());
        }
    }

    @Override
    protected View getHeaderView() {
        if (headerView == null && context != null) {
            headerView = new LinearLayout(context);
            headerView.setOrientation(LinearLayout.VERTICAL);
            filterView = new CategoryFilterViewNew(context);
            filterView.setDimensionData(dimensions);
            filterView.setFilterChangedListener(new FullFilterChangeListener(this));
            tagSelector = new FilterTagSelector(filterView);
            headerView.addView(filterView);
            TextView hint = new TextView(context);
            hint.setVisibility(View.GONE);
            filterHint = hint;
            headerView.addView(hint);
            setOnScrollListener(new FullFilterScrollListener(this));
            updateStickyTitle();
        }
        return headerView;
    }

    @Override
    protected void initContent() {
        if (restored) {
            return;
        }
        resetState();
        loadPage(1);
    }

    @Override
    protected Bundle getExtraParams() {
        return filterParams;
    }

    /** The chosen filters changed: the list and the bar's text start again. */
    void reloadList() {
        updateStickyTitle();
        if (stickyHeader != null) {
            stickyHeader.setStickyVisibility(View.GONE);
        }
    }

    /** Back to no page loaded, so the next load is the first page of the new filter. */
    void resetPage() {
        resetState();
    }

    /** The bar over the list was tapped: the filter comes back into view. */
    public void onFilterClosed() {
        ignoreScroll = true;
        if (listView != null) {
            listView.setSelection(0);
        }
        if (stickyHeader != null) {
            listView.post(new HideFilterRunnable(this));
        }
    }

    private void updateStickyTitle() {
        if (filterView == null) {
            return;
        }
        ArrayList<String> texts = filterView.getSelectedText();
        if (!TextUtils.isEmpty(filterPosition) && texts.isEmpty()) {
            texts.add(filterPosition);
        }
        stickyTitle = TextUtils.join(" · ", texts);
        if (filterHint instanceof TextView) {
            ((TextView) filterHint).setText(stickyTitle);
        }
    }
}
