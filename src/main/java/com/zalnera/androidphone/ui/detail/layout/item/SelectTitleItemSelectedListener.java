/*
 * Reacts to a site chosen in a ChannelSelectCommonTitle. It always records the position first. It
 * passes the matching site to the view model only when the view model and the sites list exist and
 * the position is inside that list.
 */
package com.zalnera.androidphone.ui.detail.layout.item;

import android.view.View;
import android.widget.AdapterView;


class SelectTitleItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final ChannelSelectCommonTitle title;

    SelectTitleItemSelectedListener(ChannelSelectCommonTitle title) {
        this.title = title;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        title.setSelectedIndex(pos);
        if (title.viewModel != null && title.sites != null && title.sites.size() > pos) {
            title.viewModel.onSiteSelected(title.sites.get(pos));
        }
    }

    /**
     * Losing the selection changes nothing.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
