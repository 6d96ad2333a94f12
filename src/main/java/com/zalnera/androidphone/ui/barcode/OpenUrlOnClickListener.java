/*
 * Opens a scanned web address from a dialog button: an ACTION_VIEW intent for the parsed url is
 * started, and the scanner then finishes.
 */
package com.zalnera.androidphone.ui.barcode;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zalnera.androidpad.R;

/** The scanned web address is opened in the browser, and the scanner closes. */
class OpenUrlOnClickListener implements DialogInterface.OnClickListener {

    final BarcodeResultHandler owner;
    final String url;

    OpenUrlOnClickListener(BarcodeResultHandler owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            owner.activity.finish();
        } catch (ActivityNotFoundException e) {
            // When no app can handle the address, a toast says so and scanning resumes instead of
            // the scanner closing.
            Toast.makeText(owner.activity, R.string.scan_no_browser, Toast.LENGTH_SHORT).show();
            owner.activity.restartScan();
        }
    }
}
