/*
 * Reports how much of a list item's play view is on screen, from 0 to 100, using
 * getLocalVisibleRect. setActive and deactivate are empty.
 */
package com.zalnera.android.data.wonderful;

import android.graphics.Rect;
import android.view.View;

import com.zalnera.android.resource.ListItemIds;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.listvisibilityutils.items.ListItem;

public abstract class BaseVisibilityVideoItem extends BaseModel implements ListItem {

    
    /**
     * Reused on every call and overwritten by each getLocalVisibleRect.
     */
    private final Rect mCurrentViewRect = new Rect();

    private boolean viewIsPartiallyHiddenBottom(int itemHeight) {
        return (mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < itemHeight);
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    
    @Override
    public int getVisibilityPercents(View currentView) {

        int percents = 0;
        
        try {
            if (currentView != null) {
     
                // The play view is found through a tag on the row view; a row without that tag
                // counts as 0.
                View playVideoView = (View)currentView.getTag(ListItemIds.list_item_play_view);
                if (playVideoView == null) {
                    return 0;
                }
                playVideoView.getLocalVisibleRect(mCurrentViewRect);
                int height = playVideoView.getHeight();
                // A rect outside 0 to height counts as 0. With height 0, top is either below 0 or
                // at least 0, so this branch always runs and the divisions below never see zero.
                if (mCurrentViewRect.top < 0 || mCurrentViewRect.top >= height || mCurrentViewRect.bottom <= 0
                        || mCurrentViewRect.bottom > height) {
                    percents = 0;
                } else if (mCurrentViewRect.top == 0 && mCurrentViewRect.bottom == height) {
                    percents = 100;
                } else if (viewIsPartiallyHiddenTop()) {
                    // Top is cut off. For example, height 200 and top 50 gives (200 - 50) * 100 /
                    // 200 = 75.
                    percents = (height - mCurrentViewRect.top) * 100 / height;
                } else if (viewIsPartiallyHiddenBottom(height)) {
                    // Bottom is cut off. For example, height 200 and bottom 120 gives 60.
                    percents = mCurrentViewRect.bottom * 100 / height;
                }
                
            } else {
                percents = 0;
            }
        } catch (Exception e) {
            LogUtils.error(e + "");
            percents = 0;
        }
        return percents;
    }

    @Override
    public void setActive(View newActiveView, int newActiveViewPosition) {

    }

    @Override
    public void deactivate(View currentView, int position) {
    }


}
