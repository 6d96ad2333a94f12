/*
 * Click handler for a UsercenterOtherTemplateView row; it keeps the Module that view was bound to
 * and passes it to owner.reportEvent on every tap.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.view.View;

import com.zalnera.android.data.model.category.Module;

class OtherTemplateClickListener implements View.OnClickListener {
    final Module module;
    final UsercenterOtherTemplateView owner;

    OtherTemplateClickListener(UsercenterOtherTemplateView otherTemplateView, Module m) {
        this.owner = otherTemplateView;
        this.module = m;

    }

    @Override
    public void onClick(View view) {
        owner.reportEvent(module);
    }
}
