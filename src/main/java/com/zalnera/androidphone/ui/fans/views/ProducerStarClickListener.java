/*
 * Click handler for one producer star in ProducerView. It passes the star to the view's
 * StarSelectListener and reports a star_click event with the view's youmenSource and an id_avatar
 * string.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.fans.model.LiveProducer;

import java.util.HashMap;
import java.util.Map;

class ProducerStarClickListener
    implements android.view.View.OnClickListener
{
    ProducerStarClickListener(ProducerView producerView, LiveProducer liveProducer)
    {
        owner = producerView;
        star = liveProducer;
    }

    @Override
    public void onClick(View view)
    {
        // Without a listener the click does nothing, and no event is reported either.
        if(owner.clickListener != null)
        {
            owner.clickListener.onStarSelected(star);
            Map hashmap = new HashMap();
            hashmap.put("source", owner.youmenSource);
            // For example, id 12 and avatar a.png give 12_a.png.
            hashmap.put("star", (new StringBuilder()).append(star.id).append("_").append(star.avatar).toString());
            AccountManager.reportEvent(owner.getContext(), "star_click", hashmap);
        }
    }

    final LiveProducer star;
    final ProducerView owner;
}
