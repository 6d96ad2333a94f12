/*
 * Delivers a verification outcome to the task's callback on the thread that runs it, and every
 * outcome goes through onError whatever its code.
 */
package com.zalnera.androidphone.ui.riskcontrol;

class ResultRunnable implements Runnable {

    final int code;

    final String message;

    final CorrectnessTask task;

    ResultRunnable(CorrectnessTask task, int code, String message) {
        this.task = task;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        task.callback.onError(code, message);
    }

}
