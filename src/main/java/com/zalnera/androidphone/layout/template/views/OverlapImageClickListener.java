/*
 * On click, reports the template's whole module rather than a single item, then runs the
 * template's optional callback, so the report always comes first.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

class OverlapImageClickListener implements View.OnClickListener {
    final OverlapImageTemplate template;

    OverlapImageClickListener(OverlapImageTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        template.reportEvent(template.module);
        if (template.clickListener != null) {
            template.clickListener.onCallback();
        }
    }
}
