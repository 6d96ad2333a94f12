/*
 * Opens the stored URL with an ACTION_VIEW intent when the user confirms the mobile-network dialog
 * for a web link.
 */
package com.zalnera.androidphone.ui.category;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ViewUrlClickListener implements android.content.DialogInterface.OnClickListener {

    final String url;
    final Context context;

    ViewUrlClickListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // No FLAG_ACTIVITY_NEW_TASK is added here, so the stored context must be able to start
        // activities on its own.
        context.startActivity(intent);
    }
}
