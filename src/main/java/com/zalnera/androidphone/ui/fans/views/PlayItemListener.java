/*
 * Keeps FansTitlitsView's current recommend entry in step with the item that starts playing, then
 * asks the view to sync its selection.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.videoplayer.PlayItem;

class PlayItemListener
    implements com.zalnera.androidphone.ui.live.sportlivedetail.PlayItemListener
{
    PlayItemListener(FansTitlitsView param)
    {
        owner = param;
    }

    @Override
    public void onPlayItem(PlayItem playItem)
    {
        try
        {
            if(playItem != null)
            {
                // A valid live item clears the current entry. Otherwise the channel's vid is
                // looked up among the recommendations, and a missing channelInfo leaves current
                // unchanged.
                if(playItem.isValidLive())
                {
                    if(owner.recommend != null)
                        owner.recommend.current = null;
                } else
                if(playItem.channelInfo != null)
                {
                    long l = playItem.channelInfo.getVid();
                    if(owner.recommend != null)
                        owner.recommend.current = owner.findRecommendById(l);
                }
                // syncSelection runs for every non-null item, even when recommend is null.
                owner.syncSelection();
            }
        }
        catch(Exception exception)
        {
            // Any exception is logged and not rethrown, so it never reaches the caller.
            LogUtils.error((new StringBuilder()).append("").append(exception).toString());
        }
    }

    final FansTitlitsView owner;
}
