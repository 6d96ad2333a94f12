package com.zalnera.androidphone.ui.share;

/**
 * Reads the share id of a video page link (".../show/<id>.html", as ShareUrlBuilder writes it).
 */
public final class ShareInfoParser {

    private ShareInfoParser() {
    }

    /**
     * The id is the video's vid; such a link names no programme, so the parent vid is 0. An id
     * that is not a number throws NumberFormatException.
     */
    public static ShareInfo parse(String shareId) {
        return new ShareInfo(Integer.parseInt(shareId.trim()), 0);
    }
}
