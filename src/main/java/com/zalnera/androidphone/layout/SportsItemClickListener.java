/*
 * Click handler bound to one item position of the sports filter. The selection moves only when the
 * item listener exists and accepts the click.
 */
package com.zalnera.androidphone.layout;

import android.view.View;

class SportsItemClickListener implements View.OnClickListener {

    final SportsFilterView filterView;

    final int position;

    SportsItemClickListener(SportsFilterView filterView, int position) {
        this.filterView = filterView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener, check is false, so the click leaves the selection unchanged.
        boolean check = filterView.onItemClickListener != null ? filterView.onItemClickListener.onItemClick(position) : false;
        if (check) {
            filterView.setSelection(position);
        }
    }
}
