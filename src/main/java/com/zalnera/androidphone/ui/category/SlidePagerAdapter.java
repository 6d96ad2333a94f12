package com.zalnera.androidphone.ui.category;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh of the short video grid: it may start when the grid is at its top, and it asks
 * for the first page again.
 */
class SlidePagerAdapter implements PtrHandler {

    final ShortVideoEnergyFragment fragment;

    SlidePagerAdapter(ShortVideoEnergyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.requestData(true);
    }
}
