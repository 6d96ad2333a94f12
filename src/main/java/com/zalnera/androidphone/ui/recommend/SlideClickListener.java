/*
 * Click handler built with a slide's view, model and position. On click it forwards them to the
 * adapter's clickListener, which is read at click time, and does nothing if none is set.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

class SlideClickListener implements View.OnClickListener {
    final BaseSlidePagerAdapter adapter;

    final View view;

    final BaseModel model;

    final int position;

    SlideClickListener(BaseSlidePagerAdapter adapter, View view, BaseModel model, int position) {
        this.adapter = adapter;
        this.view = view;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(view, model, position);
        }
    }

}
