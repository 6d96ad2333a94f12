/*
 * Sets the fragment's score text to the available points from its UserBillingManager;
 * ScoreLoginListener posts it onto the UI thread.
 */
package com.zalnera.androidphone.ui.usercenter.score;

class ScoreTextUpdater implements Runnable {
    final ScoreLoginListener parent;

    ScoreTextUpdater(ScoreLoginListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.scoreView.setText(parent.fragment.loginManager.getAvailablePoints());
    }
}
