/*
 * Handles a dialog button by parsing the cover's rec-type info as a URI and starting an
 * ACTION_VIEW intent for it from the stored context.
 */
package com.zalnera.androidphone.ui.recommend;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.Cover;

final class CoverDialogClickListener implements DialogInterface.OnClickListener {
    final Cover cover;
    final Context context;

    CoverDialogClickListener(Cover cover, Context context) {
        this.cover = cover;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so every button this listener is set on opens the same link.
        Uri uri = Uri.parse(cover.getRecTypeInfo());
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
}
