package com.zalnera.androidphone.ui.app_recommend;

/** The recommended apps' download listener: the list's buttons follow each download. */
class RecommendDownloadCallback extends DownloadAdapterCallback {

    RecommendDownloadCallback(AppRecommendActivity activity) {
        super(activity.adapter);
    }
}
