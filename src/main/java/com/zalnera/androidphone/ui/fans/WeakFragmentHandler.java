/*
 * Delivers star info request results to a StarInfoPresenter held only through a weak reference, so
 * queued messages do not keep the presenter alive; messages that arrive after it is collected are
 * dropped.
 */
package com.zalnera.androidphone.ui.fans;

import android.os.Handler;
import android.os.Message;

import com.zalnera.android.data.fans.model.StarBaseInfoModel;

import java.lang.ref.WeakReference;

public class WeakFragmentHandler extends Handler {

    private WeakReference<StarInfoPresenter> fragmentRef;

    public WeakFragmentHandler(StarInfoPresenter f) {
        fragmentRef = new WeakReference<StarInfoPresenter>(f);
    }
    
    @Override
    public void handleMessage(Message msg) {
        StarInfoPresenter presenter = fragmentRef.get();
        if (presenter == null) {
            return;
        }
        switch (msg.what) {
        // 4660 triggers the failure toast; 4661 carries a StarBaseInfoModel in obj for the info
        // dialog.
        case 4660:
            presenter.showRequestFailedToast();
            break;
        case 4661:
            StarBaseInfoModel starInfo = (StarBaseInfoModel) msg.obj;
            presenter.showStarInfoDialog(starInfo);
            break;
        }
    }

}
