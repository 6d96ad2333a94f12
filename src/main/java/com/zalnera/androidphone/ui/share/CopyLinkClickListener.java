/*
 * Handles the copy-link tile. It prepares the share parameters for platform 1000 and puts the
 * video link on the clipboard, falling back to the URL. It then shows a confirmation toast and
 * dismisses the dialog.
 */
package com.zalnera.androidphone.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalnera.android.util.ChannelDetailToastUtil;

class CopyLinkClickListener implements View.OnClickListener {

    final ShareDialog dialog;

    CopyLinkClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Prepares shareParam for platform 1000 before the link fields below are read.
        dialog.shareParam.setJsShareInfo(1000);
        ClipData vcd = null;
        ClipboardManager clipboard = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            clipboard = (ClipboardManager) dialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The video link takes priority over the URL; the URL is used only when the video link is
        // empty.
        if(!TextUtils.isEmpty(dialog.shareParam.getVideo())){
            vcd = ClipData.newPlainText("simple text", dialog.shareParam.getVideo());
        }else if(!TextUtils.isEmpty(dialog.shareParam.getUrl())){
            vcd = ClipData.newPlainText("simple text", dialog.shareParam.getUrl());
        }
        // When both the video link and the URL are empty, the clipboard is left unchanged, but the
        // toast and dismiss below still run.
        if (vcd != null) {
            clipboard.setPrimaryClip(vcd);
        }
        ChannelDetailToastUtil.showCustomToast(dialog.getContext(), "已将分享链接复制到剪贴板", Toast.LENGTH_LONG, true);
        dialog.dismiss();

    }
}
