package com.zalnera.androidphone.ui.barcode;

/**
 * What a scanned share link points at: the programme (vid), the episode in it (subVid), where to
 * start (seconds, -1 from the beginning), and whether it is a live channel (found by
 * ShareDetailTask).
 */
class ScanTarget {

    final BarcodeResultHandler owner;

    long vid;
    long subVid;
    int startTime = -1;
    boolean live;

    ScanTarget(BarcodeResultHandler owner) {
        this.owner = owner;
    }
}
