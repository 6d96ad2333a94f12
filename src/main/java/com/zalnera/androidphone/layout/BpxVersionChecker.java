/*
 * Runnable that reads the Bpx version through Helpers on the fragment's appContext and sets the
 * fragment's bpxSupported flag to true when the returned version passes its comparison; it never
 * clears the flag.
 */
package com.zalnera.androidphone.layout;

import com.zalnera.android.download.provider.Helpers;

class BpxVersionChecker implements Runnable {
    final VideoPlayerFragment fragment;

    BpxVersionChecker(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String version = Helpers.getPPBpxVersion(fragment.appContext);
        if (version != null && version.compareTo("") >= 0) {
            fragment.bpxSupported = true;
        }
    }
}
