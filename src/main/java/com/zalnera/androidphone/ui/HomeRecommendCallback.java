/*
 * Handles the two answers of a download-recommendation prompt on the main activity, and both first
 * store the current month through TeensDateUtils. Confirm schedules the teens popup after 300 ms.
 * Cancel either opens the already installed companion package or reports a click event and
 * installs from a fixed URL, then also schedules the popup after 300 ms.
 */
package com.zalnera.androidphone.ui;

import com.zalnera.androidphone.ui.teensstyle.DownloadAppListener;
import com.zalnera.androidphone.ui.teensstyle.TeensDateUtils;
import com.zalnera.androidphone.update.UpdateManager;
import com.zalnera.androidphone.utils.AppUtils;
import com.zalnera.stat.ClickEvent;
import com.zalnera.stat.StatReporter;

class HomeRecommendCallback implements DownloadAppListener {

    final MainFragmentActivity mainActivity;

    HomeRecommendCallback(MainFragmentActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onConfirm() {
        TeensDateUtils.saveCurrentMonth(this.mainActivity.getApplicationContext());
        this.mainActivity.handler.postDelayed(new HomeRecommendRefreshRunnable(this), 300);
    }

    @Override
    public void onCancel() {
        TeensDateUtils.saveCurrentMonth(this.mainActivity.getApplicationContext());
        // An installed package is launched 100 ms later on the handler. Otherwise the click event
        // is reported first and installation starts immediately from the main activity.
        if (AppUtils
                .isPackageInstalled(this.mainActivity.getApplicationContext(), "com.zalnera.androidphone")) {
            this.mainActivity.handler.postDelayed(new HomeRecommendOpenRunnable(this), 100);
        } else {
            ClickEvent event = new ClickEvent().setPageId("home-recom").setModule("home-recom-download")
                    .setUpi("home-recom-download-click").setUrl("pptv://page/home");
            StatReporter.getInstance().report(event);
            UpdateManager.installFromUrl(this.mainActivity, "https://download.vendor.example/aphone/app_aph_app.apk");
        }
        // This delayed popup is posted on both branches, after the open or install step has been
        // started or scheduled.
        this.mainActivity.handler.postDelayed(new HomeRecommendRetryRunnable(this), 300);
    }
}
