/*
 * Click handler that shares one live model. A model without a positive id only shows a failure
 * toast; otherwise a ShareDialog built from the model opens and a fans_share event is reported.
 */
package com.zalnera.androidphone.ui.fans.views;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.fans.model.LiveModel;
import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.share.ShareDialog;
import com.zalnera.androidphone.ui.share.ShareParam;
import com.zalnera.androidphone.ui.share.ShareParamFactory;

import java.util.HashMap;
import java.util.Map;

class ShareClickListener
    implements android.view.View.OnClickListener
{
    ShareClickListener(LiveModelView liveModelView, LiveModel liveModel)
    {
        view = liveModelView;
        model = liveModel;
    }

    @Override
    public void onClick(View clicked)
    {
        // An id of zero or less cannot be shared, so no dialog opens and no event is sent.
        if(model.id <= 0L)
        {
            ToastUtil.showShortMsg(view.context, R.string.share_fail_hint);
            return;
        } else
        {
            ShareParam shareParam = ShareParamFactory.createFromLive(view.getContext(), model);
            (new ShareDialog(view.getContext(), shareParam, new ShareResultCallback(this))).show();
            Map<String, String> hashmap = new HashMap<String, String>();
            hashmap.put("source", "recommendpage");
            hashmap.put("content", model.title);
            // The event is reported right after the dialog opens, whether or not the share later
            // succeeds.
            AccountManager.reportEvent(view.context, "fans_share", hashmap);
            return;
        }
    }

    final LiveModelView view;
    final LiveModel model;
}
