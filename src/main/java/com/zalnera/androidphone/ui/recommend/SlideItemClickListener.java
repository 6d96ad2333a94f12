/*
 * Callback receiving a clicked slide's view, its model and its position.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

public interface SlideItemClickListener {
    void onItemClick(View view, BaseModel model, int position);
}
