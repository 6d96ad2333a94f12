/*
 * Forwards a list item tap to the wrapped click listener with the tapped row view, then dismisses
 * the owner's commentatorDialog; the position and id are not used.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

    final PlayerDialogs owner;
    final View.OnClickListener listener;

    PopupItemClickListener(PlayerDialogs owner, View.OnClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onClick(view);
        owner.commentatorDialog.dismiss();
    }
}
