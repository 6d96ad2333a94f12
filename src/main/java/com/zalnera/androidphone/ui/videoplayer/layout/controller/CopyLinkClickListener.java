/*
 * On click, puts the share URL of the current video on the clipboard as plain text, then shows a
 * long custom toast with a fixed tip.
 */
package com.zalnera.androidphone.ui.videoplayer.layout.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.ChannelDetailToastUtil;
import com.zalnera.androidphone.ui.share.ShareUrlBuilder;

class CopyLinkClickListener implements View.OnClickListener {

    final PlayerDialogs owner;

    CopyLinkClickListener(PlayerDialogs owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) owner.controller.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The URL is built from playerCallback.getVid() cast to int at each click, so it follows
        // whatever video is current when the button is pressed.
        cmb.setPrimaryClip(ClipData.newPlainText("simple text",
                ShareUrlBuilder.buildVideoUrl((int) owner.controller.playerCallback.getVid())));

        String tips = "已将分享链接复制到剪贴板";
        ChannelDetailToastUtil.showCustomToast(owner.controller.context, tips, Toast.LENGTH_LONG, true);
    }
}
