/*
 * Fetches one month's sign-in record for the re-sign screen and stores it in the activity's month
 * cache. loadPage fills the record field, and onComplete reads it, caches its card map under the
 * month key and posts message 2454 so the activity refreshes its calendar cards.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import com.zalnera.android.data.DataService;
import com.zalnera.android.data.model.userpoints.MonthPcardRecord;
import com.zalnera.androidphone.ui.pageload.PageLoadCallback;

/**
 * 签到记录通知
 *
 */
class CardRecordCallback implements PageLoadCallback {
	// 要查看的月份
	final String month;
	// 某月的月签信息
	private MonthPcardRecord record;
	final ReSignActivity activity;
	
	CardRecordCallback(ReSignActivity reSignActivity,String month){
		activity = reSignActivity;
		this.month = month;
	}
	
	@Override
	public void onError() {
		activity.handler.sendEmptyMessage(2455);
	}

	@Override
	public void loadPage(String url) {
		// 获取某月的月签信息
		record = DataService.get(activity).getDailyCardRecords(month);
	}

	@Override
	public void onComplete(String result) {
		// When the record or its card map is null, nothing is cached or posted.
		if (record != null) {
			String cardData = record.getCardMap();
			if (cardData != null) {
				// 某个月对应的补签记录
				activity.monthRecords.put(month, cardData);
				activity.handler.sendEmptyMessage(2454);
			}
		}
	}
}
