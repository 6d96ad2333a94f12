/*
 * Applies one polled subtitle text on the handler's thread, rechecking subtitleEnabled there so
 * that a post arriving after subtitles are turned off shows nothing.
 */
package com.zalnera.androidphone.layout;

class SubtitleUpdateTask implements Runnable {
    final SubtitleThread owner;
    final String currentText;

    SubtitleUpdateTask(SubtitleThread owner, String currentText) {
        this.owner = owner;
        this.currentText = currentText;
    }

    @Override
    public void run() {
        if (owner.fragment.subtitleEnabled)
            owner.fragment.subtitleView.setSubtitle(currentText);
    }

}
