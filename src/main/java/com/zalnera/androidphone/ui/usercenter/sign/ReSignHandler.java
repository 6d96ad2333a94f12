/*
 * Applies each result posted by the re-sign callbacks to ReSignActivity. It shows toasts for
 * network errors and failures, refreshes the cards after a month loads, shows the cost tip for a
 * selected day and marks the day signed after a successful re-sign.
 */
package com.zalnera.androidphone.ui.usercenter.sign;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalnera.android.util.ToastUtil;
import com.zalnera.androidpad.R;

import org.json.JSONObject;

class ReSignHandler extends Handler {
	final ReSignActivity activity ;
	ReSignHandler(ReSignActivity reSignActivity){
		activity = reSignActivity;
	};
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2455:// 网络异常
			ToastUtil.showShortMsg(activity, R.string.network_error);
			break;
		case 2454:
			// 局部刷新,刷新当前显示的日历卡片数据
			activity.refreshCards();
			break;
		case 16:
			// The tip JSON carries owned cards in haveNum and the cost in needNum. The day sits
			// under _selected_day, which ReSignTipsCallback adds to the reply.
			if(msg.obj != null && msg.obj instanceof JSONObject){
				JSONObject object = (JSONObject)msg.obj;
				int all = object.optInt("haveNum",0);
				int reSignCost = object.optInt("needNum", 0);
				
				// A negative cost is treated as a date outside the allowed range, and no tip is
				// shown.
				if(reSignCost < 0){
					ToastUtil.showLongMsg(activity, "补签日期超出限制，请检查手机时间");
					return;
				}
				String selectedDay = object.optString("_selected_day","");
				activity.showResignTip(selectedDay,all, reSignCost);
			}
			break;
		case 17:
			ToastUtil.showShortMsg(activity, msg.obj+"");
			break;
		case 2457:
			ToastUtil.showShortMsg(activity, "补签成功");
			// The day from the success message goes into the cache before the refresh, so the
			// cards draw it as signed.
			activity.markDaySigned(msg.obj+"");
			activity.refreshCards();
			if(activity.selectedCell != null){
				activity.selectedCell.setTextBackgroundResource(R.drawable.calendar_round_blue_solid_bg);
				activity.selectedCell.setTextColor(Color.WHITE);
				activity.selectedCell.setDotVisibility(View.INVISIBLE);
				activity.selectedCell = null;
			}
			// Greys the button again until another day is picked.
			activity.setResignButtonEnabled(false);
			break;
		case 2456:
			ToastUtil.showShortMsg(activity, msg.obj+"");
			break;
		}
	}
}
