/*
 * Click handler that ignores which view was clicked and always reports a newly built item, with
 * target "native" and one fixed link, through the template's reportEvent.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;

class BannerTemplate2ClickListener implements View.OnClickListener {
    final BannerTemplate2 template;
    BannerTemplate2ClickListener(BannerTemplate2 template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        Module$DlistItem item = new Module$DlistItem();
        item.target = "native";
        item.link ="pptv://page/competition";
        template.reportEvent(item);
    }
}
