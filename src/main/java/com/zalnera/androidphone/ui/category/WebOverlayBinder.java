/*
 * Shows or hides the activity's share button in its custom button layout when the web client asks.
 */
package com.zalnera.androidphone.ui.category;

import com.zalnera.androidphone.web.WebClient;

class WebOverlayBinder implements WebClient {

    final CategoryWebActivity activity;

    WebOverlayBinder(CategoryWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showOverlay(String url) {
        // The share view is added only when it has no parent, so repeated showOverlay calls cannot
        // add it twice. -2 and -1 are wrap_content width and match_parent height.
        if (activity.shareView != null && activity.shareView.getParent() == null) {
            activity.customButtonLayout.addView(activity.shareView, -2, -1);
        }
    }

    @Override
    public void hideOverlay(String url) {
        // Hiding removes every child of the button layout, not only the share view.
        if (activity.customButtonLayout != null) {
            activity.customButtonLayout.removeAllViews();
        }
    }

}
