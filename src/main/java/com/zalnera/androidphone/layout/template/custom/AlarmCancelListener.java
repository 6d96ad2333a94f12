/*
 * Click handler that cancels a booked reminder for one program. It reads the stored alarm id by
 * channel and start time, then deletes that entry. Only when the id is 0 or more and deleteAlarm
 * returned 1 does it cancel the system alarm, rebind the status and report an event.
 */
package com.zalnera.androidphone.layout.template.custom;

import android.view.View;

import com.zalnera.android.data.account.AccountManager;
import com.zalnera.android.data.model.live.LivePragram;
import com.zalnera.androidphone.ui.live.LiveAlarmReceiver;

class AlarmCancelListener implements View.OnClickListener{
	
	AlarmCancelListener(LivePragramItemTemplate template, LivePragram pragram, PragramViewHolder viewHolder){
		this.template = template;
		this.pragram = pragram;
		this.holder  = viewHolder;
	}
	
	final LivePragramItemTemplate template;
	final LivePragram pragram;
	final PragramViewHolder holder;
	
	@Override
	public void onClick(View view) {
		int reserveId = 0;
		int result = 0;
		// The id is read before deleteAlarm removes the entry for the same channel and start time.
		reserveId = template.reserveDb.queryAlarmId(pragram.channelId, pragram.starttime);
		result    = template.reserveDb.deleteAlarm(pragram.channelId,
											pragram.starttime);
		if(reserveId > -1 && result == 1){
			
			LiveAlarmReceiver.cancelAlarm(
								template.context, 
								pragram.channelId,
								pragram.title,
								pragram.starttime, 
								template.fromType, 
								reserveId);
			template.bindStatus(holder, pragram);
			
			String eventStr = "live_alarm_cancel";
			
			
			AccountManager.reportEvent(template.context, eventStr);

		
		}
	}
}
