/*
 * Click handler for one grid item. When the template's module address starts with the fixed
 * recommendation source address and the item's source equals it, the handler opens the recommended
 * detail page. Every tap is then reported to the template.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.RecommendNavigator;
import com.zalnera.androidphone.utils.UrlParamUtils;

class GridItemClickListener implements View.OnClickListener {

    final GridTemplate2 template;

    final Module$DlistItem item;

    final int position;

    GridItemClickListener(GridTemplate2 template, Module$DlistItem item, int position) {
        this.template = template;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (template.module.address != null &&
                template.module.address.startsWith("pptv://page/source/recomm")
                && "pptv://page/source/recomm".equals(item.source)) {
            // The module address must carry an id query parameter. Without it no detail page
            // opens, but the event is still reported below.
            String nid = UrlParamUtils.getParam(template.module.address, "id");

            if (!TextUtils.isEmpty(nid)) {
                // The index passed is relative to the first recommended item; for example,
                // position 5 with recommendIndex 3 gives 2.
                RecommendNavigator.openDetailFromModule(template.context, template.module.recomResult, item, position - template.recommendIndex, nid);
            }
        }

        template.reportEvent(item);
    }

}
