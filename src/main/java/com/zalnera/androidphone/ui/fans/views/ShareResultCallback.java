/*
 * Share callback created by ShareClickListener. It shows the share result toast through
 * ShareHelper, using the context of the listener's view, and ignores OAuth results.
 */
package com.zalnera.androidphone.ui.fans.views;

import com.zalnera.androidphone.ui.share.ShareHelper;
import com.zalnera.androidphone.ui.share.ShareListener;

class ShareResultCallback
    implements ShareListener
{
    ShareResultCallback(ShareClickListener shareClickListener)
    {
        parent = shareClickListener;
    }

    @Override
    public void onOAuthResult(int i, String s)
    {
    }

    @Override
    public void onShareResult(int i, int j, String s)
    {
        ShareHelper.showShareResultToast(parent.view.getContext(), i, j);
    }

    final ShareClickListener parent;
}
