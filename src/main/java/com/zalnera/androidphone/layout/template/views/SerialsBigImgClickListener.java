/*
 * Reports the first entry of the template's itemList, cast to BaseModel, whatever view was
 * clicked; itemList needs at least one entry.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.BaseModel;

class SerialsBigImgClickListener implements View.OnClickListener {
    final SerialsBigImgTemplate template;
    SerialsBigImgClickListener(SerialsBigImgTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent((BaseModel) template.itemList.get(0));
    }

}
