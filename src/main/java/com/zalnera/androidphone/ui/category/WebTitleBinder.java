/*
 * Shows the page title reported by the web view in the activity's title view.
 */
package com.zalnera.androidphone.ui.category;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.androidpad.R;
import com.zalnera.androidphone.web.WebTitleListener;

class WebTitleBinder implements WebTitleListener {

    final CategoryWebActivity activity;

    WebTitleBinder(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(String title) {
        // The title is set only when it is non-empty and showHtmlTitle is on. Otherwise the
        // current title text stays.
        if (!(TextUtils.isEmpty(title) || !activity.showHtmlTitle)) {
            ((TextView) activity.findViewById(R.id.title)).setText(title);
        }
    }

}
