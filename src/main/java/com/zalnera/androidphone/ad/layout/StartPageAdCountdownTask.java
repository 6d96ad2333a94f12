/*
 * Writes the remaining whole seconds of a start-page ad into its skip label, unless the label
 * already reads the skip text.
 */
package com.zalnera.androidphone.ad.layout;

class StartPageAdCountdownTask implements Runnable {

    final StartPageAdView view;

    final int totalMs;

    final int elapsedMs;

    StartPageAdCountdownTask(StartPageAdView view,
                             int toTalMs, int elapsedMs) {
        this.view = view;
        this.totalMs = toTalMs;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        String currentText = view.skipText.getText() == null ? ""
                : view.skipText.getText().toString();
        if (!"跳过".equals(currentText)) {
            // Negatives are clamped to zero and the result is rounded up, so 5000 ms total with
            // 3200 ms elapsed leaves 1800 ms, shown as 2 seconds.
            int left = totalMs - elapsedMs;
            left = left < 0 ? 0 : left;
            int leftSecond = (int) Math.ceil(left / 1000.0);
            view.skipText.setText(String.format("剩余%d秒", leftSecond));
        }
    }
}
