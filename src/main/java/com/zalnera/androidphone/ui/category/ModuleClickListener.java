/*
 * Opens the fragment's cover module when tapped and logs the event with the module's identifiers.
 * Taps are ignored while no cover module is set, for example after
 * RecommendTemplateListener.onStart clears it.
 */
package com.zalnera.androidphone.ui.category;

import android.view.View;

import com.zalnera.android.data.model.bip.BipManager;

class ModuleClickListener implements View.OnClickListener {

    final ChannelRecommendFragment fragment;

    ModuleClickListener(ChannelRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.coverModule != null) {
            CategoryLinkRouter.openModel(fragment.context, fragment.coverModule, 1);
            BipManager.onEvent(fragment.context, fragment.coverModule,
                    fragment.coverModule.moudleId, fragment.coverModule.templateId);
        }
    }
}
