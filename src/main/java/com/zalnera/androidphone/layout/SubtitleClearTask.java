/*
 * Posted when the subtitle loop ends: it empties the subtitle view and drops the fragment's
 * reference to the finished thread.
 */
package com.zalnera.androidphone.layout;

class SubtitleClearTask implements Runnable {
    final SubtitleThread owner;

    SubtitleClearTask(SubtitleThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.subtitleView.setSubtitle(null);
        owner.fragment.subtitleThread = null;
    }

}
