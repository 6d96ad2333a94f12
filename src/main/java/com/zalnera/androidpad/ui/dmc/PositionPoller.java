package com.zalnera.androidpad.ui.dmc;

/**
 * Asks the renderer for the session's position every second until it is stopped, the session's
 * device is gone, or endTime (a wall-clock time in milliseconds, such as a live programme's end)
 * has passed; an endTime that is not in the future sets no limit.
 */
public class PositionPoller extends Thread {

	private final DLNAControllerService service;

	private final DMCPlaySession session;

	private final long endTime;

	public volatile boolean stopped;

	PositionPoller(DLNAControllerService service, DMCPlaySession session, long endTime) {
		this.service = service;
		this.session = session;
		this.endTime = endTime > System.currentTimeMillis() ? endTime : 0;
	}

	@Override
	public void run() {
		while (!stopped && session.device != null && session.device.connected) {
			if (endTime > 0 && System.currentTimeMillis() >= endTime) {
				break;
			}
			service.handler.obtainMessage(101, session).sendToTarget();
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				break;
			}
		}
		stopped = true;
	}
}
