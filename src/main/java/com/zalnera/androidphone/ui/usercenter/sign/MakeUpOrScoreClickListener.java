/*
 * Click handler for one make-up sign-in option. When the option's index has reached limit, it asks
 * ReSignActivity to re-sign the stored date. Otherwise it opens a points store page as an HTML5
 * target through CategoryLinkRouter.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module$DlistItem;
import com.zalnera.androidphone.ui.category.CategoryLinkRouter;

class MakeUpOrScoreClickListener implements OnClickListener {

    final int   limit;
    final ReSignActivity activity;
    final int index;
    final String date;
    MakeUpOrScoreClickListener( ReSignActivity activity, int index, int limit,String date ) {
        super( );
        this.activity=activity;
        this.index=index;
        this.limit = limit;
        this.date = date;
    }

    @Override
    public void onClick( View v ) {
        // Reaching limit counts as equal or above. For example, with limit 3, index 3 re-signs and
        // index 2 opens the store page.
        if ( index >= limit ) {
            activity.requestReSign( date );
        } else {
            // A one-off list item is built in place so the router can open the store page the same
            // way it opens category links.
            Module$DlistItem item = new Module$DlistItem( );
            item.link = "http://m.points.example/?redirectUrl=/mobile/appItemDetail?appItemId=67124";
            item.title = "积分商城";
            item.target = "html5";
            item.id = "scorestore";
            CategoryLinkRouter.openModel( activity, item, 0x1a );
        }
    }

}
