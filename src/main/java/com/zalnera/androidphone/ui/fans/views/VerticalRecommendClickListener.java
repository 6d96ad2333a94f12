/*
 * Click handler that hands the detail's videos and index to the detail callback, then switches to
 * this view's module tab. Both the callback and the detail must be set; here the list is set
 * before the tab, the reverse of TitbitClickListener.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

class VerticalRecommendClickListener
    implements android.view.View.OnClickListener
{
    VerticalRecommendClickListener(VerticalRecommendView verticalRecommendView)
    {
        view = verticalRecommendView;
    }

    @Override
    public void onClick(View clicked)
    {
        if(view.liveDetailCallback != null && view.detail != null)
        {
            view.liveDetailCallback.setVideoList(view.detail.videos, view.detail.index, true);
            view.liveDetailCallback.setCurrentTab(view.moduleType);
        }
    }

    final VerticalRecommendView view;
}
