/*
 * Click listener that reports the template's own module through reportEvent, reading the module at
 * tap time, and does nothing when that module's link is empty.
 */
package com.zalnera.androidphone.layout.template.views;

import android.text.TextUtils;
import android.view.View;

class FooterSearchClickListener implements View.OnClickListener {
    final FooterSearchTemplate template;

    FooterSearchClickListener(FooterSearchTemplate template) {
        this.template = template;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(template.module.link))
            template.reportEvent(template.module);
    }
}
