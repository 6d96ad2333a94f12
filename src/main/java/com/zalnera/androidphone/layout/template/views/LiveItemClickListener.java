/*
 * Click listener bound to one live entry; each click hands that entry to the template's playLive.
 */
package com.zalnera.androidphone.layout.template.views;

import android.view.View;

import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.MtbuTVList.Live;

class LiveItemClickListener implements View.OnClickListener {
    final LiveRecomTemplate template;
    final MtbuTVList.Live live;

    LiveItemClickListener(LiveRecomTemplate template, MtbuTVList.Live live) {
        this.template = template;
        this.live = live;
    }

    public void onClick(View v) {
        template.playLive(live);
    }
}
