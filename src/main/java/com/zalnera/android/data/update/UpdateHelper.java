/*
 * Shows the update a check found as a dialog titled with its version and holding its message. An
 * OK button is added only when the result has a url, and it opens that url with ACTION_VIEW. The
 * callback's onUpdateChecked runs once the dialog is dismissed, or at once when there is no result
 * or the activity is null or finishing.
 */
package com.zalnera.android.data.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.android.util.LogUtils;
import com.zalnera.androidpad.update.UpdateCallback;

/**
 * Offers the update the check found: its version and message, and a button that opens its
 * address (where the new package downloads). The callback hears when the offer is closed, taken
 * or not.
 */
public class UpdateHelper {

    private UpdateHelper() {
    }

    public static void showUpdate(final UpdateResult result, final UpdateCallback callback, final Activity activity) {
        // No dialog can be shown here, so the callback hears onUpdateChecked now, as it would
        // after a dismissed dialog.
        if (result == null || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onUpdateChecked();
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(result.version);
        builder.setMessage(result.message);
        if (!TextUtils.isEmpty(result.url)) {
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.url)));
                    } catch (ActivityNotFoundException e) {
                        LogUtils.error("the update cannot be opened: " + e);
                    }
                }
            });
        }
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onUpdateChecked();
                }
            }
        });
        builder.show();
    }
}
