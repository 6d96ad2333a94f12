/*
 * Runnable that makes the engine load its config and discards the URL that call returns.
 */
package com.mivaro.newstatistics.tools;

final class FlushRunnable implements Runnable {

	final StatisticsService engine;

	FlushRunnable(StatisticsService engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		engine.loadConfig();
	}
}
