/*
 * Click handler that books a reminder for one program. The channel, title, times, icon and current
 * time are written with insertAlarm. On a result of 0 or more, the system alarm is scheduled with
 * that result as its id, the status is rebound and a click event is reported.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

import java.util.Date;

class AlarmSetListener implements View.OnClickListener{
	AlarmSetListener(LivePragramItemTemplate template, LivePragram pragram, PragramViewHolder viewHolder){
		this.template = template;
		this.pragram = pragram;
		this.holder  = viewHolder;
	}
	
	final LivePragramItemTemplate template;
	final LivePragram pragram;
	final PragramViewHolder holder;
	
	@Override
	public void onClick(View view) {
		long result = template.reserveDb.insertAlarm(pragram.channelId,
										pragram.title,
										pragram.starttime, 
										pragram.endtime, 
										new Date().getTime(), 
										1,
										pragram.channelIcon,
										""
										);
		if(result > -1)
		{
			LiveAlarmReceiver.scheduleAlarm(
							template.context, 
							pragram.channelId,
							pragram.title,
							pragram.starttime,
							template.fromType,
							ParseUtil.parseInt("" + result));
			template.bindStatus(holder, pragram);
			
			String eventStr = "live_alarm_click";
			
			AccountManager.reportEvent(template.context, eventStr);
		}		
	}
}
