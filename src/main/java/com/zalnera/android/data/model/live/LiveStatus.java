package com.zalnera.android.data.model.live;

import com.zalnera.android.data.common.ServerClock;
import com.zalnera.android.network.ParseUtil;

import java.util.Date;

public class LiveStatus 
{
	/**
	 * Written by every getStatusText(Date, Date, Date) call and shared by all callers, so read it
	 * right after the call that set it.
	 */
	public static int status;
	
	
	/**
	 * 根据开始与结束时间（毫秒数字符串），查看比赛的状态码
	 * @param start 开始时间
	 * @param end 结束时间
	 */
	public static int getStatusCode(String start, String end) 
	{	
		long startTime = ParseUtil.parseLong(start);
		long endTime = ParseUtil.parseLong(end);
		// The server clock is in seconds and the inputs are in milliseconds; for example, 1,000 s
		// becomes 1,000,000 ms.
		long current = ServerClock.getTimeSeconds()*1000L;
		
		int result = 5; //不确定no sure
		// A start parsed as 0 leaves code 5.
		if( startTime != 0 ){
			
			//当前时间 < 开始时间 --> 预定book
			if( current < startTime) {
				result = 0;
			}
			//开始时间 <= 当前时间 < 结束时间 || 开始时间 <= 当前时间 && 结束时间 == 0 --> 直播中live
			else if( (startTime <= current && current < endTime) || (startTime <= current && endTime == 0) ) {
				result = 8;
			}
			//结束时间 < 当前时间 --> 已结束end
			else if( endTime < current ) {
				result = 4;
			}
		}
		return result;
	}
	
	/**
	 * 根据开始与结束时间，查看比赛的状态
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param timeFormatString 时间格式
	 */
	public static String getStatusText(String start, String end, String timeFormatString) 
	{
		Date startTime = ParseUtil.parseDate(start, timeFormatString);
		Date endTime = ParseUtil.parseDate(end, timeFormatString);
		return getStatusText(startTime , endTime, null);
	}
	
	/**
	 * 根据开始与结束时间，查看比赛的状态
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param current 当前时间（为空时取服务器时间）
	 */
	public static String getStatusText(Date start, Date end, Date current) 
	{
		String statusText = "不确定";
		int statusValue = 5; //不确定no sure
		if( current == null ){
			current = new Date(ServerClock.getTimeSeconds()*1000L);
		}
		
		// If either date is null, the result is "不确定" with code 5. Unlike getStatusCode, a current
		// time equal to the end still counts as live.
		if( start != null && end != null ){
			//当前时间 < 开始时间 --> 预定book
			if( start.compareTo(current) > 0) {
				statusValue = 0;
				statusText = "预订";
			}
			//结束时间 < 当前时间 --> 已结束end，否则直播中live
			else if( end.compareTo(current) < 0 ) {
				statusValue = 4;
				statusText = "已结束";
			} else {
				statusValue = 8;
				statusText = "直播中";
			}
		}
		
		status = statusValue;
		return statusText;
	}

}
