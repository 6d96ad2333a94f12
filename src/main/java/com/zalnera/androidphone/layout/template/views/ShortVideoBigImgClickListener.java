/*
 * Each click reports the first element of the template's itemList as a BaseModel, regardless of
 * the view clicked, so itemList needs at least one entry.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

class ShortVideoBigImgClickListener implements View.OnClickListener {
    final ShortVideoBigImgTemplate template;
    ShortVideoBigImgClickListener(ShortVideoBigImgTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent((BaseModel) template.itemList.get(0));
    }
}
