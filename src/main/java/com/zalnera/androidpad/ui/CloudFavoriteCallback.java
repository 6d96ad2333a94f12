package com.zalnera.androidpad.ui;

/** Syncs the user's favourites ("Favorites") with the cloud, as CloudHistoryCallback syncs the play records. */
class CloudFavoriteCallback extends CloudHistoryCallback {

    CloudFavoriteCallback(UserCenterActivity activity) {
        super(activity);
    }

    @Override
    String getList() {
        return "Favorites";
    }
}
