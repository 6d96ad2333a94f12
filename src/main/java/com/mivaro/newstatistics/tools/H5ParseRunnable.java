/*
 * Runnable that, when run, hands its stored URL to JsDecoder.decodeAndDispatch.
 */
package com.mivaro.newstatistics.tools;

import com.mivaro.newstatistics.h5parse.JsDecoder;

final class H5ParseRunnable implements Runnable {

	final StatisticsService engine;
	final String url;

	H5ParseRunnable(StatisticsService engine, String url) {
		this.engine = engine;
		this.url = url;
	}

	@Override
	public final void run() {
		 JsDecoder.decodeAndDispatch(this.url);
	}
}
