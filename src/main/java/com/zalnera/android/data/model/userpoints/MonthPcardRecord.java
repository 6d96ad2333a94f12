/*
 * Serializable record of one month's sign-in card draw figures, filled through setters and read
 * through getters with no checks or derived values. The card-map string is the only field whose
 * setter does more than assign: it also writes the value to the verbose log.
 */
package com.zalnera.android.data.model.userpoints;

import android.util.Log;

import java.io.Serializable;

/**
 * 月度签到积分抽奖记录
 */
public class MonthPcardRecord  implements Serializable
{
    
    /**
     * 本月抽奖总天数
     */
    private int days;
    /**
     * 每月可抽奖总励数
     */
    private int monthPcardDays;
    /**
     * 中奖率
     */
    private float pcardRate;
    /**
     * 累计中奖多少次
     */
    private int pcardNumber;
    
    /**
     * 本日还可以抽奖的次数
     */
    private int leaveDays;
    
    /**
     * Accessed through getCardMap and setCardMap, whose names differ in case from this field.
     */
    private String cardmap;// 月积分卡图

	public String getCardMap() {
		return cardmap;
	}
    
    public int getDays()
    {
        return days;
    }
    
    public int getLeaveDays()
    {
        return leaveDays;
    }
    
    public int getMonthPcardDays()
    {
        return monthPcardDays;
    }
    
    public int getPcardNumber()
    {
        return pcardNumber;
    }
    
    public float getPcardRate()
    {
        return pcardRate;
    }
    
    public void setCardMap(String cardmap)
	{
		// 月积分卡图
		this.cardmap = cardmap;
		// Logs under tag "month" with the value on its own line, on every set, including a null
		// value, which prints as "null".
		Log.v("month", "cardmap\n" + this.cardmap);
	}
    
    public void setDays(int days)
    {
        this.days = days;
    }
    
    public void setLeaveDays(int leaveDays)
    {
        this.leaveDays = leaveDays;
    }
    
    public void setMonthPcardDays(int monthPcardDays)
    {
        this.monthPcardDays = monthPcardDays;
    }
    
    public void setPcardNumber(int pcardNumber)
    {
        this.pcardNumber = pcardNumber;
    }
    
    public void setPcardRate(float pcardRate)
    {
        this.pcardRate = pcardRate;
    }
}
