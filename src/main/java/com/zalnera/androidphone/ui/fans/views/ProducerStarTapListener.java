/*
 * Click handler bound to one producer star of ProducerView. It forwards the star to the view's
 * StarSelectListener, then reports star_click with the source and the star's id and avatar joined
 * by an underscore.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.fans.model.LiveProducer;

import java.util.HashMap;
import java.util.Map;

class ProducerStarTapListener
    implements android.view.View.OnClickListener
{
    ProducerStarTapListener(ProducerView producerView, LiveProducer liveProducer)
    {
        owner = producerView;
        star = liveProducer;
    }

    @Override
    public void onClick(View view)
    {
        // When clickListener is null the tap is dropped before any event is built.
        if(owner.clickListener != null)
        {
            owner.clickListener.onStarSelected(star);
            Map hashmap = new HashMap();
            hashmap.put("source", owner.youmenSource);
            hashmap.put("star", (new StringBuilder()).append(star.id).append("_").append(star.avatar).toString());
            AccountManager.reportEvent(owner.getContext(), "star_click", hashmap);
        }
    }

    final LiveProducer star;
    final ProducerView owner;
}
