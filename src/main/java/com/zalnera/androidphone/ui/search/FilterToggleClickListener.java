/*
 * Click handler that shows the navigation's filter layers while its filter checkbox is checked,
 * and hides them with GONE otherwise so they take no space.
 */
package com.zalnera.androidphone.ui.search;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {

    final SearchFilterNavigation navigation;

    FilterToggleClickListener(SearchFilterNavigation navigation) {
        this.navigation = navigation;
    }

    @Override
    public void onClick(View v) {
        if (navigation.filterCheckBox.isChecked()) {
            navigation.filterLayers.setVisibility(View.VISIBLE);
        } else {
            navigation.filterLayers.setVisibility(View.GONE);
        }
    }
}
