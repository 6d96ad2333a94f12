/*
 * Adapts SlideItemClickListener to a HomeSlideView, passing each click's view, model and position
 * unchanged to the view's own onItemClick.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

class HomeSlideItemForwarder implements SlideItemClickListener {
    final HomeSlideView slideView;

    HomeSlideItemForwarder(HomeSlideView slideView) {
        super();
        this.slideView = slideView;
    }

    @Override
    public void onItemClick(View view, BaseModel model, int position) {
        slideView.onItemClick(view, model, position);
    }

}
