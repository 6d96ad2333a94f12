/*
 * Callback receiving a selected slide's view, its model and its position.
 */
package com.zalnera.androidphone.ui.recommend;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

public interface SlideItemSelectListener {
    void onItemSelect(View view, BaseModel model, int position);
}
