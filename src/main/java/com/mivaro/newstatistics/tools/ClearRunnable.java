/*
 * Runnable that, when run, asks the shared StatisticsService engine to send its data.
 */
package com.mivaro.newstatistics.tools;

final class ClearRunnable implements Runnable {

	final StatisticsService engine;

	ClearRunnable(StatisticsService engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.sendData();
	}
}
