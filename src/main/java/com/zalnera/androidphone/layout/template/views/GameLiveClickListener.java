/*
 * Click handler for a game live section row. It starts playback through
 * LiveSectionUtils.playSection, passing the template's context and reserveDao and the fixed tag
 * "104".
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.livecenter.Section;
import com.zalnera.androidphone.ui.live.LiveSectionUtils;

class GameLiveClickListener implements View.OnClickListener {

    final GameLiveRecomTemplate template;

    final Section section;

    GameLiveClickListener(GameLiveRecomTemplate template, Section section) {
        this.template = template;
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        LiveSectionUtils.playSection(template.context, section, template.reserveDao, "104");
    }

}
