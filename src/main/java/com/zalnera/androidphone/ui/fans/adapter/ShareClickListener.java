/*
 * Opens the share dialog for a live row's model, with parameters from ShareParamFactory. It also
 * reports a fans_share event with the list page as source and the title as content. Results come
 * back through ShareResultListener, which holds this listener to reach the adapter's context.
 */
package com.zalnera.androidphone.ui.fans.adapter;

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

class ShareClickListener implements View.OnClickListener {
    final LiveListAdapter adapter;
    final LiveModel model;

    ShareClickListener(LiveListAdapter adapter, LiveModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // An id of zero or less only shows a short failure toast; no dialog opens and no event is
        // reported.
        if (model.id <= 0) {
            ToastUtil.showShortMsg(adapter.context, R.string.share_fail_hint);
        } else {
            ShareParam param = ShareParamFactory.createFromLive(adapter.context, model);
            new ShareDialog(adapter.context, param, new ShareResultListener(this)).show();
            Map<String, String> map = new HashMap<String, String>();
            map.put("source", "listpage");
            map.put("content", model.title);
            AccountManager.reportEvent(adapter.context, "fans_share", map);
        }
    }
}
