/*
 * Static helpers for points-service requests. They build an AccountRequest prefilled from
 * AccountPreferences, make a six-digit random serial, and sign username, slot and a random value
 * with MD5. They also format the current and previous month as two-digit year plus two-digit
 * month.
 */
package com.zalnera.android.data.model.userpoints;

import android.content.Context;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.user.AccountRequest;
import com.zalnera.android.util.MD5;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * 积分相关的服务协议辅助类
 */
public class UserPointsHelper
{

    /**
     * 把每次请求都必须提供用户验证信息填充好的AccountRequest返回
     * 
     * @param context
     *                Android的Context
     */
    public static AccountRequest buildRequest(Context context)
    {
        // Token and username are read from preferences on each call, so a request built before a
        // login change keeps the old values.
        AccountRequest request = new AccountRequest(context);
        // 设置登录令牌
        request.loginToken = AccountPreferences.getLoginToken(context);
        // 设置用户名
        request.username = AccountPreferences.getUsername(context);
        return request;
    }

    /**
     * 生成6位随机序列号：取1~100000的随机数，前两位为除以10000的商（不足两位补0），
     * 后四位为除以10000的余数（不足四位补0）
     * 
     * @return String
     */
    public static String createRandomSerial()
    {
        Random r = new Random();
        int Random = r.nextInt(100000) + 1;

        int quotient = Random / 10000;// 商
        int fromt = Random % 10000;// 余数
        String endStrBuffer = String.valueOf(fromt);

        // Left-pads the remainder to four digits, e.g. 7 becomes "0007"; len is captured once, so
        // the loop runs 4 - len times.
        for (int i = 0, len = endStrBuffer.length(); i < 4 - len; i++)
        {
            endStrBuffer = "0" + endStrBuffer;
        }

        // nextInt(100000) + 1 gives 1..100000, so the quotient is 0..10 and only 100000 gives 10
        // ("100000"); the result always has six digits, e.g. 12345 gives "01" + "2345" = "012345".
        if (quotient < 10)
        {
            endStrBuffer = "0" + quotient + endStrBuffer;
        }
        else
        {
            endStrBuffer = quotient + endStrBuffer;
        }

        return endStrBuffer;
    }

    /**
     * 创建签名
     * 
     * @param randomNum
     *                随机数
     * @param slot
     */
    public static String createSignature(String randomNum, String slot,
                                         Context context)
    {
        // URLEncoder编码后再MD5加密
        String sign = "";
        try
        {
            // Joins username, slot and random value with "$", e.g. "u$s$012345", URL-encodes it as
            // UTF-8, then hashes it; if encoding throws, sign stays empty and that is what gets
            // hashed.
            sign = URLEncoder.encode(AccountPreferences.getUsername(context) + "$" + slot
                                             + "$" + randomNum, "utf-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return MD5.MD5_32(sign);
    }

    /**
     * <pre>
     * 获取名
     *    action step:
     *         获取这个月的月份名（yymm）
     * </pre>
     *
     * @return String 月份名
     */
    public static String getCurrentYyMm()
    {
        Date date = new Date();
        // getYear counts from 1900, so 123 becomes 23; getMonth is zero-based, hence the +1; both
        // parts are zero-padded to two digits.
        int nYear = date.getYear() % 100;// 年
        int nMonth = date.getMonth() + 1;// 月
        String yyMM = nYear < 10 ? ("0" + nYear) : ("" + nYear);
        yyMM += nMonth < 10 ? ("0" + nMonth) : ("" + nMonth);
        return yyMM;
    }

    /**
     * <pre>
     * 获取名
     *    action step:
     *         获取上月的月份名（yymm）
     * </pre>
     *
     * @return String 月份名
     */
    public static String getLastMonthYyMm()
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add moves the year back when stepping back from January, so January yields the
        // previous year with month "12".
        calendar.add(Calendar.MONTH, -1);
        SimpleDateFormat format = new SimpleDateFormat("yyMM");
        String yyMM = format.format(calendar.getTime()) + "";
        return yyMM;
    }
}
