/*
 * Timer task that, each time it fires, counts a tick on the shared engine and then starts a send
 * with argument 1.
 */
package com.mivaro.newstatistics.tools;

import java.util.TimerTask;

final class HeartbeatTimerTask extends TimerTask {

	final StatisticsService engine;

	HeartbeatTimerTask(StatisticsService engine) {
		this.engine = engine;
	}

	@Override
	public final void run() {
		
		engine.tickCount++;
		engine.startSend(1);
		
	}
}
