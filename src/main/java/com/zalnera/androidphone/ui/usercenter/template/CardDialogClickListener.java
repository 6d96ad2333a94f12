/*
 * Handles a tap on a card dialog's button by asking the owning UserBaseInfoView to request the
 * reward for the stored task item, then closing the dialog.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.app.Dialog;
import android.view.View;

import com.zalnera.android.data.model.node.NodeItem;

class CardDialogClickListener implements View.OnClickListener {

    final NodeItem item;
    final Dialog dialog;
    final UserBaseInfoView owner;

    CardDialogClickListener(UserBaseInfoView view, NodeItem item, Dialog dialog) {
        this.owner = view;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {//领取任务
        owner.requestTaskReward(item);
        dialog.dismiss();
    }
}
