/*
 * A 42dp header row used by the select views. It shows a title, subtitle, divider, two "more"
 * controls and an optional site spinner, with content supplied by a SelectTab callback. The owning
 * view installs that callback with setRefreshTitleCallback and calls refresh after its own data
 * changes. refresh asks the callback about each part, then reloads the virtual-site list from
 * DetailCallback and moves the spinner to the current site. Taps on either "more" view are
 * forwarded to the callback's openMore; spinner picks go to a SelectTitleItemSelectedListener
 * built with this view.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnera.android.data.model.VirtualSite;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.abstract_detail.ComponentHost;
import com.zalnera.androidphone.ui.detail.DetailCallback;

import java.util.ArrayList;

public class ChannelSelectCommonTitle extends RelativeLayout implements View.OnClickListener {
    DetailCallback viewModel;
    private SelectTab refreshCallback;
    private View showMoreView;
    private View showTextView;
    private Spinner siteSpinner;
    private View divider;
    private TextView subtitleText;
    private TextView titleText;
    private SiteAdapter sitesAdapter;
    /**
     * Last selection pushed to the spinner, used to skip repeated setSelection calls; it starts at
     * 0.
     */
    private int selectedIndex;
    /**
     * Replaced on every refresh with the list DetailCallback returns.
     */
    ArrayList<VirtualSite> sites;

    public ChannelSelectCommonTitle(Context context) {
        super(context);
        init();
    }

    public ChannelSelectCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelSelectCommonTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the position of the first site whose siteid matches, falling back to 0 when none
     * matches or the list is null. With site ids 3, 7, 9, siteId 7 gives 1 and siteId 5 gives 0.
     */
    private int indexOfSite(int siteId) {
        if (sites != null) {
            for (VirtualSite s : sites) {
                if (s != null && s.siteid == siteId) {
                    return sites.indexOf(s);
                }
            }
        }
        return 0;
    }

    private void init() {
        initViews();
        bindViewModel();
    }

    /**
     * Negative indices are clamped to 0, and the spinner is only touched when the value changes.
     * For example -1 while selectedIndex is 0 does nothing.
     */
    final void setSelectedIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (selectedIndex != index) {
            selectedIndex = index;
            if (siteSpinner != null) {
                siteSpinner.setSelection(selectedIndex);
            }
        }
    }

    private void initViews() {
        // AbsListView params with a fixed 42dp height, so the header can also sit directly in a
        // list.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.dp_42)));
        inflate(getContext(), R.layout.channel_detail_layout_select_title, this);
        divider = findViewById(R.id.divider);
        titleText = (TextView) findViewById(R.id.select_title);
        subtitleText = (TextView) findViewById(R.id.select_sub_title);
        showMoreView = findViewById(R.id.select_show_more);
        showTextView = findViewById(R.id.select_show_text);
        siteSpinner = (Spinner) findViewById(R.id.virtual_selector);
        sitesAdapter = new SiteAdapter(this);
        siteSpinner.setAdapter(sitesAdapter);

        showMoreView.setOnClickListener(this);
        showTextView.setOnClickListener(this);
        siteSpinner.setOnItemSelectedListener(new SelectTitleItemSelectedListener(this));
    }

    private void bindViewModel() {
        if (getContext() instanceof ComponentHost) {
            viewModel = ((ComponentHost) getContext()).getComponent(DetailCallback.class);
        }
    }

    public void refresh() {
        // Without a callback, the visibility of the title parts is left as it is and only the site
        // list below is updated.
        if (refreshCallback != null) {
            if (refreshCallback.hasMore()) {
                showMoreView.setVisibility(View.VISIBLE);
                showTextView.setVisibility(View.VISIBLE);
            } else {
                showMoreView.setVisibility(View.GONE);
                showTextView.setVisibility(View.GONE);
            }

            // The callback's isEnabled decides only whether the divider shows.
            if (refreshCallback.isEnabled()) {
                divider.setVisibility(VISIBLE);
            } else {
                divider.setVisibility(GONE);
            }

            if (TextUtils.isEmpty(refreshCallback.getSubtitle())) {
                subtitleText.setVisibility(View.GONE);
            } else {
                subtitleText.setText(refreshCallback.getSubtitle());
                subtitleText.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(refreshCallback.getTitle())) {
                titleText.setVisibility(View.GONE);
            } else {
                titleText.setText(refreshCallback.getTitle());
                titleText.setVisibility(View.VISIBLE);
            }

            // The spinner is shown only for virtual content, yet the site list below is reloaded
            // either way.
            if (refreshCallback.isVirtual()) {
                siteSpinner.setVisibility(View.VISIBLE);
            } else {
                siteSpinner.setVisibility(View.GONE);
            }
        }

        // notifyDataSetChanged runs before the selection is set, so the adapter reflects the new
        // site list before a position in it is chosen.
        if (viewModel != null && sitesAdapter != null) {
            sites = viewModel.getVirtualSites();
            sitesAdapter.notifyDataSetChanged();
            setSelectedIndex(indexOfSite(viewModel.getSiteId()));
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Both "more" views share one action.
                case R.id.select_show_more:
                case R.id.select_show_text:
                    if (refreshCallback != null) {
                        refreshCallback.openMore();
                    }
                    break;
            }
        }
    }

    /**
     * Needs to be set before refresh for the title parts to be updated; the select views set it in
     * their constructors.
     */
    public void setRefreshTitleCallback(SelectTab refreshCallback) {
        this.refreshCallback = refreshCallback;
    }
}
