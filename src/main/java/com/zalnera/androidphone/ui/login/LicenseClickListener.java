/*
 * Opens InfoActivity to show the license text read from the app's assets. It passes a title
 * resource, plus one-element title and content arrays that hold the license title and the full
 * text.
 */
package com.zalnera.androidphone.ui.login;

import android.content.Intent;
import android.view.View;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.ui.usercenter.InfoActivity;
import com.zalnera.androidphone.utils.AppUtils;

class LicenseClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    LicenseClickListener(RegisterActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View view) {
        byte[] data = AppUtils.readAssetBytes(activity, "license.txt");
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String str = new String(data);
        Intent intent = new Intent(activity,
                InfoActivity.class);
        intent.putExtra("EXTRA_TITLE_RES", R.string.registry_user_license);
        intent.putExtra(
                "EXTRA_TITLE_ARRAY",
                new String[]{activity
                        .getString(R.string.registry_user_license)});
        intent.putExtra("EXTRA_CONTENT_ARRAY", new String[]{str});
        activity.startActivity(intent);
    }
}
