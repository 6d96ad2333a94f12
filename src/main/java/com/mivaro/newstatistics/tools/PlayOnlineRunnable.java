/*
 * Sends one play-online record and drops empty or null content. Otherwise the engine's config
 * supplies the URL and system data is built. The content is then wrapped as a JSON array and
 * passed to the record builder and sender.
 */
package com.mivaro.newstatistics.tools;

import android.text.TextUtils;

import java.util.Map;

final class PlayOnlineRunnable implements Runnable {

	final StatisticsService engine;
	final String content;


	PlayOnlineRunnable(StatisticsService engine, String content) {
		this.engine = engine;
		this.content = content;
	}

	@Override
	public final void run() {
		if(TextUtils.isEmpty(content)){
			return;
		}
		String url  = engine.loadConfig();
		engine.buildSysData();
		String data = StatisticsService.wrapJsonArray(this.content);
		Map responseMap = StatisticsService.buildRecordMap(engine, StatisticConstant.DataType.PLAYONLINE, data);
		StatisticsService.sendRecord(engine, url, responseMap);
		
	}
}
